/*
 * Captures a TextView, typeface and style so run can apply them later in one setTypeface call;
 * like any view change, run belongs on the view's UI thread.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A class that allows to set the typeface later.
 */
public final class TypefaceApplier implements Runnable {

    public final TextView tv;
    public final Typeface mTypeface;
    public final int mStyle;

    public TypefaceApplier(TextView tv, Typeface typeface, int style) {
        this.tv = tv;
        this.mTypeface = typeface;
        this.mStyle = style;
    }

    @Override
    public void run() {
        tv.setTypeface(mTypeface, mStyle);
    }
}
