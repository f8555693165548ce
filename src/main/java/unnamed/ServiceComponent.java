package unnamed;

/** The URL + PIN set-up screen's component (SetUpServiceComponent over SetUpModule): its view model. */
public interface ServiceComponent {
  SetUpOptionViewModel provideService();
}
