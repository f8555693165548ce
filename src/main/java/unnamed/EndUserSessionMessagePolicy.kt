/*
 * Each call pairs a fixed initial text with an EndUserSessionMessageSetter over the provider.
 */
package unnamed

class EndUserSessionMessagePolicy(private val policyProvider: ManagedPolicyProvider) :
	Function0<PolicyValueHolder<String>> {

	override fun invoke(): PolicyValueHolder<String> {
		val setter = EndUserSessionMessageSetter(policyProvider)
		return PolicyValueHolder("", setter)
	}

}
