/*
 * Retrofit endpoints for accounts. Login and registration use the same users path and differ only
 * by GET versus POST. The Void calls report success through the HTTP status alone.
 */
package pl.calledex.service.rest;

import pl.calledex.model.auth.PasswordRecovery;
import pl.calledex.model.auth.RegisterData;
import pl.calledex.model.auth.UserData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthService {

    @GET("users")
    Call<UserData> login();

    @POST("users")
    Call<Void> register(@Body RegisterData registerData);

    @POST("users/reset")
    Call<Void> passwordReset(@Body PasswordRecovery data);
}
