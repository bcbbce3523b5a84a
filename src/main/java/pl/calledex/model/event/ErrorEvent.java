package pl.calledex.model.event;

/**
 * Carries an error message to the screen that shows it; ClearErrorEvent hides it again.
 */
public class ErrorEvent {
    private final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
