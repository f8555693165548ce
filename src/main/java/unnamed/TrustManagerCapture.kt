/*
 * Stores each X509TrustManager it is invoked with into the shared reference, replacing any earlier
 * one.
 */
package unnamed

import javax.net.ssl.X509TrustManager
import kotlin.jvm.internal.Ref

class TrustManagerCapture(val trustManagerRef: Ref.ObjectRef<X509TrustManager>) :
  (X509TrustManager) -> Unit {

  override fun invoke(value: X509TrustManager) {
    trustManagerRef.element = value
  }
}
