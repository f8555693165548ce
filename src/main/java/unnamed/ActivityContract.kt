package unnamed

import android.content.Context
import android.content.Intent

abstract class ActivityContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent
    abstract fun parseResult(resultCode: Int, result: Intent?): O
    open fun createOptions(context: Context, input: I): SyncResult<O>? = null

    class SyncResult<T>(val value: T)
}
