package unnamed

import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.io.InputStream
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement

/**
 * The current user agreement: its text in a file and its id and notify flag in the settings.
 */
interface UserAgreementRepository {

    fun getFile(): File

    /**
     * Emits on every [save].
     */
    fun observeChanges(): Observable<Unit>

    fun writeText(text: String)

    /**
     * Replaces the agreement file with the stream's bytes; returns the file's length.
     */
    fun writeStream(input: InputStream): Long

    fun clear()

    /**
     * Null unless both id and notify flag are stored.
     */
    fun get(): UserAgreement?

    fun save(userAgreement: UserAgreement)
}
