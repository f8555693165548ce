package ru.nortezo.mcc.usersetup

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import com.budiyev.android.codescanner.CodeScanner
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Job
import mdmserver.ManagementHttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.R
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import ru.nortezo.mcc.until
import unnamed.GrayScreenInteractor
import unnamed.Injector
import unnamed.Interactor
import unnamed.QrScanFragment

/**
 * The QR card opens the camera scanner; a code that is not a set-up code is reported and
 * enrols nothing; the enrolment code (server address and invite code) enrols at that server (
 * /api/v2/enroll/code/{code}).
 */
@RunWith(RobolectricTestRunner::class)
class QrScanFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun restoreTrust() = StandInTrust.clear()

    /** The camera shows [text] as a QR code: a preview frame (its luminance plane), again on each call of the
     *  returned function until the scanner has read it (a camera keeps sending frames). */
    private fun show(root: MonitorRootActivity, text: String): () -> Unit {
        root.findViewById<View>(R.id.card_three)!!.performClick()
        until { root.supportFragmentManager.fragments.any { it is QrScanFragment && it.isVisible && it.codeScanner != null } }
        val scanner = root.supportFragmentManager.fragments.filterIsInstance<QrScanFragment>().single { it.isVisible }.codeScanner!!
        val camera = until { cameraOf(scanner) != null }.let { cameraOf(scanner)!! }
        val size = camera.parameters.previewSize
        val side = minOf(size.width, size.height) - 20
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        val frame = ByteArray(size.width * size.height * 3 / 2) { 255.toByte() }
        for (y in 0 until code.height) for (x in 0 until code.width) {
            if (code[x, y]) frame[(y + 10) * size.width + x + 10] = 0
        }
        val frameAgain = { if (cameraOf(scanner) != null) shadowOf(camera).invokePreviewCallback(frame) }
        frameAgain()
        return frameAgain
    }

    private fun cameraOf(scanner: CodeScanner) =
        CodeScanner::class.java.getDeclaredField("device").apply { isAccessible = true }.get(scanner) as Camera?

    @Test
    fun aSetUpCodeEnrolsAndAnotherCodeIsReported() {
        HostKeyStores.install()
        ManagementHttpServer.tls().use { server ->
            StandInTrust.trust(server.certificatePem)
            server.reply("/api/v2/enroll/code/555000111", 200, StandInTrust.config(52, server.url))
            Injector.preProvisionInteractor = Interactor { _, _ -> Job() }
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

            val root = Robolectric.buildActivity(
                MonitorRootActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
            ).setup().get()
            until { root.findViewById<View>(R.id.card_three) != null }

            // a QR code that is not a set-up code
            show(root, "WIFI:S:office;T:WPA;P:secret;;")
            until { root.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
            assertEquals(app.getString(R.string.qr_error_parsing_failed),
                root.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
            assertTrue(server.requests().isEmpty())

            root.onBackPressed()
            until { root.findViewById<View>(R.id.card_three) != null }
            show(root, """{"android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE":{"mdmServerUrl":"${server.url}","code":"555000111"}}""")
            var started: Intent? = null
            until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
            val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup()
            until { server.requests().any { it.path == "/api/v2/enroll/code/555000111" } }
            until { Injector.adminExtrasComponent.getAdminExtrasRepository().getAdminExtras()?.kitId == 52 }
            assertEquals("555000111", Injector.adminExtrasComponent.getAdminExtrasRepository().getAdminExtras()!!.enrollCode)
            gray.pause().stop().destroy() // or it answers a later test's gray screen commands
        }
    }

    /** The graph's strategy check: a code whose strategy the device can take enrols, an unsupported one stops. */
    @Test
    fun aSetUpCodesStrategyIsChecked() {
        HostKeyStores.install()
        ManagementHttpServer.tls().use { server ->
            StandInTrust.trust(server.certificatePem)
            server.reply("/api/v2/enroll/code/555000222", 200, StandInTrust.config(53, server.url))
            server.reply("/api/v2/enroll/code/555000333", 200, StandInTrust.config(54, server.url))
            var preProvisions = 0
            Injector.preProvisionInteractor = Interactor { _, _ -> preProvisions++; Job() }
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            val root = Robolectric.buildActivity(
                MonitorRootActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
            ).setup().get()
            val grays = mutableListOf<org.robolectric.android.controller.ActivityController<GrayActivity>>()
            for ((code, strategy) in listOf("555000222" to "device_management", "555000333" to "device_and_work_profile_management")) {
                until { root.findViewById<View>(R.id.card_three)?.isShown == true }
                val frameAgain = show(root, """{"android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE":{"mdmServerUrl":"${server.url}","code":"$code","deviceManagementStrategy":"$strategy"}}""")
                var started: Intent? = null
                val session = { (Injector.setUpComponent.setUpInteractor as GrayScreenInteractor).foregroundJob }
                until(state = { "code $code: session ${session()}, screens ${root.supportFragmentManager.fragments}, extras " +
                    "${Injector.adminExtrasComponent.getAdminExtrasRepository().getAdminExtras()}" }) {
                    frameAgain()
                    started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name
                }
                val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup().also { grays += it }
                if (code == "555000222") {
                    // the set-up's end takes the gray screen down, then starts the pre-provision
                    until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
                    gray.newIntent(started)
                    gray.pause().stop().destroy()
                    until { preProvisions == 1 }
                    // a scan while the session still runs gets that session (GrayScreenInteractor.start)
                    until { (Injector.setUpComponent.setUpInteractor as GrayScreenInteractor).foregroundJob?.isActive == false }
                    root.onBackPressed()
                }
            }
            // the unsupported strategy: its error on the gray screen (the agent's own, no message: error_internal), nothing asked of the server
            until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            assertEquals(app.getString(R.string.error_internal),
                (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
            assertEquals(listOf("/api/v2/enroll/code/555000222"), server.requests().map { it.path })
            // its code is kept, no kit is
            val extras = Injector.adminExtrasComponent.getAdminExtrasRepository().getAdminExtras()!!
            assertEquals("555000333" to null, extras.enrollCode to extras.kitId)
            assertEquals(1, preProvisions)
            grays.last().pause().stop().destroy() // or it answers a later test's gray screen commands (the first went above)
        }
    }
}
