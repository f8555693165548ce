package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ValidatedFormCollector(
	private val collector: FlowCollector<WifiConfigurationInput>,
	private val fragment: WifiSecurityTypeFragment,
) : FlowCollector<Unit> {
	override suspend fun emit(value: Unit) {
		val binding = fragment.binding

		// Blank text becomes null, so whitespace never reaches the result as an SSID.
		val ssid = binding.ssidInput.editText?.text?.toString()?.takeIf { it.isNotBlank() }
		// Null when the field has no EditText or no text.
		val securityType = binding.securityTypeInput.editText?.text
			?.toString()
			?.let(fragment::securityTypeFromLabel)
		val password = binding.passwordInput.editText?.text?.toString()?.takeIf { it.isNotBlank() }
		// True only when the password field text equals the hidden-network label; null without an
		// EditText.
		val isHidden = binding.passwordInput.editText?.text?.toString()
			?.let { it == fragment.getString(R.string.wifi_hidden_network_label) }

		collector.emit(
			WifiConfigurationInput(
				ssid = ssid,
				securityType = securityType,
				password = password,
				isHidden = isHidden,
			)
		)
	}
}
