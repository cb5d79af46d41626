// Paper API stand-in: called members only.
package org.bukkit.conversations;

public interface ConversationPrefix {

    String getPrefix(ConversationContext context);
}
