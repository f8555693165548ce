/*
 * Finds and decodes one QR code in a binarized image along one of two paths. With the PURE_BARCODE
 * hint it assumes the image holds only an upright code, measures the module size from the top-left
 * finder pattern and samples the grid directly. Otherwise it scans rows for finder patterns, keeps
 * three, estimates the size and version, looks for an alignment pattern and samples through a
 * perspective transform. Both paths feed the shared Decoder, whose output gets its points, a
 * mirror swap when flagged, and any metadata it reported.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.Version;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.Detector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode QR Codes in an image.
 *
 */
public final class QrCodeDecoder implements ResourceLoader2 {

  /**
   * Zero-length points for the pure path; its length keeps the mirror swap below from touching it.
   */
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  /**
   * One Decoder is reused across load calls, which is why release has nothing to free.
   */
  public final Decoder decoder = new Decoder();

  /**
   * Locates and decodes a QR code in an image.
   *
   * @return the decoded result with its points and metadata
   * @throws FormatException if a QR code cannot be decoded
   * @throws ChecksumException if error correction fails
   * @throws NotFoundException if a QR code cannot be found
   */
  @Override
  public Result load(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    DecoderResult decoderResult;
    ResultPoint[] points;
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = image.getBlackMatrix();
      // Corners of the bounding box of all black pixels; either is null when the image has no
      // black pixel.
      int[] leftTopBlack = bits.getTopLeftOnBit();
      int[] rightBottomBlack = bits.getBottomRightOnBit();
      if (leftTopBlack == null || rightBottomBlack == null) {
        throw NotFoundException.getNotFoundInstance();
      }
      int height = bits.getHeight();
      int width = bits.getWidth();
      int x = leftTopBlack[0];
      int y = leftTopBlack[1];
      // Walk the diagonal from the top-left black pixel counting color changes. The finder pattern
      // reads black, white, black, white, black in 1:1:3:1:1 modules, so the fifth change lands
      // just past its 7 modules; with 4-pixel modules starting at x=10 the walk stops at x=38, and
      // (38 - 10) / 7 gives 4.
      boolean inBlack = true;
      int transitions = 0;
      while (x < width && y < height) {
        if (inBlack != bits.get(x, y)) {
          if (++transitions == 5) {
            break;
          }
          inBlack = !inBlack;
        }
        x++;
        y++;
      }
      // Running off the image before the fifth change means no full finder pattern lies on the
      // diagonal.
      if (x == width || y == height) {
        throw NotFoundException.getNotFoundInstance();
      }
      float moduleSize = (float) (x - leftTopBlack[0]) / 7.0f;
      int topv = leftTopBlack[1];
      int bottom = rightBottomBlack[1];
      int left = leftTopBlack[0];
      int right = rightBottomBlack[0];
      if (left >= right || topv >= bottom) {
        throw NotFoundException.getNotFoundInstance();
      }
      if (bottom - topv != right - left) {
        // Special case, where bottom-right module wasn't black so we found something else in the last row
        // Assume it's a square, so use height as the width
        right = left + (bottom - topv);
        if (right >= bits.getWidth()) {
          // Abort if that would not fit in the image
          throw NotFoundException.getNotFoundInstance();
        }
      }

      // The box bounds are inclusive pixels, hence the +1: an 84-pixel box at 4 pixels per module
      // gives 21 modules.
      int matrixWidth = Math.round((right - left + 1) / moduleSize);
      int matrixHeight = Math.round((bottom - topv + 1) / moduleSize);
      if (matrixWidth <= 0 || matrixHeight <= 0) {
        throw NotFoundException.getNotFoundInstance();
      }
      if (matrixHeight != matrixWidth) {
        // Only possibly decode square regions
        throw NotFoundException.getNotFoundInstance();
      }
      // Push in the "border" by half the module width so that we start
      // sampling in the middle of the module. Just in case the image is a
      // little off, this will help recover.
      int nudge = (int) (moduleSize / 2.0f);
      topv += nudge;
      left += nudge;

      // But careful that this does not sample off the edge
      // "right" is the farthest-right valid pixel location -- right+1 is not necessarily
      // This is positive by how much the inner x loop below would be too large
      int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
      // Example: left 12 after nudging, 21 modules of 4 pixels and right 93 give 12 + 80 - 93 =
      // -1, so no shift is needed.
      if (nudgedTooFarRight > 0) {
        if (nudgedTooFarRight > nudge) {
          // Neither way fits; abort
          throw NotFoundException.getNotFoundInstance();
        }
        left -= nudgedTooFarRight;
      }
      // See logic above
      int nudgedTooFarDown = topv + (int) ((matrixHeight - 1) * moduleSize) - bottom;
      if (nudgedTooFarDown > 0) {
        if (nudgedTooFarDown > nudge) {
          // Neither way fits; abort
          throw NotFoundException.getNotFoundInstance();
        }
        topv -= nudgedTooFarDown;
      }

      // Now just read off the bits
      BitMatrix bits1 = new BitMatrix(matrixWidth, matrixHeight);
      for (int yw = 0; yw < matrixHeight; yw++) {
        int iOffset = topv + (int) (yw * moduleSize);
        for (int xw = 0; xw < matrixWidth; xw++) {
          if (bits.get(left + (int) (xw * moduleSize), iOffset)) {
            bits1.set(xw, yw);
          }
        }
      }
      // This path locates no finder points, so the result carries NO_POINTS.
      decoderResult = decoder.decode(bits1, hints);
      points = NO_POINTS;
    } else {
      BitMatrix bits2 = image.getBlackMatrix();
      // This detector keeps the image and point callback for the later module-size and alignment
      // lookups, while finderDetector does the row scan and holds the candidate centers.
      QrCodeDetector detector = new QrCodeDetector(bits2);
      ResultPointCallback resultPointCallback = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      detector.resultPointCallback = resultPointCallback;
      Detector finderDetector = new Detector(bits2, resultPointCallback);
      boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
      int maxI = bits2.height;
      int maxJ = bits2.width;
      // The row step scales with height and never drops below 3; TRY_HARDER forces 3. A 1000-row
      // image gives 3000 / 388 = 7.
      int iSkip = maxI * 3 / 388;
      if (iSkip < 3 || tryHarder) {
        iSkip = 3;
      }
      boolean done = false;

      int[] crossCheckStateCount = new int[5];
      // Start at row iSkip - 1 and stop when rows run out or enough confirmed centers are found.
      int i = iSkip - 1;
      while (i < maxI && !done) {
        finderDetector.clearCounts(crossCheckStateCount);
        int currentState = 0;
        int j = 0;

        // States 0, 2 and 4 count black runs and 1 and 3 white runs of a candidate 1:1:3:1:1
        // pattern; crossCheckStateCount holds their pixel widths.
        while (j < maxJ) {
          if (finderDetector.image.get(j, i)) {
            if ((currentState & 1) == 1) {
              currentState++;
            }
            int i2 = currentState;
            crossCheckStateCount[i2] = crossCheckStateCount[i2] + 1;
          } else if ((currentState & 1) == 0) {
            // A white pixel after the fifth run ends a candidate, which must pass the run-ratio
            // test and then handlePossibleCenter's checks.
            if (currentState == 4) {
              if (Detector.foundPatternCross(crossCheckStateCount) && finderDetector.handlePossibleCenter(crossCheckStateCount, i, j)) {
                // Once rows have been skipped, scanning ends as soon as the detector reports
                // multiply confirmed centers.
                if (finderDetector.hasSkipped) {
                  done = finderDetector.haveMultiplyConfirmedCenters();
                } else {
                  // Skip rows between the first two confirmed centers
                  int rowSkip;
                  findRowSkip: {
                    if (finderDetector.possibleCenters.size() > 1) {
                      ResultPoint firstConfirmedCenter = null;
                      for (FinderPattern center : (ArrayList<FinderPattern>) finderDetector.possibleCenters) {
                        if (center.count >= 2) {
                          if (firstConfirmedCenter == null) {
                            firstConfirmedCenter = center;
                            continue;
                          }
                          finderDetector.hasSkipped = true;
                          // Half of |dx| - |dy| between the first two centers seen at least twice;
                          // centers at (100,100) and (300,120) give (200 - 20) / 2 = 90.
                          rowSkip = (int) (Math.abs(firstConfirmedCenter.x - center.x) - Math.abs(firstConfirmedCenter.y - center.y)) / 2;
                          break findRowSkip;
                        }
                      }
                    }
                    rowSkip = 0;
                  }
                  // If the skip is wider than the middle black run, move the row index ahead and
                  // set j so the inner loop ends after this pixel.
                  if (rowSkip > crossCheckStateCount[2]) {
                    i += (rowSkip - crossCheckStateCount[2]) - 2;
                    j = maxJ - 1;
                  }
                }
                // Clear state to start looking again
                finderDetector.clearCounts(crossCheckStateCount);
                // After a center is accepted, following rows are scanned every 2 rows.
                iSkip = 2;
                currentState = 0;
              } else {
                // Not a valid center: the counts are shifted by shiftCounts2 and scanning resumes
                // in state 3 instead of restarting the pattern from zero.
                finderDetector.shiftCounts2(crossCheckStateCount);
                currentState = 3;
              }
            } else {
              currentState++;
              int i22 = currentState;
              crossCheckStateCount[i22] = crossCheckStateCount[i22] + 1;
            }
          } else {
            int i23 = currentState;
            crossCheckStateCount[i23] = crossCheckStateCount[i23] + 1;
          }
          j++;
        }
        // A pattern whose last black run touches the right edge is checked here with maxJ as its
        // end; if accepted, the next row step is the first run's width.
        if (Detector.foundPatternCross(crossCheckStateCount) && finderDetector.handlePossibleCenter(crossCheckStateCount, i, maxJ)) {
          iSkip = crossCheckStateCount[0];
          if (finderDetector.hasSkipped) {
            done = finderDetector.haveMultiplyConfirmedCenters();
          }
        }
        i += iSkip;
      }

      // Keep the three centers that fit best
      int startSize = finderDetector.possibleCenters.size();
      // Fewer than three candidates cannot supply the three finder patterns a code needs.
      if (startSize < 3) {
        throw NotFoundException.getNotFoundInstance();
      }
      float totalModuleSize = 0.0f;
      // With extra candidates, sort furthest-from-mean first and drop those whose module size
      // strays beyond max(20% of the mean, standard deviation) while more than three remain. Sizes
      // 4, 4, 4 and 8 give mean 5, deviation about 1.73, limit 1.73; the 8 is 3 away and goes.
      if (startSize > 3) {
        float total = 0.0f;
        float square = 0.0f;
        for (FinderPattern center : (ArrayList<FinderPattern>) finderDetector.possibleCenters) {
          float size = center.estimatedModuleSize;
          total += size;
          square += size * size;
        }
        float count = startSize;
        float average = total / count;
        float stdDev = (float) Math.sqrt(square / count - average * average);
        Collections.sort(finderDetector.possibleCenters, new Detector.FurthestFromAverageComparator(average));
        float limit = Math.max(0.2f * average, stdDev);
        for (int k = 0; k < finderDetector.possibleCenters.size() && finderDetector.possibleCenters.size() > 3; k++) {
          if (Math.abs(((FinderPattern) finderDetector.possibleCenters.get(k)).estimatedModuleSize - average) > limit) {
            finderDetector.possibleCenters.remove(k);
            k--;
          }
        }
      }
      // If more than three still remain, sort with CenterComparator against the new average and
      // keep the first three.
      if (finderDetector.possibleCenters.size() > 3) {
        for (FinderPattern center : (ArrayList<FinderPattern>) finderDetector.possibleCenters) {
          totalModuleSize += center.estimatedModuleSize;
        }
        float average = totalModuleSize / finderDetector.possibleCenters.size();
        Collections.sort(finderDetector.possibleCenters, new Detector.CenterComparator(average));
        ArrayList centers = finderDetector.possibleCenters;
        centers.subList(3, centers.size()).clear();
      }
      FinderPattern[] points2 = {(FinderPattern) finderDetector.possibleCenters.get(0),
          (FinderPattern) finderDetector.possibleCenters.get(1), (FinderPattern) finderDetector.possibleCenters.get(2)};
      // orderBestPatterns puts the bottom-left, top-left and top-right centers in that order, so
      // pointB is the top-left corner.
      ResultPoint.orderBestPatterns(points2);
      ResultPoint pointA = points2[0];
      ResultPoint pointB = points2[1];
      ResultPoint pointC = points2[2];
      // Module size averages the top-left-to-top-right and top-left-to-bottom-left estimates;
      // below one pixel per module nothing can be sampled.
      float moduleSize2 = (detector.calculateModuleSizeOneWay(pointB, pointC) + detector.calculateModuleSizeOneWay(pointB, pointA)) / 2.0f;
      if (moduleSize2 < 1.0f) {
        throw NotFoundException.getNotFoundInstance();
      }
      int tltrCentersDimension = MathUtils.round(ResultPoint.distance(pointB, pointC) / moduleSize2);
      // Finder centers sit 3.5 modules inside each edge, so their distance in modules plus 7 gives
      // the side length.
      int dimension = (MathUtils.round(ResultPoint.distance(pointB, pointA) / moduleSize2) + tltrCentersDimension) / 2 + 7;
      // Valid sides are 4v + 17, one more than a multiple of 4: remainder 0 adds one, 2 subtracts
      // one, 3 fails. An estimate of 26 becomes 25.
      int dimension2 = dimension & 3;
      if (dimension2 != 0) {
        if (dimension2 == 2) {
          dimension--;
        } else if (dimension2 == 3) {
          throw NotFoundException.getNotFoundInstance();
        }
      } else {
        dimension++;
      }
      int[] versionDecodeInfo = Version.VERSION_DECODE_INFO;
      if (dimension % 4 != 1) {
        throw FormatException.getFormatInstance();
      }
      Version provisionalVersion;
      try {
        // Example: (25 - 17) / 4 = 2; a number the version table rejects throws
        // IllegalArgumentException, reported as FormatException.
        provisionalVersion = Version.getVersionForNumber((dimension - 17) / 4);
      } catch (IllegalArgumentException e) {
        throw FormatException.getFormatInstance();
      }
      int modulesBetweenFPCenters = provisionalVersion.getDimensionForVersion() - 7;
      ResultPoint alignmentPattern = null;
      if (provisionalVersion.alignmentPatternCenters.length > 0) {
        // Fourth corner of the parallelogram of finder centers, pulled toward the top-left by 1 -
        // 3 / modulesBetweenFPCenters because the alignment center lies 3 modules further in;
        // version 2 gives 1 - 3 / 18, about 0.83.
        float estBottomRightX = pointC.x - pointB.x + pointA.x;
        float estBottomRightY = pointC.y - pointB.y + pointA.y;
        float correctionToTopLeft = 1.0f - (3.0f / modulesBetweenFPCenters);
        int estAlignmentX = (int) StateReducer2.scaleOffset(estBottomRightX, pointB.x, correctionToTopLeft, pointB.x);
        int estAlignmentY = (int) StateReducer2.scaleOffset(estBottomRightY, pointB.y, correctionToTopLeft, pointB.y);
        // Search windows of 4, 8 and 16 modules, doubling after each miss; if all fail the pattern
        // stays null and the parallelogram corner is used.
        int i5 = 4;
        while (true) {
          if (i5 > 16) {
            break;
          }
          try {
            alignmentPattern = detector.findAlignmentInRegion(moduleSize2, estAlignmentX, estAlignmentY, i5);
            break;
          } catch (NotFoundException re) {
            i5 <<= 1;
          }
        }
      }
      BitMatrix bits3 = detector.image;
      float fourthPointCorrection = 0.0f;
      float bottomRightX = 0.0f;
      float bottomRightY = 0.0f;
      // A found alignment center maps to grid position dimension - 6.5, three modules in from the
      // corner position dimension - 3.5 used for the estimate.
      if (alignmentPattern != null) {
        bottomRightX = alignmentPattern.x;
        bottomRightY = alignmentPattern.y;
        fourthPointCorrection = -3.0f;
      } else {
        bottomRightX = (pointC.x - pointB.x) + pointA.x;
        bottomRightY = (pointC.y - pointB.y) + pointA.y;
      }
      float dimMinusThree = dimension - 3.5f;
      float sourceBottomRightX = dimMinusThree + fourthPointCorrection;
      float sourceBottomRightY = dimMinusThree + fourthPointCorrection;
      // Maps the grid points (3.5, 3.5), (dim - 3.5, 3.5), the bottom-right source point and (3.5,
      // dim - 3.5) onto pointB, pointC, the bottom-right image point and pointA.
      PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(3.5f, 3.5f, dimMinusThree, 3.5f, sourceBottomRightX, sourceBottomRightY, 3.5f, dimMinusThree, pointB.x, pointB.y, pointC.x, pointC.y, bottomRightX, bottomRightY, pointA.x, pointA.y);
      BitMatrix bits4 = ServiceLocator.sharedInstance.sampleGrid(bits3, dimension, dimension, transform);
      if (alignmentPattern == null) {
        points = new ResultPoint[]{pointA, pointB, pointC};
      } else {
        points = new ResultPoint[]{pointA, pointB, pointC, alignmentPattern};
      }
      decoderResult = decoder.decode(bits4, hints);
    }
    Object rawResult = decoderResult.other;
    // Mirrored codes swap the first and third points
    if (rawResult instanceof EnabledHolder && ((EnabledHolder) rawResult).enabled && points.length >= 3) {
      // The swap needs the decoder's extra object to be an enabled EnabledHolder and at least
      // three points, so pure-path results never swap.
      ResultPoint topLeftPoint = points[0];
      points[0] = points[2];
      points[2] = topLeftPoint;
    }
    Result result = new Result(decoderResult.text, decoderResult.rawBytes, points, BarcodeFormat.QR_CODE);
    List<byte[]> byteSegments = decoderResult.byteSegments;
    // Metadata is added only when the decoder supplied it; structured-append values need both
    // numbers non-negative.
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.ecLevel;
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    if (decoderResult.structuredAppendParity >= 0 && decoderResult.structuredAppendSequenceNumber >= 0) {
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, Integer.valueOf(decoderResult.structuredAppendSequenceNumber));
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, Integer.valueOf(decoderResult.structuredAppendParity));
    }
    return result;
  }

  @Override
  public void release() {
  }

}
