/*
 * Serves a server configuration to other apps or processes through ContentProvider.call rather
 * than through the table-style methods, which all return null or zero. A getConfig call injects
 * the two fields, fetches the configuration and has the mapper turn it into a Bundle. A failed
 * fetch, a null configuration or an unknown method name yields an empty Bundle instead.
 */
package ru.nortezo.mcc.safestore.framework.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import javax.inject.Inject
import unnamed.AppComponentHolder
import unnamed.BundleMapper
import unnamed.Logger
import unnamed.ServerConfigSource
import unnamed.WifiConfigComponent

class SafeStoreConfigContentProvider : ContentProvider() {

    /**
     * Both fields are lateinit and are filled only by the inject call inside call, so neither may
     * be read before a getConfig request has run.
     */
    @Inject
    lateinit var retrieveSafeStoreConfigUseCase: ServerConfigSource

    @Inject
    lateinit var mapper: BundleMapper

    companion object {
        const val TAG = "SafeStoreConfigContentProvider"

        private const val METHOD_GET_CONFIG = "getConfig"
    }

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        when (method) {
            METHOD_GET_CONFIG -> {
                (AppComponentHolder.getWifiConfigComponent() as WifiConfigComponent)
                    .inject(this)

                // Only the fetch is wrapped here, so an exception thrown by inject above or by
                // mapper.map below still reaches the caller.
                val result = runCatching {
                    retrieveSafeStoreConfigUseCase.getServerConfig()
                }

                result.exceptionOrNull()?.let { exception ->
                    Logger.warning(TAG, "Failed to retrieve SafeStore config", exception)
                }

                return result.getOrNull()?.let { safeStoreConfig ->
                    mapper.map(safeStoreConfig) as Bundle
                } ?: run {
                    Bundle()
                }
            }
            else -> {
                return Bundle()
            }
        }
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? = null

    override fun insert(
        uri: Uri,
        values: ContentValues?
    ): Uri? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        0

    override fun getType(uri: Uri): String? = null
}
