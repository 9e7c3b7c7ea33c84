package ir.solvonix.api;

import android.os.Handler;
import android.os.Looper;

import ir.solvonix.config.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients: getClient() on Config.API_URL, getClient2() on Config.API_URL2 as it is when
 * called (callers reassign it just before). Scalars come first, so Call&lt;String&gt; and
 * Call&lt;Integer&gt; read the plain body; everything else is Gson. Callbacks run on the main
 * thread, as Retrofit does on a device, whatever VM this runs on.
 */
public class apiClient {
    private static Retrofit retrofit;
    private static Retrofit retrofit2;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Config.API_URL)) {
            retrofit = build(Config.API_URL);
        }
        return retrofit;
    }

    public static Retrofit getClient2() {
        if (retrofit2 == null || !retrofit2.baseUrl().toString().equals(Config.API_URL2)) {
            retrofit2 = build(Config.API_URL2);
        }
        return retrofit2;
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN::post)
                .build();
    }
}
