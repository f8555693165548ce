/*
 * Runs a Room callable from a coroutine. When the database is open and already in a transaction,
 * the callable runs on the calling thread; otherwise it runs on a coroutine context taken from the
 * database.
 */
package unnamed

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class RoomCoroutineExecutor private constructor() {
    companion object {
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, callable: Callable<R>): R = executeCallable(db, callable)

        @JvmStatic
        suspend fun <R> executeWithSignal(db: RoomDatabase, signal: CancellationSignal, callable: Callable<R>): R {
            // Running on the current thread keeps the call inside the transaction that this thread
            // already holds.
            return if (db.isOpen && db.inTransaction()) {
                callable.call()
            } else {
                val context = ioThreadContext(db)
                suspendCancellableCoroutine { continuation ->
                    val job = GlobalScope.launch(
                        context,
                        block = CallableSuspendLambda(callable, continuation)
                    )
                    // Cancelling the waiting coroutine invokes CancelOnDisposeCallback with the
                    // Room CancellationSignal and the launched job.
                    continuation.invokeOnCancellation(CancelOnDisposeCallback(signal, job))
                }
            }
        }

        private suspend fun <R> executeCallable(db: RoomDatabase, callable: Callable<R>): R {
            suspend fun isOpen(): Boolean = db.isOpen && db.inTransaction()
            return if (isOpen()) {
                callable.call()
            } else {
                // Unlike executeWithSignal, this path uses the transaction thread context and has
                // no CancellationSignal to cancel through.
                withContext(
                    transactionThreadContext(db),
                    block = CallableSuspendTask<R>(callable)
                )
            }
        }
    }
}
