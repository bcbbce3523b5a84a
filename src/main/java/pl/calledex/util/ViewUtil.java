package pl.calledex.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtil {

    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Callers pass the focused view, which is null when nothing has focus; then there is nothing
     * to hide.
     */
    public static void hideSoftInput(Context context, View view) {
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setTextAppearance(Context context, TextView textView, int styleRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(styleRes);
        } else {
            textView.setTextAppearance(context, styleRes);
        }
    }

    /**
     * Puts the tinted drawable at the start of the TextView with that id.
     */
    public static void setTextViewDrawableTint(Activity activity, int viewId, int drawableRes, int colorRes) {
        TextView textView = (TextView) activity.findViewById(viewId);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResourcesUtil.getDrawableWithTint(activity, drawableRes, colorRes), null, null, null);
    }
}
