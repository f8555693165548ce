/*
 * Runs a loop on its own thread that reads commands from the server connection and replies to
 * them. An ack from the server is executed and its parent passed to finishCommand, and when the
 * outgoing queue is empty the ping timer is restarted. Any other command is first compared with
 * the last ack: a repeat gets the cached reply instead of running twice. Otherwise the command is
 * filtered by boot state and screen lock, executed, and its reply is cached and sent. A receive or
 * send error drops back to waiting for the connection.
 */
package ru.nortezo.mcc.commands;

import java.io.IOException;
import java.util.Timer;
import java.util.concurrent.TimeoutException;

import ru.nortezo.mcc.commands.command.Command;
import ru.nortezo.mcc.commands.command.CommandAck;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.events.domain.model.ErrorCodes;

import unnamed.Logger2;
import unnamed.MonitorWait;
import unnamed.ScreenLockChecker;
import unnamed.SocketServerConnection;

public class CommandReceiver implements Runnable {

    private static final String TAG = "CommandReceiver";

    private final SocketServerConnection socketServerConnection;
    private final ScreenLockChecker checkIsScreenLockActiveUseCase;
    private final BootInfoRepository bootInfoRepository;

    /**
     * Assigned by start; join and stop expect start to have run first.
     */
    private Thread thread = null;
    /**
     * Volatile so that a stop from another thread is seen by the loop; reset to false when the
     * loop exits, which lets start launch a new thread.
     */
    private volatile boolean running = false;


    public CommandReceiver(
            final SocketServerConnection socketServerConnection,
            ScreenLockChecker checkIsScreenLockActiveUseCase,
            final BootInfoRepository bootInfoRepository) {
        this.socketServerConnection = socketServerConnection;
        this.checkIsScreenLockActiveUseCase = checkIsScreenLockActiveUseCase;
        this.bootInfoRepository = bootInfoRepository;
    }


    public void join() throws InterruptedException {
        if (thread.isAlive()) {
            thread.join();
        }
    }

    public void onDisconnected() {
        // Nothing to do
    }

    @Override
    public void run() {
        try {
            while (running) {
                // reconnecting

                if (!socketServerConnection.isConnectedState()) {
                    // Waits up to one second on the connection's monitor and then rechecks; the
                    // wait must hold that monitor, hence the synchronized block.
                    synchronized (socketServerConnection) {
                        MonitorWait.waitFor(socketServerConnection, 1000);
                    }
                    continue;
                }

                // Receives while connected; a receive or send error breaks out to the outer loop,
                // which waits for the connection again.
                while (running && socketServerConnection.isConnectedState()) {
                    Command command = null;

                    try {
                        command = socketServerConnection.receiveCommand();
                    } catch (IOException | TimeoutException e) {
                        Logger2.instance.error(TAG, "[run] Error while receiving command: " + e);
                        break;
                    }

                    if (command == null) {
                        continue;
                    }

                    // Acks get no reply of their own.
                    if (command.isAck()) {
                        command.execute();
                        socketServerConnection.finishCommand(((CommandAck) command).parent);
                        // With nothing left to send, the old Timer is cancelled and replaced; the
                        // new one runs a single PingTask after pingInterval milliseconds, or
                        // nothing when the interval is not positive.
                        if (CommandQueue.size() == 0) {
                            synchronized (socketServerConnection) {
                                if (socketServerConnection.pingTimer != null) {
                                    socketServerConnection.pingTimer.cancel();
                                    socketServerConnection.pingTimer = null;
                                }
                                socketServerConnection.pingTimer = new Timer();
                                long pingInterval =
                                        socketServerConnection.serverConfigs.getConfig().getSettings().getPingInterval();
                                if (pingInterval > 0) {
                                    socketServerConnection.pingTimer.schedule(
                                            socketServerConnection.new PingTask(),
                                            pingInterval
                                                                             );
                                }
                            }
                        }
                        continue;
                    }

                    // Stays true for both branches that reuse the last ack and turns false only
                    // when the command is run now; afterSend receives it.
                    boolean fromCache = true;

                    CommandAck result = null;
                    CommandAck lastAck = socketServerConnection.lastAck;
                    // A command whose id clashes with the last ack is refused with an error; one
                    // that matches it is a repeat, so the stored ack is sent again without
                    // executing the command.
                    if (command.isIdConflicting(lastAck)) {
                        result = new CommandAck(command, ErrorCodes.errIncorrectCommandID);
                    } else if (command.isCorrectAck(lastAck)) {
                        result = lastAck;
                    } else {
                        // A fresh command clears the cached ack first, so if it yields no reply no
                        // earlier ack stays cached.
                        socketServerConnection.setCachedAck(null);
                        fromCache = false;

                        int commandId = command.getHeader().command;
                        // While isBootCompleted is true, only codes 95, 94, 64, 82 and 1 run and
                        // every other code gets errExecutionImpossible; code 94 then still faces
                        // the screen-lock check and gets errKioskBusy while the lock is on.
                        if (bootInfoRepository.isBootCompleted() &&
                                commandId != 95 &&
                                commandId != 94 &&
                                commandId != 64 &&
                                commandId != 82 &&
                                commandId != 1) {
                            result = new CommandAck(command, ErrorCodes.errExecutionImpossible);
                        } else if (checkIsScreenLockActiveUseCase.isScreenLockEnabled() && commandId == 94) {
                            result = new CommandAck(command, ErrorCodes.errKioskBusy);
                        } else {
                            result = command.execute();
                        }
                    }
                    // A null result sends nothing and caches nothing.
                    if (result == null) {
                        Logger2.instance.debug(TAG, "[run] Command result is null.");
                        continue;
                    }
                    // Only replies to commands with a non-zero id are cached for repeat detection.
                    if (command.getHeader().id != 0L) {
                        socketServerConnection.setCachedAck(result);
                    }
                    try {
                        socketServerConnection.sendCommand(result);
                    } catch (IOException | TimeoutException e) {
                        Logger2.instance.error(TAG, "[run] Error while sending result: " + e);
                        break;
                    }
                    // Reached only after a successful send.
                    result.afterSend(fromCache);
                }
            }

        } catch (InterruptedException e) {
            // An InterruptedException ends both loops; finally clears running so start can launch
            // the loop again.
            Logger2.instance.debug(TAG, "[doRun] InterruptedException");
        } finally {
            running = false;
        }
    }

    public void start() {
        // A second start is ignored while the flag is set.
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    public void stop() {
        running = false;
        // Clearing the flag ends both loops at their next check, and the interrupt can cut short
        // the one-second wait on the connection.
        thread.interrupt();
    }

}
