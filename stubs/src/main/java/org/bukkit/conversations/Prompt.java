// Paper API stand-in: called members only.
package org.bukkit.conversations;

public interface Prompt {

    Prompt END_OF_CONVERSATION = null;

    String getPromptText(ConversationContext context);

    boolean blocksForInput(ConversationContext context);

    Prompt acceptInput(ConversationContext context, String input);
}
