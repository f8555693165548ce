package unnamed

/**
 * The monitor screen's navigation as the set-up screens see it (`MonitorUiRouter`).
 */
interface NavigationRouter : ListenerB, MonitorRouter, SetUpRouter
