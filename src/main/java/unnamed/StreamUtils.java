/*
 * Blocking read helpers that never close the stream: readBytes collects all bytes up to end of
 * stream, and readFully fills a buffer as far as the stream allows.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        while (true) {
            int read = inputStream.read(buffer, 0, buffer.length);
            if (read < 0) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    public static int readFully(InputStream inputStream, byte[] buffer) throws IOException {
        int length = buffer.length;
        int i = 0;
        while (i < length) {
            int read = inputStream.read(buffer, 0 + i, length - i);
            // End of stream stops the loop early, so a result below buffer.length means the stream
            // ran out; an empty buffer returns 0 without reading.
            if (read < 0) {
                break;
            }
            i += read;
        }
        return i;
    }
}
