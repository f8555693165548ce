package ru.nortezo.mcc.monitorui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.time.Duration
import java.util.Date
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.R
import ru.nortezo.mcc.assignables.model.entity.Assignable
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
import unnamed.toAssignableTarget

/**
 * J16: the monitor screen's Policies tab lists the assignables per target with their status (an
 * applied pair of Exchange accounts; a pending update policy whose precondition, an owner, is not
 * met is not listed); "Apply again" stores the holder as pending and queues it: its precondition, a Knox
 * container, is not met (no Knox licence), so it leaves the list and stays pending.
 */
@RunWith(RobolectricTestRunner::class)
class AssignablesInfoFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun newTabComponent() {
        AppComponentHolder.moduleConfig = null // the tab keeps its component for the app; each test has a new app
    }

    private fun idle(until: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            if (until()) return
            Thread.sleep(50)
        }
    }

    private fun holder(json: String, status: AssignableHolderStatus): AssignableHolder {
        val profile = Gson().fromJson(json, Assignable::class.java)
        return AssignableHolder(profile.toAssignableTarget(), profile, profile.policies).copy(status = status)
    }

    private fun exchange(id: Int, user: String) = holder("""{"id":$id,"version":1,"aek":${600 + id},"checksum":"c$id",
        "type":1,"substVersion":1,"profileType":"EXCHANGE_CONTAINER_KNOX","name":"Mail $user",
        "policies":[{"id":"emailAddress","value":"$user@corp.example"},{"id":"serverAddress","value":"mail.corp.example"},
        {"id":"easUser","value":"$user"},{"id":"easDomain","value":"CORP"}]}""", AssignableHolderStatus.APPLY_SUCCESS)

    private val applied = app.getString(R.string.applying_assignable_success)
    private val exchangeTitle = app.getString(R.string.title_apply_exchange_rule)

    private fun RecyclerView.texts(): List<String> = (0 until childCount).map { getChildAt(it) }.map { row ->
        val title = row.findViewById<TextView>(R.id.name)!!
        if (title.visibility == View.VISIBLE) "# ${title.text}"
        else "${row.findViewById<TextView>(R.id.child_name)!!.text}: ${row.findViewById<TextView>(R.id.child_status)!!.text}"
    }

    @Test
    fun policiesTabListsAssignablesWithStatusAndAppliesOneAgain() {
        Injector.lifecyclePhaseComponent.getPhaseRepository().phase = MonitorLifecyclePhase.Control
        val sources = Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()
        val ota = holder("""{"id":9,"version":1,"aek":609,"checksum":"c9","type":1,"substVersion":1,
            "profileType":"OTA_UPDATE_POLICY","name":"Updates","policies":[{"id":"systemUpdatePolicy","value":"Automatic"}]}""", AssignableHolderStatus.PENDING_APPLY)
        Thread { listOf(exchange(1, "anna"), exchange(2, "boris"), ota).forEach(sources::add) }.apply { start(); join() }
        val queue = AssignableQueueServiceListener(Injector.assignablesComponent.getAssignableQueue())
        try {
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(MonitorRootActivity::class.java, launcher).setup().get()
            activity.findViewById<TabLayout>(R.id.root_tab_layout)!!.getTabAt(3)!!.select()
            idle { activity.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 3 }

            val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
            assertEquals(listOf("# $exchangeTitle", "anna@corp.example: $applied", "boris@corp.example: $applied"), list.texts())
            val anna = list.getChildAt(1).findViewById<View>(R.id.reapply)!!
            assertEquals(View.VISIBLE, anna.visibility)

            anna.performClick()
            // stored as pending, a holder is listed only while its precondition holds: a Knox container, which Knox
            // (no licence) never makes, so the row leaves the list; the queue takes it up, Knox refuses, it stays pending
            idle { list.childCount == 2 }
            assertEquals(listOf("# $exchangeTitle", "boris@corp.example: $applied"), list.texts())
            queue.onServiceCreate(app)
            var stored: AssignableHolder? = null
            idle { Thread { stored = sources.get(exchange(1, "anna").target) }.apply { start(); join() }; stored?.status == AssignableHolderStatus.PENDING_APPLY }
            assertEquals(AssignableHolderStatus.PENDING_APPLY, stored!!.status)
            assertFalse(list.texts().any { it.contains("Update") || it.contains(app.getString(R.string.title_apply_ota_update_policy)) })
        } finally {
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
