package ir.solvonix;

import android.app.Application;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

import ir.solvonix.config.Config;

/**
 * Work that must happen once per process, before any screen runs: the Hawk store and the base URLs
 * that screens read from Config without setting them first.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Hawk's default encryption loads a native library that does not load everywhere, so values
        // are stored without it.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        Config.API_URL = Config.getApiUrl(this);
        // "x/api/" becomes "x/", the form every API_URL2 caller appends its path to.
        Config.API_URL2 = Config.API_URL.replace("api/", "");
    }
}
