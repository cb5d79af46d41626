/*
 * Handles /tag edit <id> <display>, which changes the display of one of the sender's own custom
 * tags. It loads the sender's PlayerData and checks that some custom tag has the given ID and that
 * the new display has no comma. It then sets the display and confirms with TAG_EDITED.
 */
package net.belrizo.tags.commands;

import java.util.Optional;
import java.util.Set;

import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.config.Messages;
import net.belrizo.tags.player.PlayerData;
import net.belrizo.tags.shaded.commands.annotations.Alias;
import net.belrizo.tags.shaded.commands.annotations.Command;
import net.belrizo.tags.shaded.commands.annotations.Permission;
import net.belrizo.tags.shaded.commands.annotations.SubCommand;
import net.belrizo.tags.shaded.commands.base.CommandBase;

import org.bukkit.entity.Player;

@Command("tag")
@Alias({"tags", "titles", "title"})
public class TagEditCommand extends CommandBase {

    private final BelrizoTags plugin;

    public TagEditCommand(BelrizoTags plugin) {
        this.plugin = plugin;
    }

    @SubCommand("edit")
    @Permission("zithiumtags.command.edit")
    public void editCommand(Player player, String tagId, String tagDisplay) {
        // Only the sender's own data is used; the command takes no target player.
        Optional<PlayerData> optionalPlayerData = plugin.getPlayerManager().getPlayerData(player.getUniqueId());

        if (optionalPlayerData.isEmpty()) {
            // PlayerData not found
            player.sendMessage("Player data not found.");
            return;
        }

        PlayerData playerData = optionalPlayerData.get();

        Optional<Set<String>> optionalCustomTags = playerData.getCustomTags();

        // An empty Optional and a player without custom tags get the same reply.
        if (optionalCustomTags.isEmpty()) {
            // Player doesn't have any custom tags
            player.sendMessage("You do not have any custom tags.");
            return;
        }

        Set<String> customTags = optionalCustomTags.get();

        // Check if a custom tag with the specified tagId exists
        boolean tagExists = customTags.stream()
                .anyMatch(tag -> playerData.getCustomTagId(tag).equals(tagId));

        // The ID is matched with equals against the value getCustomTagId gives for each stored
        // tag, so an ID with a different case, such as "Gold" for "gold", is refused.
        if (!tagExists) {
            player.sendMessage("You do not have a custom tag with ID " + tagId);
            return;
        }

        // CustomTag.serialize separates its fields with commas, so such a display is refused.
        if (tagDisplay.contains(",")) {
            player.sendMessage("A custom tag display may not contain a comma.");
            return;
        }

        // Custom tag with the specified ID exists, edit the display
        playerData.setCustomTagDisplay(tagId, tagDisplay);
        // The placeholders are filled with the ID and display exactly as the player typed them.
        Messages.TAG_EDITED.send(player, "{tag_id}", tagId, "{tag_display}", tagDisplay);
    }
}
