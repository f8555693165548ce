/*
 * Persists a user agreement in two places: its id and notify flag in a preferences source taken
 * from the lazy factory, and its text in a file named userAgreement inside the internal files
 * directory. save writes both keys and then pushes Unit on the updates subject, which
 * observeChanges exposes. The file writers and clear emit nothing.
 */
package unnamed

import android.annotation.SuppressLint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

class UserAgreementStore(
    val dsFactory: DirectBootAwareLazyFactory<UserAgreementSettings>,
    val internalFilesDir: File
) : UserAgreementRepository {
    /**
     * A PublishSubject does not replay, so a subscriber sees only the saves made after it
     * subscribes.
     */
    val updates: PublishSubject<Unit> = PublishSubject.create()

    override fun getFile(): File {
        return File(internalFilesDir, "userAgreement")
    }

    /**
     * Asks the factory on every call instead of keeping the result, and every preference access
     * goes through here.
     */
    fun getPrefs(): UserAgreementSettings {
        return dsFactory.get()
    }

    override fun observeChanges(): Observable<Unit> {
        return updates
    }

    /**
     * An existing file is deleted first, so the new text replaces all of the old content. The text
     * is written as UTF-8 bytes.
     */
    override fun writeText(text: String) {
        var file = getFile()
        if (file.exists()) {
            file.delete()
            file = getFile()
        }
        val bytes = text.toByteArray(Charsets.UTF_8)
        FileOutputStream(file).use { stream ->
            stream.write(bytes)
        }
    }

    /**
     * Removing both keys makes get return null until the next save.
     */
    override fun clear() {
        getPrefs().delete("id")
        getPrefs().delete("notify")
        getFile().delete()
    }

    /**
     * Both getIfExist checks must return non-null before the values are read with get. If either
     * key is missing, get returns null.
     */
    override fun get(): UserAgreement? {
        if (getPrefs().getIfExist("id", "undefined") != null) {
            val source: SharedPrefsDataSource = getPrefs()
            val notifyDefault = false
            if (source.getIfExist("notify", notifyDefault) != null) {
                return UserAgreement(getPrefs().get("notify", notifyDefault), getPrefs().get("id", "undefined"))
            }
        }
        return null
    }

    override fun save(userAgreement: UserAgreement) {
        getPrefs().put("id", userAgreement.id)
        getPrefs().put("notify", userAgreement.isNotify)
        updates.onNext(Unit)
    }

    @SuppressLint("SetWorldReadable")
    @Throws(IOException::class)
    override fun writeStream(input: InputStream): Long {
        var file = getFile()
        if (file.exists()) {
            file.delete()
            file = getFile()
        }
        FileOutputStream(file).use { stream ->
            input.copyTo(stream, 4000)
            stream.close()
        }
        return file.length()
    }
}
