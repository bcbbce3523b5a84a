/*
 * Holds the email address of one password recovery request.
 */
package pl.calledex.model.auth;

public class PasswordRecovery {
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
