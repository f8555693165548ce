package unnamed

/**
 * Supplies the 'no_outgoing_calls' user restriction policy, with its second argument set to true.
 */
internal object NoOutgoingCallsFactory : Function0<UserRestrictionPolicy> {

    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy("no_outgoing_calls", true)
    }
}
