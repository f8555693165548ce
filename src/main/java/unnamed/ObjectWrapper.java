/*
 * Binder interface whose abstract Stub hands BinderBase its fixed interface descriptor string.
 */
package unnamed;

import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
    public static abstract class Stub extends BinderBase implements ObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

    }

}
