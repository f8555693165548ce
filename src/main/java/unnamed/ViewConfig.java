/*
 * AutoValue value type bundling a Context, a name, and left and right ViewSpecs.
 */
package unnamed;

import android.content.Context;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ViewConfig {
    public abstract Context context();

    public abstract String name();

    public abstract ViewSpec leftSpec();

    public abstract ViewSpec rightSpec();
}
