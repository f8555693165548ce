/*
 * Handles a synchronization request by refreshing device information and inventory and then asking
 * the assignable scheduler to sync defaults. Its dependencies are getters on AppComponentHolder
 * that are looked up on each access. The payload may carry a server base URL followed by PEM
 * certificate text. In that case fromStream rewrites the connection in the saved MDM server
 * configuration through updateMdmConnection, which is called only from fromStream.
 */
package ru.nortezo.mcc.commands.command

import android.annotation.SuppressLint
import java.io.DataInputStream
import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import unnamed.AppComponentHolder
import unnamed.AssignableScheduler
import unnamed.Injector
import unnamed.AppUtils
import unnamed.toErrorCode
import unnamed.LogDispatcher

/**
 * Запустить синхронизацию
 */
class CommandSynchronize(header: CommandHeader) : Command(header) {

    private val assignableSupervisor get() = AppComponentHolder.instance.assignablesComponent.assignableScheduler

    private val bootInfoRepository get() = AppComponentHolder.instance.getNetworkComponent().bootInfoRepository

    private val registerDeviceInfoUseCase get() = AppComponentHolder.instance.getInventoryComponent().registerDeviceInfoUseCase

    private val updateInventoryUseCase get() = AppComponentHolder.instance.inventoryComponentB.updateInventoryUseCase

    @SuppressLint("CheckResult")
    override fun execute(): CommandAck {
        LogDispatcher.instance.debug(TAG, "Start synchronization")

        // Device info and inventory are refreshed only when isBootCompleted is false. Otherwise
        // this step is skipped and only logged.
        if (bootInfoRepository.isBootCompleted().not()) {
            registerDeviceInfoUseCase.sendDeviceInfo(registerOnly = false)

            // The returned stream is subscribed with no handlers, so its result and errors are not
            // observed here. The CheckResult suppression covers this.
            updateInventoryUseCase.updateAllInventory().subscribe()
        } else {
            LogDispatcher.instance.debug(TAG, "skip update inventory in direct boot mode")
        }

        return try {
            // Only failures of this sync request turn into an error-coded acknowledgement.
            // Exceptions from the inventory steps above are outside this try.
            AssignableScheduler.DefaultsHelper.requestSyncDefaults(assignableSupervisor, false, false, 0b11, null)
            CommandAck(this)
        } catch (e: Throwable) {
            CommandAck(this, e.toErrorCode())
        }
    }

    /**
     * Заменить подключение к MDM-серверу в сохранённой конфигурации
     */
    private fun updateMdmConnection(baseUrl: String, certificateString: String) {
        val component = AppComponentHolder.instance
        // Returns early when isBootCompleted is true, the same condition under which execute skips
        // inventory.
        if (bootInfoRepository.isBootCompleted()) {
            LogDispatcher.instance.debug(TAG, "skip update mdm connection in direct boot mode")
            return
        }

        // The base URL is built into an HTTPS URL, and a null parse result becomes an empty
        // certificate list.
        val serverConnection = ServerConnection(
            serverUrl = AppUtils.buildHttpsUrl(baseUrl),
            certificates = Injector.certificateParser.parsePemCertificates(certificateString).orEmpty(),
        )

        val configurationComponent = component.configurationComponent
        // Starts from the stored config, or from a default MdmServerConfig when none is stored,
        // and replaces only its connection.
        val config = (configurationComponent
            .displayComponent
            .getConfig() ?: MdmServerConfig())
            .copy(connection = serverConnection)

        configurationComponent.tokenComponent.execute(config)
    }

    override fun fromStream(dis: DataInputStream) {
        LogDispatcher.instance.verbose(TAG, "[fromStream]")

        runCatching {
            val list = mutableListOf<String>()
            // Reads only the first U+001F-separated item, capped at 65536 bytes. The byte count is
            // kept so the remainder of the payload can be measured.
            val bytesRead = readList(dis, list, 1, '\u001F', minOf(header.length, /* maxBuffSize = */ 65536))
            // With no URL, the remaining bytes of this command are skipped so none are left
            // unread. The return leaves fromStream, because runCatching is inline.
            if (list.isEmpty() || list[0].isEmpty()) {
                skip(dis, header.length - bytesRead)
                return
            }
            val baseUrl = list[0]
            // Everything after the URL is read as the PEM certificate text.
            val certificateString = readUtf8(dis, header.length - bytesRead)
            updateMdmConnection(baseUrl, certificateString)
        }.onFailure {
            LogDispatcher.instance.warning(TAG, "[fromStream] Failed to read command", it)
        }

    }

    companion object {
        private const val TAG = "CommandSynchronize"
    }
}
