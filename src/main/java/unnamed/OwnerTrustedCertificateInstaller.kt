package unnamed

/** The device owner's trusted (CA) certificate installer. */
interface OwnerTrustedCertificateInstaller : ApiResolutionResult
