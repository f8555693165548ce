/*
 * Binder stub whose protected constructor passes null to BinderBase; onTransact is final, so
 * subclasses cannot replace it.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStubBase extends BinderBase implements RemoteService {
  protected RemoteStubBase() {
    super(null);
  }

  @Override
  public final boolean onTransact(int code, Parcel data) throws RemoteException {
    // Always fails with a NullPointerException
    throw null;
  }

  public static final int defaultFlags;

  static {
    defaultFlags = 0;
  }
}
