/*
 * Collects small standalone helpers: an integer sum, bridging an RxJava Single to a coroutine
 * continuation, non-null argument checks, concatenated debug logging, a query followed by a
 * transaction check, and mappings of integer codes to names. JvmName makes Java callers see them
 * as static methods of CommonHelpers.
 */
@file:JvmName("CommonHelpers")

package unnamed

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CancellableContinuation
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResult
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.info.domain.DeviceInfo

fun common_sumOfFour(a: Int, b: Int, c: Int, d: Int): Int {
    return a + b + c + d
}

/**
 * onError receives failures and success goes to the callback; the returned Disposable is what
 * callers dispose to cancel the subscription.
 */
fun common_subscribeToContinuation(
    continuation: CancellableContinuation<GrayScreenCommandResult>,
    single: Single<GrayScreenCommandResult>,
    onError: (Throwable) -> Unit,
): Disposable {
    // The continuation is passed only wrapped in GrayScreenCommandCallback.
    return single.subscribeBy(
        onError,
        GrayScreenCommandCallback(continuation),
    )
}

fun common_checkNonNullArguments(
    context: Context,
    contextName: String,
    deviceInfo: DeviceInfo,
    deviceInfoName: String,
    bootInfoRepository: BootInfoRepository,
    bootInfoRepositoryName: String,
) {
    // Each call throws if its argument is null, naming it with the paired string; the parameters
    // are non-null types, so only Java callers can pass null.
    Intrinsics.checkNotNullParameter(context, contextName)
    Intrinsics.checkNotNullParameter(deviceInfo, deviceInfoName)
    Intrinsics.checkNotNullParameter(bootInfoRepository, bootInfoRepositoryName)
}

fun logConcatenated(message: String, extra: String, logger: Logger, tag: String) {
    // The two strings are joined with no separator, so "a" and "b" are logged as "ab".
    logger.debug(tag, message + extra)
}

fun runQueryAndCheckOpen(db: SupportSQLiteDatabase, sql: String): Boolean {
    // The query's result is closed at once; only running it matters before inTransaction() is returned.
    db.query(sql).close()
    return db.inTransaction()
}

// Unmatched values yield the text "null", not a null reference.
fun common_dimensionTypeName(type: Int): String {
    // Codes 1 to 8 map in order; for example, 3 gives VERTICAL_DIMENSION and 8 gives BASELINE.
    return if (type == 1) {
        "UNKNOWN"
    } else if (type == 2) {
        "HORIZONTAL_DIMENSION"
    } else if (type == 3) {
        "VERTICAL_DIMENSION"
    } else if (type == 4) {
        "LEFT"
    } else if (type == 5) {
        "RIGHT"
    } else if (type == 6) {
        "TOP"
    } else if (type == 7) {
        "BOTTOM"
    } else if (type == 8) {
        "BASELINE"
    } else {
        "null"
    }
}

fun connectionStateName(state: Int): String {
    // Codes 1 to 6 map in order; for example, 4 gives SSL_CONNECTED. Anything else, including 0,
    // returns the text "null" rather than a null reference.
    return if (state == 1) {
        "UNDEFINED"
    } else if (state == 2) {
        "DISCONNECTING"
    } else if (state == 3) {
        "DISCONNECTED"
    } else if (state == 4) {
        "SSL_CONNECTED"
    } else if (state == 5) {
        "SAFE_PHONE_CONNECTED"
    } else if (state == 6) {
        "ERROR"
    } else {
        "null"
    }
}
