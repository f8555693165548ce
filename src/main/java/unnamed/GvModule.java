package unnamed;

/** The launcher shortcuts' component (ShortcutSupervisorComponent): the shortcut supervisor, one per component. */
public interface GvModule {
  Callbacks processor();
}
