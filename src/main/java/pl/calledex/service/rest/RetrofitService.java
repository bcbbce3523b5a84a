package pl.calledex.service.rest;

import android.content.Context;

import okhttp3.OkHttpClient;

import pl.calledex.service.PreferencesService;
import pl.calledex.service.gson.GsonService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the backend's services. With credentials, every request carries them as HTTP Basic
 * authorization. The base address is the system property calledex.api.url, read once when the
 * class loads.
 */
public class RetrofitService {

    private static final String BASE_URL = System.getProperty("calledex.api.url", "https://api-host.example/api/");

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null);
    }

    /**
     * Null credentials (nobody has logged in yet) send no Authorization header.
     */
    public static <S> S createService(Class<S> serviceClass, final String credentials) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (credentials != null) {
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Basic " + credentials)
                    .build()));
        }
        // Scalars before Gson, for the same reason as in RetrofitSiteService.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                .client(client.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonService.create()))
                .build();
        return retrofit.create(serviceClass);
    }

    public static <S> S createService(Context context, Class<S> serviceClass) {
        return createService(serviceClass, new PreferencesService(context).getUserCredentials());
    }

    public static boolean isConnected(Context context) {
        return RetrofitSiteService.isConnected(context);
    }
}
