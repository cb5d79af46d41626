package net.belrizo.tags.config;

import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.utils.TextUtils;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Each constant is the text at Messages.<constant in lower case> in config.yml.
 */
public enum Messages {
    NO_PERMISSION,
    RELOAD,
    HELP,
    INVALID_PLAYER,
    ADMIN_TAG_REMOVED,
    ADMIN_GAVE_VOUCHERS,
    CUSTOM_TAGS_NO_VOUCHER,
    CUSTOM_TAG_CREATED,
    TAG_EDITED,
    TAG_SELECTED,
    COLOR_SELECTED;

    /**
     * Placeholders come in pairs: the text to replace, then its value. The message is read from the
     * current config.yml on every call, so a reload shows at once.
     */
    public void send(CommandSender sender, Object... placeholders) {
        String message = JavaPlugin.getPlugin(BelrizoTags.class).getConfig().getString("Messages." + name().toLowerCase());
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            message = message.replace(String.valueOf(placeholders[i]), String.valueOf(placeholders[i + 1]));
        }
        sender.sendMessage(TextUtils.color(message));
    }
}
