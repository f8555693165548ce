/*
 * Supplies a new user restriction policy keyed by no_install_unknown_sources.
 */
package unnamed

object UnknownSourcesPolicy : Function0<UserRestrictionPolicy> {

    override fun invoke(): UserRestrictionPolicy =
        UserRestrictionPolicy("no_install_unknown_sources")
}
