/*
 * Builds Typeface objects either from font family resources or from provider font entries, picking
 * the entry closest to a requested style. loadFont and findBestEntry both rely on findBestMatch,
 * which scores each entry's weight and italic distance through a FontEntryPicker.
 * createFromFontEntries opens the chosen provider entry through the content resolver and hands the
 * stream to createFromStream. createFromStream and createFromResource copy font data into a
 * temporary file, load it, then delete the file. loadFont also records each family in cache, keyed
 * by the typeface's native handle.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceCompatBase {
    private static final String TAG = "TypefaceCompatBaseImpl";
    @SuppressLint("BanConcurrentHashMap")
    public ConcurrentHashMap<Long, FontFamilyParser.FamilyEntry> cache = new ConcurrentHashMap<>();

    public Typeface loadFont(Context context, FontFamilyParser.FamilyEntry family, Resources resources, int i) {
        FontFamilyParser.FileEntry bestFile = (FontFamilyParser.FileEntry) findBestMatch(family.entries, i, new FileEntryAccessor());
        if (bestFile == null) {
            return null;
        }
        // The chosen file's resource id and name go to the helper along with offset 0 and the
        // requested style.
        Typeface typeface = TypefaceHelper.createFromResourceFile(context, resources, bestFile.resourceId, bestFile.fileName, 0, i);
        long nativeInstance = getNativeInstance(typeface);
        if (nativeInstance != 0) {
            this.cache.put(Long.valueOf(nativeInstance), family);
        }
        return typeface;
    }

    public static <T> T findBestMatch(T[] entries, int style, FontEntryPicker<T> picker) {
        // Bit 0 of style selects weight 700 instead of 400, and bit 1 asks for italic.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean wantItalic = (style & 2) != 0;
        T best = null;
        int bestScore = Integer.MAX_VALUE;

        for (T entry : entries) {
            // Weight distance counts double; a style mismatch adds one.
            int weightDiff = Math.abs(picker.getWeight(entry) - targetWeight) * 2;
            int italicDiff = (picker.isItalic(entry) == wantItalic) ? 0 : 1;
            int score = weightDiff + italicDiff;

            // The strict comparison keeps the earliest entry on ties. For style 1, weight 600
            // upright scores 200, while weight 700 italic scores 1 and wins. An empty array
            // returns null.
            if (best == null || bestScore > score) {
                best = entry;
                bestScore = score;
            }
        }

        return best;
    }

    // Reads the hidden native handle of the typeface to use as a cache key.
    public static long getNativeInstance(Typeface typeface) {
        if (typeface == null) {
            return 0;
        }
        try {
            Field field = Typeface.class.getDeclaredField("native_instance");
            field.setAccessible(true);
            return ((Number) field.get(typeface)).longValue();
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Could not retrieve font from family.", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Could not retrieve font from family.", e);
        }
        // A zero result tells loadFont to skip caching the family.
        return 0L;
    }

    public interface FontEntryPicker<T> {
        boolean isItalic(T entry);

        int getWeight(T entry);
    }

    public Typeface createFromFontEntries(Context context, ProviderFontInfo[] entries, int style) {
        // An empty entry array gives null before any stream is opened.
        if (entries.length < 1) {
            return null;
        }

        ProviderFontInfo best = findBestEntry(entries, style);
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(best.uri);
            return createFromStream(context, is);
        } catch (IOException e) {
            // A failure to open the provider stream yields null, and the finally block still
            // closes whatever was opened.
            return null;
        } finally {
            FontFileUtils.closeQuietly(is);
        }
    }

    public Typeface createFromStream(Context context, InputStream is) {
        File f = FontFileUtils.createTempFontFile(context);
        if (f == null) {
            return null;
        }
        try {
            if (FontFileUtils.copyStreamToFile(f, is)) {
                return Typeface.createFromFile(f.getPath());
            }
        } catch (RuntimeException e) {
            // ignore
        } finally {
            // The temporary file is deleted on every path once the typeface has been built from
            // it. A RuntimeException while loading gives null.
            f.delete();
        }
        return null;
    }

    public Typeface createFromResource(Context context, Resources resources, int resId, String debugPath, int style) {
        File f = FontFileUtils.createTempFontFile(context);
        if (f == null) {
            return null;
        }
        try {
            // If the raw resource cannot be written to the file, the method falls through and
            // returns null.
            if (FontFileUtils.writeRawResource(f, resources, resId)) {
                return Typeface.createFromFile(f.getPath());
            }
        } catch (RuntimeException e) {
            // ignore
        } finally {
            f.delete();
        }
        return null;
    }

    public ProviderFontInfo findBestEntry(ProviderFontInfo[] entries, int style) {
        return findBestMatch(entries, style, new FontEntryAccessor());
    }

}
