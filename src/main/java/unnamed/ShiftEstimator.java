/*
 * A ZXing binarizer that keeps a reusable byte buffer and 32 counts, and picks a threshold from a
 * histogram. resetBuffers prepares both. estimateShift finds two peaks and returns the chosen
 * valley's index times 8.
 */
package unnamed;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;

public final class ShiftEstimator extends Binarizer {
   public static final byte[] EMPTY_BUFFER = new byte[0];
   public byte[] buffer;
   public final int[] counts;
   public BitMatrix writer;

   // Returns the threshold at the deepest valley between the two main peaks of the histogram.
   public static int estimateShift(int[] histogram) throws NotFoundException {
      // Both loop tests use the same strict comparison. firstPeak ends as the earliest index of
      // the largest count, and maxCount ends as that count.
      int length = histogram.length;
      int maxCount = 0;
      int firstPeakCount = 0;
      int firstPeak = 0;

      for(int i = 0; i < length; ++i) {
         if (histogram[i] > firstPeakCount) {
            firstPeakCount = histogram[i];
            firstPeak = i;
         }

         if (histogram[i] > maxCount) {
            maxCount = histogram[i];
         }
      }

      int secondPeakScore = 0;
      int secondPeak = 0;

      // Squared distance favours a full bin far from the first peak, which itself scores zero. For
      // example, 50 at distance 2 scores 200, while 10 at distance 6 scores 360 and wins.
      for(int i = secondPeak; i < length; ++i) {
         int distance = i - firstPeak;
         int score = histogram[i] * distance * distance;
         if (score > secondPeakScore) {
            secondPeak = i;
            secondPeakScore = score;
         }
      }

      if (firstPeak > secondPeak) {
         int swap = firstPeak;
         firstPeak = secondPeak;
         secondPeak = swap;
      }

      // Peaks must be more than length/16 bins apart, so with 32 bins they need a gap of at least
      // 3.
      if (secondPeak - firstPeak <= length / 16) {
         throw NotFoundException.getNotFoundInstance();
      } else {
         int x = secondPeak - 1;
         int bestValleyScore = -1;
         int value = secondPeak - 1;

         // value carries the best valley from one pass to the next and the current score within a pass
         while(true) {
            int bestValley = value;
            if (x <= firstPeak) {
               // Shifting by 3 multiplies the index by 8, so a valley at bin 10 returns 80.
               return bestValley << 3;
            }

            int fromFirst = x - firstPeak;
            // maxCount is at least every count, so the score is never negative. The first bin
            // checked therefore always beats the initial -1.
            value = (secondPeak - x) * (fromFirst * fromFirst) * (maxCount - histogram[x]);
            if (value > bestValleyScore) {
               bestValley = x;
               bestValleyScore = value;
            }

            --x;
            value = bestValley;
         }
      }
   }

   public final void resetBuffers(int size) {
      // The buffer only grows, so a smaller size keeps the larger array.
      if (this.buffer.length < size) {
         this.buffer = new byte[size];
      }

      // clears the 32 counts, eight per pass
      for(size = 0; size < 32; size = size + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1) {
         this.counts[size] = 0;
         this.counts[size + 1] = 0;
         this.counts[size + 2] = 0;
         this.counts[size + 3] = 0;
         this.counts[size + 4] = 0;
         this.counts[size + 5] = 0;
         this.counts[size + 6] = 0;
         this.counts[size + 7] = 0;
      }

   }

   public ShiftEstimator(LuminanceSource source) {
      super(source);
      byte[] empty = EMPTY_BUFFER;
      this.buffer = empty;
      this.counts = new int[32];
   }
}
