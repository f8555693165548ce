/*
 * Each invoke returns a new UserRestrictionPolicy keyed by "no_outgoing_beam".
 */
package unnamed

internal object NoOutgoingBeamFactory : Function0<UserRestrictionPolicy> {
  override fun invoke(): UserRestrictionPolicy = UserRestrictionPolicy("no_outgoing_beam")
}
