/*
 * Writes a debug-level message to Logcat under a fixed tag.
 */
package ir.solvonix.Utils;

public class Log {
    public static void log(String s){
        android.util.Log.d("Nzm",""+ s);
    }
}
