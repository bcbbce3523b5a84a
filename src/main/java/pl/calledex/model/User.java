/*
 * Six package-private fields and no methods or constructors beyond the default.
 */
package pl.calledex.model;

import java.util.Date;

public class User {
    String email;
    String password;
    Date birthDate;
    String firstName;
    String lastName;
    long id;
}
