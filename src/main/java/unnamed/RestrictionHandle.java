package unnamed;

import android.content.ComponentName;
import android.content.Context;

/**
 * One restriction that a package operation lifts while it runs: apply() lifts it, close() puts it
 * back through revert() (PolicyManager applies the handles before the operation and closes them
 * after it).
 */
public abstract class RestrictionHandle {
    public final Context context;
    public final ComponentName admin;

    public RestrictionHandle(Context context, ComponentName admin) {
        this.context = context;
        this.admin = admin;
    }

    public abstract void apply();

    /** Returns whether anything was put back. */
    public abstract boolean revert();

    public final void close() {
        revert();
    }
}
