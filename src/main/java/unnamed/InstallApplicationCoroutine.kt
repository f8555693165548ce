/*
 * Installs the given package version through the owner's install use case, passing force through
 * and a fixed true as the last argument.
 */
package unnamed

private class InstallApplicationCoroutine(
    private val owner: UpdateMonitorUseCaseImpl,
    private val packageName: String,
    private val versionName: String,
    private val force: Boolean
) {
    suspend fun execute() {
        owner.installApplicationUseCase.install(
            packageName,
            versionName,
            force,
            true
        )
    }

}
