/*
 * Supplies a UserRestrictionPolicy for this key and leaves the second argument at its default.
 */
package unnamed

object NoUnknownSourcesRestriction : Function0<UserRestrictionPolicy> {
    override fun invoke() = UserRestrictionPolicy("no_install_unknown_sources_globally")
}
