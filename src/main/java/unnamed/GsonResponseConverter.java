/*
 * Turns a Retrofit ResponseBody into a T with a Gson TypeAdapter, rejects bodies with content left
 * after the value, and closes the body on every path.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class GsonResponseConverter<T> implements retrofit2.Converter {
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonResponseConverter(final Gson gson, final TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(final Object value) throws IOException {
        final ResponseBody body = (ResponseBody) value;
        final JsonReader reader = this.gson.newJsonReader(body.charStream());
        try {
            final T read = this.adapter.read(reader);
            // Any token other than end of document after the read means extra content, so an
            // exception is thrown instead of returning a partial result.
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return read;
        }
        finally {
            // Runs on success and on any exception, releasing the body's stream.
            body.close();
        }
    }
}
