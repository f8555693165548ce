/*
 * Formats, compares and escapes X.500 attribute values as text. escapeValue writes string values
 * with backslash escapes, and writes non-string and universal-string values as '#' plus hex DER.
 * appendRdn and rdnEquals build on escapeValue, with rdnEquals also passing both sides through
 * canonicalize. unescapeValue undoes the backslash, quote and hex-pair escapes.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.DERUniversalString;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.util.Hashtable;

public final class X500NameUtil {
  public static void appendRdn(StringBuffer sin, AttributeTypeAndValue xrdn, Hashtable arrayList)
  {
    // The table maps attribute type OIDs to display names; a type not in the table is written as
    // its dotted OID id.
    String str = (String)arrayList.get(xrdn.getType());
    sin.append(str != null ? str : xrdn.getType().getId())
            .append('=')
            .append(escapeValue(xrdn.getValue()));
  }

  public static boolean rdnEquals(AttributeTypeAndValue xrdn1, AttributeTypeAndValue xrdn2)
  {
    if (xrdn1 == xrdn2)
      return true;
    if (xrdn1 == null)
      return false;
    if (xrdn2 == null)
      return false;
    if (! xrdn1.getType().equals(xrdn2.getType()))
      return false;
    // Both values are escaped and then canonicalized, so letter case and runs of inner spaces do
    // not affect equality.
    String value1 = canonicalize(escapeValue(xrdn1.getValue()));
    String value2 = canonicalize(escapeValue(xrdn2.getValue()));
    return value1.equals(value2);
  }

  public static String canonicalize(String string)
  {
    String canonical = Strings.toLowerCase(string.trim());
    // A '#' form is decoded from hex as DER. If it holds a string type, that string, trimmed and
    // lowercased, replaces the hex text; otherwise the hex text stays. Undecodable bytes raise
    // IllegalStateException.
    if (canonical.length() > 0 && canonical.charAt(0) == '#') {
      ASN1Primitive asn1Object = null;
      try {
        asn1Object = ASN1Primitive.fromByteArray(Hex.decode(canonical.substring(1)));
      }
      catch (IOException ex) {
        throw new IllegalStateException("unknown encoding in name: " + ex);
      }
      if (asn1Object instanceof ASN1String) {
        ASN1String derStr = (ASN1String)asn1Object;
        canonical = Strings.toLowerCase(derStr.getString().trim());
      }
    }
    StringBuffer stringBuffer = new StringBuffer();
    if (canonical.length() != 0) {
      char lastc;

      char c = canonical.charAt(0);
      stringBuffer.append(c);

      // Drops each space that follows a space, so "foo   bar" becomes "foo bar".
      for (int index = 1; index < canonical.length(); index++) {
        lastc = c;
        c = canonical.charAt(index);
        if (!(lastc == ' ' && c == ' '))
          stringBuffer.append(c);
      }
    }
    return stringBuffer.toString();
  }

  public static String escapeValue(ASN1Encodable value) {
    StringBuffer buf = new StringBuffer();
    if (!(value instanceof ASN1String) || value instanceof DERUniversalString) {
      try {
        byte[] hexBytes = Hex.encode(value.toASN1Primitive().getEncoded("DER"));
        char[] hexChars = new char[hexBytes.length];
        for (int i = 0; i != hexBytes.length; i++) {
          hexChars[i] = (char) (hexBytes[i] & 0xff);
        }
        String hex = "#" + new String(hexChars);
        buf.append(hex);
      } catch (IOException ex) {
        throw new IllegalArgumentException("Other value has no encoded form");
      }
    } else {
      String string = ((ASN1String)value).getString();
      // A string that itself starts with '#' gets a backslash, so it is not taken for the hex
      // form.
      if (string.length() > 0 && string.charAt(0) == '#')
        buf.append("\\" + string);
      else
        buf.append(string);
    }

    int end = buf.length();
    int index = 0;

    // Skips the \# prefix added above, so its backslash is not escaped a second time.
    if (buf.length() >= 2 && buf.charAt(0) == '\\' && buf.charAt(1) == '#')
      index += 2;

    // Each special character gets a backslash before it, and index and end both step past the
    // insert, so "a,b" becomes a\,b.
    while (index != end) {
      if ((buf.charAt(index) == ',') || (buf.charAt(index) == '"') ||
              (buf.charAt(index) == '\\') || (buf.charAt(index) == '+') ||
              (buf.charAt(index) == '=') || (buf.charAt(index) == '<') ||
              (buf.charAt(index) == '>') || (buf.charAt(index) == ';'))
      {
        buf.insert(index, "\\");
        index++;
        end++;
      }

      index++;
    }

    //
    // escape leading spaces.
    //
    if (buf.length() > 0) {
      int start = 0;

      // Each leading space gets a backslash; start moves by two to pass the new pair.
      while (buf.length() > start && buf.charAt(start) == ' ') {
        buf.insert(start, "\\");
        start += 2;
      }
    }

    int endBuf = buf.length() - 1;

    // Walks back from the end, putting a backslash before each trailing space; after an insert,
    // endBuf-1 is the character before the new backslash.
    while (endBuf >= 0 && buf.charAt(endBuf) == ' ') {
      //
      // escape trailing spaces.
      //
      buf.insert(endBuf, '\\');
      endBuf--;
    }
    return buf.toString();
  }

  public static String unescapeValue(String value) {
    if ((value.length() == 0) || (value.indexOf('\\') < 0 && value.indexOf('"') < 0)) return value.trim();
    char[] chars = value.toCharArray();
    StringBuffer unescaped = new StringBuffer(value.length());
    int start = 0;

    // an escaped leading '#' is kept as is
    if (chars[0] == '\\' && chars[1] == '#') {
      start += 2;
      unescaped.append("\\#");
    }

    boolean hadSlash = false;
    boolean inQuotes = false;
    boolean warnNonQuoted = false;

    char hex1 = 0;
    int nonWhiteSpaceIndex = 0;

    for (int index = start; index != chars.length; index++) {
      char ch = chars[index];

      // Until the first non-space character, unescaped spaces are skipped, which strips leading
      // spaces.
      if (ch != ' ') {
        warnNonQuoted = true;
      }

      // A double quote toggles quoted mode and is dropped unless escaped; inside quotes, a
      // backslash is copied instead of starting an escape.
      if (ch == '"') {
        if (!hadSlash) {
          inQuotes = !inQuotes;
        } else {
          unescaped.append(ch);
        }
        hadSlash = false;
        continue;
      }

      if (ch == '\\' && !hadSlash && !inQuotes) {
        hadSlash = true;
        // Records where the escaped character will land, so an escaped trailing space survives the
        // final trim.
        nonWhiteSpaceIndex = unescaped.length();
        continue;
      }

      if ((ch == ' ') && !hadSlash && !warnNonQuoted) continue;

      // an escaped pair of hex digits stands for one character
      if (hadSlash && (('0' <= ch && ch <= '9') || ('a' <= ch && ch <= 'f') || ('A' <= ch && ch <= 'F'))) {
        // hex1 holds the first digit of a pair and the second completes it, so \2C yields ','. An
        // escaped non-hex character is copied as it is.
        if (hex1 != 0) {
          int hex2 = hexValue(hex1) * 16 + hexValue(ch);
          unescaped.append((char) hex2);
          hadSlash = false;
          hex1 = 0;
          continue;
        }
        hex1 = ch;
        continue;
      }

      unescaped.append(ch);
      hadSlash = false;
    }

    if (unescaped.length() > 0) {
      // Trims trailing spaces but stops at the one placed at nonWhiteSpaceIndex, so a\ followed by
      // a space yields "a ".
      while ((unescaped.charAt(unescaped.length() - 1) == ' ') && (nonWhiteSpaceIndex != unescaped.length() - 1)) {
        unescaped.setLength(unescaped.length() - 1);
      }
    }

    return unescaped.toString();
  }

  public static int hexValue(char c)
  {
    return ('0' <= c && c <= '9')
            ? c - '0'
            : ('a' <= c && c <= 'f')
            ? c - 'a' + 10
            : c - 'A' + 10;
  }
}
