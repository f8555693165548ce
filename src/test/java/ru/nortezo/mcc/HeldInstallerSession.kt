package ru.nortezo.mcc

import android.content.IntentSender
import android.content.pm.PackageInstaller
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller

/**
 * The host's installer session, whose result the test gives through [committed] (Robolectric's own
 * commit answers at once, with no status, which the agent reads as pending user action).
 */
@Implements(PackageInstaller.Session::class)
class HeldInstallerSession : ShadowPackageInstaller.ShadowSession() {
    @Implementation
    public override fun commit(statusReceiver: IntentSender) {
        committed.add(statusReceiver)
    }

    companion object {
        /** The status receivers of the sessions committed, in order. */
        val committed = CopyOnWriteArrayList<IntentSender>()
    }
}
