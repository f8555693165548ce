/*
 * Keeps one TLS socket to a command server and exchanges framed commands over it. connect opens
 * the socket, falling back to an alternate connection when the first attempt fails, then sends a
 * connect command and runs the server's first reply. Each later read or write runs on a thread
 * pool, and its Future is bounded by a timeout that grows with the frame size. The int state moves
 * ENABLED, CONNECTING, CONNECTED, and on errors DISCONNECTED, DISCONNECTING, then back to ENABLED.
 * The ack for the last received command is kept in memory and in a cache file, and each connect
 * sends it.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ru.nortezo.mcc.App;
import ru.nortezo.mcc.commands.CommandFactory;
import ru.nortezo.mcc.commands.CommandHeader;
import ru.nortezo.mcc.commands.CommandQueue;
import ru.nortezo.mcc.commands.CommandReceiver;
import ru.nortezo.mcc.commands.CommandRetries;
import ru.nortezo.mcc.commands.CommandSender;
import ru.nortezo.mcc.commands.command.Command;
import ru.nortezo.mcc.commands.command.CommandAck;
import ru.nortezo.mcc.commands.command.CommandConnect;
import ru.nortezo.mcc.commands.command.CommandPing;
import ru.nortezo.mcc.common.ConnectionException;
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.configuration.model.SocketServerConfig;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.security.model.certificate.PemCertificate;
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate;
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection;
import ru.nortezo.mcc.serverconnection.domain.model.ServerType;

public final class SocketServerConnection implements ServiceLifecycleListener {
    private static final String FN_ACK_CACHE = "ackCache.pdu";
    private static final String FS_DIR_MAIN = "ss";
    private static final String FS_DIR_PARTS = "command.parts";
    private static final String FS_DIR_ASYNC_PARTS = "command.async";
    private static final String TAG = "SocketServerConnection";

    // Connection states
    private static final int CONNECTION_STATE_DISABLED = 1;
    private static final int CONNECTION_STATE_DISCONNECTING = 2;
    private static final int CONNECTION_STATE_ENABLED = 3;
    private static final int CONNECTION_STATE_CONNECTING = 4;
    private static final int CONNECTION_STATE_CONNECTED = 5;
    private static final int CONNECTION_STATE_DISCONNECTED = 6;

    /**
     * Subdirectories of the socket directory, made lazily by the file getters below.
     */
    public final File partsDir;
    public final File asyncDir;
    /**
     * Every stream read and write is submitted here, so Future.get with a timeout can bound it.
     */
    public final ExecutorService executor;
    public final CommandSender sender;
    public final CommandReceiver receiver;
    public final ConnectionEstablisher establisher;

    /**
     * commandLock covers clearing pendingCommand and its wake-ups, writeLock serializes stream
     * writes, sendLock and receiveLock serialize the public send and receive paths, loadLock
     * covers lastAck and its cache file, and connectLock serializes connect.
     */
    public final Object commandLock = new Object();
    public final Object writeLock = new Object();
    public final Object sendLock = new Object();
    public final Object receiveLock = new Object();
    public final Object loadLock = new Object();
    public final Object connectLock = new Object();

    public final Context context;

    /**
     * Replaced by connect and nulled by disconnect without a shared lock, so users copy them to
     * locals; a NullPointerException from a concurrent disconnect becomes IOException("Not
     * connected") in sendCommand and receiveCommand.
     */
    public Socket socket;
    public DataInputStream input;
    public DataOutputStream output;
    /**
     * The last non-ack command written; an incoming ack must match it. finishCommand and
     * disconnect clear it.
     */
    public Command pendingCommand;

    public final MtlsCertificateProvider pkcs12Provider;

    public final SocketFallbackConnectionSource fallbackConnections;

    public final GetTrustedCaCertificatesUseCase certificateProvider;

    public final MonitorConfigRepository monitorConfig;

    public final SocketServerConfigSource serverConfigs;

    public final SocketFactory socketFactory;

    /**
     * Filled from the cache file at service start and by setCachedAck, and carried by each
     * CommandConnect.
     */
    public CommandAck lastAck;

    public final File ackCacheFile;

    public Timer pingTimer;

    /**
     * Read by several threads without a common lock, hence volatile.
     */
    public volatile int state = CONNECTION_STATE_DISABLED;

    /**
     * Only builds files and collaborators; nothing connects until onServiceCreate sets the state
     * to ENABLED.
     */
    public SocketServerConnection(Context context, MonitorConfigRepository monitorConfig,
                                  SocketServerConfigSource serverConfigs,
                                  SocketFallbackConnectionSource fallbackConnections, SocketFactory socketFactory,
                                  ScreenLockChecker checkIsScreenLockActiveUseCase,
                                  GetTrustedCaCertificatesUseCase certificateProvider,
                                  MtlsCertificateProvider provider, BootInfoRepository bootInfoRepository) {
        MonitorLogger.console.info(TAG, "[SocketServerConnection] init, files dir=" + context.getFilesDir().getAbsolutePath());
        this.context = context;
        this.monitorConfig = monitorConfig;
        this.serverConfigs = serverConfigs;
        this.fallbackConnections = fallbackConnections;
        this.socketFactory = socketFactory;
        this.certificateProvider = certificateProvider;
        this.pkcs12Provider = provider;
        ackCacheFile = new File(getSocketDirectory(), FN_ACK_CACHE);
        partsDir = new File(getSocketDirectory(), FS_DIR_PARTS);
        asyncDir = new File(getSocketDirectory(), FS_DIR_ASYNC_PARTS);
        executor = Executors.newFixedThreadPool(10);
        establisher = new ConnectionEstablisher(this, this.serverConfigs);
        receiver = new CommandReceiver(this, checkIsScreenLockActiveUseCase, bootInfoRepository);
        sender = new CommandSender(this, this.serverConfigs, context);
    }

    /**
     * Commands that don't match the stored retry record may always be sent; a matching one defers
     * to that record's limit, which sendCommandToStream advances on each resend.
     */
    public final boolean shouldRetry(Command command) {
        CommandRetries commandRetries = LastSentCmdRetriesStore.INSTANCE.get();
        if (commandRetries.matches(command)) {
            return commandRetries.canRetry();
        }
        return true;
    }

    /**
     * Acts only in ENABLED; in any other state it returns the state unchanged, so calls made while
     * connected or connecting do nothing. If openSocket fails, the state is still ENABLED,
     * onConnectionError does nothing, and ENABLED is returned. A failure after CONNECTING goes
     * through DISCONNECTED and disconnect, which also returns ENABLED. Success returns CONNECTED.
     */
    public final int connect() {
        ServerConnection connection;
        synchronized (connectLock) {
            MonitorLogger.console.info(TAG, "[connect]");
            if (state != CONNECTION_STATE_ENABLED) {
                return state;
            }
            try {
                SocketServerConfig config = serverConfigs.getConfig();
                connection = config.getConnection();
                if (connection == null) {
                    throw new ConnectionException("Socket server config not found");
                }
                // Read timeout = response timeout + ping interval + 60000 ms, e.g. 30000 + 60000 +
                // 60000 = 150000 ms, so an idle wait between pings does not trip a blocking read.
                socket = openSocket(
                        connection,
                        (int) (config.getSettings().getResponseTimeout()
                                + config.getSettings().getPingInterval() + TimeUnit.MINUTES.toMillis(1))
                );
                input = new DataInputStream(socket.getInputStream());
                // 64 KiB buffer; sendCommandToStream flushes after every command.
                output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream(), 65536));
                setState(CONNECTION_STATE_CONNECTING);
                Context context = App.Companion.getAppContext();
                // A command taken from the persistent queue rides inside the connect command.
                Command popCommand = CommandQueue.popCommand(context);
                int kitId = monitorConfig.getKitId();
                NetworkType networkType = NetworkType.UNKNOWN;
                // "connectivity" is the ConnectivityManager service name; with no active network
                // the type stays UNKNOWN.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity"))
                        .getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    int type = activeNetworkInfo.getType();
                    // 0, 4, 5: mobile network types; 1: Wi-Fi; 6: WiMAX
                    if (type == 0 || type == 4 || type == 5) {
                        networkType = NetworkType.CELLULAR;
                    } else if (type == 1 || type == 6) {
                        networkType = NetworkType.OTHER;
                    }
                }
                {
                    // The handshake is one connect command out and one command in, executed before
                    // CONNECTED is set; a throw from either step, or from execute, counts as a
                    // failed connect.
                    sendCommandToStream(context, new CommandConnect(
                            kitId,
                            networkType,
                            lastAck,
                            popCommand
                    ));
                }
                {
                    receiveCommandFromStream().execute();
                }
                setState(CONNECTION_STATE_CONNECTED);
            } catch (Throwable th) {
                String str = TAG;
                MonitorLogger.console.warn(str, "[connect] Failed to connect: " + th);
                onConnectionError();
            }
            // Wakes threads waiting on this instance after every attempt, whether it succeeded or
            // failed.
            synchronized (this) {
                notifyAll();
            }
            return state;
        }
    }

    /**
     * Tries the configured connection, then at most one fallback; if there is no fallback, or the
     * fallback also throws, the error propagates. The connection error event is registered, with
     * the primary URL, only after the fallback socket is created.
     */
    public final Socket openSocket(ServerConnection connection, int timeout) throws SocketException {
        Socket socket;
        try {
            socket = createSocket(connection, timeout);
        } catch (Exception e) {
            MonitorLogger.console.error(TAG, "Connect socket failed: " + e);
            ServerConnection fallbackConnection = fallbackConnections.getServerConnection();
            if (fallbackConnection != null) {
                MonitorLogger.console.debug(TAG, "Found fallback connection=" + fallbackConnection);
                socket = createSocket(fallbackConnection, timeout);
                ((LifecycleComponent) AppComponentHolder.INSTANCE.getComponent()).createEventClient()
                        .registerConnectionError(ServerType.SS, connection.getServerUrl(), e);
            } else {
                throw e;
            }
        }
        return socket;
    }

    /**
     * DISCONNECTING is set first so error calls arriving during teardown are ignored by
     * onConnectionError. Close errors are ignored, streams and pendingCommand are dropped, and the
     * state returns to ENABLED so connect can run again. Waiters on commandLock and this instance
     * are woken, then sender, receiver and establisher are told.
     */
    public final void disconnect() {
        MonitorLogger.console.verbose(TAG, "[disconnect]");
        setState(CONNECTION_STATE_DISCONNECTING);
        Socket socket = this.socket;
        if (socket != null) {
            try {
                if (!socket.isClosed()) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
        }
        this.socket = null;
        input = null;
        output = null;
        pendingCommand = null;
        setState(CONNECTION_STATE_ENABLED);
        synchronized (commandLock) {
            commandLock.notifyAll();
        }
        synchronized (this) {
            notifyAll();
        }
        sender.onDisconnected();
        receiver.onDisconnected();
        MonitorLogger.console.info("ConnectionEstablisher", "[onDisconnected]");
        establisher.disconnectSignal.signal();
        MonitorLogger.console.verbose(TAG, "[disconnect] done");
    }

    /**
     * mkdir makes only the last level; the parent socket directory is created by the constructor's
     * getSocketDirectory calls.
     */
    public final File getAsyncDirectory() {
        if (!asyncDir.exists()) {
            if (!asyncDir.mkdir()) {
                MonitorLogger.console.warn(TAG, "Unable to create dir: " + asyncDir);
            }
        }
        return asyncDir;
    }

    public final File getAsyncFile(long commandId) {
        if (!asyncDir.exists()) {
            if (!asyncDir.mkdir()) {
                MonitorLogger.console.warn(TAG, "Unable to create dir: " + asyncDir);
            }
        }
        return new File(asyncDir, String.valueOf(commandId));
    }

    /**
     * The command's complete file, named by its id alone, e.g. 42 gives "42"; getPartFile gives
     * "42.part" in the same directory.
     */
    public final File getPartsFile(long commandId) {
        if (!partsDir.exists()) {
            if (!partsDir.mkdir()) {
                MonitorLogger.console.warn(TAG, "Unable to create dir: " + partsDir);
            }
        }
        return new File(partsDir, String.valueOf(commandId));
    }

    public final File getPartFile(long commandId) {
        if (!partsDir.exists()) {
            if (!partsDir.mkdir()) {
                MonitorLogger.console.warn(TAG, "Unable to create dir: " + partsDir);
            }
        }
        return new File(partsDir, commandId + ".part");
    }

    @Override
    public final void join() throws InterruptedException {
        MonitorLogger.console.info(TAG, "[join]");
        sender.join();
        receiver.join();
        establisher.thread.join();
    }

    /**
     * lastAck ends up null when the file is missing or the header is invalid. After an IOException
     * it also ends up null.
     */
    public final void loadAck() {
        CommandAck ack = null;
        String absolutePath = ackCacheFile.getAbsolutePath();
        String str3 = null;
        try {
            // A missing file is handled by the outer catch and only logged.
            FileInputStream fileStream = new FileInputStream(absolutePath);
            DataInputStream inputStream = new DataInputStream(fileStream);
            CommandAck cachedAck = null;
            // stays false when the cached header is not a valid PDU header
            boolean loaded = false;
            try {
                // The header is read and checked for a valid magic and version before the ack body
                // is parsed.
                CommandHeader header = new CommandHeader();
                header.fromStream(inputStream);
                if (header.isCorrect()) {
                    cachedAck = new CommandAck(header, null);
                    cachedAck.fromStream(inputStream);
                    loaded = true;
                }
            } catch (IOException e) {
                MonitorLogger.console.info(TAG, "[loadAck] Reading CommandAck from " + absolutePath + " failed with " + e.getClass() + ": " + e.getMessage());
                loaded = false;
            } finally {
                try {
                    fileStream.close();
                } catch (IOException ignored) {
                }
            }
            if (loaded) {
                str3 = "[loadCachedAck] " + cachedAck;
                ack = cachedAck;
            }
        } catch (FileNotFoundException e2) {
            str3 = "[loadAck] Failed with " + e2.getClass() + ": " + e2.getMessage();
        }

        if (str3 != null) {
            MonitorLogger.console.info(TAG, str3);
        }
        // Overwritten on every call; callers hold loadLock.
        lastAck = ack;
    }

    /**
     * Keeps the ack that answers the last received command, in memory and in the ack cache file,
     * so a repeat of that command is answered again and the next connect carries it; null clears
     * both.
     */
    public final void setCachedAck(CommandAck ack) {
        synchronized (loadLock) {
            lastAck = ack;
            if (ack == null) {
                if (ackCacheFile.exists() && !ackCacheFile.delete()) {
                    MonitorLogger.console.warn(TAG, "[setCachedAck] Unable to delete " + ackCacheFile);
                }
                return;
            }
            // Header then body, the same order loadAck reads them. A write failure is only logged,
            // and lastAck keeps the new value.
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(ackCacheFile))) {
                ack.getHeader().toStream(out);
                ack.toStream(out);
            } catch (IOException e) {
                MonitorLogger.console.warn(TAG, "[setCachedAck] Writing " + ackCacheFile + " failed: " + e);
            }
        }
    }

    /**
     * Does nothing while DISCONNECTING or ENABLED, so repeated errors during or after teardown
     * don't disconnect twice. Any other state, DISABLED included, goes to DISCONNECTED and then
     * disconnect, which ends in ENABLED.
     */
    public final void onConnectionError() {
        MonitorLogger.console.verbose(TAG, "[onConnectionError] state = " + CommonHelpers.connectionStateName(state));
        if (!(
                state == CONNECTION_STATE_DISCONNECTING ||
                        state == CONNECTION_STATE_ENABLED)) {
            setState(CONNECTION_STATE_DISCONNECTED);
            disconnect();
        }
    }

    /**
     * Public read path. It refuses to read unless CONNECTED, and a read or timeout failure also
     * tears the connection down before the exception is rethrown.
     */
    public final Command receiveCommand() throws IOException, TimeoutException {
        synchronized (receiveLock) {
            if (state != CONNECTION_STATE_CONNECTED) {
                throw new IOException("Not connected");
            }
            try {
                return receiveCommandFromStream();
            } catch (IOException | TimeoutException e) {
                MonitorLogger.console.info(TAG, "[receiveCommand] " + e);
                cancelPing();
                onConnectionError();
                throw e;
            } catch (NullPointerException e4) {
                throw new IOException("[receiveCommand] Not connected");
            }
        }
    }

    /**
     * Reads the next frame from the current input. An ack header must match pendingCommand, and
     * any other header must name a known network command; either failure is an IOException. The
     * body is parsed on the pool with a timeout of ceil(length/1024) seconds, but never less than
     * the response timeout. For example, length 102400 gives 100 and 100000 ms, while length 5000
     * gives 5000 ms and is raised to a 30000 ms response timeout. Failures inside the task all
     * surface as TimeoutException.
     */
    public final Command receiveCommandFromStream() throws IOException, TimeoutException {
        Command command;
        DataInputStream dataInputStream = input;
        CommandHeader commandHeader = new CommandHeader();
        try {
            commandHeader.fromStream(dataInputStream);
        } catch (EOFException e2) {
            MonitorLogger.console.warn(TAG, "[receiveCommandFromStream] Failed to read command header: " + e2);
            throw e2;
        }
        MonitorLogger.console.info(TAG, "[receiveCommandFromStream] recv: " + commandHeader);
        if (!commandHeader.isCorrect()) {
            MonitorLogger.console.warn(TAG, String.format("[receiveCommandFromStream] PDU header is invalid: magic: 0x%x, version: 0x%x", commandHeader.magic, commandHeader.version));
            throw new IOException("Incorrect command header");
        }
        // Any valid incoming header cancels the pending ping timer.
        cancelPing();
        if (commandHeader.isAck()) {
            Command command2 = this.pendingCommand;
            command = CommandFactory.createCommandAck(commandHeader, command2);
            // An ack with nothing pending is unexpected; an ack that doesn't match the pending
            // command is incorrect.
            if (command == null && command2 == null) {
                MonitorLogger.console.warn(TAG, "[receiveCommandFromStream] Unexpected ACK.");
                throw new IOException("Unexpected ACK");
            } else if (command == null) {
                MonitorLogger.console.warn(TAG, String.format(Locale.US, "[receiveCommandFromStream] Incorrect Ack: expected 0x%02x id=%d, received 0x%02x id=%d", command2.getHeader().command, command2.getHeader().id, commandHeader.command, commandHeader.id));
                throw new IOException("Incorrect ACK");
            }
        } else {
            command = CommandFactory.createCommandForNetwork(commandHeader);
            if (command == null) {
                throw new IOException("Incorrect command");
            }
        }
        int iceil = (int) Math.ceil(((double) commandHeader.length) / 1024.0d);
        long responseTimeout = serverConfigs.getConfig().getSettings().getResponseTimeout();
        long how_long = ((long) iceil) * 1000;
        try {
            return executor.submit(new TimeoutCallable(command, dataInputStream, 4)).get(
                    (int) ((how_long < responseTimeout) ? responseTimeout : how_long), TimeUnit.MILLISECONDS);
        } catch (ExecutionException | RejectedExecutionException | InterruptedException e) {
            MonitorLogger.console.warn(TAG, "[receiveCommandFromStream] Exception on TimeoutCallable: " + e);
            throw new TimeoutException();
        }
    }


    @Override
    public final void onServiceCreate(Context context) {
        MonitorLogger.console.info(TAG, "[onServiceCreate]");
        updateTimestamps();
        setState(CONNECTION_STATE_ENABLED);
        synchronized (loadLock) {
            loadAck();
        }
        sender.start();
        receiver.start();
        establisher.running = true;
        (establisher.thread = new Thread(establisher)).start();
    }

    @Override
    public final void onServiceDestroy(Context context) {
        MonitorLogger.console.info(TAG, "[onServiceDestroy]");
        cancelPing();
        establisher.running = false;
        establisher.thread.interrupt();
        sender.stop();
        receiver.stop();
        if (isConnectedState()) {
            disconnect();
        }
    }

    /**
     * The queue is always told the command was processed. pendingCommand is cleared when it is
     * this command, or when null is passed, which clears whatever is pending.
     */
    public final void finishCommand(Command command) {
        CommandQueue.commandProcessed(context, command);
        synchronized (commandLock) {
            if ((pendingCommand == command)
                    || (pendingCommand != null && command == null)) {
                pendingCommand = null;
                commandLock.notifyAll();
            }
        }
    }

    /**
     * Non-ack commands become pendingCommand. A non-zero id also updates the retry record: a new
     * record for a new command, or one more retry for a repeat. The write timeout uses the header
     * length plus 32, in KiB rounded up, times 1000 ms, raised to at least the response timeout;
     * e.g. 2016 + 32 = 2048 gives 2000 ms. The flush happens after writeLock is released.
     */
    public final void sendCommandToStream(Context context, Command command) throws IOException, TimeoutException {
        cancelPing();
        DataOutputStream dataOutputStream = output;
        synchronized (writeLock) {
            if (!command.isAck()) {
                long id = command.getHeader().id;
                if (id != 0) {
                    LastSentCmdRetriesStore retryStore = LastSentCmdRetriesStore.INSTANCE;
                    CommandRetries retries = retryStore.get();
                    if (!retries.matches(command)) {
                        retries = new CommandRetries(id);
                    } else {
                        retries.onCommandRetry();
                    }
                    retryStore.put(retries);
                }
                pendingCommand = command;
            }
            MonitorLogger.console.info(TAG, "[sendCommandToStream] send: " + command);
            int iceil = (int) Math.ceil(((double) (command.getHeader().length + 32)) / 1024.0d);
            long responseTimeout = serverConfigs.getConfig().getSettings().getResponseTimeout();
            long how_long = ((long) iceil) * 1000;
            try {
                executor.submit(new SendCallable(command, dataOutputStream, context)).get((int)
                    ((how_long < responseTimeout) ? responseTimeout : how_long), TimeUnit.MILLISECONDS
                );
            } catch (ExecutionException | InterruptedException | NullPointerException e) {
                MonitorLogger.console.warn(TAG, "[sendCommandToStream] Exception on TimeoutCallable: " + e);
                throw new IOException(e);
            }
        }
        dataOutputStream.flush();
    }

    /**
     * Sets any value unchecked and logs its name.
     */
    public final void setState(int i) {
        this.state = i;
        MonitorLogger.console.info(TAG, "[setState] >>> " + CommonHelpers.connectionStateName(i) + " <<<");
    }

    /**
     * Sends a ping through the public send path unless the ping's retry record has run out, in
     * which case the ping is failed and marked processed without sending. A send failure tears the
     * connection down.
     */
    public final class PingTask extends TimerTask {
        @Override
        public final void run() {
            CommandPing commandPing = new CommandPing();
            try {
                if (shouldRetry(commandPing)) {
                    sendCommand(commandPing);
                } else {
                    MonitorLogger.console.debug(TAG, "[PingTask.run] Command retries exceeded (" + commandPing + ")");
                    commandPing.onSendError();
                    CommandQueue.commandProcessed(context, commandPing);
                }
            } catch (IOException | TimeoutException e) {
                if (commandPing.getHeader().isCorrect()) {
                    commandPing.onSendError();
                }
                MonitorLogger.console.info(TAG, "[PingTask.run] Error while sending command (" + e.getClass().getName() + "): " + e);
                onConnectionError();
            }
        }
    }

    /**
     * Synchronized on this instance, the same monitor connect and disconnect notify.
     */
    public final synchronized void cancelPing() {
        Timer timer = pingTimer;
        if (timer != null) {
            timer.cancel();
            pingTimer = null;
        }
    }

    /**
     * Acts only when the clock is past the last update. The reminder interval becomes the smaller
     * of the stored interval and the time left to the deadline, or 0 once the deadline has passed;
     * e.g. 3600000 with 600000 ms left becomes 600000.
     */
    public final void updateTimestamps() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastUpdate = LastUpdateTime.INSTANCE.get().longValue();
        LongPreference reminderPref = ReminderInterval.INSTANCE;
        long reminderInterval = reminderPref.get();
        long deadline = DeadlineTime.INSTANCE.get().longValue();
        if (currentTimeMillis > lastUpdate) {
            Long remindInterval;
            if (currentTimeMillis >= deadline) {
                remindInterval = 0L;
            } else {
                long untilDeadline = deadline - currentTimeMillis;
                remindInterval = (reminderInterval > untilDeadline) ? untilDeadline : reminderInterval;
            }
            reminderPref.put(remindInterval);
        }
    }

    /**
     * The trust list is the connection's own certificates plus the trusted CA certificates, and
     * the client certificate is used for mutual TLS. TCP_NODELAY sends small frames at once, and
     * the timeout applies to every blocking read.
     */
    public final Socket createSocket(ServerConnection connection, int timeout) throws SocketException {
        Pkcs12Certificate pkcs12Certificate = pkcs12Provider.getMtlsCertificate();
        List<PemCertificate> certificates = new ArrayList<>(connection.getCertificates());
        certificates.addAll(certificateProvider.getCertificates());
        Socket socket = socketFactory.createSslSocket(connection.getHost(), connection.getPort(), pkcs12Certificate, certificates);
        socket.setTcpNoDelay(true);
        socket.setSoTimeout(timeout);
        return socket;
    }

    /**
     * Creation failure is only logged and the File is still returned.
     */
    public final File getSocketDirectory() {
        File file = new File(context.getFilesDir(), FS_DIR_MAIN);
        if (!(file.exists() || file.mkdir())) {
            MonitorLogger.console.warn(TAG, "Unable to create ss dir");
        }
        return file;
    }

    /**
     * Requires both CONNECTED and a connected socket.
     */
    public final boolean isConnectedState() {
        if (state == CONNECTION_STATE_CONNECTED) {
            Socket socket = this.socket;
            return socket != null && socket.isConnected();
        }
        return false;
    }

    /**
     * Public write path. It refuses to write unless CONNECTED, and a send failure tears the
     * connection down and stops the ping before the exception is rethrown.
     */
    public final void sendCommand(Command command) throws IOException, TimeoutException {
        synchronized (sendLock) {
            if (state != CONNECTION_STATE_CONNECTED) {
                throw new IOException("[sendCommand] Not connected");
            }
            try {
                sendCommandToStream(context, command);
            } catch (IOException | TimeoutException e) {
                onConnectionError();
                cancelPing();
                throw e;
            } catch (NullPointerException e) {
                throw new IOException("[sendCommand] Not connected");
            }
        }
    }
}
