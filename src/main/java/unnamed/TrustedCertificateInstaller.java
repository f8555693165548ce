/*
 * Adds no members beyond ApiResolutionResult.
 */
package unnamed;

public interface TrustedCertificateInstaller extends ApiResolutionResult {
}
