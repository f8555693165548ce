package unnamed;

import androidx.emoji2.text.EmojiCompat;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Wraps another TransformationMethod and runs emoji processing on its output.
 */
public final class EmojiTransformationMethod implements TransformationMethod {

    public final TransformationMethod delegate;

    /**
     * @param delegate the {@link TransformationMethod} applied before emoji processing; may be
     *                 {@code null}, in which case the input is passed on unchanged.
     */
    public EmojiTransformationMethod(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In the layout editor the input is returned untouched, and the delegate is skipped too.
        if (view.isInEditMode()) {
            return charSequence;
        }
        final CharSequence transformation =
                delegate != null ? delegate.getTransformation(charSequence, view) : charSequence;
        // Emoji processing only happens when the emoji library reports load state 1.
        if (transformation == null || EmojiCompat.get().getLoadState() != 1) {
            return transformation;
        }
        return EmojiCompat.get().process(transformation);
    }

    /**
     * Focus changes go only to the delegate; with no delegate this does nothing.
     */
    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean b,
            int i, Rect rect) {
        if (delegate != null) {
            delegate.onFocusChanged(view, charSequence, b, i, rect);
        }
    }
}
