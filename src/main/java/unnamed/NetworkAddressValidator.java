/*
 * Checks strings for dotted IPv4 and colon-separated IPv6 syntax by splitting on the separator and
 * parsing each part.
 */
package unnamed;

public final class NetworkAddressValidator {

  public static boolean isIpv4(String value) {
    int length = value.length();
    if (length == 0) {
      return false;
    }
    int dots = 0;
    int i = 0;
    int p = 0;
    int q = 0;
    int r = 0;
    // Appending a dot makes the last part end with a separator. An empty part makes q equal r and
    // stops the loop, so "1..2.3" counts one part and fails.
    for (String s = value + "."; r < s.length(); ) {
      q = s.indexOf('.', r);
      if (q <= r) {
        break;
      }
      if (dots == 4) {
        return false;
      }
      try {
        i = Integer.parseInt(s.substring(r, q));
        if (i < 0 || i > 255) {
          return false;
        }
      }
      catch (NumberFormatException _ex) {
        return false;
      }
      p = q + 1;
      r = p;
      dots++;
    }
    return dots == 4;
  }

  public static boolean isIpv6(String value) {
    int length = value.length();
    if (length == 0) {
      return false;
    }
    int prev = 0;
    int index = 0;
    int address = 0;
    int hexValue = 0;
    boolean compact = false;
    // A trailing colon closes the last group. For "::1", the empty groups at index 0 and 1 set
    // compact, and the result is true with only three groups counted.
    for (String s = value + ":"; prev < s.length(); ) {
      index = s.indexOf(':', prev);
      if (index < prev) {
        break;
      }
      if (address == 8) {
        return false;
      }
      if (prev != index) {
        String octet = s.substring(prev, index);
        // Only the last group may be an embedded IPv4 address, and only when it holds a dot after
        // its first character; it then counts as two groups.
        if (index != s.length() - 1 || octet.indexOf('.') <= 0) {
          try {
            hexValue = Integer.parseInt(s.substring(prev, index), 16);
            if (hexValue < 0 || hexValue > 65535) {
              return false;
            }
          }
          catch (NumberFormatException _ex) {
            return false;
          }
        }
        else if (isIpv4(octet)) {
          address++;
        }
        else {
          return false;
        }
      }
      else {
        // A second empty group fails unless it sits right after a leading colon or at the very
        // end, so "1::2::3" is rejected.
        if (index != 1 && index != s.length() - 1 && compact) {
          return false;
        }
        compact = true;
      }
      address++;
      prev = index + 1;
    }

    return address == 8 || compact;
  }
}
