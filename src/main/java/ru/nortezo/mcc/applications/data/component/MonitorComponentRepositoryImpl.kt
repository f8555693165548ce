/*
 * Turns fixed lists of app receiver and provider classes into component names inside this app's
 * own package. The boot receiver is kept in its own list, so callers can ask for the boot group,
 * the other group, or both.
 */
package ru.nortezo.mcc.applications.data.component

import android.content.ComponentName
import android.content.Context

import ru.nortezo.mcc.BootReceiver
import ru.nortezo.mcc.UpgradeReceiver
import ru.nortezo.mcc.configuration.framework.SafePhoneConfigProvider
import ru.nortezo.mcc.knoxcontainer.framework.receiver.ContainerStatusReceiver
import ru.nortezo.mcc.telephony.framework.provider.MessagesProvider
import ru.nortezo.mcc.telephony.framework.receiver.SmsSentReceiver

import unnamed.MonitorComponentRepository

class MonitorComponentRepositoryImpl(private val context : Context) : MonitorComponentRepository {

    private val components = listOf(
            ContainerStatusReceiver::class.java,
            MessagesProvider::class.java,
            SafePhoneConfigProvider::class.java,
            SmsSentReceiver::class.java,
            UpgradeReceiver::class.java
    )

    private val bootComponents = listOf(
            BootReceiver::class.java
    )

    /**
     * A null flag returns the boot component first and then the others, for example BootReceiver
     * followed by the five listed classes, six names in all.
     */
    override fun getComponents(boot: Boolean?): List<ComponentName> =
            when (boot) {
                true -> bootComponents
                false -> components
                null -> bootComponents + components
            }.map { ComponentName(context.packageName, it.name) }
}
