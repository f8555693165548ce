package unnamed

internal object EnsureVerifyAppsProvider : () -> FeaturePolicySpec {

    override fun invoke(): FeaturePolicySpec {
        // Only featureId is set; all other spec fields keep their constructor defaults.
        return FeaturePolicySpec(
            featureId = "ensure_verify_apps",
        )
    }
}
