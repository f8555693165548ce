/*
 * Turns each Unit signal from the upstream flow into a WifiConfigurationInput read from the
 * fragment's form, using ValidatedFormCollector when the flow is collected.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(
	private val upstream: Flow<Unit>,
	private val fragment: WifiSecurityTypeFragment,
) : Flow<WifiConfigurationInput> {
	override suspend fun collect(collector: FlowCollector<WifiConfigurationInput>) {
		val validatedForm = ValidatedFormCollector(collector, fragment)

		upstream.collect(validatedForm)
	}
}
