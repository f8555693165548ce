/*
 * Detects when the device's IPv4 address or connection type changes and reports it as an IP
 * address event to the MDM server type. updateIpAddress reads the active network's type, asks
 * findIpAddress for an address on a matching interface, and compares the pair with the last one it
 * stored. getInterfaceTypeName turns the type number into the label used in logs and events. The
 * last address and type are cached between calls and cleared whenever no address can be found.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Objects;
import java.util.UUID;

import ru.nortezo.mcc.App;
import ru.nortezo.mcc.events.domain.model.EventIpAddress;
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase;
import ru.nortezo.mcc.serverconnection.domain.model.ServerType;

public final class IpAddressTracker {
    public final SendUniversalEventUseCase sendEventUseCase;
    /**
     * An empty string and -1 mean nothing is cached, so the next address found always counts as
     * changed.
     */
    public String lastIpAddress = "";
    public int lastInterfaceType = -1;

    public IpAddressTracker(SendUniversalEventUseCase sendEventUseCase) {
        this.sendEventUseCase = sendEventUseCase;
    }

    public final void updateIpAddress(boolean forceSendEvent) {
        try {
            Context context = App.Companion.getContext();
            Object systemService = context.getSystemService("connectivity");
            // A missing service throws here and is caught below, which clears the cache like any
            // other failure.
            Objects.requireNonNull(systemService);
            ConnectivityManager cm = (ConnectivityManager) systemService;
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                int type = activeNetworkInfo.getType();
                String ipAddress = findIpAddress(type);
                if (ipAddress != null) {
                    // Example: a cached wifi pair (type 1) followed by a cellular lookup (type 0)
                    // with the same address still counts as changed, because the type differs.
                    boolean changed = !this.lastIpAddress.equals(ipAddress) || this.lastInterfaceType != type;
                    // forceSendEvent resends the current address even when nothing changed, and
                    // the log line records which of the two reasons applied.
                    if (changed || forceSendEvent) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("IP changed=");
                        sb.append(changed);
                        sb.append(", new ipAddress=");
                        sb.append(ipAddress);
                        sb.append(", new interfaceType=");
                        sb.append(getInterfaceTypeName(type));
                        sb.append(", old ipAddress=");
                        sb.append(this.lastIpAddress);
                        sb.append(", old interfaceType=");
                        sb.append(getInterfaceTypeName(this.lastInterfaceType));
                        sb.append(", forceSendEvent=");
                        sb.append(forceSendEvent);
                        Logger.console.info("IpAddressManager", sb.toString());
                        // The cache is updated before sending, so a send that throws is logged and
                        // then resets the cache.
                        this.lastIpAddress = ipAddress;
                        this.lastInterfaceType = type;
                        String interfaceTypeName = getInterfaceTypeName(type);
                        // Each event gets a fresh random UUID string.
                        String string = UUID.randomUUID().toString();
                        SendUniversalEventUseCase sendUniversalEventUseCase = this.sendEventUseCase;
                        EventIpAddress eventIpAddress = new EventIpAddress(interfaceTypeName, ipAddress, string);
                        sendUniversalEventUseCase.execute(eventIpAddress, ServerType.MDM);
                    }
                    // Returning here skips the reset below, which is reached only when there is no
                    // active network, no address, or an exception.
                    return;
                }
            }
        } catch (Throwable throwable) {
            Logger.console.error("IpAddressManager", "Failed to update IP: " + throwable);
        }
        // No usable address: forget the cached one
        this.lastIpAddress = "";
        this.lastInterfaceType = -1;
    }

    public final String findIpAddress(int interfaceType) {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface iface = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = iface.getInetAddresses();
                String name = iface.getName();
                // Match the interface name against the connection type; other types accept any interface
                boolean matches = false;
                // Values 0, 1 and 9 are the NetworkInfo.getType() results that
                // getInterfaceTypeName labels cellular, wifi and ethernet.
                if (interfaceType == 0) {
                    if (name.contains("rmnet") || name.contains("pdp") || name.contains("svnet")) {
                        matches = true;
                    }
                } else if (interfaceType != 1) {
                    if (interfaceType == 9) {
                        // Because this is a substring match, any interface name containing "en"
                        // counts as ethernet.
                        matches = name.contains("eth") || name.contains("en");
                    } else {
                        matches = true;
                    }
                } else {
                    matches = name.contains("wlan");
                }
                if (matches) {
                    // The first matching interface, in enumeration order, that has a non-loopback
                    // IPv4 address wins; IPv6 addresses are skipped.
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.console.error("IpAddressManager", "Failed to get IP: " + throwable);
        }
        // Null covers both an exception and the case where no matching interface had a usable
        // address.
        return null;
    }

    public final String getInterfaceTypeName(int interfaceType) {
        // Any other value, including the -1 used for an empty cache, is labeled "other".
        return interfaceType != 0 ? interfaceType != 1 ? interfaceType != 9 ? "other" : "ethernet" : "wifi" : "cellular";
    }
}
