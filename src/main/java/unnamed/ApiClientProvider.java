/*
 * Exposes a Google Play services ApiKey typed by the implementer's ApiOptions.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;

public interface ApiClientProvider<O extends Api.ApiOptions> {
    ApiKey<O> getClient();
}
