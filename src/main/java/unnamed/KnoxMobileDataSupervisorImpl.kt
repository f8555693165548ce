/*
 * Keeps the device's mobile data in line with a stored setting through Knox. startEnforcement
 * applies the setting right away and then on a fixed timer. It also applies it again on each
 * SimInserted event from the event bus, handled on the io scheduler, and starts a monitor that the
 * factory builds with this supervisor. stopEnforcement disposes all three and applies the setting
 * once more. The three handles are guarded by the synchronized start and stop, but
 * applyMobileDataRestriction runs unsynchronized on the timer and io threads.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.custom.CustomDeviceManager
import com.samsung.android.knox.custom.SettingsManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.telephony.domain.model.SimIllegalStateException

class KnoxMobileDataSupervisorImpl(
    private val context: Context,
    private val knoxInfo: KnoxInfo,
    private val eventBus: EventBus,
    private val mobileDataRestrictionsRepository: MobileDataSetting,
    private val cellularStateReceiverFactory: MobileDataMonitorFactory,
    private val cdmErrorCodeToStringMapper: CdmErrorCodeToStringMapper,
) : KnoxMobileDataSupervisor {

  /**
   * Timer handle; it is replaced on every start and cleared on stop.
   */
  private var enforcementDisposable: Disposable? = null
  /**
   * SIM-inserted subscription; it is created once and kept until stop clears it.
   */
  private var cellularStateDisposable: Disposable? = null

  /**
   * Monitor that is registered on start and unregistered on stop.
   */
  private var cellularStateReceiver: MobileDataMonitor? = null

  /**
   * Applies the stored setting: true enables data, false disables it, null (no restriction) allows
   * it again, as disabling only revokes the allowance. Errors inside the try are only logged, so a
   * tick of the periodic timer never fails on them. The Knox-support check sits outside the try and
   * still throws.
   */
  override fun applyMobileDataRestriction() {
    if (!knoxInfo.isSupported()) {
      throw UnsupportedOperationException("Requires Knox API")
    }
    try {
      when (mobileDataRestrictionsRepository.getMobileData()) {
        true -> {
          enableMobileData()
        }

        false -> {
          disableMobileData()
        }

        null -> {
          setCellularDataAllowed(allow = true)
        }
      }
    } catch (ex: Throwable) {
      Logger.error(TAG, "Failed apply mobile data restriction: ", ex)
    }
  }

  @Synchronized
  override fun startEnforcement() {
    // If Knox is unsupported, this throws before any handle is touched.
    if (!knoxInfo.isSupported()) {
      throw UnsupportedOperationException("Requires Knox API")
    }
    Logger.debug(TAG, "Enable mobile data restriction enforcement")

    enforcementDisposable?.dispose()
    // With an initial delay of 0, the first tick runs at once and later ticks follow every
    // enforcementIntervalMillis (10000 by default). The value is read here, so changing it affects
    // only later starts.
    enforcementDisposable = Observable.interval(0, enforcementIntervalMillis, TimeUnit.MILLISECONDS)
      .subscribeBy(onNext = { applyMobileDataRestriction() })

    // These null checks keep a repeated start from adding a second subscription or monitor.
    if (cellularStateDisposable == null) {
      cellularStateDisposable =
        eventBus.observe().ofType(SimState.SimInserted::class.java)
          .observeOn(Schedulers.io())
          .subscribeBy(onNext = { applyMobileDataRestriction() })
    }

    if (cellularStateReceiver == null) {
      cellularStateReceiver = cellularStateReceiverFactory.create(this)
      cellularStateReceiver!!.register()
    }
  }

  private fun enableMobileData() {
    if (!knoxInfo.isSupported()) {
      throw UnsupportedOperationException("Requires Knox API")
    }

    Logger.debug(TAG, "Enable mobile data")

    // The allowance is granted first, so an earlier disable does not stay in force.
    setCellularDataAllowed(allow = true)

    val manager: SettingsManager = CustomDeviceManager.getInstance().settingsManager
    // Any code other than 0 becomes an exception, which applyMobileDataRestriction then logs.
    val code = manager.setMobileDataState(true)

    // -56 is reported when the SIM card state prevents the change
    if (code == -56) {
      throw SimIllegalStateException()
    } else if (code != 0) {
      throw IllegalStateException(cdmErrorCodeToStringMapper.map(code))
    }
  }

  @Synchronized
  override fun stopEnforcement() {
    // If Knox is unsupported, this throws before anything is disposed, so enforcement keeps
    // running.
    if (!knoxInfo.isSupported()) {
      throw UnsupportedOperationException("Requires Knox API")
    }
    Logger.debug(TAG, "Disable mobile data restriction enforcement")

    enforcementDisposable?.dispose()
    enforcementDisposable = null

    cellularStateDisposable?.dispose()
    cellularStateDisposable = null

    cellularStateReceiver?.unregister()
    cellularStateReceiver = null

    // With no restriction stored, this gives back the cellular data allowance that disabling took.
    applyMobileDataRestriction()
  }

  private fun disableMobileData() {
    if (!knoxInfo.isSupported()) {
      throw UnsupportedOperationException("Requires Knox API")
    }

    Logger.debug(TAG, "Disable mobile data")
    // Disabling only revokes the allowance and does not touch the data state set by
    // enableMobileData.
    setCellularDataAllowed(allow = false)
  }

  private fun setCellularDataAllowed(allow: Boolean) {
    // A missing manager or policy becomes an exception here.
    val restrictionPolicy = EnterpriseDeviceManager.getInstance(context)?.restrictionPolicy
      ?: throw IllegalStateException("Failed to obtain policy")

    val enabled = restrictionPolicy.setCellularData(allow)

    enabled.requireOrThrow {
      IllegalStateException("Failed to change cellular data allowance. Enabled=$allow")
    }
  }

  companion object {
    private const val TAG = "KnoxMobileDataSupervisorImpl"

    /**
     * Shared by every instance because it lives in the companion object.
     */
    var enforcementIntervalMillis: Long = TimeUnit.SECONDS.toMillis(10)
  }
}
