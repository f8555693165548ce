/*
 * Builds and loads a new KeyStore from a KeyStoreWrapperImpl on each call. A non-null alias is
 * used as the store type and wins over useSoftwareKey. Only the file-backed default-type branch
 * sets config.loaded.
 */
package unnamed

import java.io.FileInputStream
import java.security.KeyStore
import java.security.KeyStore.getDefaultType
import java.security.KeyStore.getInstance

/**
 * Resolves the key store: by an explicit type, by the default type backed by a file,
 * or the Android hardware key store.
 */
internal class KeyStoreResolver(private val config: KeyStoreWrapperImpl) : () -> KeyStore {

  override fun invoke(): KeyStore = config.alias?.let {
    val fis = config.stream
    val keyStorePassword = config.password
    AppLogger.debug("KeyStoreWrapperImpl", "[resolveKeyStore] initializing keystore by type: $it")
    getInstance(it).apply {
      // The stream is read only when both it and the password are set. If either is null, the
      // store starts empty and the stream is not used.
      if (fis != null && keyStorePassword != null) {
        load(fis, keyStorePassword.toCharArray())
      } else {
        load(null)
      }
    }
  } ?: if (config.useSoftwareKey) {
    AppLogger.debug(
      "KeyStoreWrapperImpl",
      "[resolveKeyStore] initializing keystore with default type: ${getDefaultType()}"
    )
    getInstance(getDefaultType()).apply {
      // When no file exists yet, the store starts empty but is still marked loaded below.
      if (!config.keyStoreFile.exists()) {
        AppLogger.debug(
          "KeyStoreWrapperImpl",
          "[resolveKeyStore] keystore file does not exist, loading empty keystore"
        )
        load(null)
      } else {
        AppLogger.debug(
          "KeyStoreWrapperImpl",
          "[resolveKeyStore] keystore file exists, loading saved keystore"
        )
        // The saved file is read with a null password, and use closes the stream after loading.
        FileInputStream(config.keyStoreFile).use { load(it, null) }

      }
      config.loaded = true
    }
  } else {
    AppLogger.debug(
      "KeyStoreWrapperImpl",
      "[resolveKeyStore] initializing keystore with Android hardware keystore"
    )
    // This branch takes its store type from neither the alias nor the file: the AndroidKeyStore
    // provider is initialised with load(null).
    getInstance("AndroidKeyStore").apply {
      load(null)
    }
  }
}
