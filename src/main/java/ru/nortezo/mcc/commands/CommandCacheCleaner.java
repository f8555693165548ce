package ru.nortezo.mcc.commands;

import android.content.Context;

import java.io.File;

import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.ServiceLifecycleListener;
import unnamed.SocketServerConnection;

/**
 * Drops the parts of transfers that an earlier run of the service left unfinished: the server
 * begins such a transfer again, so its parts can never be completed.
 */
public final class CommandCacheCleaner implements ServiceLifecycleListener {

    private static final String TAG = "CommandCacheCleaner";

    private final SocketServerConnection connection;

    public CommandCacheCleaner(SocketServerConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onServiceCreate(Context context) {
        File[] parts = connection.partsDir.listFiles();
        if (parts != null) {
            for (File part : parts) {
                Logger2.console.debug(TAG, "Removing unfinished transfer " + part.getName());
                FileUtils.deleteRecursively(part);
            }
        }
    }

    @Override
    public void onServiceDestroy(Context context) {
    }

    @Override
    public void join() {
    }
}
