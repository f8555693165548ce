/*
 * Content provider that answers only through call(), since query, insert, update, delete and
 * getType all return null or zero. For METHOD_GET_CONFIG it reads the private monitor_config
 * shared preferences. It fills a Bundle with only those keys the caller names in extras, so an
 * unrequested key is absent rather than defaulted. Any other method name receives an empty Bundle.
 */
package ru.nortezo.mcc.configuration.framework

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.google.gson.Gson

import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig

class SafePhoneConfigProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        return if (method == METHOD_GET_CONFIG) {
            val c = context!!
            val prefs = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val gson = Gson()
            Bundle().apply {
                // Only the presence of the key in extras matters, not its value. A null extras
                // Bundle therefore yields an empty result.
                if (extras?.containsKey(KEY_CORPORATED_ONLY) == true) {
                    val telephonyJson = prefs.getString("telephony.config", null)
                    val telephonyConfig = if (telephonyJson != null) {
                        gson.fromJson(telephonyJson, TelephonyConfig::class.java)
                    } else {
                        null
                    }
                    // Corporate-only is the negation of the stored allowPersonalCallsAndMessages flag (allowed when absent)
                    val corporatedOnly = !(telephonyConfig?.allowPersonalCallsAndMessages ?: true)
                    putBoolean(KEY_CORPORATED_ONLY, corporatedOnly)
                }
                if (extras?.containsKey(KEY_LAST_DEVICE_LOCKED) == true) {
                    // Reads false when the preference was never written.
                    val lastDeviceLocked = prefs.getBoolean("device.lastDeviceLocked", false)
                    putBoolean(KEY_LAST_DEVICE_LOCKED, lastDeviceLocked)
                }
            }
        } else {
            Bundle()
        }
    }

    companion object {
        const val KEY_CORPORATED_ONLY = "key_corporated_only"
        const val KEY_LAST_DEVICE_LOCKED = "key_last_device_locked"
        const val METHOD_GET_CONFIG = "GET_config"
        /**
         * Exposed for clients calling this provider; the provider's own methods never read it.
         */
        val configUri: Uri = Uri.parse("content://ru.nortezo.mcc.settings/config")
        private const val PREFS_NAME = "monitor_config"
    }
}
