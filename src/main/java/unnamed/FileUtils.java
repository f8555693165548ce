/*
 * Static file helpers: one deletes a file or directory tree, logging problems instead of throwing,
 * and one copies a file's bytes, optionally appending, then syncs the target to disk.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    public static void deleteRecursively(File file) {
        File[] listFiles;
        if (!file.exists()) {
            Logger2.INSTANCE.debug("FileUtils", "Unable to delete " + file + ": file does not exist");
            return;
        }
        // Children go first because a non-empty directory cannot be removed; a null listing skips
        // this step.
        if (file.isDirectory() && (listFiles = file.listFiles()) != null) {
            for (File child : listFiles) {
                deleteRecursively(child);
            }
        }
        try {
            if (!file.delete()) {
                Logger2.INSTANCE.warn("FileUtils", "Failed to delete " + file);
            }
        } catch (Throwable e) {
            Logger2.INSTANCE.error("FileUtils", "Failed to delete " + file, e);
        }
    }

    public static void copyFile(File source, File target, boolean append) throws IOException {
        byte[] buffer = new byte[1024];
        try (InputStream fileInputStream = new FileInputStream(source);
             FileOutputStream fileOutputStream = new FileOutputStream(target, append)) {
            while (true) {
                int read = fileInputStream.read(buffer);
                // read returns -1 at end of stream, which ends the loop.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            // Syncing after flush pushes the written bytes to storage before both streams close.
            fileOutputStream.getFD().sync();
        }
    }
}
