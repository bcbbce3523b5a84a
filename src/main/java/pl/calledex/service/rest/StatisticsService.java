/*
 * Fetches a single Statistics object from the statistic endpoint.
 */
package pl.calledex.service.rest;

import pl.calledex.model.Statistics;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StatisticsService {

    @GET("statistic")
    Call<Statistics> get();

}
