package unnamed;

/** Dagger's synthetic accessor for ServerConnectionComponent's private builder constructor; it carries nothing. */
final class ServerComponentBuilderHelper {
    private ServerComponentBuilderHelper() {
    }
}
