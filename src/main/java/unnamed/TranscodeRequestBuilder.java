/*
 * Declares no members; it only binds RequestOptionsBase's self type to this class.
 */
package unnamed;

public final class TranscodeRequestBuilder<TranscodeType> extends RequestOptionsBase<TranscodeRequestBuilder<TranscodeType>, TranscodeType> {
}
