/*
 * Logging sink taking level, tag, message and throwable, plus two enablement queries.
 */
package unnamed;

public interface DiagnosticLogger {
    void log(LogLevel logLevel, String tag, String message, Throwable throwable);

    boolean isWarnEnabled();

    boolean isEnabled();
}
