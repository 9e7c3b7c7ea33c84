// A small working replacement of the Toasty library (not served here): the four kinds of toast,
// each an android.widget.Toast whose text carries a mark of its kind; show() shows it.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast success(Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, "✔ ", message, duration);
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, "✖ ", message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return make(context, "⚠ ", message, duration);
    }

    public static Toast info(Context context, CharSequence message) {
        return info(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return make(context, "ℹ ", message, duration);
    }

    private static Toast make(Context context, String mark, CharSequence message, int duration) {
        return Toast.makeText(context, mark + (message == null ? "" : message), duration);
    }
}
