/*
 * Reads UPC-A barcodes by running ZXing's EAN-13 reader and converting its results, since a UPC-A
 * code is an EAN-13 code whose first digit is 0. Every decode path delegates to the wrapped
 * EAN13Reader and passes its result through convertToUpcA. That step rejects codes that do not
 * start with 0 and reports the format as UPC_A.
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
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.EAN13Reader;
import com.google.zxing.oned.UPCEANReader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public final class UpcAReader extends UPCEANReader {
	/**
	 * Does all the actual decoding; this class only adapts its results and exceptions.
	 */
	public final EAN13Reader delegate = new EAN13Reader();

	/**
	 * Example: EAN-13 text "0123456789012" becomes "123456789012". Any other leading digit throws
	 * FormatException. Raw bytes are not carried over, but metadata is.
	 */
	public static Result convertToUpcA(Result ean13Result) throws FormatException {
		String eanText = ean13Result.getText();
		if (eanText.charAt(0) != '0') {
			throw FormatException.getFormatInstance();
		}
		Result upcaResult = new Result(eanText.substring(1), null, ean13Result.getResultPoints(), BarcodeFormat.UPC_A);
		Map<ResultMetadataType, Object> ean13Metadata = ean13Result.getResultMetadata();
		if (ean13Metadata != null) {
			upcaResult.putAllMetadata(ean13Metadata);
		}
		return upcaResult;
	}

	@Override
	public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
			throws NotFoundException, FormatException {
		return convertToUpcA(delegate.decode(image, hints));
	}

	@Override
	public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints)
			throws NotFoundException, FormatException, ChecksumException {
		return convertToUpcA(delegate.decodeRow(rowNumber, row, hints));
	}

	@Override
	public int decodeMiddle(BitArray row, int[] startRange, StringBuilder resultString)
			throws NotFoundException {
		try {
			// Reflection is needed because decodeMiddle is protected in EAN13Reader, and this
			// class is neither in that package nor a subclass of it, so it cannot call the method
			// on delegate directly. The lookup repeats on every call.
			Method method = EAN13Reader.class.getDeclaredMethod("decodeMiddle", BitArray.class, int[].class, StringBuilder.class);
			method.setAccessible(true);
			return (Integer) method.invoke(delegate, row, startRange, resultString);
		} catch (InvocationTargetException e) {
			// NotFoundException and unchecked exceptions from the target rethrow as they are. Any
			// other cause, such as a FormatException this method does not declare, is wrapped in
			// IllegalStateException.
			if (e.getCause() instanceof NotFoundException) {
				throw (NotFoundException) e.getCause();
			}
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			// Covers lookup and access failures, such as the method not being found.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Result decodeRow(int rowNumber, BitArray row, int[] startGuardRange, Map<DecodeHintType, ?> hints)
			throws NotFoundException, FormatException, ChecksumException {
		return convertToUpcA(delegate.decodeRow(rowNumber, row, startGuardRange, hints));
	}

	@Override
	public BarcodeFormat getBarcodeFormat() {
		// Reports UPC_A rather than the delegate's EAN_13, matching the format convertToUpcA sets.
		return BarcodeFormat.UPC_A;
	}
}
