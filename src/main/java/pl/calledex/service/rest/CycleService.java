/*
 * Retrofit endpoints that read cycles: the current one alone, or the full list.
 */
package pl.calledex.service.rest;

import java.util.List;

import pl.calledex.model.Cycle;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CycleService {

    @GET("cycles/current")
    Call<Cycle> current();

    @GET("cycles")
    Call<List<Cycle>> list();

}
