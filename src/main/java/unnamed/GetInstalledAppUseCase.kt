package unnamed

import ru.nortezo.mcc.applications.model.InstalledApp

/** Reads one installed app, on the device or in the container. */
interface GetInstalledAppUseCase {
    suspend fun execute(packageName: String, container: Boolean): InstalledApp?
}
