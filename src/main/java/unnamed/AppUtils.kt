/*
 * Stateless helpers shared across the app: typed SharedPreferences reads and writes with a Gson
 * fallback, host:port and https URL normalisation, root-cause lookup, Rx retry wiring,
 * drawable-to-bitmap conversion and small formatting helpers. putAnyValue and getAnyValue work as
 * a pair. The runtime type of the value or default picks the typed preference call, so a key must
 * be read with a default of the same type it was written with. putAnyValue only stages the write:
 * the caller must apply or commit the returned editor. The top-level requireOrThrow functions at
 * the end forward to the object's method.
 */
package unnamed

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

internal object AppUtils {

    fun removePref(preferences: SharedPreferences, name: String) {
        val edit = preferences.edit().remove(name)
        edit.apply()
    }

    fun normalizeHostPort(url: String): String {
        val noWhitespaces = url.filterNot { it in listOf(' ', '\t', '\n', '\r') }
        val afterScheme = noWhitespaces.substringAfter("://", noWhitespaces)
        val beforePath = afterScheme.substringBefore("/")

        if (!beforePath.contains(":")) {
            throw IllegalArgumentException("Invalid URL: port not found in '$beforePath'")
        }

        val host = beforePath.substringBefore(":")
        if (host.isEmpty()) {
            throw IllegalArgumentException("Invalid URL: host not found in '$beforePath'")
        }

        val portStr = beforePath.substringAfter(":", beforePath)
        // toInt throws NumberFormatException for a non-numeric port such as "h:80:90". It also
        // drops leading zeros, so "h:0080" comes back as "h:80".
        val port = portStr.toInt()

        return "$host:$port"
    }

    fun buildHttpsUrl(url: String): String {
        val noWhitespaces = url.filterNot { it in listOf(' ', '\t', '\n', '\r') }
        val afterScheme = noWhitespaces.substringAfter("://", noWhitespaces)
        val beforePath = afterScheme.substringBefore("/")

        val host = beforePath.substringBefore(":")
        if (host.isEmpty()) {
            throw IllegalArgumentException("Invalid URL: host not found in '$beforePath'")
        }

        val portStr = beforePath.substringAfter(":", "")

        return if (portStr.isEmpty()) {
            "https://$host/"
        } else {
            "https://$host:$portStr/"
        }
    }

    /**
     * Types other than Boolean, Int, Long, Float and String are stored as Gson JSON strings.
     */
    fun putAnyValue(
        preferences: SharedPreferences,
        key: String,
        value: Any,
        gson: Gson
    ): SharedPreferences.Editor {
        val edit = preferences.edit()
        when (value) {
            is Boolean -> edit.putBoolean(key, value)
            is Int -> edit.putInt(key, value)
            is Long -> edit.putLong(key, value)
            is Float -> edit.putFloat(key, value)
            is String -> edit.putString(key, value as String)
            else -> edit.putString(key, gson.toJson(value))
        }
        return edit
    }

    /**
     * Follows cause links until a cause is null or points back at the same throwable, and returns
     * the last one reached. A throwable with no cause is returned unchanged.
     */
    fun rootCause(throwable: Throwable): Throwable? {
        var cause: Throwable? = throwable
        while (cause?.cause != null && (cause.cause != cause)) {
            cause = cause.cause as? Throwable
        }
        return cause as? Throwable?
    }


    fun getAnyValue(
        preferences: SharedPreferences,
        name: String,
        defValue: Any,
        gson: Gson
    ): Any {
        // For non-primitive defaults, the stored JSON is parsed into defValue's runtime class, and
        // a missing key returns defValue itself.
        return when (defValue) {
            is Boolean -> preferences.getBoolean(name, defValue)
            is Int -> preferences.getInt(name, defValue)
            is Long -> preferences.getLong(name, defValue)
            is Float -> preferences.getFloat(name, defValue)
            is String -> preferences.getString(name, defValue) as Any
            else -> preferences.getString(name, null)
                ?.let { gson.fromJson(it, defValue::class.java) } ?: defValue
        }
    }

    fun createDateFormat(): SimpleDateFormat {
        // The pattern ends in the literal text UTC followed by an RFC 822 offset such as +0300.
        // SimpleDateFormat is not thread-safe, so callers get a new instance each time.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'ZZZ", Locale.US)
    }

    fun provideNonNull(module: ProvidesModule): CaCertificateNameProvider {
        // Turns a null provider into the NullPointerException expected from a non-null provides
        // method.
        return (module.getCaCertificateNameProvider()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method"))
    }

    fun retryWithDelay(
        errors: Flowable<Throwable>,
        maxRetries: Long,
        delay: Long,
        unit: TimeUnit
    ): Flowable<Long> {
        // A fresh counter per call; the same instance goes to the handler that every emitted error
        // passes through.
        var retryCount = AtomicLong(0)
        return errors.flatMap(
            RetryWithDelayHandler(
                retryCount,
                maxRetries,
                delay,
                unit
            )
        )
    }

    /**
     * 3.secondsToMillis() is 3000. toLong truncates first, so 1.9 gives 1000.
     */
    fun Number.secondsToMillis(): Long =
        TimeUnit.SECONDS.toMillis(toLong())

    fun <T : Any> Single<T>.withDefaultTransform(): Single<T> {
        return retryWhen(RetryWithDelay())
    }

    fun requireOrThrow(condition: Boolean, exceptionProducer: () -> Throwable) {
        if (!condition) {
            throw exceptionProducer()
        }
    }

    fun drawableToBitmap(drawable: Drawable): Bitmap {

        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                val width = drawable.intrinsicWidth
                val height = drawable.intrinsicHeight

                // The sizes differ when the drawable scales its bitmap, for example for screen
                // density. In that case a filtered copy at the intrinsic size is returned instead
                // of the shared bitmap.
                if (width != drawable.bitmap.width || height != drawable.bitmap.height) {
                    val scaleOutput = true
                    return Bitmap.createScaledBitmap(
                        drawable.bitmap,
                        width,
                        height,
                        scaleOutput
                    )
                } else {
                    return drawable.bitmap
                }
            } else {
                throw IllegalArgumentException("bitmap is null")
            }
        } else {
            // Save current bounds and set to intrinsic bounds
            val oldWidth = drawable.bounds.left
            val oldHeight = drawable.bounds.top
            val oldRight = drawable.bounds.right
            val oldBottom = drawable.bounds.bottom

            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            val config = Bitmap.Config.ARGB_8888

            // createBitmap throws for zero or negative sizes. Drawables without an intrinsic size,
            // such as ColorDrawable, report -1.
            val bitmap = Bitmap.createBitmap(width, height, config)

            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(bitmap))

            // Puts back the caller's bounds, so a drawable that is also shown in a view keeps
            // drawing where it did.
            drawable.setBounds(oldWidth, oldHeight, oldRight, oldBottom)

            return bitmap
        }
    }

    fun roundToFiveDecimals(value: Double): Double {
        return String.format(Locale.US, "%.5f", value).toDouble()
    }

    fun setViewTag(view: View, monitorInfo: ItemTag) {
        // Keyed by a resource id, so this tag does not replace the view's plain tag.
        return view.setTag(R.id.kiosk_monitor_item_tag, monitorInfo)
    }
}

/**
 * Each create call returns a new, empty, naturally ordered set, so its elements must be mutually
 * Comparable.
 */
internal class TreeSetFactory : ObjectFactory {
    override fun create(): Any = TreeSet<Any>()
}

/** The unqualified and receiver forms callers use for [AppUtils.requireOrThrow]. */
fun requireOrThrow(condition: Boolean, exceptionProducer: () -> Throwable) =
    AppUtils.requireOrThrow(condition, exceptionProducer)

/**
 * Without a distinct JVM name, this extension and the top-level function above would both compile
 * to a static requireOrThrow(boolean, Function0).
 */
@JvmName("requireTrueOrThrow")
fun Boolean.requireOrThrow(exceptionProducer: () -> Throwable) =
    AppUtils.requireOrThrow(this, exceptionProducer)
