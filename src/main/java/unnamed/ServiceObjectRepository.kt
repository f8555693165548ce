/*
 * Returns the data source's service handlers as entries, reading the property on every getEntries
 * call.
 */
package unnamed

/**
 * Repository for service objects.
 */
class ServiceObjectRepository(
	private val serviceObjectDataSource: ServiceHandlerProvider,
) : EntryListProvider {

	override fun getEntries(): List<ServiceLifecycleListener> = serviceObjectDataSource.serviceHandlers
}
