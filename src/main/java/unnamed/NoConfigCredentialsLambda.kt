/*
 * Returns a new UserRestrictionPolicy for the no_config_credentials restriction, with
 * useParentProfile set, on each call.
 */
package unnamed


object NoConfigCredentialsLambda : Function0<Any>
{
    override fun invoke(): Any 
    {
        return UserRestrictionPolicy(
            restrictionKey = "no_config_credentials",
            useParentProfile = true,
        )
    }
}
