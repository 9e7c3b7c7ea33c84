package ir.solvonix.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

import ir.solvonix.Provider.PrefManager;

/**
 * Small checks shared by the screens.
 */
public class Utils {

    /** True when the stored subscription flag is exactly "TRUE". */
    public static boolean checkSUBSCRIBED(Context context) {
        return new PrefManager(context).getString("SUBSCRIBED").equals("TRUE");
    }

    /** True when an app with this package name is installed. */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
