package unnamed;

/**
 * The admin component (AdminComponentImpl): the KME config repository and the Knox Mobile Enrollment check.
 */
public interface AdminComponent {
    KmeConfigRepository getKmeConfigRepository();

    CheckIsKnoxMobileEnrollmentUseCase getCheckIsKnoxMobileEnrollmentUseCase();
}
