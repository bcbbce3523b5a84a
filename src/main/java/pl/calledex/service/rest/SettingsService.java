/*
 * Posts a Settings object to settings; any reply body is discarded.
 */
package pl.calledex.service.rest;

import pl.calledex.model.Settings;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SettingsService {

    @POST("settings")
    Call<Void> save(@Body Settings settings);

}
