/*
 * File helpers for font loading. They create a uniquely named temp file in the app cache, copy a
 * raw resource or a stream into a file, and memory-map the content behind a URI. The copy path
 * lifts the StrictMode disk-write check only while writing and restores the caller's policy on
 * each exit. Most I/O failures come back as null or false rather than being thrown.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FontFileUtils {
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // The prefix combines .font with the process and thread ids, so different threads try
        // different sets of names.
        StringBuilder append = StringBuilderFactory.newBuilder(".font").append(android.os.Process.myPid()).append("-").append(android.os.Process.myTid()).append("-");
        // Tries up to 100 names ending in the index 0 to 99. createNewFile succeeds only if the
        // name was absent, so an existing file is skipped, and an IOException just moves on to the
        // next index; after 100 misses the method returns null.
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, StringBuilderFactory.concat(append.toString(), i));
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException unused) {
            }
        }
        return null;
    }

    private FontFileUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * If openRawResource throws, inputStream is still null and closeQuietly ignores it; the stream
     * is closed even when the copy throws.
     */
    public static boolean writeRawResource(File file, Resources resources, int id) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(id);
            return copyStreamToFile(file, inputStream);
        } finally {
            closeQuietly(inputStream);
        }
    }

    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Disk writes are allowed on this thread only for the copy; the saved policy is put back
        // on each of the three exit paths.
        StrictMode.ThreadPolicy allowThreadDiskWrites = StrictMode.allowThreadDiskWrites();
        FileOutputStream fileOutputStream = null;
        try {
            try {
                // false means an existing file is truncated and overwritten rather than appended
                // to.
                fileOutputStream = new FileOutputStream(file, false);
                // Copies in chunks of at most 1024 bytes, so a 2500-byte stream needs at least
                // three writes, for example 1024, 1024 and 452.
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        closeQuietly(fileOutputStream);
                        StrictMode.setThreadPolicy(allowThreadDiskWrites);
                        return true;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
            } catch (IOException e) {
                // Any IOException, including failure to open the output file, is logged and turned
                // into false.
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
                closeQuietly(fileOutputStream);
                StrictMode.setThreadPolicy(allowThreadDiskWrites);
                return false;
            }
        } catch (Throwable th) {
            // Any other throwable still closes the output and restores the policy before it
            // propagates.
            closeQuietly(fileOutputStream);
            StrictMode.setThreadPolicy(allowThreadDiskWrites);
            throw th;
        }
    }

    // Maps the content behind the uri read-only into memory; null when it cannot be opened or read.
    public static ByteBuffer mapUriToBuffer(Context context, Uri uri) {
        try {
            ParcelFileDescriptor openFileDescriptor = DescriptorOpener.openFileDescriptor(context.getContentResolver(), uri, "r", null);
            if (openFileDescriptor == null) {
                if (openFileDescriptor != null) {
                    openFileDescriptor.close();
                }
                return null;
            }
            MappedByteBuffer map;
            try {
                FileInputStream fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor());
                try {
                    FileChannel channel = fileInputStream.getChannel();
                    // Maps from offset 0 for the channel's size at the time of the call; the
                    // mapping stays usable after the stream and descriptor are closed below.
                    map = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
                } catch (Throwable th) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable th2) {
                        // A close failure is attached to the original error as suppressed, so the
                        // original error is not hidden.
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                fileInputStream.close();
            } catch (Throwable th3) {
                try {
                    openFileDescriptor.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
                throw th3;
            }
            openFileDescriptor.close();
            return map;
        } catch (IOException unused) {
            // FileNotFoundException from opening the uri is an IOException, so a missing or
            // unreadable uri ends here as null.
            return null;
        }
    }

    public static final class DescriptorOpener {
        private DescriptorOpener() {
        }

        /**
         * Passes straight through to ContentResolver.openFileDescriptor with an optional
         * CancellationSignal.
         */
        public static ParcelFileDescriptor openFileDescriptor(ContentResolver contentResolver, Uri uri, String str, CancellationSignal cancellationSignal) throws FileNotFoundException {
            return contentResolver.openFileDescriptor(uri, str, cancellationSignal);
        }
    }
}
