package ru.nortezo.mcc.log

import android.content.Intent
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.io.File
import java.util.zip.ZipInputStream
import mdmserver.ManagementHttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.R
import ru.nortezo.mcc.until
import ru.nortezo.mcc.configuration.model.LogHttpExportServerConfig
import ru.nortezo.mcc.log.data.ExportLogsViaHttpRepositoryImpl
import ru.nortezo.mcc.log.view.ExportLogsActivity
import ru.nortezo.mcc.log.data.datasource.ExportLogFilesToDownloadsMediaStoreDataSourceImpl
import ru.nortezo.mcc.log.data.datasource.ExportLogsToDirDataSourceImpl
import ru.nortezo.mcc.log.data.datasource.ExportLogsToDownloadsFileDataSource
import ru.nortezo.mcc.log.data.repository.ExportLogFilesRepositoryImpl
import ru.nortezo.mcc.log.domain.repository.LogFilesRepository
import ru.nortezo.mcc.zip.data.datasource.ZipFileDataSourceImpl
import ru.nortezo.mcc.zip.data.repository.ZipFileRepositoryImpl
import unnamed.ExportLogsDeliveryImpl
import unnamed.HttpClientSettings
import unnamed.Injector
import unnamed.Logger
import unnamed.OkHttpClientFactory
import unnamed.RetrofitApiFactory
import unnamed.ZipFilesUseCaseImpl

/**
 * J34's export to the log server, in the app as it starts: the agent's log directory is zipped into
 * monitor_logs_<kit id>.zip and uploaded through its HTTP API factory to the log server address
 * from its log settings (the stand-in's upload endpoint); the archive is removed afterwards. With
 * no address set, nothing is sent and the archive is still removed.
 */
@RunWith(RobolectricTestRunner::class)
class LogExportTest {

    @Test
    fun logsAreZippedAndUploadedToTheLogServerFromItsSetting() {
        ManagementHttpServer().use { server ->
            val context = RuntimeEnvironment.getApplication()
            // The app (App.onCreate) has built its graph: the log settings and the monitor config are
            // the configuration component's.
            val configuration = Injector.configurationComponent
            val logSettings = configuration.getServerFactory()
            val monitorConfig = configuration.getMonitorConfigRepository()
            monitorConfig.kitId = 7
            // The logs directory LogFilesRepositoryImpl lists (the external files dir's, where the app's
            // file log writes logs/splog) with two more logs, and the logcat directory it also lists
            // (absent, so skipped); it starts logcat, which a JVM host does not have.
            val logs = File(context.getExternalFilesDir(null), "logs")
            until { Logger.info("LogExportTest", "a line for the log server"); File(logs, "splog").walk().any { it.isFile && "a line for the log server" in it.readText() } }
            File(logs, "crashes").mkdirs()
            File(logs, "monitor.log").writeText("monitor log line\n")
            File(logs, "crashes/main_thread.log").writeText("EXCEPTION ON MAIN THREAD\n")
            val logFiles = object : LogFilesRepository {
                override fun getLogsBaseDirs() = listOf(logs.path, "$logs/logcat.log/logs")
            }
            val zip = ZipFilesUseCaseImpl(ZipFileRepositoryImpl(ZipFileDataSourceImpl()))
            val noDownloads = object : ExportLogsToDownloadsFileDataSource {
                override fun export(zipFileName: String, logFiles: List<File>) = throw AssertionError("not exported to Downloads")
            }
            val exported = ExportLogFilesRepositoryImpl(
                ExportLogFilesToDownloadsMediaStoreDataSourceImpl(context, zip), noDownloads,
                ExportLogsToDirDataSourceImpl(zip), monitorConfig, logFiles,
            )
            // Only certificate-bound clients are built by the factory; the log server here is plain HTTP.
            val noTlsClients = object : OkHttpClientFactory {
                override fun create(settings: HttpClientSettings) = throw AssertionError("no TLS client expected")
            }
            val upload = ExportLogsViaHttpRepositoryImpl(RetrofitApiFactory(noTlsClients), configuration.getLogHttpExportServerConfigUseCase())
            val outbox = File(context.filesDir, "outbox").apply { mkdirs() }
            val delivery = ExportLogsDeliveryImpl(exported, outbox, upload)

            delivery.deliver()
            assertTrue("nothing sent without a log server address", server.requests().isEmpty())
            assertFalse(File(outbox, "monitor_logs_7.zip").exists())

            logSettings.setLogHttpExportServerConfig(LogHttpExportServerConfig(server.url))
            delivery.deliver()
            val upload1 = server.requests().single()
            assertEquals("/api/upload_log", upload1.path)
            assertFalse(File(outbox, "monitor_logs_7.zip").exists())
            val body = upload1.body
            val text = upload1.bodyText()
            assertTrue(text.contains("name=\"logs\"; filename=\"monitor_logs_7.zip\""))
            // The archive is the part's content: from the zip's local header to the part boundary.
            val start = text.indexOf("PK")
            val entries = mutableMapOf<String, String>()
            ZipInputStream(ByteArrayInputStream(body, start, body.size - start)).use { zipIn ->
                generateSequence { zipIn.nextEntry }.filter { !it.isDirectory }.forEach { entries[it.name] = zipIn.readBytes().decodeToString() }
            }
            assertEquals("monitor log line\n", entries.remove("logs/monitor.log"))
            assertEquals("EXCEPTION ON MAIN THREAD\n", entries.remove("logs/crashes/main_thread.log"))
            // the app's own log lines, as Logger wrote them
            assertTrue(entries.keys.all { it.startsWith("logs/splog/") })
            assertTrue(entries.values.any { "a line for the log server" in it })
        }
    }

    /** J34's screen: it opens the export dialog (with the server action unless only Downloads is asked) and closes. */
    @Test
    fun exportLogsScreenOpensTheExportDialog() {
        val app = RuntimeEnvironment.getApplication()
        fun open(intent: Intent) = Robolectric.buildActivity(ExportLogsActivity::class.java, intent).create().get()
            .let { it to shadowOf(it).nextStartedActivity }
        val (withServer, serverDialog) = open(Intent(app, ExportLogsActivity::class.java))
        val (onlyDownloads, downloadsDialog) = open(Intent(app, ExportLogsActivity::class.java).putExtra("onlyToDownloads", true))
        val dialogs = listOf(serverDialog, downloadsDialog)
        assertEquals(listOf("ru.nortezo.mcc.dialog.DialogActivity", "ru.nortezo.mcc.dialog.DialogActivity"), dialogs.map { it.component!!.className })
        assertEquals(listOf("ExportDialogState", "DialogWithActionKeys"), dialogs.map { it.getStringExtra("type_key") })
        val server = JsonParser.parseString(dialogs[0].getStringExtra("params_key")).asJsonObject
        assertEquals("server_export_logs", server["serverExportBtnActionKey"].asString)
        assertEquals(app.getString(R.string.export_logs_dialog_title), server["title"].asString)
        assertFalse(JsonParser.parseString(dialogs[1].getStringExtra("params_key")).asJsonObject.has("serverExportBtnActionKey"))
        // both offer the export to Downloads (the debug menu's "export_logs" action)
        assertEquals(listOf("export_logs", "export_logs"),
            dialogs.map { JsonParser.parseString(it.getStringExtra("params_key")).asJsonObject["exportFileBtnActionKey"].asString })
        assertTrue(withServer.isFinishing && onlyDownloads.isFinishing)
    }
}
