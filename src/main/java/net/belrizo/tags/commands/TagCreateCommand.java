/*
 * Lets a player spend one tag voucher to start a chat conversation that asks for a custom tag's
 * name and then its display. The voucher comes from VoucherItemManager. The two question texts are
 * read from config.yml, colored, and passed in order to a ConversationFlowManager, which a
 * CustomPrompt uses as the first prompt. Without a voucher the player only gets
 * CUSTOM_TAGS_NO_VOUCHER, and no conversation starts.
 */
package net.belrizo.tags.commands;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.config.Messages;
import net.belrizo.tags.shaded.commands.annotations.Alias;
import net.belrizo.tags.shaded.commands.annotations.Command;
import net.belrizo.tags.shaded.commands.annotations.SubCommand;
import net.belrizo.tags.shaded.commands.base.CommandBase;
import net.belrizo.tags.utils.TextUtils;
import net.belrizo.tags.utils.conversation.ConversationFlowManager;
import net.belrizo.tags.utils.conversation.CustomPrompt;
import net.belrizo.tags.utils.conversation.Question;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.conversations.Conversation;
import org.bukkit.conversations.ConversationFactory;
import org.bukkit.conversations.NullConversationPrefix;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

@Command("tag")
@Alias({"tags", "titles", "title"})
public class TagCreateCommand extends CommandBase {

    private final BelrizoTags plugin;

    public TagCreateCommand(BelrizoTags plugin) {
        this.plugin = plugin;
    }
    @SubCommand("create")
    public void tagCreateCommand(Player player, String[] args) {
        Inventory playerInventory = player.getInventory();
        // containsAtLeast counts the vouchers over all stacks, whatever their amounts.
        ItemStack tagVoucherItem = plugin.getVoucherItemManager().getVoucherItem();

        // Check if the player has the custom item in their inventory
        if (playerInventory.containsAtLeast(tagVoucherItem, 1)) {
            // Takes one voucher (the item's amount) from whichever stack holds it
            player.getInventory().removeItem(tagVoucherItem);

            // This is read on each use, so after a reload the new question texts apply to
            // conversations started later.
            FileConfiguration config = plugin.getConfig();

            String tagNameQuestion = config.getString("Messages.custom_tag_questions.tag_name");
            String tagDisplayQuestion = config.getString("Messages.custom_tag_questions.tag_display");

            Component coloredTagNameQuestion = TextUtils.color(tagNameQuestion);
            Component coloredTagDisplayQuestion = TextUtils.color(tagDisplayQuestion);


            // The list order is the order the questions are asked: name first, then display. Each
            // question is paired with its key, tagName or tagDisplay.
            List<Question> questions = new ArrayList<>();
            questions.add(new Question(coloredTagNameQuestion, "tagName"));
            questions.add(new Question(coloredTagDisplayQuestion, "tagDisplay"));

            // Create a conversation flow manager
            ConversationFlowManager flowManager = new ConversationFlowManager(questions);

            // Create and configure the conversation factory
            ConversationFactory factory = new ConversationFactory(plugin)
                    .withModality(true)
                    .withPrefix(new NullConversationPrefix())
                    .withFirstPrompt(new CustomPrompt(flowManager))
                    .withTimeout(120);

            // Build and initiate the conversation
            Conversation conversation = factory.buildConversation(player);
            // Because the factory is modal, the player doesn't see other chat messages while the
            // conversation runs. It ends after 120 seconds without a reply, and it has no prefix.
            // The voucher has already been taken before this point.
            conversation.begin();

        } else {
            // Reached when no stack in the inventory is similar to the voucher item, so nothing is
            // removed.
            Messages.CUSTOM_TAGS_NO_VOUCHER.send(player);
        }
    }

}
