package unnamed

/** Starts apps through the package manager's launch intents. */
interface CommonAppLauncher : AppLauncher
