/*
 * Immutable holder of three module references fixed by its constructor. The nested Builder has the
 * same three fields, but mutable, plus a public constructor that takes a BuilderAccess argument
 * and leaves all three fields null.
 */
package unnamed;

public final class ConnectionSettings {
    public final DiagnosticsModule config;
    public final ServiceModule credentials;
    public final LoggerComponent timeouts;

    public static final class Builder {
        public DiagnosticsModule config;
        public ServiceModule credentials;
        public LoggerComponent timeouts;

        private Builder() {

        }

        public Builder(BuilderAccess access) {
            this();
        }
    }

    public ConnectionSettings(DiagnosticsModule config, ServiceModule credentials, LoggerComponent newTimeouts) {
        this.config = config;
        this.credentials = credentials;
        timeouts = newTimeouts;
    }
}
