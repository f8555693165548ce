package unnamed

/**
 * Bus events after which ScreenLockComplianceMonitor checks the screen lock policies again: the SIM changed
 * (SimState) or the telephony or SIM settings did (ConfigChangedBusEvent).
 */
interface ScreenLockSystemEvent
