// Paper API stand-in: called members only.
package org.bukkit.conversations;

public class NullConversationPrefix implements ConversationPrefix {

    @Override
    public String getPrefix(ConversationContext context) {
        return "";
    }
}
