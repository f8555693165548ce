package unnamed;

/** The Knox licence part the phase components take: the licence policy and the KPE-licence-activated flag. */
public interface ReceiverModule {
    KnoxLicensePolicy getKnoxLicensePolicy();

    SetKpeLicenseWasActivatedUseCase getSetKpeLicenseWasActivatedUseCase();

    /** The stored Knox licence the upgrade's config migration moves (UpgradeGraphComponent). */
    KnoxLicenseRepository getKnoxLicenseRepository();
}
