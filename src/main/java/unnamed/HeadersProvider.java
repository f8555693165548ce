/*
 * Contract for a name-to-value header map; its DEFAULT constant is a HeaderSet created once, when
 * the interface initialises, from a new HeaderSet.Builder's headers.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public interface HeadersProvider {

    HeaderSet DEFAULT = createDefault();

    static HeaderSet createDefault() {
        new HeadersProvider() {

            @Override
            public final Map<String, String> getHeaders() {
                return Collections.emptyMap();
            }

        };
        HeaderSet.Builder builder = new HeaderSet.Builder();
        return new HeaderSet(builder.headers);
    }

    Map<String, String> getHeaders();
}
