/*
 * Sends a contest entry as one multipart form POST to admin-ajax.php. It carries an action part
 * and one knform[...] part for each text field, plus an image.
 */
package pl.calledex.service.rest;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ContestService {

    /**
     * The image part carries its own name and content in MultipartBody.Part, so its annotation
     * takes no name; the String parts go through the scalars converter as plain text.
     */
    @Multipart
    @POST("wp-admin/admin-ajax.php")
    Call<Void> save(@Part("action") String action, @Part("knform[name]") String name,
                    @Part("knform[school]") String school, @Part("knform[street]") String street,
                    @Part("knform[mail]") String mail, @Part("knform[age]") String age,
                    @Part("knform[phone]") String phone, @Part("knform[province]") String province,
                    @Part("knform[postal]") String postal, @Part("knform[city]") String city,
                    @Part("knform[why]") String why, @Part("knform[agreement]") String agreement,
                    @Part("knform[number]") String number, @Part("knform[json]") String json,
                    @Part MultipartBody.Part image);

}
