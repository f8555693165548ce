package unnamed

/** Parked member of WakeUpModule (not built): WakeUpSource is written nowhere and nothing calls it. */
class WakeUpModule {

    fun provideWakeUpSource(): WakeUpSource = WakeUpSource()
}
