package unnamed

class CredentialsStoreImpl(
    private val repository: AuthPreferences,
) : CredentialsStore {
    override fun update(
        login: String,
        password: String,
    ) {
        // Username and password are saved by two separate calls, username first.
        repository.saveUsername(login)

        repository.savePassword(password)
    }
}
