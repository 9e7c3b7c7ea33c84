package ir.solvonix.config;

import android.content.Context;

import ir.solvonix.R;

/**
 * Base URLs of the API server. The string resource api_url is the setting, e.g.
 * "http://127.0.0.1:18089/api/"; API_URL holds it for apiClient.getClient() and API_URL2 is the
 * same URL without "api/", the base of the api-user paths. App sets both at start.
 */
public class Config {
    public static String API_URL;
    public static String API_URL2;

    public static String getApiUrl(Context context) {
        return context.getString(R.string.api_url);
    }
}
