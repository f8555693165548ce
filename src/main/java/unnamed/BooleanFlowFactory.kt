package unnamed

class BooleanFlowFactory(private val source: PasswordPolicyManager) : Function0<Any> {

    override fun invoke(): Any {
        // Defaults to true; reads go through BiometricIrisAuthReference over source.
        return PolicyValueHolder(
            value = true,
            readCallback = BiometricIrisAuthReference(source)
        )
    }
}
