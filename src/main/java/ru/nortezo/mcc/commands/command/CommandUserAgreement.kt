/*
 * Handles a user agreement command: fromStream takes a one-item text list from the payload and
 * stores the rest of the stream through userAgreementRepository, then execute acks and notifies
 * userAgreementNotifier. The two private fields are the only state passed between the calls, so
 * fromStream must run first.
 */
package ru.nortezo.mcc.commands.command

import java.io.DataInputStream
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement
import unnamed.AppComponentHolder
import unnamed.Logger2
import unnamed.UserAgreementNotifier
import unnamed.UserAgreementRepository

class CommandUserAgreement(header: CommandHeader) : Command(header) {

    /**
     * Set only after writeStream returns, so any read failure leaves it null and the file length
     * at 0.
     */
    private var userAgreement: UserAgreement? = null
    private var userAgreementFileLength = 0L

    @Inject
    lateinit var userAgreementRepository: UserAgreementRepository

    @Inject
    lateinit var userAgreementNotifier: UserAgreementNotifier

    init {
        AppComponentHolder.buildCommandsComponent().inject(this)
    }

    companion object {
        private const val TAG = "CommandUserAgreement"
        private const val MAX_LIST_LENGTH = 65536
    }

    override fun execute(): CommandAck = Logger2.info(TAG, "[execute]").run {
        // Inside run, this is whatever Logger2.info returns, hence the labelled this below; the
        // local copy allows the smart cast, and a zero file length is rejected like a missing
        // agreement.
        val userAgreement = userAgreement
        if (userAgreement != null && userAgreementFileLength > 0) {
            // Launched without waiting, so the ack is returned before notify finishes.
            userAgreementNotifier.scope.launch {
                userAgreementNotifier.notify(userAgreement)
            }
            CommandAck(this@CommandUserAgreement)
        } else {
            CommandAck(this@CommandUserAgreement, ErrorCodes.errInvalidParam)
        }
    }

    override fun fromStream(dis: DataInputStream) {
        // The limit argument is capped: a header length of 100000 passes 65536.
        val list = ArrayList<String>(1)
        // List items are separated by the unit separator character
        val count = readList(
            dis,
            list,
            1,
            '\u001f',
            minOf(header.length, MAX_LIST_LENGTH)
        )
        Logger2.info(TAG, "[fromStream] count=$count, list.size=${list.size}")
        // An empty list skips the file read entirely, so execute later replies errInvalidParam.
        if (list.size < 1) {
            return
        }
        runCatching {
            // New user agreement received
            userAgreementFileLength = userAgreementRepository.writeStream(dis)
            userAgreement = UserAgreement(true, list[0])
        }.onSuccess {
            Logger2.verbose(TAG, "User agreement has been read, fileLength=$userAgreementFileLength")
        }.onFailure { t ->
            Logger2.warning(TAG, "Failed to read user agreement", t)
        }
    }
}
