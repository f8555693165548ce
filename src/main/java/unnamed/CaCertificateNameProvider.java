/*
 * Returns the CA certificate name to use for a given Wi-Fi network.
 */
package unnamed;

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork;

public interface CaCertificateNameProvider {
    String getCaCertificateName(WifiNetwork wifiNetwork);
}
