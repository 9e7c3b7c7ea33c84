package ir.solvonix.Provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app (user, subscription, ad settings) in one private
 * SharedPreferences file. An absent key reads as "".
 */
public class PrefManager {
    private static final String PREF_NAME = "ir.solvonix.prefs";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return pref.getString(key, "");
    }
}
