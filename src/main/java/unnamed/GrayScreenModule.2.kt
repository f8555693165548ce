package unnamed

import android.content.Context

/**
 * The rest of GrayScreenModule (move into it when they compile): the kiosk policy
 * (KioskPolicy, written nowhere; KioskPolicyImpl is out). The wipe handler and the lock-task support are built there.
 */
class GrayScreenModule {

    fun provideKnoxInfoRepository(knoxInfo: KnoxInfo): KioskPolicy {
        return KioskPolicyImpl(knoxInfo)
    }
}
