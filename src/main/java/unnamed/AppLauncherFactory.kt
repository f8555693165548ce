package unnamed

/** Source of app launchers handed to the multi-app kiosk view model (it calls no member yet). */
interface AppLauncherFactory
