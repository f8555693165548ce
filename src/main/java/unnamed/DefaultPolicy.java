/*
 * Policy implementation that adds no state or behavior of its own.
 */
package unnamed;

public final class DefaultPolicy implements Policy {}
