/*
 * Thin wrapper over Context's cache and files directory getters; the external variants are
 * nullable because external storage may be unavailable.
 */
package unnamed

import android.content.Context
import java.io.File

internal class StorageDirectories {

    fun externalCacheDir(context: Context): File? = context.externalCacheDir

    fun externalFilesDir(context: Context): File? = context.getExternalFilesDir(null)

    fun cacheDir(context: Context): File = context.cacheDir

    fun filesDir(context: Context): File = context.filesDir
}
