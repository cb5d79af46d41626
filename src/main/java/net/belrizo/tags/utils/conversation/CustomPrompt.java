package net.belrizo.tags.utils.conversation;

import java.util.Set;

import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.config.Messages;
import net.belrizo.tags.player.PlayerManager;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the flow's questions in turn. After the last answer the custom tag is added to the player's
 * data and saved.
 */
public class CustomPrompt implements Prompt {

    private final ConversationFlowManager flowManager;

    public CustomPrompt(ConversationFlowManager flowManager) {
        this.flowManager = flowManager;
    }

    @Override
    public String getPromptText(ConversationContext context) {
        return LegacyComponentSerializer.legacySection().serialize(flowManager.getCurrentQuestion().question());
    }

    @Override
    public boolean blocksForInput(ConversationContext context) {
        return true;
    }

    @Override
    public Prompt acceptInput(ConversationContext context, String input) {
        // CustomTag.serialize separates its fields with commas, so such an answer is asked for again.
        if (input.contains(",")) {
            return this;
        }
        context.setSessionData(flowManager.getCurrentQuestion().key(), input);
        if (flowManager.nextQuestion()) {
            return this;
        }

        final Player player = (Player) context.getForWhom();
        final PlayerManager playerManager = JavaPlugin.getPlugin(BelrizoTags.class).getPlayerManager();
        playerManager.getPlayerData(player.getUniqueId()).ifPresent(playerData -> {
            // The player's name keeps the ID unique across players; the number, among their own tags.
            final String tagId = player.getName() + "-" + (playerData.getCustomTags().map(Set::size).orElse(0) + 1);
            playerData.createCustomTag(tagId, (String) context.getSessionData("tagName"), (String) context.getSessionData("tagDisplay"), true);
            playerManager.savePlayer(playerData);
            Messages.CUSTOM_TAG_CREATED.send(player, "{tag_id}", tagId);
        });
        return END_OF_CONVERSATION;
    }
}
