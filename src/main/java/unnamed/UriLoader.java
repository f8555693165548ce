/*
 * Loads data for Uris with the file, android.resource or content scheme by delegating fetcher
 * creation to a DataFetcherFactory. Each of the three nested factories acts as both fetcher
 * factory and loader factory for one data type. Its build returns a UriLoader wrapping the factory
 * itself, and its buildFetcher makes the matching fetcher from the stored ContentResolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UriLoader<Data> implements DataLoader<Uri, Data> {
    /**
     * Unmodifiable, so handles only reads it. A Uri with a null scheme or any other scheme is not
     * handled.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<String>(
            Arrays.asList("file", "android.resource", ContentResolver.SCHEME_CONTENT)));

    public final DataFetcherFactory<Data> dataFetcherFactory;

    public interface DataFetcherFactory<Data> {
        RequestTask<Data> buildFetcher(Uri uri);
    }

    public UriLoader(DataFetcherFactory<Data> factory) {
        dataFetcherFactory = factory;
    }

    @Override
    public boolean handles(Uri uri) {
        return SCHEMES.contains(uri.getScheme());
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        return new LoadData<>(new ModelKey(uri), dataFetcherFactory.buildFetcher(uri));
    }

    public static final class StreamFactory implements DataFetcherFactory<InputStream>, LoaderFactory<Uri, InputStream> {
        public final ContentResolver resolver;

        public StreamFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        /**
         * The registry argument is not used. The factory passes itself, so the loader calls back
         * into buildFetcher.
         */
        @Override
        public DataLoader<Uri, InputStream> build(LoaderRegistry registry) {
            return new UriLoader<>(this);
        }

        @Override
        public RequestTask<InputStream> buildFetcher(Uri uri) {
            return new InputStreamFetcher(resolver, uri);
        }
    }


    public static final class ParcelFileDescriptorFactory
            implements DataFetcherFactory<ParcelFileDescriptor>, LoaderFactory<Uri, ParcelFileDescriptor> {
        public final ContentResolver resolver;

        public ParcelFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public RequestTask<ParcelFileDescriptor> buildFetcher(Uri uri) {
            return new ParcelFileDescriptorFetcher(resolver, uri);
        }

        @Override
        public DataLoader<Uri, ParcelFileDescriptor> build(LoaderRegistry registry) {
            return new UriLoader<>(this);
        }
    }

    public static final class AssetFileDescriptorFactory
            implements DataFetcherFactory<AssetFileDescriptor>, LoaderFactory<Uri, AssetFileDescriptor> {
        public final ContentResolver resolver;

        public AssetFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataLoader<Uri, AssetFileDescriptor> build(LoaderRegistry registry) {
            return new UriLoader<>(this);
        }

        @Override
        public RequestTask<AssetFileDescriptor> buildFetcher(Uri uri) {
            return new AssetFileDescriptorFetcher(resolver, uri);
        }
    }
}
