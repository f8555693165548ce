/*
 * Declares a single method that resolves an action string to an ApiResponse.
 */
package unnamed;

public interface ResponseResolver {
    ApiResponse resolve(String action);
}
