package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

import java.util.Arrays;
import java.util.Map;

/// Декодер штрих-кодов Codabar.
public final class CodabarReader extends OneDReader {

  /**
   * A character's index here matches its entry in CHARACTER_ENCODINGS; the last four, A to D, are
   * start/stop characters.
   */
  public static final char[] ALPHABET = "0123456789-$:/.+ABCD".toCharArray();
  public static final char[] STARTEND_ENCODING = {'A', 'B', 'C', 'D'};

  /**
   * Each entry is a 7-bit wide/narrow mask; bit 6 is the first element, bit 0 the last.
   */
  public static final int[] CHARACTER_ENCODINGS = {
      0x003, 0x006, 0x009, 0x060, 0x012, 0x042, 0x021, 0x024, 0x030, 0x048, // 0-9
      0x00c, 0x018, 0x045, 0x051, 0x054, 0x015, 0x01A, 0x029, 0x00B, 0x00E  // -$:/.+ABCD
  };

  public final StringBuilder result = new StringBuilder(20);
  /**
   * Alternating run widths: counters[0] is the white margin before the first bar, odd indices are bars, and even indices from 2
   * on are spaces.
   */
  public int[] counters = new int[80];
  public int counterLength = 0;

  @Override
  public final Result decodeRow(int rowNumber,
                                 BitArray row,
                                 Map<DecodeHintType, ?> hints) throws NotFoundException {
    // Instance buffers are reused across calls, so one reader decodes one row at a time.
    Arrays.fill(counters, 0);
    setCounters(row);
    int startOffset = findStartPattern();

    result.setLength(0);
    int nextStart = startOffset;
    int charOffset;
    do {
      charOffset = toNarrowWidePattern(nextStart);
      if (charOffset == -1) {
        throw NotFoundException.getNotFoundInstance();
      }
      // Пока сохраняется индекс символа в алфавите, а не сам символ
      result.append((char) charOffset);
      // One character takes 8 counters: 7 elements plus the gap that follows.
      nextStart += 8;
      // Остановиться на символе пуска/остановки, если он не первый
    } while ((result.length() <= 1 || !arrayContains(STARTEND_ENCODING, ALPHABET[charOffset]))
        && nextStart < counterLength);

    // Проверить пробел после последнего шаблона
    int trailingWhitespace = counters[nextStart - 1];
    int lastPatternSize = 0;
    // Sums the last character's 7 elements. If it started at p, nextStart is p+8 and this adds
    // counters[p..p+6].
    for (int i = -8; i < -1; i++) {
      lastPatternSize += counters[nextStart + i];
    }

    // A trailing gap narrower than half the last character is rejected, unless the row ran out.
    if (nextStart < counterLength && trailingWhitespace < lastPatternSize / 2) {
      throw NotFoundException.getNotFoundInstance();
    }

    validatePattern(startOffset);

    // Заменить индексы символами алфавита
    for (int i = 0; i < result.length(); i++) {
      result.setCharAt(i, ALPHABET[result.charAt(i)]);
    }
    // Первый и последний символы должны быть символами пуска и остановки
    char startChar = result.charAt(0);
    if (!arrayContains(STARTEND_ENCODING, startChar)) {
      throw NotFoundException.getNotFoundInstance();
    }
    char endChar = result.charAt(result.length() - 1);
    if (!arrayContains(STARTEND_ENCODING, endChar)) {
      throw NotFoundException.getNotFoundInstance();
    }
    // At least two data characters must sit between start and stop; 4 characters is the minimum.
    if (result.length() <= 3) {
      throw NotFoundException.getNotFoundInstance();
    }

    if (hints == null || !hints.containsKey(DecodeHintType.RETURN_CODABAR_START_END)) {
      // Обрезать символы пуска и остановки
      result.deleteCharAt(result.length() - 1);
      result.deleteCharAt(0);
    }

    // left is the x offset where the start pattern begins. right is where the last character ends,
    // without its trailing gap.
    int runningCount = 0;
    for (int i = 0; i < startOffset; i++) {
      runningCount += counters[i];
    }

    float left = (float) runningCount;
    for (int i = startOffset; i < nextStart - 1; i++) {
      runningCount += counters[i];
    }
    float right = (float) runningCount;
    String resultString = result.toString();
    Result r = new Result(resultString,
                                  null,
                                  new ResultPoint[]{
                                      new ResultPoint(left, (float) rowNumber),
                                      new ResultPoint(right, (float) rowNumber),
                                  },
                                  BarcodeFormat.CODABAR);
    return r;
  }

  /**
   * Categories: 0 narrow bar, 1 narrow space, 2 wide bar, 3 wide space.
   */
  private void validatePattern(int start) throws NotFoundException {
    // Сначала просуммировать ширины элементов по четырём категориям

    int[] sizes = {0, 0, 0, 0};
    int[] counts = {0, 0, 0, 0};
    int end = result.length() - 1;

    int pos = start;

    for (int i = 0; i <= end; i++) {
      int pattern = CHARACTER_ENCODINGS[result.charAt(i)];

      for (int j = 6; j >= 0; j--) {
        // Чётные j — полосы, нечётные — пробелы; категории 2 и 3 для широких элементов, 0 и 1 для узких
        int category = (j & 1) + (pattern & 1) * 2;
        sizes[category] += counters[pos + j];
        counts[category]++;
        pattern >>= 1;
      }

      // Пропустить пробел после шаблона перед началом следующего
      pos += 8;
    }

    // Рассчитать допустимые границы ширины для полос и пробелов отдельно

    float[] average = new float[4];
    float[] max = new float[4];

    // max[] holds each category's lower bound and average[] its upper bound. Example: narrow bars
    // sum 20 over 10, wide 40 over 8. The narrow/wide split is (2+5)/2 = 3.5, and the wide upper
    // bound is (80+1.5)/8 ≈ 10.19.
    for (int i = 0; i < 2; i++) {
      max[i] = 0f;
      float min = (float) sizes[i] / counts[i];
      max[i + 2] = ((float) sizes[i + 2] / counts[i + 2] + min) / 2.0f;
      average[i] = max[i + 2];
      average[i + 2] = ((float) sizes[i + 2] * 2 + 1.5f) / counts[i + 2];
    }

    pos = start;

    // Снова проверьте шаблоны
    for (int i = 0; i <= end; i++) {
      int pattern = CHARACTER_ENCODINGS[result.charAt(i)];

      for (int j = 6; j >= 0; j--) {

        // Чётные j — полосы, нечётные — пробелы; категории 2 и 3 для широких элементов, 0 и 1 для узких
        int category = (j & 1) + (pattern & 1) * 2;
        float size = counters[pos + j];

        if (size < max[category] || size > average[category]) {
          throw NotFoundException.getNotFoundInstance();
        }

        pattern >>= 1;
      }

      // пропустить пробел после шаблона перед началом следующего
      pos += 8;
    }
  }

  /**
   * Tries only bar positions. The pattern must be a start/stop character and follow a space at
   * least half its width.
   */
  private int findStartPattern() throws NotFoundException {
    for (int i = 1; i < counterLength; i += 2) {
      int charOffset = toNarrowWidePattern(i);
      if (charOffset != -1 && arrayContains(STARTEND_ENCODING, ALPHABET[charOffset])) {
        // Ширина найденного шаблона
        int patternSize = 0;
        for (int j = i; j < i + 7; j++) {
          patternSize += counters[j];
        }

        // Перед начальным шаблоном должен быть пробел не меньше половины его ширины
        if (i == 1 || counters[i - 1] >= patternSize / 2) {
          return i;
        }
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  /**
   * A null array contains nothing.
   */
  public static boolean arrayContains(char[] array, char key) {
    if (array != null) {
      for (char c : array) {
        if (c == key) {
          return true;
        }
      }
    }
    return false;
  }

  private void setCounters(BitArray row) throws NotFoundException {
    counterLength = 0;
    // Ошибка, если в строке нет ни одного чёрного модуля
    int i = row.getNextSet(0);
    int end = row.getSize();

    // A row with no set bit has nothing to decode.
    if (i >= end) {
      throw NotFoundException.getNotFoundInstance();
    }

    // Scanning starts on a set bit while expecting white, so the first appended run is the margin.
    boolean isWhite = true;
    int count = i;

    while (i < end) {
      if (row.get(i) != isWhite) {
        count++;
      } else {
        counterAppend(count);
        count = 1;
        isWhite = !isWhite;
      }
      i++;
    }
    counterAppend(count);
  }

  /**
   * Grows by doubling as soon as the array is full, so the next write always fits. For example, 80
   * becomes 160.
   */
  public final void counterAppend(int e) {
    counters[counterLength] = e;
    counterLength++;
    if (counterLength >= counters.length) {
      int[] temp = new int[counterLength << 1];
      System.arraycopy(counters, 0, temp, 0, counterLength);
      counters = temp;
    }
  }

  /**
   * Returns the ALPHABET index, or -1 if no entry matches or counters from position to position+7
   * are not all present. Bars and spaces are judged apart: a run above the midpoint of its min and
   * max is wide. For example, bars 2, 2, 6, 2 give 4.
   */
  public final int toNarrowWidePattern(int position) {
    int end = position + 7;
    if (end >= counterLength) {
      return -1;
    }

    int[] theCounters = counters;

    int maxBar = 0;
    int minBar = Integer.MAX_VALUE;
    for (int i = position; i < end; i += 2) {
      int currentCounter = theCounters[i];
      if (currentCounter < minBar) {
        minBar = currentCounter;
      }
      if (currentCounter > maxBar) {
        maxBar = currentCounter;
      }
    }
    int thresholdBar = (minBar + maxBar) / 2;

    int maxSpace = 0;
    int minSpace = Integer.MAX_VALUE;
    for (int i = position + 1; i < end; i += 2) {
      int currentCounter = theCounters[i];
      if (currentCounter < minSpace) {
        minSpace = currentCounter;
      }
      if (currentCounter > maxSpace) {
        maxSpace = currentCounter;
      }
    }
    int thresholdSpace = (minSpace + maxSpace) / 2;

    // Shifted before first use, so element 0 sets bit 6.
    int bitmask = 1 << 7;
    int pattern = 0;
    for (int i = 0; i < 7; i++) {
      int threshold = (i & 1) == 0 ? thresholdBar : thresholdSpace;
      bitmask >>= 1;
      if (theCounters[position + i] > threshold) {
        pattern |= bitmask;
      }
    }

    for (int i = 0; i < CHARACTER_ENCODINGS.length; i++) {
      if (CHARACTER_ENCODINGS[i] == pattern) {
        return i;
      }
    }
    return -1;
  }
}
