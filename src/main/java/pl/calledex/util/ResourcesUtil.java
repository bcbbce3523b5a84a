/*
 * Provides resource lookups for screen code. It builds tinted drawables, which
 * ViewUtil.setTextViewDrawableTint places on text views. It converts dimension resources to whole
 * pixels. It picks the label string for each notification type.
 */
package pl.calledex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import pl.calledex.R;
import pl.calledex.model.notification.NotificationType;

public class ResourcesUtil {

    /**
     * A tinted copy: the drawable is mutated first, so other users of the same resource keep
     * their colour.
     */
    public static Drawable getDrawableWithTint(Context context, int drawableRes, int colorRes) {
        // mutate() comes before wrap() so that the tint applied next lands on this drawable's own
        // state. Without it, the tint would spread to every drawable loaded from the same
        // resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        // setTint takes a resolved colour value, not a resource id, so colorRes is resolved
        // through the context first.
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    /**
     * The dimension in pixels.
     */
    public static int getDimension(Context context, int dimenRes) {
        // getDimensionPixelSize rounds to whole pixels, and a non-zero size never comes out as 0.
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static String getNotificationLabel(Context context, NotificationType type) {
        // Switching on a null type throws NullPointerException.
        switch (type) {
            case MENSTRUATION:
                return context.getString(R.string.notifications_label_menstruation);
            case COMING_LATE_MENSTRUATION:
                return context.getString(R.string.notifications_label_coming_late_menstruation);
            case APPROACHING_PMS:
                return context.getString(R.string.notifications_label_approaching_pms);
            case APPLICATION_USAGE:
                return context.getString(R.string.notifications_label_application_usage);
            case APPROACHING_OVULATION:
                return context.getString(R.string.notifications_label_approaching_ovulation);
            // Any type not listed above, OVULATION included, gets the ovulation label.
            default:
                return context.getString(R.string.notifications_label_ovulation);
        }
    }
}
