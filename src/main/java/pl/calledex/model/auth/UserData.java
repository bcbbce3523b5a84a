package pl.calledex.model.auth;

import org.joda.time.LocalDate;

import pl.calledex.model.Settings;

/**
 * The logged-in user. Settings stay null until the first cycle data have been saved.
 */
public class UserData {
    private String firstName;
    private String lastName;
    private String email;
    private LocalDate birthDate;
    private Settings settings;

    /**
     * A user who has just registered has no settings yet.
     */
    public static UserData fromRegisterData(RegisterData registerData) {
        UserData userData = new UserData();
        userData.firstName = registerData.getFirstName();
        userData.lastName = registerData.getLastName();
        userData.email = registerData.getEmail();
        userData.birthDate = registerData.getBirthDate();
        return userData;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Settings getSettings() {
        return settings;
    }
}
