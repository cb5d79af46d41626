/*
 * Cached per-player state: the active tag, its color and a set of custom tags kept as serialized
 * strings rather than objects. Every custom-tag operation either builds a CustomTag and serializes
 * it, or parses a stored string back. The string from CustomTag.serialize is therefore the format
 * all members rely on. A display change replaces a string in the set instead of editing it in
 * place.
 */
package net.belrizo.tags.player;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.belrizo.tags.utils.TextUtils;

public class PlayerData {

    /**
     * Both defaults are null, so a player built with only a UUID has no tag and no color until
     * they are set.
     */
    private static final String DEFAULT_TAG = null;
    private static final String DEFAULT_TAG_COLOR = null;

    private final UUID uuid;
    private String tag;
    private String tagColor;

    private final Set<String> customTags;

    public PlayerData(UUID uuid) {
        this(uuid, DEFAULT_TAG, DEFAULT_TAG_COLOR);
    }

    public PlayerData(UUID uuid, String tag) {
        this(uuid, tag, DEFAULT_TAG_COLOR);
    }

    public PlayerData(UUID uuid, String tag, String tagColor) {
        this.uuid = uuid;
        this.tag = tag;
        this.tagColor = tagColor;
        this.customTags = new HashSet<>();
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void clearTag() {
        this.tag = null;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public void clearTagColor() {
        this.tagColor = null;
    }

    public String getRawTag() {
        return TextUtils.stripColor(tag);
    }

    public Optional<Set<String>> getCustomTags() {
        // An empty set maps to an empty Optional; otherwise the live set itself is returned, so
        // callers see and can change the stored entries.
        return Optional.ofNullable(customTags.isEmpty() ? null : customTags);
    }


    public void addCustomTag(String tagId, String customTagName, String customTagDisplay, boolean isCustomTag) {
        CustomTag customTag = new CustomTag(tagId, customTagName, customTagDisplay, isCustomTag);
        String serializedTag = customTag.serialize();
        this.customTags.add(serializedTag);
    }

    public void removeCustomTag(String customTag) {
        this.customTags.remove(customTag);
    }

    public void createCustomTag(String tagId, String customTagName, String customTagDisplay, boolean isCustomTag) {
        // Passes true as the flag whatever isCustomTag argument is given.
        addCustomTag(tagId, customTagName, customTagDisplay, true);
    }

    public String getCustomTagDisplay(String serializedTag) {
        CustomTag customTag = deserializeCustomTag(serializedTag);
        return customTag.getCustomTagDisplay();
    }

    public void setCustomTagDisplay(String tagId, String newDisplay) {
        String tagToRemove = null;
        CustomTag updatedTag = null;

        // Only the first entry with a matching id is changed. The set is edited after the loop,
        // because removing or adding during the for-each would throw
        // ConcurrentModificationException.
        for (String serializedTag : customTags) {
            CustomTag customTag = deserializeCustomTag(serializedTag);
            if (customTag.getTagId().equals(tagId)) {
                tagToRemove = serializedTag;
                customTag.setCustomTagDisplay(newDisplay);
                updatedTag = customTag;
                break;
            }
        }

        // No match leaves the set unchanged.
        if (tagToRemove != null && updatedTag != null) {
            customTags.remove(tagToRemove);
            customTags.add(updatedTag.serialize());
        }
    }


    public String getCustomTagId(String serializedTag) {
        CustomTag customTag = deserializeCustomTag(serializedTag);
        return customTag.getTagId();
    }

    private CustomTag deserializeCustomTag(String serializedTag) {
        // Splits on commas and trims: "vip, Vip, [VIP], true" gives "vip", "Vip", "[VIP]" and
        // true. Fewer than four parts throws ArrayIndexOutOfBoundsException.
        String[] parts = serializedTag.split(",");
        String tagId = parts[0].trim();
        String customTagName = parts[1].trim();
        String customTagDisplay = parts[2].trim();
        boolean isCustomTag = Boolean.parseBoolean(parts[3].trim());
        return new CustomTag(tagId, customTagName, customTagDisplay, isCustomTag);
    }
}
