/*
 * Result of an update: success, an incompatibility with optional uid and version, or a general
 * message.
 */
package unnamed

sealed class UpdateResult {

  object Ok : UpdateResult()

  data class ErrorUpdateIncompatible(val uid: String?, val version: String?) : UpdateResult()

  data class General(val message: String) : UpdateResult()
}
