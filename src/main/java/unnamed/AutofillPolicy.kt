/*
 * Supplies a new user restriction policy keyed by the no_autofill restriction.
 */
package unnamed

object AutofillPolicy : Function0<UserRestrictionPolicy> {

    override fun invoke(): UserRestrictionPolicy =
        UserRestrictionPolicy("no_autofill")
}
