/*
 * Lets findBestMatch read weight and italic flags from ProviderFontInfo entries when it scores
 * provider fonts against a requested style.
 */
package unnamed;

public final class FontEntryAccessor implements TypefaceCompatBase.FontEntryPicker<ProviderFontInfo> {
    @Override
    public final int getWeight(ProviderFontInfo entry) {
        return entry.weight;
    }

    @Override
    public final boolean isItalic(ProviderFontInfo entry) {
        return entry.italic;
    }
}
