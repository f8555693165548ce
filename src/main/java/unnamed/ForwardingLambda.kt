package unnamed

import kotlin.jvm.functions.Function1

internal class ForwardingLambda(
    private val owner: KnoxPolicyProvider
) : Function1<Boolean, Boolean?> {
    /**
     * The argument is ignored and the result is knoxInfo.isActivated, which is never null despite
     * the nullable type.
     */
    override fun invoke(v: Boolean): Boolean {
        return owner.knoxInfo.isActivated
    }
}
