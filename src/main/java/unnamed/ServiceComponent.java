package unnamed;

/** The URL + PIN set-up screen's component (SetUpServiceComponent over ProvidersModule2): its view model. */
public interface ServiceComponent {
  SetUpViewModel2 provideService();
}
