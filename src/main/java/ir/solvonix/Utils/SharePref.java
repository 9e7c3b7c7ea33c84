/*
 * Persists one boolean flag under the key "dialog" in the private "setting" preferences file.
 * setShow writes it asynchronously with apply, and isShow reads it, returning false until the flag
 * has been set.
 */
package ir.solvonix.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePref {

    public static void setShow(Context context, Boolean isShow){
        SharedPreferences settings = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("dialog" ,isShow);
        editor.apply();
    }

    public static Boolean isShow(Context context){
        SharedPreferences settings = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
      return settings.getBoolean("dialog" ,false);
    }
}
