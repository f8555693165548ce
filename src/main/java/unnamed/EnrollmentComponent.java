package unnamed;

/**
 * The enrolment component (ComponentGraph over EnrollmentModule): the enrolment phase and the user set-up's initial
 * monitor config steps.
 */
public interface EnrollmentComponent {
    SetInitialMonitorConfigForUserSetUpUseCase provideSetInitialMonitorConfigUseCase();

    FetchInitialMonitorConfigUseCase provideFetchInitialMonitorConfigUseCase();

    EnrollmentInteractor provideEnrollmentInteractor();
}
