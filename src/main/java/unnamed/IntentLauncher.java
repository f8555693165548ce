/*
 * Declares one operation that starts an Intent and takes a no-argument callback named onCancel.
 */
package unnamed;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface IntentLauncher {
    void startWithCallback(final Intent intent,
                                  final Function0<Unit> onCancel);
}
