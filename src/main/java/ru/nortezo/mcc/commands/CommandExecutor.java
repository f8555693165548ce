package ru.nortezo.mcc.commands;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import ru.nortezo.mcc.commands.command.Command;
import ru.nortezo.mcc.commands.command.CommandAck;
import ru.nortezo.mcc.commands.command.CommandAsynchronousResult;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;

import unnamed.ConnectionEstablisher;
import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.ServiceLifecycleListener;
import unnamed.SocketServerConnection;

/**
 * Runs the commands that came in parts. CommandBeginPartitionedData stores the command's header in
 * its parts file, each CommandDataPart appends its chunk, and the last part renames the file to the
 * connection's async file and signals mutex. The executor then builds the command from the file
 * (header, then data), executes it and queues its ack as a CommandAsynchronousResult.
 */
public final class CommandExecutor implements ServiceLifecycleListener, Runnable {

    private static final String TAG = "CommandExecutor";

    public final ConnectionEstablisher.Signal mutex = new ConnectionEstablisher.Signal();

    private final Context context;
    private final DirectBootAwareLazyFactory<SocketServerConnection> socketServerConnectionFactory;
    private volatile boolean running;
    private Thread thread;

    public CommandExecutor(Context context,
                           DirectBootAwareLazyFactory<SocketServerConnection> socketServerConnectionFactory) {
        this.context = context;
        this.socketServerConnectionFactory = socketServerConnectionFactory;
    }

    @Override
    public void onServiceCreate(Context context) {
        d("[onServiceCreate]");
        running = true;
        (thread = new Thread(this, TAG)).start();
    }

    @Override
    public void onServiceDestroy(Context context) {
        d("[onServiceDestroy]");
        running = false;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void join() throws InterruptedException {
        if (thread != null) {
            thread.join();
        }
    }

    /**
     * Reset before the scan, so a signal that comes while files are executed starts another scan.
     */
    @Override
    public void run() {
        try {
            while (running) {
                mutex.reset();
                File[] files = socketServerConnectionFactory.get().getAsyncDirectory().listFiles();
                if (files != null) {
                    for (File file : files) {
                        execute(file);
                    }
                }
                mutex.await(0L);
            }
        } catch (InterruptedException e) {
            d("[run] InterruptedException");
        }
    }

    private void execute(File file) {
        d("[execute] " + file.getName());
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            CommandHeader header = new CommandHeader();
            header.fromStream(in);
            // The stored header is the one the transfer began with; its data are the parts' bytes.
            header.length = (int) (file.length() - CommandHeader.SIZE_IN_BYTES);
            Command command = CommandFactory.createCommandForNetwork(header);
            if (command != null) {
                command.fromStream(in);
                CommandAck ack = command.execute();
                if (ack != null) {
                    CommandQueue.push(context, new CommandAsynchronousResult(ack));
                }
            }
        } catch (IOException | RuntimeException e) {
            Logger2.console.warn(TAG, "[execute] " + file + " failed: " + e);
        } finally {
            FileUtils.deleteRecursively(file);
        }
    }

    public static void d(String msg) {
        Logger2.console.debug(TAG, msg);
    }
}
