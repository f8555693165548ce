/*
 * Singleton factory that builds a new PolicyItem for OwnerType.OWNER with the value 21 on each
 * call.
 */
package unnamed

object LazyOwnerFactory : Function0<PolicyItem> {

    override fun invoke() = PolicyItem(OwnerType.OWNER, 21)
}
