/*
 * Loads legacy per-app flags from a JSON file and deletes the file afterwards, so the data can be
 * read only once. Loading never throws: a missing file, a read error or bad JSON each give an
 * empty list. Saving is refused.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource

import com.google.gson.Gson
import com.google.gson.JsonParseException
import ru.nortezo.mcc.applications.model.LegacyAppFlags
import unnamed.LogDispatcher
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.Reader

class LegacyAppsFlagsDataSourceImpl : LegacyAppsFlagsDataSource {

    /**
     * Mirrors the file's top-level JSON object, whose apps field holds the list.
     */
    data class Data(val apps: List<LegacyAppFlags>)

    override fun loadAppsFlags(dataDir: File, fileName: String): List<LegacyAppFlags> {
        val file = File(dataDir, fileName)
        var apps: List<LegacyAppFlags> = emptyList()
        var reader: Reader? = null
        try {
            reader = FileReader(file)
            val json = Gson().fromJson(
                reader,
                Data::class.java
            )
            // Gson returns null for an empty file, and then apps stays an empty list.
            json?.apps?.let { apps = it }
        } catch (e: FileNotFoundException) {
            // No legacy flags file, nothing to load
        } catch (e: IOException) {
            // Read errors and parse errors are logged, and the empty list is returned.
            LogDispatcher.instance.error(TAG, e.toString())
        } catch (e: JsonParseException) {
            LogDispatcher.instance.error(TAG, e.toString())
        } finally {
            // Failures while closing or deleting the file are ignored
            try {
                // The file is deleted whether or not it parsed, but the delete is skipped if close
                // throws, since both calls share this try.
                reader?.close()
                file.delete()
            } catch (e: Throwable) {
            }
        }
        return apps
    }

    override fun saveAppsFlags(apps: List<LegacyAppFlags>, dataDir: File, fileName: String) {
        // Every call throws, so this data source can only read.
        throw UnsupportedOperationException("Saving legacy apps flags is not permitted")
    }

    companion object {
        const val TAG = "LegacyAppsFlagsDataSourceImpl"
    }
}
