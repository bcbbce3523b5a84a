/*
 * Central factory for this package's Retrofit interfaces. One shared builder holds the base
 * address and converters, and a connectivity check can be run before a request.
 */
package pl.calledex.service.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import pl.calledex.service.gson.GsonService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitSiteService {

    /**
     * The system property calledex.site.url, read once when the class loads, points the service at
     * another address.
     */
    private static final String BASE_URL = System.getProperty("calledex.site.url", "https://site-host.example/");
    private static Retrofit.Builder mBuilder;

    static {
        // Converters are tried in order, so scalars takes String and primitive bodies and Gson,
        // built by GsonService, takes every other type. The base address must end in a slash for
        // relative paths to resolve.
        mBuilder = new Retrofit.Builder().baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonService.create()));
    }

    public static <S> S createService(Class<S> serviceClass) {
        // Each call builds a fresh Retrofit from the shared builder.
        final Retrofit retrofit = mBuilder.build();
        return retrofit.create(serviceClass);
    }

    /**
     * The context is ignored; this overload only forwards.
     */
    public static <S> S createService(Context context, Class<S> serviceClass) {
        return createService(serviceClass);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null from getActiveNetworkInfo means no active network, which counts as disconnected.
        return (activeNetwork != null && activeNetwork.isConnected());
    }
}
