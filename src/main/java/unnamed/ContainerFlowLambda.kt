/*
 * Each call builds a fresh ValueSetting with an empty list and an external storage whitelist
 * updater.
 */
package unnamed

class ContainerFlowLambda(private val controller: DevicePolicyHolder) : () -> Any {
    override operator fun invoke(): Any = ValueSetting(emptyList<String>(), ExternalStorageWhitelistUpdater(controller))
}
