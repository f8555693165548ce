/*
 * Takes a key and a boolean, delivering a Boolean through the given Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SettingUpdater {
    Object updateSetting(String key, boolean value, Continuation<? super Boolean> continuation);
}
