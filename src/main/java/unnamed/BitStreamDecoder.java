/*
 * Decodes a bit sequence into text by switching between three sub-encodings: numeric digit pairs,
 * alphanumeric characters and ISO/IEC 646 characters. decodeAll repeatedly calls decodeSegment,
 * which dispatches on the shared ParsingState encoding and keeps going while a sub-decoder latches
 * to another encoding, collecting characters in the shared StringBuilder. Each segment's text goes
 * through ApplicationIdParser.parseFields before it is appended to the caller's buffer. Position
 * and text are reset for each segment, but the encoding carries over from one segment to the next,
 * so calls on one instance depend on earlier ones.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public final class BitStreamDecoder {

  /**
   * Decoders compare positions against bits.getSize() before reading, since readBits does no
   * bounds check of its own.
   */
  public final BitArray bits;

  /**
   * Holds the current bit position and encoding; shared by every decoding step and mutated in
   * place.
   */
  public final ParsingState state;

  /**
   * Accumulates the current segment's characters and is cleared at the start of each
   * decodeSegment.
   */
  public final StringBuilder result;

  public BitStreamDecoder(BitArray bits) {
    this.bits = bits;
    this.state = new ParsingState();
    this.result = new StringBuilder();
  }

  /**
   * Reads bitCount bits starting at startIndex, most significant first. Example: bits 1,0,1 give 4
   * | 1 = 5.
   */
  public static int readBits(BitArray bitSource, int startIndex, int bitCount) {
    int result = 0;
    for (int j = 0; j < bitCount; j++) {
      if (bitSource.get(startIndex + j)) {
        result |= 1 << (bitCount - j - 1);
      }
    }
    return result;
  }

  public final int readBitsAt(int startIndex, int bitCount) {
    return readBits(bits, startIndex, bitCount);
  }

  /**
   * Despite its name, the second argument is the starting bit position. The loop stops once a
   * segment ends where it began, so a segment that consumes no bits ends decoding; output is
   * appended to initialData and also returned as a string.
   */
  public final String decodeAll(StringBuilder initialData, int subModeLatchType)
      throws NotFoundException, FormatException {
    String currentInitialData = null;
    int currentPosition = subModeLatchType;
    while (true) {
      DecodedBlock current =
          decodeSegment(currentPosition, currentInitialData);
      String segment = ApplicationIdParser.parseFields(current.text);
      if (segment != null) {
        initialData.append(segment);
      }
      // A leftover digit from a numeric terminator becomes the prefix text of the next segment.
      currentInitialData = current.hasRemainingValue ? String.valueOf(current.remainingValue) : null;
      if (currentPosition == current.newPosition) {
        break;
      }
      currentPosition = current.newPosition;
    }
    return initialData.toString();
  }

  /**
   * Decodes from bit position subModeLatchType in the current encoding. It returns the text and
   * the final position, plus the remaining digit when the numeric decoder stopped on a terminator
   * that carried one.
   */
  public final DecodedBlock decodeSegment(int subModeLatchType,
                                       String initialData) throws FormatException {
    result.setLength(0);
    if (initialData != null) {
      result.append(initialData);
    }
    // The encoding is not reset here, so a segment starts in whatever encoding the previous one
    // ended in.
    state.position = subModeLatchType;
    BlockResult blockResult;
    boolean finished;
    boolean positionChanged;
    do {
      int currentSubModeStart = state.position;
      // encoding 2 is alphanumeric, 3 is ISO/IEC 646, anything else is numeric
      if (state.encoding == 2) {
        blockResult = decodeAlphanumeric();
      } else if (state.encoding == 3) {
        blockResult = decodeIsoIec646();
      } else {
        blockResult = decodeNumeric();
      }
      finished = blockResult.finished;
      // The loop continues only when a block moved the position without finishing, which is how a
      // latch to another encoding is followed; a block that neither moves nor finishes ends the
      // segment.
      positionChanged = currentSubModeStart != state.position;
    } while (positionChanged && !finished);
    // Only the remaining value is taken from the block; the text always comes from result.
    DecodedBlock resultHolder = blockResult.decoded;
    if (resultHolder != null && resultHolder.hasRemainingValue) {
      return new DecodedBlock(state.position, result.toString(), resultHolder.remainingValue);
    }
    return new DecodedBlock(state.position, result.toString());
  }

  // Decodes pairs of digits until the data no longer looks numeric or a terminator (10) is read.
  private BlockResult decodeNumeric() {
    while (true) {
      int position = state.position;
      boolean stillNumeric;
      // With at least 7 bits left, the data is numeric unless the next four bits are all zero;
      // with fewer, any 4 remaining bits count as numeric.
      if (position + 7 <= bits.getSize()) {
        stillNumeric = false;
        for (int i = position; i < position + 3; i++) {
          if (bits.get(i)) {
            stillNumeric = true;
            break;
          }
        }
        if (!stillNumeric) {
          stillNumeric = bits.get(position + 3);
        }
      } else {
        stillNumeric = position + 4 <= bits.getSize();
      }

      if (!stillNumeric) {
        // up to four zero bits latch to alphanumeric
        boolean latch = false;
        // A latch needs at least one bit, and the available bits among the next four must all be
        // zero.
        if (position + 1 <= bits.getSize()) {
          latch = true;
          for (int i = 0; i < 4 && i + position < bits.getSize(); i++) {
            if (bits.get(position + i)) {
              latch = false;
              break;
            }
          }
        }
        if (latch) {
          state.encoding = 2;
          state.incrementPosition(4);
        }
        // Without a latch the position is unchanged, which ends decodeSegment's loop.
        return new BlockResult(null, false);
      }

      DecodedDigits digits;
      // A short tail is read as one 4-bit value: 0 means no digit, otherwise value - 1 is a single
      // digit, and the position jumps to the end of the bits.
      if (position + 7 > bits.getSize()) {
        int value = readBitsAt(position, 4);
        if (value == 0) {
          digits = new DecodedDigits(bits.getSize(), 10, 10);
        } else {
          digits = new DecodedDigits(bits.getSize(), value - 1, 10);
        }
      } else {
        // Seven bits encode two digits, each 0..10 with 10 as terminator. The zero-prefix check
        // above guarantees the raw value is at least 8, so value stays in 0..119. Example: 0110101
        // is 53, minus 8 is 45, giving digits 4 and 1.
        int value = readBitsAt(position, 7) - 8;
        digits = new DecodedDigits(position + 7, value / 11, value % 11);
      }
      state.position = digits.newPosition;

      // A first digit of 10 ends the segment; a second digit other than 10 is handed back as the
      // remaining value. Example: raw 118 gives 10 and 0, so 0 is carried over.
      if (digits.firstDigit == 10) {
        DecodedBlock decoded = digits.secondDigit == 10
            ? new DecodedBlock(state.position, result.toString())
            : new DecodedBlock(state.position, result.toString(), digits.secondDigit);
        return new BlockResult(decoded, true);
      }
      result.append(digits.firstDigit);
      // A terminator in second place ends the segment after appending only the first digit.
      if (digits.secondDigit == 10) {
        return new BlockResult(new DecodedBlock(state.position, result.toString()), true);
      }
      result.append(digits.secondDigit);
    }
  }

  // Decodes ISO/IEC 646 characters until the data no longer matches, then checks for a latch
  // to another encoding.
  private BlockResult decodeIsoIec646() throws FormatException {
    while (true) {
      boolean stillIso646 = false;
      // Checks the 5-, 7- and 8-bit ranges in turn, reading a wider field only when the narrower
      // one fails and enough bits remain. The ranges are 5..15 for digits and '$', 64..115 for
      // letters, and 232..252 for punctuation.
      if (state.position + 5 <= bits.getSize()) {
        int iso646InitialChar = readBitsAt(state.position, 5);
        if (iso646InitialChar >= 5 && iso646InitialChar < 16) {
          stillIso646 = true;
        } else if (state.position + 7 <= bits.getSize()) {
          iso646InitialChar = readBitsAt(state.position, 7);
          if (iso646InitialChar >= 64 && iso646InitialChar < 116) {
            stillIso646 = true;
          } else if (state.position + 8 <= bits.getSize()) {
            iso646InitialChar = readBitsAt(state.position, 8);
            stillIso646 = iso646InitialChar >= 232 && iso646InitialChar < 253;
          }
        }
      }

      if (!stillIso646) {
        break;
      }

      DecodedCharacter next = decode646Segment();
      state.position = next.newPosition;

      // '$' is never appended; it ends the block as finished at the position after it.
      if (next.value == '$') { // a switching candidate
        return new BlockResult(new DecodedBlock(state.position, result.toString()), true);
      }

      result.append(next.value);
    }

    // Three zero bits switch to numeric, and the latch pattern 00100 switches to alphanumeric;
    // with neither, position and encoding stay unchanged.
    if (isStopSequence(state.position)) {
      state.incrementPosition(3);
      state.encoding = 1;
    } else if (isBinaryLatch(state.position)) {
      // Clamped so position never passes bits.getSize().
      if ((state.position + 5) < bits.getSize()) {
        state.incrementPosition(5);
      } else {
        state.position = bits.getSize();
      }
      state.encoding = 2;
    }
    return new BlockResult(null, false);
  }

  /**
   * Relies on the caller having checked that the value at the position falls in a known range and
   * that enough bits remain for it.
   */
  private DecodedCharacter decode646Segment() throws FormatException {
    DecodedCharacter result;
    int position = state.position;
    int triggerValue = readBitsAt(position, 5);
    if (triggerValue == 15) {
      return new DecodedCharacter(position + 5, '$');
    }
    // Example: 5-bit value 7 gives '0' + 2 = '2'.
    if (triggerValue >= 5 && triggerValue < 15) {
      return new DecodedCharacter(position + 5, (char) ('0' + triggerValue - 5)); // numeric
    }

    int iso646InitialChar = readBitsAt(position, 7);
    // 64..89 map to 'A'..'Z' (64 + 1 = 65) and 90..115 map to 'a'..'z' (90 + 7 = 97).
    if (iso646InitialChar >= 64 && iso646InitialChar < 90) { // upper case letters
      return new DecodedCharacter(position + 7, (char) (iso646InitialChar + 1));
    }
    if (iso646InitialChar >= 90 && iso646InitialChar < 116) { // lower case letters
      return new DecodedCharacter(position + 7, (char) (iso646InitialChar + 7));
    }

    iso646InitialChar = readBitsAt(position, 8);
    switch (iso646InitialChar) {
      case 232:
        result = new DecodedCharacter(position + 8, '!');
        break;
      case 233:
        result = new DecodedCharacter(position + 8, '\"');
        break;
      case 234:
        result = new DecodedCharacter(position + 8, '%');
        break;
      case 235:
        result = new DecodedCharacter(position + 8, '&');
        break;
      case 236:
        result = new DecodedCharacter(position + 8, '\'');
        break;
      case 237:
        result = new DecodedCharacter(position + 8, '(');
        break;
      case 238:
        result = new DecodedCharacter(position + 8, ')');
        break;
      case 239:
        result = new DecodedCharacter(position + 8, '*');
        break;
      case 240:
        result = new DecodedCharacter(position + 8, '+');
        break;
      case 241:
        result = new DecodedCharacter(position + 8, ',');
        break;
      case 242:
        result = new DecodedCharacter(position + 8, '-');
        break;
      case 243:
        result = new DecodedCharacter(position + 8, '.');
        break;
      case 244:
        result = new DecodedCharacter(position + 8, '/');
        break;
      case 245:
        result = new DecodedCharacter(position + 8, ':');
        break;
      case 246:
        result = new DecodedCharacter(position + 8, ';');
        break;
      case 247:
        result = new DecodedCharacter(position + 8, '<');
        break;
      case 248:
        result = new DecodedCharacter(position + 8, '=');
        break;
      case 249:
        result = new DecodedCharacter(position + 8, '>');
        break;
      case 250:
        result = new DecodedCharacter(position + 8, '?');
        break;
      case 251:
        result = new DecodedCharacter(position + 8, '_');
        break;
      case 252:
        result = new DecodedCharacter(position + 8, ' ');
        break;
      // Any 8-bit value outside 232..252 fails with FormatException.
      default:
        throw FormatException.getFormatInstance();
    }

    return result;
  }

  // Decodes alphanumeric characters until the data no longer matches, then checks for a latch
  // to another encoding.
  private BlockResult decodeAlphanumeric() {
    while (true) {
      boolean stillAlphanumeric = false;
      // Accepts a 5-bit value in 5..15 or a 6-bit value in 16..62, reading 6 bits only if the
      // 5-bit check fails and a sixth bit exists.
      if (state.position + 5 <= bits.getSize()) {
        int alphaInitialValue = readBitsAt(state.position, 5);
        if (alphaInitialValue >= 5 && alphaInitialValue < 16) {
          stillAlphanumeric = true;
        } else if (state.position + 6 <= bits.getSize()) {
          alphaInitialValue = readBitsAt(state.position, 6);
          stillAlphanumeric = alphaInitialValue >= 16 && alphaInitialValue < 63;
        }
      }

      if (!stillAlphanumeric) {
        break;
      }

      DecodedCharacter next = decodeAlphanumericSegment();
      state.position = next.newPosition;

      if (next.value == '$') { // a switching candidate
        return new BlockResult(new DecodedBlock(state.position, result.toString()), true);
      }

      result.append(next.value);
    }

    // Uses the same stop and latch tests as the ISO/IEC 646 path, but here the latch leads to
    // ISO/IEC 646 (encoding 3).
    if (isStopSequence(state.position)) {
      state.incrementPosition(3);
      state.encoding = 1;
    } else if (isBinaryLatch(state.position)) {
      if ((state.position + 5) < bits.getSize()) {
        state.incrementPosition(5);
      } else {
        state.position = bits.getSize();
      }
      state.encoding = 3;
    }
    return new BlockResult(null, false);
  }

  /**
   * Matches the pattern 0,0,1,0,0 at bitIndex, checking only bits that exist, so with two bits
   * left 0,0 already counts as a latch; at least one bit is required.
   */
  public final boolean isBinaryLatch(int bitIndex) {
    if (bitIndex + 1 > bits.getSize()) {
      return false;
    }

    for (int i = 0; i < 5 && i + bitIndex < bits.getSize(); i++) {
      if (i == 2) {
        if (!bits.get(bitIndex + 2)) {
          return false;
        }
      } else if (bits.get(bitIndex + i)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Digits and '$' share the 5-bit codes of the ISO/IEC 646 path. 6-bit 32..57 map to 'A'..'Z' (32
   * + 33 = 65), 58..62 map to punctuation, and any other value throws IllegalStateException.
   */
  private DecodedCharacter decodeAlphanumericSegment() {
    char c;
    int position = state.position;
    int fiveBitValue = readBitsAt(position, 5);
    if (fiveBitValue == 15) {
      return new DecodedCharacter(position + 5, '$');
    }
    if (fiveBitValue >= 5 && fiveBitValue < 15) { // digits
      return new DecodedCharacter(position + 5, (char) ('0' + fiveBitValue - 5));
    }

    int sixBitValue = readBitsAt(position, 6);
    if (sixBitValue >= 32 && sixBitValue < 58) { // upper case letters
      return new DecodedCharacter(position + 6, (char) (sixBitValue + 33));
    }

    switch (sixBitValue) {
      case 58:
        c = '*';
        break;
      case 59:
        c = ',';
        break;
      case 60:
        c = '-';
        break;
      case 61:
        c = '.';
        break;
      case 62:
        c = '/';
        break;
      default:
        throw new IllegalStateException("Decoding invalid alphanumeric value: " + sixBitValue);
    }
    return new DecodedCharacter(position + 6, c);
  }

  /**
   * True only when three bits remain and all three are zero.
   */
  public final boolean isStopSequence(int bitIndex) {
    if (bitIndex + 3 > bits.getSize()) {
      return false;
    }

    for (int i = bitIndex; i < bitIndex + 3; i++) {
      if (bits.get(i)) {
        return false;
      }
    }

    return true;
  }
}
