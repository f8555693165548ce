/*
 * Builds a new PolicyValueHolder with a StartUserSessionMessageFunction over source on each call.
 */
package unnamed

class SourceLazyProvider(private val source: ManagedPolicyProvider) :
    () -> PolicyValueHolder<String> {
    override fun invoke() = PolicyValueHolder("", StartUserSessionMessageFunction(source))
}
