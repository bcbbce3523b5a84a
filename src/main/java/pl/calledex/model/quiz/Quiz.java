package pl.calledex.model.quiz;

import java.util.ArrayList;
import java.util.List;

/**
 * One quiz level. Attempts come newest first, so the points and progress are those of the first
 * one.
 */
public class Quiz {
    private int id;
    private int level;
    private List<Question> questions = new ArrayList<>();
    private List<Attempt> attempts = new ArrayList<>();

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public List<Attempt> getAttempts() {
        return attempts;
    }

    public boolean hasAttempt() {
        return attempts != null && !attempts.isEmpty();
    }

    public int getPoints() {
        return attempts.get(0).getPoints();
    }

    public int getProgress() {
        return attempts.get(0).getProgress();
    }

    /**
     * Completed once the newest attempt has answered every question.
     */
    public boolean isCompleted() {
        return hasAttempt() && getProgress() >= questions.size();
    }
}
