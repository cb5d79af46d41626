/*
 * One tag entry: an id, a name, a display text and a flag, where only the display can change after
 * construction. serialize joins the four with ", " into the string form PlayerData stores, which
 * the parsers split back on commas.
 */
package net.belrizo.tags.player;

public class CustomTag {

    private final String tagId;
    private final String customTagName;
    private String customTagDisplay;
    private final boolean isCustomTag;

    public CustomTag(String tagId, String customTagName, String customTagDisplay, boolean isCustomTag) {
        this.tagId = tagId;
        this.customTagName = customTagName;
        this.customTagDisplay = customTagDisplay;
        this.isCustomTag = isCustomTag;
    }

    public String getTagId() {
        return tagId;
    }

    public String getCustomTagName() {
        return customTagName;
    }

    public String getCustomTagDisplay() {
        return customTagDisplay;
    }

    public boolean isCustomTag() {
        return isCustomTag;
    }

    public void setCustomTagDisplay(String newDisplay) {
        this.customTagDisplay = newDisplay;
    }

    public String serialize() {
        // Example: "vip", "Vip", "[VIP]", true gives "vip, Vip, [VIP], true".
        return String.format("%s, %s, %s, %b", tagId, customTagName, customTagDisplay, isCustomTag);
    }
}
