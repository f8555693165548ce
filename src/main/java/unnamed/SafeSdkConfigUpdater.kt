/*
 * Refreshes the SDK configuration. After logging the call, it runs the common config update, then
 * reads the file, server and UDP log configs and applies each through its setter, in that order.
 */
package unnamed

class SafeSdkConfigUpdater(
    private val updateCommonConfigUseCase: UpdateCommonConfigUseCase,
    private val setLogFileConfigUseCase: LogFileConfigUseCaseContract,
    private val setLogServerConfigUseCase: SetLogServerConfigUseCase,
    private val setLogUdpConfigUseCase: SetLogUdpConfigUseCase,
    private val getLogFileConfigUseCase: GetLogFileConfigUseCase,
    private val getLogServerConfigUseCase: LogServerConfigSource,
    private val getLogUdpConfigUseCase: GetLogUdpConfigUseCase
) : UpdateSafeSdkConfigUseCase {

    override fun execute() {
        LogDispatcher.instance.info("UpdateSafeSdkConfigUseCaseImpl", "[execute]")

        updateCommonConfigUseCase()

        // Each setter gets whatever its getter returns at this moment; the three pairs share no
        // data.
        setLogFileConfigUseCase(getLogFileConfigUseCase())
        setLogServerConfigUseCase(getLogServerConfigUseCase())
        setLogUdpConfigUseCase(getLogUdpConfigUseCase())
    }

    companion object
}
