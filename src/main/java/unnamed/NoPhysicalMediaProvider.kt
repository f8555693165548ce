package unnamed

/**
 * Stateless singleton; every call builds a new spec with targetValue true.
 */
internal object NoPhysicalMediaProvider : () -> FeaturePolicySpec {

    override fun invoke(): FeaturePolicySpec {
        return FeaturePolicySpec(
            featureId = "no_physical_media",
            targetValue = true,
        )
    }
}
