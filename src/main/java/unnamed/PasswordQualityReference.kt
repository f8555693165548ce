/*
 * Maps a value string to a password quality and sets it on the settings resolved for the completed
 * flag.
 */
package unnamed

class PasswordQualityReference(
    private val receiver: PasswordPolicyManager
) : Function2<String, Boolean, Unit> {

    override fun invoke(value: String, completed: Boolean) {
        receiver.resolveMostSuitableSettings(completed)
            .setPasswordQuality(receiver.passwordQualityMapper.map(value))
    }
}
