/*
 * Retrofit endpoints for ad lists: the fixed entry at infos/1, and the general infos collection.
 */
package pl.calledex.service.rest;

import java.util.List;

import pl.calledex.model.ads.Ad;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AdsService {

    @GET("infos/1")
    Call<List<Ad>> firstTimeAds();

    @GET("infos")
    Call<List<Ad>> TodayAds();
}
