package net.belrizo.tags.utils.conversation;

import net.kyori.adventure.text.Component;

/**
 * A question of a chat conversation, and the session data key its answer is kept under.
 */
public record Question(Component question, String key) {
}
