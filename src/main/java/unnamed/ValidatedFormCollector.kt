/*
 * Each time upstream emits, this reads the Wi-Fi form fields from the fragment's binding and emits
 * one WifiConfigurationInput built from them.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ValidatedFormCollector(
	private val collector: FlowCollector<WifiConfigurationInput>,
	private val fragment: WifiSecurityTypeFragment,
) : FlowCollector<Unit> {
	override suspend fun emit(value: Unit) {
		val binding = fragment.binding

		// Blank or missing text becomes null, so an empty field and a missing EditText look the
		// same.
		val ssid = binding.networkNameLayout.editText?.text?.toString()?.takeIf { it.isNotBlank() }
		// The fragment maps the label text, and there is no blank check here, so an empty label
		// still reaches securityTypeFromLabel.
		val securityType = binding.securityTypeLayout.editText?.text
			?.toString()
			?.let(fragment::securityTypeFromLabel)
		val password = binding.passwordLayout.editText?.text?.toString()?.takeIf { it.isNotBlank() }
		// True only when the hidden-network choice reads "yes"; null without an EditText.
		val isHidden = binding.instructionsLayout.editText?.text?.toString()
			?.let { it == fragment.getString(2131886658) }

		collector.emit(
			WifiConfigurationInput(
				ssid = ssid,
				securityType = securityType,
				password = password,
				hiddenNetwork = isHidden,
			)
		)
	}
}
