package unnamed;

/** The component that hands out the factory of the processors filling a config's substitutions. */
public interface SubstitutionModule {
    SubstitutionProcessorFactory getSubstitutionProcessorFactory();
}
