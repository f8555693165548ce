/*
 * Binds a view's text to a tag property keyed by R.id.org_attr_text. Reads and writes go through
 * ViewSupport.TextAccess, and values must be CharSequence instances.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class TextAttributeBinding extends ViewSupport.TagProperty {
    public TextAttributeBinding(Class attr) {
        super(R.id.org_attr_text, attr, 64, 30);
    }

    @Override
    public final Object getText(View view) {
        return ViewSupport.TextAccess.get(view);
    }

    @Override
    public final void setText(View view, Object value) {
        ViewSupport.TextAccess.set(view, (CharSequence) value);
    }

    @Override
    public final boolean isDifferent(Object currentValue, Object newValue) {
        // Compares content rather than identity, so equal text in different objects, or two nulls,
        // counts as unchanged.
        return !TextUtils.equals((CharSequence) currentValue, (CharSequence) newValue);
    }
}
