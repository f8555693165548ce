package unnamed;

/** The compliance phase's component (AppComponentImpl3): the compliance interactor it builds once. */
public interface AppSettingsComponent {
    ComplianceInteractor getAppSettings();
}
