/*
 * Keeps outgoing commands in a persistent FIFO. Each pushed command is serialized, header then
 * body, into its own file under the app's files/queue directory, named by its id in hexadecimal,
 * while a static list holds the ids in send order. The list is filled lazily from the directory.
 * clear, push, commandProcessed, the pop methods, reset and setPopEnabled all lock on the list,
 * and the list is also the object that waitObject hands out and push notifies. Reading the head
 * does not remove it: popCommand reads and checks the head's header and marks it in flight,
 * popBody streams its body, and only commandProcessed with a matching ack id deletes it.
 */
package ru.nortezo.mcc.commands;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.nortezo.mcc.commands.command.Command;

import unnamed.IdCounter;
import unnamed.Logger2;

/*
 * This class mimics a queue; each queued command is stored as a separate file.
 */
public class CommandQueue {

    private static final String TAG = "CommandQueue";
    private static final String QUEUE_DIR = "queue"; // ../files/queue
    private static final long INVALID_ID = -1L;
    private static final int RADIX = 16;
    /**
     * Ids of queued commands, head first; this list is also the monitor that guards all queue
     * state and that waiters block on.
     */
    private static final List<Long> queue = new ArrayList<>();
    /**
     * Set once the directory has been scanned; reset clears it to force a rescan.
     */
    private static boolean loaded = false;
    private static volatile boolean popEnabled = true;
    /**
     * True while the head has been read by popHeader and is waiting for its ack, which stops
     * deleteOld from trimming it; a matching ack, a read error or reset clears it.
     */
    private static boolean deleteLocked = false;
    private static int queueLength = 10000; // 0 - for infinity

    public static void clear(Context context) {
        Logger2.instance.debug(TAG, "Clear Queue!");
        synchronized (queue) {
            load(context);
            File dir = dir(context);
            String[] s = dir.list();
            if (s != null) {
                // Deletes every file in the directory, including files whose names are not valid
                // ids and so never reached the list.
                for (String aS : s) {
                    File file = new File(dir, aS);
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
            }
            queue.clear();
        }
    }

    /*
     * Удалить первую команду из очереди после её успешной отправки.
     */
    public static boolean commandProcessed(Context ctx, Command command) {
        synchronized (queue) {
            load(ctx);
            long id = command.getHeader().id;
            // An ack id of zero is not matched against the queue and leaves it untouched.
            if (id == 0) {
                Logger2.instance.debug(TAG, "ACK with ID = 0. Skip queue check");
                return false;
            }
            if (queue.isEmpty()) {
                Logger2.instance.error(TAG, "ACK received when queue is empty");
                return false;
            } else {
                // Only the head can be acknowledged; an ack for any other id is logged and
                // ignored, so the head stays until its own ack arrives.
                long expectedId = queue.get(0);
                if (id == expectedId) {
                    // Clearing the lock lets deleteFirst remove the head; deleteOld with no
                    // reserve then trims any excess that built up while the head was locked.
                    deleteLocked = false;   // Force remove data file
                    deleteFirst(ctx);
                    deleteOld(ctx, 0);
                    return true;
                } else {
                    Logger2.instance.error(
                            TAG,
                            "Invalid ACK ID: " + id + ". Expected: " + expectedId);
                    return false;
                }
            }
        }
    }

    public static boolean push(Context ctx, Command cmd) {
        synchronized (queue) {
            load(ctx);
            // Reserves one slot for the new entry: with a limit of 10000 and 10000 ids queued, the
            // head is dropped first so the list ends at 10000 again, unless the head is in flight.
            deleteOld(ctx, 1);
            FileOutputStream fileStream = null;
            boolean success = false;
            IdCounter seq = IdCounter.instance;
            // The id is taken from the shared counter and the counter is advanced before writing,
            // so a failed write still uses up the id.
            long id = seq.get();
            seq.put(id+1);
            try {
                File file = new File(dir(ctx), idToName(id));
                fileStream = new FileOutputStream(file);
                DataOutputStream dst = new DataOutputStream(fileStream);
                // The id is written into the header so that the ack can later be matched against
                // the head in commandProcessed.
                cmd.getHeader().id = id;
                cmd.getHeader().toStream(dst);
                cmd.toStream(dst);
                if (!queue.contains(id)) {
                    queue.add(id);
                }
                success = true;
            } catch (IOException e) {
                /* FALL THROUGH */
            } finally {
                if (fileStream != null) {
                    try {
                        fileStream.close();
                    } catch (IOException ignore) {
                        // A failed close counts as a failed push, because the file may be
                        // incomplete.
                        success = false;
                    }
                }
            }
            if (success) {
                Logger2.instance.debug(TAG, "add: " + cmd);
                // Wakes threads waiting on waitObject for new work.
                queue.notifyAll();
            } else {
                Logger2.instance.error(TAG, "add error: " + cmd);
                // Removes the partial file and any list entry for this id.
                delete(ctx, id);
            }
            return success;
        }
    }

    private static void delete(Context ctx, long id) {
        File file = new File(dir(ctx), idToName(id));
        //noinspection ResultOfMethodCallIgnored
        file.delete();
        // id is a long, so this resolves to List.remove(Object) through boxing and removes by
        // value, not by index.
        queue.remove(id);
    }

    /**
     * Removes the head unless it is in flight and returns whether it did; get(0) throws on an
     * empty list, so callers must check for one first.
     */
    private static boolean deleteFirst(Context ctx) {
        boolean result = false;
        if (!deleteLocked) {
            long id = queue.get(0);
            delete(ctx, id);
            result = true;
        }
        return result;
    }

    private static void deleteOld(Context ctx, int reserve) {
        if (queueLength > 0) {
            // Stops as soon as the head cannot be removed, so the list can stay above the limit
            // while a command is in flight.
            while (queue.size() + reserve > queueLength) {
                if (!deleteFirst(ctx)) {
                    break;
                }
            }
        }
    }

    private static File dir(Context ctx) {
        File dir = new File(ctx.getFilesDir(), QUEUE_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public static String directory(Context ctx) {
        return dir(ctx).getPath();
    }

    private static String idToName(long id) {
        // Ids become hexadecimal file names; id 255 is stored as file "ff".
        return Long.toString(id, RADIX);
    }

    private static void load(Context ctx) {
        if (!loaded) {
            File dir = dir(ctx);
            String[] names = dir.list();
            if (names != null && names.length > 0) {
                long[] list = new long[names.length];
                int i = 0;
                for (String name : names) {
                    // Names that do not parse as hex become INVALID_ID and are filtered out after
                    // sorting; those files stay on disk.
                    list[i++] = nameToId(name);
                }
                // Sorting numerically restores push order, whatever order File.list returns the
                // names in.
                Arrays.sort(list);
                for (long id : list) {
                    if (id != INVALID_ID) {
                        queue.add(id);
                    }
                }
            }
            loaded = true;
        }
    }

    private static long nameToId(String name) {
        long id = INVALID_ID;
        try {
            id = Long.parseLong(name, RADIX);
        } catch (NumberFormatException e) {
            Logger2.instance.error(TAG, "Invalid filename");
        }
        return id;
    }

    public static int popBody(Context ctx, int position, byte[] buffer) throws IOException {
        synchronized (queue) {
            load(ctx);

            int length = 0;

            if (!queue.isEmpty()) {
                long id = queue.get(0);
                File file = new File(dir(ctx), idToName(id));
                try (FileInputStream fileStream = new FileInputStream(file)) {
                    DataInputStream srcStream = new DataInputStream(fileStream);
                    //noinspection ResultOfMethodCallIgnored
                    srcStream.skipBytes(position + CommandHeader.SIZE_IN_BYTES);
                    // Skips the 32-byte header plus the position bytes of body already consumed,
                    // then fills what one read gives; the result is that byte count, -1 at end of
                    // file, or 0 when the queue is empty.
                    length = srcStream.read(buffer);
                } catch (IOException e) {
                    // A head that cannot be read is dropped even if it is in flight, and the error
                    // is passed on to the caller.
                    deleteLocked = false;
                    deleteFirst(ctx);
                    throw e;
                }
            }
            return length;
        }
    }

    public static Command popCommand(Context ctx) throws IOException {
        synchronized (queue) {
            // While popping is disabled no command is handed out, but pushes still queue.
            if (!popEnabled) {
                return null;
            }
            load(ctx);
            CommandHeader header = popHeader(ctx);
            Command command = null;
            if (header != null) {
                // Only the header is read here; the body bytes come from popBody.
                command = new Command(header, true);
            }
            return command;
        }
    }

    private static CommandHeader popHeader(Context ctx) throws IOException {
        CommandHeader header = null;
        if (!queue.isEmpty()) {
            FileInputStream fileStream = null;
            try {
                // Marks the head as in flight before reading, and the lock stays set after a
                // successful read, so deleteOld cannot drop it until commandProcessed acks it.
                deleteLocked = true;
                long id = queue.get(0);
                File file = new File(dir(ctx), idToName(id));
                fileStream = new FileInputStream(file);
                DataInputStream stream = new DataInputStream(fileStream);
                header = new CommandHeader();
                header.fromStream(stream);
                long expectedSize = CommandHeader.SIZE_IN_BYTES + header.length;
                long actualSize = file.length();
                // A file whose size is not 32 plus the header's body length counts as corrupt; a
                // length of 100 needs exactly 132 bytes.
                if (expectedSize != actualSize) {
                    throw new IOException("File corrupted: " +
                            (CommandHeader.SIZE_IN_BYTES) + "+" + header.length + "!=" + actualSize);
                }
            } catch (IOException e) {
                // Any read or size failure clears the lock and drops the head, so the next pop
                // moves on to the following command.
                deleteLocked = false;
                deleteFirst(ctx);
                throw e;
            } finally {
                try {
                    if (fileStream != null) {
                        fileStream.close();
                    }
                } catch (IOException ignore) {
                }
            }
        }
        return header;
    }

    public static void reset(Context ctx) {
        synchronized (queue) {
            // Forgets the in-memory order and rereads it from the directory; queued files are
            // kept.
            queue.clear();
            loaded = false;
            deleteLocked = false;
            popEnabled = true;
            load(ctx);
        }
    }

    public static void setPopEnabled(boolean popEnabled) {
        synchronized (queue) {
            if (popEnabled) {
                Collections.sort(queue);    // Командам с меньшим ID нужно выполниться раньше новых
            }
            CommandQueue.popEnabled = popEnabled;
        }
    }

    public static void setQueueLength(int len) {
        // Takes effect at the next push or ack; a value of 0 or below turns off trimming.
        queueLength = len;
    }

    public static int size() {
        // Read without taking the lock.
        return queue.size();
    }

    public static Object waitObject() {
        // Waiting on this object must happen inside a synchronized block on it, the same monitor
        // the queue operations hold; push calls notifyAll on it after each stored command.
        return queue;
    }
}
