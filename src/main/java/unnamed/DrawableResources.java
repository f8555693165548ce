/*
 * Static helper that loads a drawable by resource ID through AppCompat's shared drawable manager.
 * The private constructor blocks instantiation.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatDrawableManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * AppCompatDrawableManager is library-restricted, so that lint check is suppressed here.
 */
@SuppressLint("RestrictedAPI")
public final class DrawableResources {

    private DrawableResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }
}
