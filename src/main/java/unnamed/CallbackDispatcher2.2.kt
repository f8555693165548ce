package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.launch
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.events.domain.model.EventFcmTokenChanged
import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData
import ru.nortezo.mcc.lifecycle.provision.domain.model.WorkProfileProvisionConfig
import ru.nortezo.mcc.location.domain.model.Location
import ru.nortezo.mcc.location.domain.model.LocationConfiguration
import ru.nortezo.mcc.mdm.domain.model.exception.IdentifierException
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig
import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalLocal

/**
 * The rest of CallbackDispatcher2 (not built): the kinds and callbacks whose types are not in the build yet. They move
 * back into CallbackDispatcher2.kt when those come in. (Dropped as repeats, their owners in the build hold them inline:
 * kinds 3, 4, 5, 6, 10-15, 19, the settings scroll callback and the location state receiver's registration, now in
 * LocationStateSourceImpl.getLocationStates.)
 */
class CallbackDispatcher2(val target: Any, val switchId: Int) : LongClickHandler, Mapper,
    FailureListener, PermissionAction, Emitter2 {
    /**
     * Each branch casts target and p1 to the types that switchId implies, so a mismatched pair
     * fails with ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.switchId) {
            0 -> {
                val backend = this.target as CctTransportBackend
                val request = p1 as CctTransportBackend.a
                TransportLog.debug("CctTransportBackend", "Making request to: %s", request.url)
                // Branch 0 posts the gzipped JSON body and turns the outcome into a status, an
                // optional redirect URL and a wait time in milliseconds.
                val connection = request.url.openConnection() as HttpURLConnection
                connection.connectTimeout = 30000
                connection.readTimeout = backend.g
                connection.doOutput = true
                // Redirects are not followed here: a 301, 302 or 307 is returned with its Location
                // URL so the caller can decide whether to resend.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"))
                // This header must match the GZIPOutputStream that wraps the body below.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                // The API key header is sent only when the request carries a key.
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            val config = backend.a.config
                            val objectWriter = JsonObjectWriter(
                                BufferedWriter(OutputStreamWriter(stream)),
                                config.objectEncoders,
                                config.valueEncoders,
                                config.fallbackEncoder,
                                config.ignoreNullValues,
                            )
                            objectWriter.add(request.requestBody)
                            objectWriter.finish()
                            // Closing GZIPOutputStream does not close the BufferedWriter, so
                            // without this flush the buffered JSON would never reach the stream
                            // before the gzip trailer is written.
                            objectWriter.jsonWriter.flush()
                        }
                    }
                } catch (e: ConnectException) {
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctTransportBackend.b(500, null, 0L)
                } catch (e: UnknownHostException) {
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctTransportBackend.b(500, null, 0L)
                } catch (e: EncodeException) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctTransportBackend.b(400, null, 0L)
                } catch (e: IOException) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctTransportBackend.b(400, null, 0L)
                }
                // Only the body write is guarded; an IOException from reading the response
                // propagates to the caller.
                val responseCode = connection.responseCode
                TransportLog.trace("Status Code: $responseCode")
                TransportLog.trace("Content-Type: " + connection.getHeaderField("Content-Type"))
                TransportLog.trace("Content-Encoding: " + connection.getHeaderField("Content-Encoding"))
                // Перенаправление: новый адрес берётся из заголовка Location
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val headerField = connection.getHeaderField("Location")
                    return CctTransportBackend.b(responseCode, URL(headerField), 0L)
                }
                // Any other non-200 status is returned without reading the body, with a wait time
                // of 0.
                if (responseCode != 200) {
                    return CctTransportBackend.b(responseCode, null, 0L)
                }
                connection.inputStream.use { inputStream ->
                    val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    stream.use {
                        val response = ResponseParser.parse(BufferedReader(InputStreamReader(it))) as ServerResponse
                        CctTransportBackend.b(responseCode, null, response.nextRequestWaitMillis)
                    }
                }
            }
            18 -> CallableObservable(ArgumentCallable(this.target as MonitorInfoViewModel, p1 as Boolean, 2))
            2 -> {
                val applicator = this.target as CombinedProfileApplicator
                CallableSingle(SwitchCallable(applicator.profileSource, 4))
            }
            7 -> CallableSingle(TargetCallable(this.target as KnoxContainerLifecycleHandler, 3))
            9 -> {
                val queue = this.target as UniversalEventQueueImpl
                val e = p1 as Throwable
                // NoSuchElementException is not logged, but it still delays the next attempt by
                // retryDelayMillis.
                if (e !is NoSuchElementException) {
                    LogDispatcher.instance.debug("UniversalEventQueueImpl", "Failed to send events: $e")
                }
                // An IdentifierException also starts a monitor update in the queue's own scope and
                // waits the separate identifierErrorDelayMillis instead of the normal retry delay.
                val delayMillis = if (e is IdentifierException) {
                    LogDispatcher.instance.info("UniversalEventQueueImpl", "Got 475 error, looking for monitor update")
                    queue.scope.launch { MonitorUpdateRequester.request() }
                    UniversalEventQueueImpl.identifierErrorDelayMillis
                } else {
                    queue.retryDelayMillis
                }
                Timers.delay(delayMillis, TimeUnit.MILLISECONDS)
            }
            8 -> {
                val handler = this.target as MonitorLocationHandler
                val configuration = p1 as LocationConfiguration
                val isAllowed = handler.locationAccessChecker.check(null)
                Pair(configuration, isAllowed)
            }
            22 -> CallableObservable(
                ServerConfigCallable(this.target as UserAppsManagementViewModel, p1 as MdmServerConfig),
            )
            else -> {
                // The sorted set removes duplicates and orders the points in ascending order. For
                // example, intervals 1000–2000 and 2000–3000 give {1000, 2000, 3000, now+10000}.
                // An empty list yields only the extra point.
                val set = sortedSetOf<Long>()
                @Suppress("UNCHECKED_CAST")
                for (local in p1 as List<WorkIntervalLocal>) {
                    set.add(local.begin)
                    set.add(local.end)
                }
                // Дополнительная точка проверки через 10 секунд
                set.add(System.currentTimeMillis() + 10000L)
                set
            }
        }
    }

    override fun onLongClick(view: View) = (this.target as BottomSheetDragHandleView).c()

    /**
     * Any failure completes the Maybe without a value rather than signalling an error.
     */
    override fun onFailure(e: Exception) {
        val holder = this.target as TypeHolder
        (holder as CreatedMaybe.Emitter).complete()
    }

    override fun subscribeTask(holder: TypeHolder) {
        (this.target as Task).let {
            it.a(SuccessCallable(holder, 1))
            it.d(ErrorCallable(holder))
            it.f(TaskDispatcher(holder, 26))
        }
    }
}
