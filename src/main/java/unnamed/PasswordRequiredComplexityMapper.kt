package unnamed

/** Maps the server's required password complexity name to DevicePolicyManager's complexity. */
interface PasswordRequiredComplexityMapper {
    fun map(entity: String): Int
}
