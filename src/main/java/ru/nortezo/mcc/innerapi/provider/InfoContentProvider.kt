/*
 * Answers other apps' ContentProvider.call requests for the device IMEI. The method name "getImei"
 * returns a Bundle holding the IMEI under the key "imei". Any other method name gets an empty
 * Bundle. The standard data operations do nothing: query, getType and insert return null, while
 * delete and update return 0.
 */
package ru.nortezo.mcc.innerapi.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import unnamed.AdvancedDeviceInfo
import unnamed.Injector

class InfoContentProvider : ContentProvider() {

    /** The device's identifiers (the live IMEI, else the stored one). */
    lateinit var advancedDeviceInfo: AdvancedDeviceInfo

    /**
     * Nothing is set up here; returning true tells the platform that the provider loaded.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // An unknown method name gets an empty Bundle with zero initial capacity, not null.
        return when (method) {
            METHOD_GET_IMEI -> {
                // Providers start before App.onCreate builds the graph, so the storage is taken at the first call.
                if (!::advancedDeviceInfo.isInitialized) advancedDeviceInfo = Injector.infoComponent.advancedDeviceInfo
                with(advancedDeviceInfo) {
                    Bundle().apply {
                        putString(KEY_IMEI, imei)
                    }
                }
            }
            else -> Bundle(0)
        }
    }

    /**
     * The method name and the result key are the whole contract with calling apps, so renaming
     * either breaks those callers.
     */
    companion object {
        private const val METHOD_GET_IMEI = "getImei"
        private const val KEY_IMEI = "imei"
    }
}
