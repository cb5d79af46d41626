package net.belrizo.tags.utils.conversation;

import java.util.List;

/**
 * Asks the questions in the order given, one conversation at a time.
 */
public class ConversationFlowManager {

    private final List<Question> questions;
    private int current;

    public ConversationFlowManager(List<Question> questions) {
        this.questions = questions;
    }

    public Question getCurrentQuestion() {
        return questions.get(current);
    }

    /**
     * Moves to the next question; false when the last one has been answered.
     */
    public boolean nextQuestion() {
        return ++current < questions.size();
    }
}
