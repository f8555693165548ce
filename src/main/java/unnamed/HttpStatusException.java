/*
 * An IOException whose message ends with the status code, for example "timeout, status code: 504".
 */
package unnamed;

import java.io.IOException;

public final class HttpStatusException extends IOException {

    public HttpStatusException(
            String message,
            int statusCode,
            Throwable cause)
    {
        super(message + ", status code: " + statusCode, cause);
    }
}
