/*
 * Lets a loader built for UrlModel handle http and https Uri values by converting each Uri to its
 * string form and delegating to that loader.
 */
package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));
    public final ModelLoader<UrlModel, Data> delegate;

    public HttpUriLoader(ModelLoader<UrlModel, Data> modelLoader) {
        this.delegate = modelLoader;
    }

    @Override
    public final boolean handles(Uri uri) {
        // The match is exact and case-sensitive, so a null scheme or one written as "HTTP" is not
        // handled.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Uri uri, int width, int height, Options options) {
        return this.delegate.buildLoadData(new UrlModel(uri.toString()), width, height, options);
    }

    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public final ModelLoader<Uri, InputStream> build(ModelLoaderRegistry modelLoaderRegistry) {
            // Asks the registry for the UrlModel-to-InputStream loader that every request is
            // forwarded to.
            return new HttpUriLoader<>(modelLoaderRegistry.build(UrlModel.class, InputStream.class));
        }
    }
}
