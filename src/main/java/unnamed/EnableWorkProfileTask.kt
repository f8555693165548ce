package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Single

public class EnableWorkProfileTask(
    val context: Context
) : ContextSingleProvider {
    override fun createSingle(): Single<Any> {
        // Each call builds a new Single bound to this provider.
        return Single.fromCallable(CallableTask(this, 5))
    }
}
