package unnamed;

/** The work-profile supervisors ContextComponent hands out: the cross-profile intents and the profile's restrictions. */
public interface ContextProviders {
  WorkProfileIntentSupervisor getPrimary();

  WorkProfileRestrictionsSupervisor getSecondary();
}
