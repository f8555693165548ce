package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the body stream of a request, decoding it or copying it into an output stream
 * depending on the resolved request.
 */
public abstract class BodyStreamFactory {
    public RequestOptions options;
    public Pipe primaryPipe;
    public Pipe secondaryPipe;
    public DataSource dataSource;
    public CacheSource cacheSource;

    public BodyStreamFactory(
            Pipe primary,
            Pipe secondary,
            DataSource source)
    {
        primaryPipe = primary;
        secondaryPipe = secondary;

        dataSource = source;
        // No cache source at first, so openStream decodes until one is assigned.
        cacheSource = null;
    }

    public abstract ResolvedRequest resolveRequest(RequestSpec request)
            throws BodyException, IOException;

    /**
     * Open an input stream over the message body.
     *
     * @param request Payload with message data
     * @return Input stream to acquire message body
     */
    public final BodyStream openStream(RequestSpec request)
            throws BodyException, IOException
    {
        // Resolved before any stream is opened, so a resolution failure leaves nothing open to
        // close.
        ResolvedRequest resolved = resolveRequest(request);

        // With a cache source set, the data source's stream is returned as is, with no decoding or
        // copying.
        if (cacheSource != null) {
            // The data source must be a DataSourceFactory.Streaming; any other type throws
            // ClassCastException here.
            InputStream cacheStream = ((DataSourceFactory.Streaming) dataSource)
                    .source
                    .open();

            return new BodyStream(cacheStream);
        }

        InputStream inputStream = ((DataSourceFactory.Streaming) dataSource)
                .source
                .open();

        InputStream result;

        StreamDecoder converter = resolved.converter;

        if (converter instanceof StreamDecoder)
            result = converter.getInputStream(inputStream);
        else {
            if (!(resolved.converter instanceof OutputStreamSupplier)) {
                inputStream.close();
                throw new IOException("Resolved request has no decoder or output stream supplier");
            }
            // Without a decoder the body is copied into the supplied output stream while read
            OutputStream outputStream = ((OutputStreamSupplier) resolved.converter)
                    .openOutputStream();

            result = new TeeInputStream(inputStream, outputStream);
        }

        return new BodyStream(result);
    }
}
