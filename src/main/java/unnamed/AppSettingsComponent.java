package unnamed;

/** The compliance phase's component (CompliancePhaseComponent): the compliance interactor it builds once. */
public interface AppSettingsComponent {
    ComplianceInteractor getAppSettings();
}
