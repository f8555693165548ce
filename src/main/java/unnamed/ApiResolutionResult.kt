package unnamed

/** A trusted (CA) certificate installer, as ApiResolutionStrategyResolver resolves it. */
interface ApiResolutionResult : CommonCertificateInstaller
