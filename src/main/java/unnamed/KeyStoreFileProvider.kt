package unnamed

import java.io.File
import ru.nortezo.mcc.App

/**
 * Provides the key store file in the app's files directory.
 */
internal object KeyStoreFileProvider : () -> File {
    /**
     * A new File is built on each call; it does not create the file on disk.
     */
    override operator fun invoke(): File = File(App.instance.filesDir, "SPKeyStore.ks")
}
