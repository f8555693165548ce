package unnamed

import ru.nortezo.mcc.applications.model.AppVersion

/** The offered version of the agent is not newer than the installed one (the config names none, or an older or equal one). */
class VersionMismatchException(
    val currentVersion: AppVersion,
    val targetVersion: AppVersion?,
) : Exception("Version mismatch: current=$currentVersion target=$targetVersion")
