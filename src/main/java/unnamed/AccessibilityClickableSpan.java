/*
 * Forwards a click on a text span to its accessibility node: onClick ignores the view, puts spanId
 * in a Bundle under a fixed key and performs actionId on host, so the action handler can tell
 * which span fired.
 */
package unnamed;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final AccessibilityNodeInfoCompat host;
    public final int actionId;

    public AccessibilityClickableSpan(final int spanId, final AccessibilityNodeInfoCompat host, final int actionId) {
        this.spanId = spanId;
        this.host = host;
        this.actionId = actionId;
    }

    public void onClick(final View view) {
        final Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.host.performAction(this.actionId, bundle);
    }
}
