package unnamed;

import android.content.res.Configuration;

public interface ConfigurationListenerRegistry {
    /**
     * Remove a listener with the same instance that was added.
     */
    void addListener(Listener<Configuration> listener);

    void removeListener(Listener<Configuration> listener);
}
