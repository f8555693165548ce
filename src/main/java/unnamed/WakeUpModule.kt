/*
 * Provides a PeriodicTaskManager as the WakeUpPolicy, plus a WakeUpLifecycleListener built around
 * whatever policy is passed in.
 */
package unnamed

class WakeUpModule {

    fun provideWakeUpPolicy(): WakeUpPolicy = PeriodicTaskManager()

    fun provideWakeUpController(wakeUpPolicy: WakeUpPolicy): WakeUpLifecycleListener {
        return WakeUpLifecycleListener(wakeUpPolicy)
    }
}
