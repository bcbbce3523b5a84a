package pl.calledex.model.auth;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Email and password of HTTP Basic authentication. toBase64 gives the encoded "email:password"
 * that is stored after a successful login and sent with every request.
 */
public class LoginCredentials {
    private String email;
    private String password;

    public LoginCredentials() {
    }

    public LoginCredentials(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String toBase64() {
        return Base64.encodeToString((email + ":" + password).getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
