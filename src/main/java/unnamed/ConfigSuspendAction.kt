/*
 * Calling an instance suspends on the owner wrapper's loadVersionManager and returns its result.
 */
package unnamed

class ConfigSuspendAction(private val owner: ZebraEmdkChecker) {
    suspend operator fun invoke() = owner.zebraManagerWrapper.loadVersionManager()
}
