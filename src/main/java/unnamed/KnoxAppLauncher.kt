package unnamed

/** Starts apps through the Knox application policy. */
interface KnoxAppLauncher : AppLauncher
