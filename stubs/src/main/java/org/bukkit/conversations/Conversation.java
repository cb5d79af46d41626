// Paper API stand-in: called members only.
package org.bukkit.conversations;

/** Sends each prompt's text and hands the player's next chat line to the prompt. */
public class Conversation {

    public enum ConversationState { UNSTARTED, STARTED, ABANDONED }

    private final ConversationContext context;
    private final ConversationPrefix prefix;
    private Prompt currentPrompt;
    private ConversationState state = ConversationState.UNSTARTED;

    public Conversation(Conversable forWhom, Prompt firstPrompt, ConversationPrefix prefix) {
        this.context = new ConversationContext(forWhom);
        this.currentPrompt = firstPrompt;
        this.prefix = prefix;
    }

    public void begin() {
        if (state == ConversationState.UNSTARTED && context.getForWhom().beginConversation(this)) {
            state = ConversationState.STARTED;
            outputNextPrompt();
        }
    }

    public void acceptInput(String input) {
        // Bukkit echoes the input and ignores input when no prompt is current; this stub does
        // neither, so input after the end throws.
        currentPrompt = currentPrompt.acceptInput(context, input);
        outputNextPrompt();
    }

    private void outputNextPrompt() {
        if (currentPrompt == Prompt.END_OF_CONVERSATION) {
            state = ConversationState.ABANDONED;
            context.getForWhom().abandonConversation(this);
            return;
        }
        context.getForWhom().sendRawMessage(prefix.getPrefix(context) + currentPrompt.getPromptText(context));
        if (!currentPrompt.blocksForInput(context)) acceptInput(null);
    }
}
