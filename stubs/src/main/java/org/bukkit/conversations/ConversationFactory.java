// Paper API stand-in: called members only.
package org.bukkit.conversations;

import org.bukkit.plugin.Plugin;

/** Modality and the timeout are taken and not applied: the stand-in has no other chat and no clock. */
public class ConversationFactory {

    private Prompt firstPrompt;
    private ConversationPrefix prefix = new NullConversationPrefix();

    public ConversationFactory(Plugin plugin) {
    }

    public ConversationFactory withModality(boolean modal) {
        return this;
    }

    public ConversationFactory withPrefix(ConversationPrefix prefix) {
        this.prefix = prefix;
        return this;
    }

    public ConversationFactory withFirstPrompt(Prompt firstPrompt) {
        this.firstPrompt = firstPrompt;
        return this;
    }

    public ConversationFactory withTimeout(int timeoutSeconds) {
        return this;
    }

    public Conversation buildConversation(Conversable forWhom) {
        return new Conversation(forWhom, firstPrompt, prefix);
    }
}
