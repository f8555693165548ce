package unnamed;

/** The launcher shortcuts' component (AppComponent10): the shortcut supervisor, one per component. */
public interface GvModule {
  Callbacks processor();
}
