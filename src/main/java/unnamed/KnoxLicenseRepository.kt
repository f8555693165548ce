package unnamed

/**
 * Stored Knox licence keys and the KPE activation flag (implemented by KnoxLicenseRepositoryImpl).
 */
interface KnoxLicenseRepository {
    val defaultKpeKey: String
    val defaultLegacyKey: String
    var activeKpeKey: String?
    var activeLegacyKey: String?
    var kpeKeyWasActivated: Boolean
    var pendingKpeKey: String?
}
