/*
 * Builds a URL's encoded path plus any encoded query, e.g. "/a" and "b=1" give "/a?b=1", or "/a"
 * alone.
 */
package unnamed;

import okhttp3.HttpUrl;

public final class UrlUtils {
    private UrlUtils() {
    }

    public static String fullPathWithQuery(HttpUrl url) {
        String p = url.encodedPath();
        String q = url.encodedQuery();
        return q != null ? p + "?" + q : p;
    }
}
