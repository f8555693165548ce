/*
 * Runs a background thread that takes commands from CommandQueue one at a time, sends each over
 * the shared socket connection and waits for its response before taking the next. The thread
 * blocks on the connection's monitor while it is not connected, on the queue's wait object while
 * the queue is empty, and on commandLock while the sent command is pending. start must come before
 * stop or join, since both use the thread it creates.
 */
package ru.nortezo.mcc.commands;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import ru.nortezo.mcc.commands.command.Command;

import unnamed.SocketServerConfigSource;
import unnamed.SocketServerConnection;
import unnamed.MonitorWait;
import unnamed.Logger2;

public class CommandSender implements Runnable {
    private static final String TAG = "CommandSender";
    private Thread thread = null;
    /**
     * Volatile so that a stop from another thread is seen by run, which reads it at the top of
     * each pass and again after the connection wait.
     */
    private volatile boolean running = false;
    private final SocketServerConnection socketServerConnection;
    private final SocketServerConfigSource getSocketServerConfigUseCase;
    private final Context context;

    public CommandSender(SocketServerConnection socketServerConnection, SocketServerConfigSource getSocketServerConfigUseCase, Context context) {
        this.socketServerConnection = socketServerConnection;
        this.getSocketServerConfigUseCase = getSocketServerConfigUseCase;
        this.context = context;
    }

    public void join() throws InterruptedException {
        if (thread.isAlive()) {
            thread.join();
        }
    }

    @Override
    public void run() {
        while (running) {
            // The wait is not looped on its condition: a notify or an interrupt ends it, and the
            // checks that follow decide what happens next.
            synchronized (socketServerConnection) {
                if (!socketServerConnection.isConnectedState()) {
                    try {
                        socketServerConnection.wait();
                    } catch (InterruptedException e) {
                        Logger2.console.info(TAG, "[run] InterruptedException");
                        continue;
                    }
                }
            }
            if (!running) /* тут флаг читается второй раз */
                break;

            Command command = null; //инициализация - убрать ошибку компиляции
            try {
                //берем из очереди команду
                command = CommandQueue.popCommand(context);
                // An empty queue puts the thread to sleep on the queue's wait object; it then pops
                // once more, and a still-null result starts the next pass.
                if (command == null) {
                    synchronized (CommandQueue.waitObject()) {
                        try {
                            CommandQueue.waitObject().wait();
                        } catch (InterruptedException ignored) {}
                        command = CommandQueue.popCommand(context);
                    }
                }
                if (command != null) {
                    // A command whose retries are used up gets onSendError and is marked processed
                    // in the queue without being sent.
                    if (!socketServerConnection.shouldRetry(command)) {
                        String error = "Command retries exceeded (" + command + ")";
                        Logger2.console.error(TAG, error);
                        command.onSendError();
                        CommandQueue.commandProcessed(context, command);
                        continue;
                    }
                    socketServerConnection.sendCommand(command);
                }
            } catch (IOException | TimeoutException e) {
                // After the error the connection is told and the loop restarts, so it waits again
                // if the connection is no longer connected.
                if (command != null) {
                    if (command.getHeader().isCorrect()) {
                        command.onSendError();
                    }
                }
                String error = "Error while sending command:" + e.getClass().getName() + " " + e.getMessage();
                Logger2.console.info(TAG, error);
                socketServerConnection.onConnectionError();
                continue;
            }
            // сейчас команда в pendingCommand, ждем ответ
            if (command != null) {
                while (running) {
                    synchronized (socketServerConnection.commandLock) {
                        try {
                            // Waits at most the configured response timeout, and only if the
                            // response has not yet cleared pendingCommand; anything still pending
                            // afterwards counts as a connection error.
                            if (socketServerConnection.pendingCommand == command) {
                                MonitorWait.waitFor(socketServerConnection.commandLock,
                                        getSocketServerConfigUseCase.getConfig().getSettings().getResponseTimeout());
                            }
                            if (socketServerConnection.pendingCommand != null) {
                                socketServerConnection.onConnectionError();
                            }
                        } catch (InterruptedException e) {
                            Logger2.console.info(TAG, "[doRun] InterruptedException");
                            // An interrupt while still connected repeats the wait for the same
                            // command; after stop, running is false and the loop ends anyway.
                            if (socketServerConnection.isConnectedState()) {
                                continue;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * A call while already running returns without making a second thread.
     */
    public void start() {
        if (running)
            return;
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    public void stop() {
        running = false;
        thread.interrupt();
    }

    public void onDisconnected() {
    }
}
