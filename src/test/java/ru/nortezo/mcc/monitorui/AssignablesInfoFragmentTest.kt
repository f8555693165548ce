package ru.nortezo.mcc.monitorui

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.math.BigInteger
import java.security.Security
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import mdmserver.ManagementHttpServer
import org.bouncycastle.jce.provider.BouncyCastleProvider
import java.security.KeyPairGenerator
import java.time.Duration
import java.util.Date
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.R
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.entity.TrustedCertificateTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.policies.domain.model.Policy
import unnamed.AppComponentHolder
import unnamed.AssignableQueueServiceListener
import unnamed.Injector
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import ru.nortezo.mcc.screenlock.ownedDeviceReadyForKiosk
import ru.nortezo.mcc.useMdmServer

/**
 * The monitor screen's Policies tab lists the assignables per target with their status after two synchronisations
 * with the stand-in server on a device the agent owns (no Knox container: Knox, no licence, never makes one), one that
 * assigns them and one that takes one away (a location profile and a corporate app rule applied, the rule's
 * precondition looking up its container side, which has no holder; the update policy taken away); "Apply again" (the
 * app rule's) stores the holder as pending and queues it, and the queue applies it again.
 */
@RunWith(RobolectricTestRunner::class)
class AssignablesInfoFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun newTabComponent() {
        AppComponentHolder.moduleConfig = null // the tab keeps its component for the app; each test has a new app
    }

    @After
    fun stopIo() {
        io.shutdown()
    }

    private fun idle(until: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            if (until()) return
            Thread.sleep(50)
        }
    }

    private fun appRule(app: String, apkId: Int) = """{"appRuleType":"CORPORATE","deployLocation":"DEVICE","uid":"$app","policies":[
        {"id":"versionName","value":"1.0"},{"id":"versionCode","value":1},{"id":"apkId","value":$apkId},{"id":"mustBeInstalled","value":1},{"id":"removeOnControlOff","value":0}]}"""

    private val applied = app.getString(R.string.applying_assignable_success)
    private val locationTitle = app.getString(R.string.title_apply_location_rule)
    private val appRuleTitle = app.getString(R.string.title_apply_corporate_app_rule)

    private fun RecyclerView.texts(): List<String> = (0 until childCount).map { getChildAt(it) }.map { row ->
        val title = row.findViewById<TextView>(R.id.name)!!
        if (title.visibility == View.VISIBLE) "# ${title.text}"
        else "${row.findViewById<TextView>(R.id.child_name)!!.text}: ${row.findViewById<TextView>(R.id.child_status)!!.text}"
    }

    @Test
    fun policiesTabListsSynchronisedAssignablesAndAppliesOneAgain() {
        Security.addProvider(BouncyCastleProvider())
        HostKeyStores.install()
        Injector.lifecyclePhaseComponent.getPhaseRepository().phase = MonitorLifecyclePhase.Control
        ownedDeviceReadyForKiosk(app)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.maps"
            versionName = "1.0"
            longVersionCode = 1
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.maps"; enabled = true; flags = ApplicationInfo.FLAG_INSTALLED }
        })
        val queue = AssignableQueueServiceListener(Injector.assignablesComponent.getAssignableQueue())
        queue.onServiceCreate(app)
        val http = ManagementHttpServer()
        try {
            useMdmServer(http)
            Injector.configurationComponent.getMonitorConfigRepository().mtlsCertificateFingerprint = "device-mtls"
            http.activeCertificates(listOf("device-mtls"))
            http.assign(1, 33, 833, """{"profileType":"android.mobiledevice.location","policies":[{"id":"updatesEnabled","value":true},
                {"id":"updateIntervalSeconds","value":30},{"id":"provider","value":"gps"},{"id":"quality","value":"high_accuracy"}]}""")
            http.assign(1, 9, 609, """{"profileType":"android.ota.update.policy","policies":[{"id":"systemUpdatePolicy","value":"Automatic"}]}""")
            // a rule the app must satisfy (installed) looks up its container side's applied holder in its precondition
            http.assign(3, 71, 871, appRule("com.example.maps", 41))
            io.submit { Injector.assignableScheduler.requestSync(false, true) }.get()
            http.assign(1, 9, 609, null)
            io.submit { Injector.assignableScheduler.requestSync(false, true) }.get()
            queue.onServiceDestroy(app)

            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(MonitorRootActivity::class.java, launcher).setup().get()
            activity.findViewById<TabLayout>(R.id.root_tab_layout)!!.getTabAt(3)!!.select()
            idle { activity.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 4 }

            val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
            val listed = listOf("# $locationTitle", "$locationTitle: $applied", "# $appRuleTitle", "com.example.maps: $applied")
            assertEquals(listed, list.texts())
            val maps = list.getChildAt(3).findViewById<View>(R.id.reapply)!!
            assertEquals(View.VISIBLE, maps.visibility)

            maps.performClick()
            idle { list.childCount == 4 && list.getChildAt(3).findViewById<View>(R.id.reapply)!!.visibility == View.GONE }
            // until the queue takes it up, the stored holder offers no second re-apply
            assertEquals(View.GONE, list.getChildAt(3).findViewById<View>(R.id.reapply)!!.visibility)
            queue.onServiceCreate(app)
            idle { list.getChildAt(3).findViewById<View>(R.id.reapply)!!.visibility == View.VISIBLE }
            assertEquals(listed, list.texts())
            val processed = Injector.assignablesComponent.getProcessedHolderRepositoryFactory().get()
            val rule = io.submit(Callable { processed.getAll().single { it.assignables.single().aek == 871 } }).get()
            assertEquals(AssignableHolderStatus.APPLY_SUCCESS, rule.status)
        } finally {
            http.close()
            queue.onServiceDestroy(app)
        }
    }

    /** A trusted certificate row shows the certificate's common name; a policy holding no certificate shows the id. */
    @Test
    fun certificateRowsShowTheCertificatesName() {
        Injector.lifecyclePhaseComponent.getPhaseRepository().phase = MonitorLifecyclePhase.Control
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val now = System.currentTimeMillis()
        val ca = JcaX509CertificateConverter().getCertificate(JcaX509v3CertificateBuilder(X500Name("CN=Corp Root CA"),
            BigInteger.ONE, Date(now - 60_000), Date(now + 86_400_000), X500Name("CN=Corp Root CA"), keys.public)
            .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private)))
        fun holder(aek: Int, value: Any): AssignableHolder {
            val policies = listOf(Policy.from("certificate", value))
            val profile = AssignableProfile(aek, 1, aek, "c$aek", 1, null, null, 1, ProfileType.TRUSTED_CERTIFICATE, "CA", policies)
            return AssignableHolder(TrustedCertificateTarget(aek), listOf(profile), policies, AssignableHolderStatus.APPLY_SUCCESS)
        }
        val sources = Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()
        val holders = listOf(holder(21, Injector.certificateParser.toPemCertificate(ca)), holder(22, "no certificate"))
        Thread { holders.forEach(sources::add) }.apply { start(); join() }
        val activity = Robolectric.buildActivity(MonitorRootActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        activity.findViewById<TabLayout>(R.id.root_tab_layout)!!.getTabAt(3)!!.select()
        val rows = { activity.findViewById<RecyclerView>(R.id.recycler_view)?.texts().orEmpty().filter { it.contains("2: ") || it.contains("CA") } }
        idle { rows().size == 2 }
        assertEquals(listOf("Corp Root CA: $applied", "22: $applied"), rows())
    }
}
