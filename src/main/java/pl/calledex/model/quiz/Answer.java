package pl.calledex.model.quiz;

/**
 * The answer to one question: 1 for true, 0 for false.
 */
public class Answer {
    private int questionId;
    private int answer;

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }
}
