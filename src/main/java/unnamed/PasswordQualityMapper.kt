package unnamed

/** Maps the server's password quality name to DevicePolicyManager's quality. */
interface PasswordQualityMapper {
    fun map(value: String): Int
}
