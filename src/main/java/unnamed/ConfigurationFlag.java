/*
 * Immutable holder of one boolean flag. The second constructor takes a Configuration but keeps
 * only the flag.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigurationFlag {

    public final boolean enabled;

    public ConfigurationFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public ConfigurationFlag(boolean enabled, Configuration configuration) {
        this.enabled = enabled;
    }
}
