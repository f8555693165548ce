package unnamed

/**
 * The navigation the set-up options presenter (MonitorStatePresenter) is given; its stages reach
 * the monitor screen through the monitor's view model.
 */
interface MonitorRouter
