/*
 * Gets back the object behind an IObjectWrapper: this class's own instances return their value
 * directly, and any other implementation has the lone instance field of its binder read by
 * reflection, with binders of another shape rejected.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.lang.reflect.Field;

/**
 * Wraps a plain object so that it can be passed wherever an IObjectWrapper binder is expected.
 */
public final class RemoteObjectWrapper<T> extends IObjectWrapper.Stub {
    public final T value;

    public RemoteObjectWrapper(T value) {
        this.value = value;
    }

    public static <T> T unwrap(IObjectWrapper remoteWrapper) {
        T t;
        if (remoteWrapper instanceof RemoteObjectWrapper) {
            return (T) ((RemoteObjectWrapper) remoteWrapper).value;
        }
        // Any other wrapper is read through its binder's single field.
        IBinder wrapperBinder = remoteWrapper.asBinder();
        Field[] declaredFields = wrapperBinder.getClass().getDeclaredFields();
        Field field = null;
        int i = 0;
        // Synthetic fields are not counted, so a binder with one field of its own plus a synthetic
        // one still passes.
        for (Field field2 : declaredFields) {
            if (!field2.isSynthetic()) {
                i++;
                field = field2;
            }
        }
        if (i != 1) {
            throw new IllegalArgumentException("Unexpected number of IObjectWrapper declared fields: " + declaredFields.length);
        }
        Preconditions.checkNotNull(field);
        // Only a field not already accessible is opened and read; an accessible one is rejected.
        if (!field.isAccessible()) {
            field.setAccessible(true);
            try {
                t = (T) field.get(wrapperBinder);
            } catch (NullPointerException e) {
                throw new IllegalArgumentException("Binder object is null.", e);
            } catch (IllegalAccessException e2) {
                throw new IllegalArgumentException("Could not access the field in remoteBinder.", e2);
            }
        } else {
            throw new IllegalArgumentException("IObjectWrapper declared field not private!");
        }
        return t;
    }
}
