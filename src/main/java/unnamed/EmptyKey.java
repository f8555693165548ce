/*
 * Optional Play Services API options whose single value is always null. As a result, every
 * EmptyKey equals every other and all share one hash code. EMPTY is the shared instance.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;

public final class EmptyKey implements Api.ApiOptions.Optional {
    public final String value = null;

    public static final EmptyKey EMPTY = new EmptyKey();

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof EmptyKey)) return false;
        EmptyKey that = (EmptyKey) obj;
        return value == null ? that.value == null : value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{value});
    }
}
