package pl.calledex.model.invitation;

import org.joda.time.DateTime;

/**
 * An invitation sent by the user; accepted_at stays null until the invitee registers. The natural
 * order is newest first.
 */
public class Invitation implements Comparable<Invitation> {
    private String firstName;
    private String email;
    private DateTime created_at;
    private DateTime accepted_at;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public DateTime getCreated_at() {
        return created_at;
    }

    public DateTime getAccepted_at() {
        return accepted_at;
    }

    @Override
    public int compareTo(Invitation other) {
        return other.created_at.compareTo(created_at);
    }
}
