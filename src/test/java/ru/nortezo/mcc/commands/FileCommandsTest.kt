package ru.nortezo.mcc.commands

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.concurrent.Executors
import mdmserver.ManagementHttpServer
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import ru.nortezo.mcc.R
import ru.nortezo.mcc.agentConnection
import ru.nortezo.mcc.awaitAck
import ru.nortezo.mcc.commands.CommandFactory.GET_FILE
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.noMtlsCertificate
import ru.nortezo.mcc.noTrustedCas
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.unusedCertificateParser
import unnamed.Injector
import unnamed.SocketServerConnection

/**
 * The get-file command through the agent's connection to the stand-in server: CommandGetFile downloads the named file
 * from the MDM server (its HTTPS side, its certificate in the agent's MDM server setting) into the
 * device's Downloads (MediaStore), checked by its MD5.
 */
@RunWith(RobolectricTestRunner::class)
class FileCommandsTest {

    /** The device's MediaStore Downloads, as files in a directory (no media provider under Robolectric). */
    class Downloads : ContentProvider() {
        val dir: File = File.createTempFile("downloads", "").apply { delete(); mkdirs() }
        val names = ArrayList<String>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            names.add(values!!.getAsString(MediaStore.Downloads.DISPLAY_NAME))
            val entry = ContentUris.withAppendedId(uri, names.size.toLong())
            // Its content through the host's file streams (a ParcelFileDescriptor's close needs JVM internals).
            shadowOf(RuntimeEnvironment.getApplication().contentResolver).apply {
                registerOutputStreamSupplier(entry) { FileOutputStream(file(entry)) }
                registerInputStreamSupplier(entry) { FileInputStream(file(entry)) }
            }
            return entry
        }
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = if (file(uri).delete()) 1 else 0
        fun file(uri: Uri) = File(dir, names[ContentUris.parseId(uri).toInt() - 1])
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private lateinit var connection: SocketServerConnection
    private lateinit var server: ManagementServer
    private lateinit var http: ManagementHttpServer
    private lateinit var downloads: Downloads
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun connect() {
        server = ManagementServer.tls()
        http = ManagementHttpServer.tls()
        downloads = Robolectric.setupContentProvider(Downloads::class.java, MediaStore.AUTHORITY)
        // The space the device has for downloads (its external files' volume): 400 MB.
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 100_000, 100_000, 100_000)
        Injector.trustedCaCertificatesUseCase = noTrustedCas
        Injector.mtlsCertificateProvider = noMtlsCertificate
        Injector.certificateParser = unusedCertificateParser()
        connection = agentConnection(context, server)
        // The MDM server's settings are stored in the server-connection database (not on the main thread).
        Executors.newSingleThreadExecutor().submit {
            Injector.configurationComponent.getTokenComponent().execute(MdmServerConfig(ServerConnection(http.url, listOf(PemCertificate(http.certificatePem!!)))))
        }.get()
        connection.onServiceCreate(context)
        assertNotNull("the agent connected", server.await(ManagementServer.CONNECT, false, 10_000))
    }

    @After
    fun stop() {
        connection.onServiceDestroy(context)
        server.close()
        http.close()
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /** Two files downloaded into Downloads; a command that names no URL is refused, one naming a file the server lacks fails. */
    @Test
    fun downloadsTheFilesTheServerNames() {
        val manual = ByteArray(3000) { (it % 251).toByte() }
        val price = "price list".toByteArray()
        http.file("/files/manual.pdf", manual)
        http.file("/files/price.txt", price)
        server.send(GET_FILE, 60, "${md5(manual)}\u001fmanual.pdf\u001f/files/manual.pdf\u001f".toByteArray())
        assertEquals(0, server.awaitAck(60).error)
        server.send(GET_FILE, 61, "${md5(price)}\u001fprice.txt\u001f/files/price.txt\u001f".toByteArray())
        assertEquals(0, server.awaitAck(61).error)
        assertEquals(listOf("manual.pdf", "price.txt"), downloads.names)
        assertArrayEquals(manual, File(downloads.dir, "manual.pdf").readBytes())
        assertArrayEquals(price, File(downloads.dir, "price.txt").readBytes())
        assertEquals(listOf("/files/manual.pdf", "/files/price.txt"), http.requests().map { it.path })
        assertEquals("7", http.requests()[0].headers["x-mcc-id"])
        // each download told in its notification
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
            .filter { it.channelId == "notification_channel_file" }.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        assertEquals(listOf("manual.pdf", "price.txt").map { context.getString(R.string.notice_download_file_template, it) }, shown.sorted())

        server.send(GET_FILE, 62, "${md5(price)}\u001fother.txt\u001f".toByteArray())
        assertEquals(-1000000001, server.awaitAck(62).error)
        assertEquals(2, http.requests().size)
        server.send(GET_FILE, 63, "${md5(price)}\u001fnone.txt\u001f/files/none.txt\u001f".toByteArray())
        assertEquals(-1000000069, server.awaitAck(63).error)
        assertEquals(listOf("manual.pdf", "price.txt"), downloads.names)
    }
}
