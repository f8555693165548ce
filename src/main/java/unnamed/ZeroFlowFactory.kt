package unnamed

class ZeroFlowFactory(private val source: PasswordPolicyManager) : Function0<Any> {

    override fun invoke(): Any {
        // Defaults to 0; reads go through MaximumTimeToLockReference over source.
        return PolicyValueHolder(
            value = 0,
            readCallback = MaximumTimeToLockReference(source)
        )
    }
}
