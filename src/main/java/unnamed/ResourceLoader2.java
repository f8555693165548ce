package unnamed;

import java.util.Map;

public interface ResourceLoader2 {
    /**
     * Decodes the bitmap using the optional hints. Failures arrive as one of three checked
     * exceptions.
     */
    Result2 load(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws ShiftException, InvalidDataException, MalformedDataException;

    void release();
}
