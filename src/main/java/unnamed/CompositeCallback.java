/*
 * Marker interface adding no members to CommonCertificateInstaller.
 */
package unnamed;

public interface CompositeCallback extends CommonCertificateInstaller {
}
