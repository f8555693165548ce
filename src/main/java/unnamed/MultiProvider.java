package unnamed;

import android.content.Context;
import android.util.Log;


import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.util.base64.Base64Utils;

/**
 * One class plays several unrelated roles, chosen by kind: 2 a cross-process file lock, the others
 * provider factories served by get(). The roles and kinds whose types are not in the build yet
 * (3 the polynomial over a GaloisField, 0 the emoji EditText helper, 4 the entries grouped by key;
 * the providers 5, 8, 9, 11, 14, 15 and the default, the Wi-Fi network provider) wait in
 * MultiProvider.2.java with the first commit's text.
 */
public final class MultiProvider implements Provider {
    // Selects which of the merged roles this instance plays.
    public final int kind;
    public Object source;
    public Object payload;

    public MultiProvider(Object source, Object payload, int kind) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    /**
     * Locks generatefid.lock in the files directory. lock() blocks until no other process holds
     * it. Any failure, including an Error, is logged, partial resources are released, and null is
     * returned, so callers must check. Release the lock with releaseLock.
     */
    public static MultiProvider acquire(Context context) {
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            fileLock = fileChannel.lock();
            return new MultiProvider(fileChannel, fileLock, 2);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException unused) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException unused) {
                }
            }
            return null;
        }
    }

    /**
     * Releases the lock before closing its channel. IOExceptions are logged and not rethrown.
     */
    public final void releaseLock() {
        try {
            ((FileLock) this.payload).release();
            ((FileChannel) this.source).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * source is the module and payload the provider of its single dependency. That dependency is
     * fetched again on every call. A null result throws NullPointerException with the message
     * shown.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 10:
                return Objects.requireNonNull(((GrayScreenModule) this.source).provideDeviceRepository((Context) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            case 16:
                return Objects.requireNonNull(((ScreenLockModule) this.source).createScreenLockPresenter((Context) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            case 17:
                return Objects.requireNonNull(((CertificateModule) this.source).createCertificateParser((Base64Utils) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            case 18:
                return Objects.requireNonNull(((ServerConnectionModule) this.source).provideStorage((Context) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            case 19:
                return Objects.requireNonNull(((CommandExecutorFactoryModule) this.source).provideCommandCacheCleaner((DirectBootAwareLazyFactory) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            case 20:
                return Objects.requireNonNull(((ProviderModule) this.source).provideVpnConfigRepository((DirectBootAwareLazyFactory) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            case 12:
                return Objects.requireNonNull(((ProvisioningModule) this.source).createKnoxExceptionToStringMapper((Context) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            case 13:
                return Objects.requireNonNull(((WorkProfileModule) this.source).createEnableWorkProfileTask$mcc((Context) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            case 14:
                return Objects.requireNonNull(((RepositoryModule) this.source).provideLogger((Context) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            case 11:
                return Objects.requireNonNull(((MonitorTasksFactory) this.source).createTimestampUpdater((ProvisioningStateSource) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            default:
                throw new AssertionError(this.kind);
        }
    }
}
