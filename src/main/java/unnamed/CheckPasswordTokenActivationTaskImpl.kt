package unnamed

public class CheckPasswordTokenActivationTaskImpl(
    private val passwordTokenPolicy: PasswordTokenPolicy
) : CheckPasswordTokenActivationTask {

    private companion object {
        private const val TAG = "CheckPasswordTokenActivationTaskImpl"
    }

    override fun checkPasswordTokenActivation() {
        Logger.instance.debug(TAG, "Check password token activation")
        // Sets false then true, so the policy always ends activated and always sees a change to
        // true.
        passwordTokenPolicy.setTokenActivated(false)
        passwordTokenPolicy.setTokenActivated(true)
    }
}
