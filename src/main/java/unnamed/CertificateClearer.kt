package unnamed

class CertificateClearer(
    private val assignedCertificatesRepository: AssignedCertificatesRepository,
) : SettingsHolder {

    /**
     * Delegates entirely to deleteAll, with no per-certificate filtering here.
     */
    override fun clearCertificates() {
        assignedCertificatesRepository.deleteAll()
    }
}
