/*
 * Abstract holder typed by a Play services Result; declares only a no-argument callback.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

public abstract class PendingResult<R extends Result> {

    public interface ResultCallback {
        void onResult();
    }
}
