/*
 * Answers two hardware questions from TelephonyManager: whether the phone type can hold a SIM, and
 * whether the device supports more than one SIM. Both public properties wrap their work in
 * runCatching, log any failure and return null rather than throwing. On Android 10 and later the
 * multi-SIM answer comes from the platform's own flag. On older versions it reads the device ids
 * of slots 0 and 1 through a reader chosen by API level, and infers the answer by comparing them.
 */
package ru.nortezo.mcc.telephony.data.datasource

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi

import ru.nortezo.mcc.telephony.domain.model.MultiSimState

import unnamed.AppLogger
import unnamed.ErrorLogger

internal class TelephonyInfoDataSourceImpl(private val context: Context) : TelephonyInfoDataSource {

    /**
     * True only for the GSM or CDMA phone types; any other type gives false, and an exception is
     * logged as an error and gives null.
     */
    override val canHaveSim: Boolean? get() = runCatching {
        isPhoneTypeSupportsSim()
    }.onFailure {
        ErrorLogger.logError("[canHaveSim] error occurred: ", it, AppLogger.instance, TAG)
    }.getOrNull()

    override val multiSimState: MultiSimState?
            get() = runCatching {
        getMultiSimStateInner()
    }.onFailure {
        AppLogger.instance.debug(TAG, "[getMultiSimState] error occurred: $it")
    }.getOrNull()

    @SuppressLint("HardwareIds")
    private fun getMultiSimStateInner(): MultiSimState {
        // The reader is built on every call but is only used below Q; slot indexes passed to it
        // are 0 and 1.
        val getDeviceIdBySlot = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> { slot: Int -> telephonyManager.getImei(slot) }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> { slot: Int -> telephonyManager.getDeviceId(slot) }
            else -> { slot: Int -> getDeviceIdForSlotByReflection(slot) }
        }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) isDualSimSinceAndroidTen()
        else isMultiSimBySlots(getDeviceIdBySlot)
    }

    /**
     * Looked up from the context on every access rather than cached.
     */
    private val telephonyManager: TelephonyManager
        get() = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * An unrecognised platform value throws, which multiSimState catches and turns into a logged
     * null.
     */
    private fun mapMultiSimState(state: Int): MultiSimState =
        when (state) {
            TelephonyManager.MULTISIM_ALLOWED -> MultiSimState.ALLOWED
            TelephonyManager.MULTISIM_NOT_SUPPORTED_BY_HARDWARE -> MultiSimState.NOT_SUPPORTED_BY_HARDWARE
            TelephonyManager.MULTISIM_NOT_SUPPORTED_BY_CARRIER -> MultiSimState.NOT_SUPPORTED_BY_CARRIER
            else -> throw IllegalArgumentException("Unknown multi sim state: $state")
        }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private fun isDualSimSinceAndroidTen(): MultiSimState =
        mapMultiSimState(telephonyManager.isMultiSimSupported)

    private fun isMultiSimBySlots(slotDevices: (Int) -> String?): MultiSimState {
        val devices = (0..1).map { slotDevices(it) }

        // Multi SIM when at least one slot reports an id and the slot values differ
        val allDevicesUndefined = devices.all { device -> device.isNullOrBlank() }

        // Examples: ids "A" and "B" give ALLOWED; "A" and null also give ALLOWED; "A" and "A"
        // collapse to one distinct value and give NOT_SUPPORTED_BY_HARDWARE; two null or blank ids
        // count as all undefined.
        val isDualSim = !allDevicesUndefined && devices.distinct().size > 1
        return if (isDualSim) MultiSimState.ALLOWED
        else MultiSimState.NOT_SUPPORTED_BY_HARDWARE
    }

    private fun isPhoneTypeSupportsSim(): Boolean {
        val phoneType = telephonyManager.phoneType
        return phoneType == TelephonyManager.PHONE_TYPE_GSM || phoneType == TelephonyManager.PHONE_TYPE_CDMA
    }

    private fun getDeviceIdForSlotByReflection(slotIdx: Int): String? =
        runCatching {
            // Looks up the public getDeviceId(int) on the manager's runtime class; a failed lookup
            // or invoke, or a null result, yields null.
            val method = Class.forName(telephonyManager.javaClass.name)
                .getMethod("getDeviceId", Int::class.javaPrimitiveType)

            method.isAccessible = true
            method.invoke(telephonyManager, slotIdx)?.toString()
        }.onFailure {
            AppLogger.instance.debug(TAG, "[getDeviceIdForSlotByReflection] error occurred: $it")
        }.getOrNull()

    companion object {
        private const val TAG = "TelephonyInfoDataSourceImpl"
    }

}
