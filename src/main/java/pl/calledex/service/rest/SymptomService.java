/*
 * Lists and saves symptoms on one shared path. The second list overload narrows the results with
 * startDate and endDate query parameters.
 */
package pl.calledex.service.rest;

import java.util.List;

import pl.calledex.model.symptom.Symptom;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SymptomService {

    String PATH = "symptoms";

    @GET(PATH)
    Call<List<Symptom>> list();

    /**
     * Retrofit leaves out any query parameter whose value is null.
     */
    @GET(PATH)
    Call<List<Symptom>> list(@Query("startDate") String startDate, @Query("endDate") String endDate);

    @POST(PATH)
    Call<Void> save(@Body Symptom symptom);

}
