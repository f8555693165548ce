/*
 * Checks an installed package's signing certificate against TrustedCertificates.signatures.
 * findMatchingSignature needs exactly one signature and returns the known entry equal to it.
 * isGoogleSigned turns that into a boolean and treats a null package or signature array as
 * unsigned.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

import javax.annotation.Nullable;

public final class SignatureVerifier {
   @Nullable
   public static SignatureVerifier instance;

   public SignatureVerifier(Context applicationContext) {
      applicationContext.getApplicationContext();
   }

   @Nullable
   public static final CertificateData findMatchingSignature(PackageInfo packageInfo, CertificateData... knownSignatures) {
      Signature[] signatures = packageInfo.signatures;
      if (signatures == null) {
         return null;
      } else if (signatures.length != 1) {
         Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
         return null;
      } else {
         CertificateBytes input = new CertificateBytes(packageInfo.signatures[0].toByteArray());

         // Entries are compared with equals against the wrapped certificate bytes; the first equal
         // entry is returned and later ones are not checked.
         for(int i = 0; i < knownSignatures.length; ++i) {
            if (knownSignatures[i].equals(input)) {
               return knownSignatures[i];
            }
         }

         return null;
      }
   }

   public static final boolean isGoogleSigned(PackageInfo packageInfo) {
      boolean signed;
      if (packageInfo != null && packageInfo.signatures != null) {
         signed = findMatchingSignature(packageInfo, TrustedCertificates.signatures) != null;
      } else {
         signed = false;
      }

      return signed;
   }
}
