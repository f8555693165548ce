/*
 * Decoder contract over ZXing types: read a Result from a BinaryBitmap using hints, then release.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

public interface ResourceLoader2 {
    /**
     * Failures surface as ZXing's checked not-found, checksum or format exceptions.
     */
    Result load(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws NotFoundException, ChecksumException, FormatException;

    void release();
}
