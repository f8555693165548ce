package ru.nortezo.mcc.log

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.commands.FileCommandsTest
import ru.nortezo.mcc.R
import ru.nortezo.mcc.configuration.model.LogHttpExportServerConfig
import ru.nortezo.mcc.dialog.DialogActivity
import ru.nortezo.mcc.log.view.ExportLogsActivity
import ru.nortezo.mcc.until
import unnamed.Injector
import unnamed.Logger

/**
 * The log export, from its screen through the app's graph: the export dialog's "Send to server" zips the agent's log
 * directory (LogFilesRepositoryImpl: its logs and the logcat file it has `logcat -f` write, here the stand-in
 * stubs/bin/logcat) into monitor_logs_<kit id>.zip and uploads it to the log server address from its log settings
 * (the stand-in's upload endpoint), removing the archive afterwards; with no address nothing is sent. "Save to
 * Downloads" puts the same archive into Downloads. Each tap exports once.
 */
@RunWith(RobolectricTestRunner::class)
class LogExportTest {

    @Test
    fun exportDialogUploadsTheLogsAndSavesThemToDownloadsOncePerTap() {
        ManagementHttpServer().use { server ->
            val context = RuntimeEnvironment.getApplication()
            val downloads = Robolectric.setupContentProvider(FileCommandsTest.Downloads::class.java, MediaStore.AUTHORITY)
            Injector.configurationComponent.getMonitorConfigRepository().kitId = 7
            val logs = File(context.getExternalFilesDir(null), "logs")
            until { Logger.info("LogExportTest", "a line for the log server"); File(logs, "splog").walk().any { it.isFile && "a line for the log server" in it.readText() } }
            val dialog = Robolectric.buildActivity(ExportLogsActivity::class.java, Intent(context, ExportLogsActivity::class.java)).create().get()
                .let { shadowOf(it).nextStartedActivity }
            fun tap(button: Int) {
                Robolectric.buildActivity(DialogActivity::class.java, dialog).create()
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            fun exports() = ShadowLog.getLogsForTag("DebugMenuActions").map { it.msg.substringBefore("=") }

            tap(DialogInterface.BUTTON_POSITIVE)
            until { exports() == listOf("exportLogsViaHttpUseCase") }
            assertTrue("nothing sent without a log server address", server.requests().isEmpty())
            assertFalse(File(context.filesDir, "monitor_logs_7.zip").exists())
            val logcat = File(logs, "logcat.log")
            until { logcat.exists() }

            Injector.configurationComponent.getServerFactory().setLogHttpExportServerConfig(LogHttpExportServerConfig(server.url))
            tap(DialogInterface.BUTTON_POSITIVE)
            tap(DialogInterface.BUTTON_NEUTRAL)
            until { server.requests().size == 1 && downloads.names.size == 1 && exports().size == 3 }
            val upload = server.requests().single()
            assertEquals("/api/upload_log", upload.path)
            assertTrue(upload.bodyText().contains("name=\"logs\"; filename=\"monitor_logs_7.zip\""))
            assertFalse(File(context.filesDir, "monitor_logs_7.zip").exists())
            assertEquals(listOf("monitor_logs_7.zip"), downloads.names)
            val start = upload.bodyText().indexOf("PK")
            for (zip in listOf(ByteArrayInputStream(upload.body, start, upload.body.size - start), File(downloads.dir, downloads.names[0]).inputStream())) {
                val entries = ZipInputStream(zip).use { zipIn ->
                    generateSequence { zipIn.nextEntry }.filter { !it.isDirectory }.associate { it.name to zipIn.readBytes().decodeToString() }
                }
                // the logcat file as the stand-in wrote it (it appends on each export), and the app's own log lines
                val written = entries.getValue("logs/logcat.log")
                assertTrue(written.startsWith("--------- beginning of kernel\n") && logcat.readText().startsWith(written))
                assertTrue(entries.filterKeys { it.startsWith("logs/splog/") }.values.any { "a line for the log server" in it })
            }
            // each tap exported once: none runs again after the 10 s a failed export waits
            Thread.sleep(11_000)
            assertEquals(listOf("exportLogFiles", "exportLogsViaHttpUseCase", "exportLogsViaHttpUseCase"), exports().sorted())
            assertEquals(1, server.requests().size)
            assertEquals(1, downloads.names.size)
        }
    }

    /** The export screen: it opens the export dialog (with the server action unless only Downloads is asked) and closes. */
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
