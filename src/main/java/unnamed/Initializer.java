/*
 * Creates a value from a Context and declares the initializer classes it depends on.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {

    T create(Context context);


    List<Class<? extends Initializer<?>>> getDependencies();
}
