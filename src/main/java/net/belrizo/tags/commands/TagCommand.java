/*
 * Handles /tag and its aliases: opening the tag, color and custom-tag menus, showing help,
 * reloading, and clearing another player's tag. The menu subcommands hand straight to the
 * GuiManager. Reload and remove work through the PlayerManager read in the constructor.
 * BelrizoTags registers this class with the other command classes that share the same command
 * name.
 */
package net.belrizo.tags.commands;

import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.config.Messages;
import net.belrizo.tags.player.PlayerManager;
import net.belrizo.tags.shaded.commands.annotations.Alias;
import net.belrizo.tags.shaded.commands.annotations.Command;
import net.belrizo.tags.shaded.commands.annotations.Completion;
import net.belrizo.tags.shaded.commands.annotations.Default;
import net.belrizo.tags.shaded.commands.annotations.Permission;
import net.belrizo.tags.shaded.commands.annotations.SubCommand;
import net.belrizo.tags.shaded.commands.base.CommandBase;
import net.belrizo.tags.utils.TextUtils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

@Command("tag")
@Alias({"tags", "titles", "title"})
public class TagCommand extends CommandBase {

    private final BelrizoTags plugin;
    // The plugin's live manager; reload keeps it.
    private final PlayerManager playerManager;

    // This must run after BelrizoTags has created its PlayerManager, which onEnable does before it
    // builds the commands. The manager is read once here, not on each call.
    public TagCommand(@NotNull BelrizoTags plugin) {
        this.plugin = plugin;
        this.playerManager = plugin.getPlayerManager();
    }

    // Runs for a bare /tag with no subcommand.
    @Default
    public void defaultCommand(Player sender) {
        plugin.getGuiManager().openTagMenu(sender);
    }

    @SubCommand("color")
    public void colorCommand(Player sender) {
        plugin.getGuiManager().openColorMenu(sender);
    }

    @SubCommand("custom")
    public void customCommand(Player player) {
        plugin.getGuiManager().openCustomTagsMenu(player);
    }

    @SubCommand("reload")
    @Permission({"zithiumtags.command.reload", "zithiumtags.admin"})
    public void reloadCommand(Player sender) {
        // The confirmation is sent before plugin.reload re-reads config.yml and the tags file, and
        // before player data is saved.
        Messages.RELOAD.send(sender);
        plugin.reload();
        // Saves the cached player data and keeps it loaded.
        playerManager.onDisable(true);
    }

    @SubCommand("help")
    public void helpCommand(CommandSender sender) {
        Messages.HELP.send(sender);
    }

    @SubCommand("remove")
    @Permission({"zithiumtags.command.remove", "zithiumtags.admin"})
    @Completion("#players")
    public void removeCommand(CommandSender sender, String[] args) {

        // args[0] is "remove", so exactly one player name must follow it. The console may run it.
        if (args.length != 2) {
            sender.sendMessage(TextUtils.color("Usage: /tag remove <player>"));
            return;
        }

        // Only an online player whose full name matches, ignoring case, is found. For example,
        // "/tag remove ste" does not find Steve, and an offline name gets INVALID_PLAYER.
        Player target = plugin.getServer().getPlayerExact(args[1]);
        if (target == null) {
            Messages.INVALID_PLAYER.send(sender);
            return;
        }

        final var targetPlayerDataOptional = playerManager.getPlayerData(target.getUniqueId());
        // No message is sent on this path, so the sender sees nothing when an online target has no
        // loaded data.
        if (targetPlayerDataOptional.isEmpty()) {
            return;
        }

        final var targetPlayerData = targetPlayerDataOptional.get();
        // Clears the target's current tag, then tells the sender, with the target's name filling
        // %target%.
        targetPlayerData.clearTag();
        Messages.ADMIN_TAG_REMOVED.send(sender, "%target%", target.getName());

    }

}
