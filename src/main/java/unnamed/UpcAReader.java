package unnamed;

import java.util.Map;

/**
 * Decodes UPC-A by reading it as EAN-13 with a leading zero.
 */
public final class UpcAReader extends UpcEanReaderBase {
	public final Ean13Decoder delegate = new Ean13Decoder();

	/**
	 * Example: EAN-13 text "0123456789012" becomes "123456789012". Any other leading digit throws
	 * InvalidFormatException. Raw bytes are not carried over, but metadata is.
	 */
	public static ScanResult convertToUpcA(ScanResult ean13Result) throws InvalidFormatException {
		String eanText = ean13Result.text;
		if (eanText.charAt(0) != '0') {
			throw InvalidFormatException.getInstance();
		}
		ScanResult upcaResult = new ScanResult(eanText.substring(1), null, ean13Result.points, BarcodeType.UPC_A);
		Map<MetadataType, Object> ean13Metadata = ean13Result.metadata;
		if (ean13Metadata != null) {
			upcaResult.putAllMetadata(ean13Metadata);
		}
		return upcaResult;
	}

	@Override
	public ScanResult decode(BinaryImage image, Map<HintType, ?> hints)
			throws NoBarcodeException, InvalidFormatException {
		return convertToUpcA(delegate.decode(image, hints));
	}

	@Override
	public ScanResult decodeRow(int rowNumber, BitRow row, Map<HintType, ?> hints)
			throws NoBarcodeException, InvalidFormatException, ChecksumMismatchException {
		return convertToUpcA(delegate.decodeRow(rowNumber, row, hints));
	}

	/**
	 * No conversion here, because this step only appends digits to resultString.
	 */
	@Override
	public int decodeMiddle(BitRow row, int[] startRange, StringBuilder resultString)
			throws NoBarcodeException {
		return delegate.decodeMiddle(row, startRange, resultString);
	}

	@Override
	public ScanResult decodeRowFromStart(int rowNumber, BitRow row, int[] startGuardRange, Map<HintType, ?> hints)
			throws NoBarcodeException, InvalidFormatException, ChecksumMismatchException {
		return convertToUpcA(delegate.decodeRowFromStart(rowNumber, row, startGuardRange, hints));
	}

	@Override
	public BarcodeType getBarcodeFormat() {
		return BarcodeType.UPC_A;
	}
}
