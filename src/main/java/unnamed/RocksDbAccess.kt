package unnamed

import javax.inject.Qualifier

/**
 * Marks the server connection storage in the user's (credential-protected) storage, as opposed to
 * the device-protected one.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RocksDbAccess
