/*
 * Abstract CertificateObserver that adds no members of its own.
 */
package unnamed;

public abstract class BaseCertificateObserver implements CertificateObserver {}
