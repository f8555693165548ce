package ru.nortezo.mcc.log

import android.app.Application
import android.content.Context
import java.io.File
import mdmserver.ManagementHttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.nortezo.mcc.configuration.data.datasource.LogConfigDataSourceImpl
import ru.nortezo.mcc.configuration.data.repository.LogConfigRepositoryImpl
import ru.nortezo.mcc.configuration.model.LogHttpExportServerConfig
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.log.data.ExportLogsViaHttpRepositoryImpl
import unnamed.HttpClientSettings
import unnamed.LogHttpExportServerConfigUseCaseImpl
import unnamed.OkHttpClientFactory
import unnamed.RetrofitApiFactory

/**
 * J34's upload to the log server: exported archives go through the agent's HTTP API factory to the
 * log server address from its log settings (the stand-in's upload endpoint); with no address set,
 * the upload is refused before any request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogUploadTest {

    @Test
    fun archivesReachTheLogServerFromItsSetting() {
        ManagementHttpServer().use { server ->
            val context = RuntimeEnvironment.getApplication()
            val logSettings = LogConfigRepositoryImpl(object : DirectBootAwareLazyFactory<LogConfigDataSourceImpl> {
                private val ds = LogConfigDataSourceImpl(context.getSharedPreferences("log_config", Context.MODE_PRIVATE))
                override fun getBeforeUnlock() = ds
                override fun getAfterUnlock() = ds
                override fun get() = ds
            })
            // Only certificate-bound clients are built by the factory; the log server here is plain HTTP.
            val noTlsClients = object : OkHttpClientFactory {
                override fun create(settings: HttpClientSettings) = throw AssertionError("no TLS client expected")
            }
            val upload = ExportLogsViaHttpRepositoryImpl(RetrofitApiFactory(noTlsClients), LogHttpExportServerConfigUseCaseImpl(logSettings))

            val archive = File(context.cacheDir, "logs-1.zip").apply { writeBytes(byteArrayOf(0x50, 0x4b, 3, 4, 1, 2)) }
            try {
                upload.send(archive)
                fail("sent without a log server address")
            } catch (e: IllegalArgumentException) {
                assertEquals("Log server URL not found", e.message)
            }
            assertTrue(server.requests().isEmpty())

            logSettings.setLogHttpExportServerConfig(LogHttpExportServerConfig(server.url))
            val second = File(context.cacheDir, "logs-2.zip").apply { writeBytes(byteArrayOf(0x50, 0x4b, 3, 4, 9)) }
            upload.send(archive)
            upload.send(second)

            val uploads = server.requests()
            assertEquals(listOf("/api/upload_log", "/api/upload_log"), uploads.map { it.path })
            assertTrue(uploads.all { it.headers["content-type"]!!.startsWith("multipart/form-data") })
            assertTrue(uploads[0].bodyText().contains("name=\"logs\"; filename=\"logs-1.zip\""))
            assertTrue(uploads[1].bodyText().contains("name=\"logs\"; filename=\"logs-2.zip\""))
        }
    }
}
