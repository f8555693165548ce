/*
 * Each invoke returns a new UserRestrictionPolicy keyed by "no_config_locale".
 */
package unnamed

internal object NoConfigLocaleFactory : Function0<UserRestrictionPolicy> {
  override fun invoke(): UserRestrictionPolicy = UserRestrictionPolicy("no_config_locale")
}
