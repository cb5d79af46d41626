package net.belrizo.tags.commands;

import java.util.Set;

import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.player.PlayerManager;
import net.belrizo.tags.shaded.commands.annotations.Alias;
import net.belrizo.tags.shaded.commands.annotations.Command;
import net.belrizo.tags.shaded.commands.annotations.Permission;
import net.belrizo.tags.shaded.commands.annotations.SubCommand;
import net.belrizo.tags.shaded.commands.base.CommandBase;

import org.bukkit.entity.Player;

/**
 * Debug subcommands: print the sender's custom tags and add a fixed test tag. Only the second one
 * needs a permission.
 */
@Command("tag")
@Alias({"tags", "titles", "title"})
public class TagDebugCommand extends CommandBase {

    private final PlayerManager playerManager;
    private final BelrizoTags plugin;

    public TagDebugCommand(BelrizoTags plugin) {
        this.plugin = plugin;
        this.playerManager = plugin.getPlayerManager();
    }

    @SubCommand("debug")
    public void debugCommand(Player sender) {
        // Player only; the framework answers the console with its own message.
        final var playerDataOptional = playerManager.getPlayerData(sender.getUniqueId());

        if (playerDataOptional.isEmpty()) {
            return;
        }

        final var playerData = playerDataOptional.get();

        // The bare set, empty when the player has no custom tags.
        sender.sendMessage("CustomTags: " + playerData.getCustomTags().orElse(Set.of()));

    }

    @SubCommand("customcreate")
    @Permission("zithiumtags.admin")
    public void customCreateCommand(Player player) {
        final var playerDataOptional = playerManager.getPlayerData(player.getUniqueId());
        if (playerDataOptional.isEmpty()) return;

        final var playerData = playerDataOptional.get();

        // Adds fixed values, then saves immediately instead of waiting for the player data to be
        // saved later.
        playerData.addCustomTag("ID", "Testing", "&aAwesome", true);
        System.out.println("Attempting to save custom tag!");
        playerManager.savePlayer(playerData);
    }


}
