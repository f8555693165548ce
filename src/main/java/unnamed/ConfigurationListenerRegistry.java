/*
 * Lets callers register and unregister consumers that receive Configuration values.
 */
package unnamed;

import androidx.core.util.Consumer;

import android.content.res.Configuration;

public interface ConfigurationListenerRegistry {
    void addListener(Consumer<Configuration> listener);

    void removeListener(Consumer<Configuration> listener);
}
