package unnamed

/**
 * The dialog screen's component (generated form): its module and the graph components it reads,
 * set on the [Builder] and checked before it is built.
 */
class DialogComponent(module: DialogModule?, appComponent: Injector?, loggerComponent: LoggerComponent?) {

    val module: DialogModule = module!!

    val appComponent: Injector = appComponent!!

    val loggerComponent: LoggerComponent = loggerComponent!!

    class Builder {
        var module: DialogModule? = null
        var appComponent: Injector? = null
        var loggerComponent: LoggerComponent? = null
    }
}
