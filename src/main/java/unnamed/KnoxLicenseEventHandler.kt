package unnamed

/** Observes the Knox licence results (ObserveKnoxLicenseStatusUseCaseImpl); started with the monitor service. */
interface KnoxLicenseEventHandler {
    fun startObserving()
}
