package net.belrizo.tags.managers;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.utils.TextUtils;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.OfflinePlayer;

/**
 * %belrizotags_tag%: the player's tag as a legacy string with section-sign colour codes.
 */
public class PlaceholderManager extends PlaceholderExpansion {

    private final BelrizoTags plugin;

    public PlaceholderManager(BelrizoTags plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "belrizotags";
    }

    @Override
    public String getAuthor() {
        return "Belrizo";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    /**
     * Kept when PlaceholderAPI reloads its expansions.
     */
    @Override
    public boolean persist() {
        return true;
    }

    /**
     * The chosen colour goes before the tag's text without its own codes. Empty when the player has
     * no tag or no data loaded; null for other parameters, so PlaceholderAPI leaves them.
     */
    @Override
    public String onRequest(OfflinePlayer player, String params) {
        if (!params.equals("tag")) return null;
        return plugin.getPlayerManager().getPlayerData(player.getUniqueId())
                .filter(playerData -> playerData.getTag() != null)
                .map(playerData -> playerData.getTagColor() == null ? playerData.getTag() : playerData.getTagColor() + playerData.getRawTag())
                .map(tag -> LegacyComponentSerializer.legacySection().serialize(TextUtils.color(tag)))
                .orElse("");
    }
}
