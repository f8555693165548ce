package unnamed;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import ru.nortezo.mcc.commands.CommandQueue;
import ru.nortezo.mcc.commands.command.Command;

/**
 * Writes one command, header then body, on the connection's executor. A command taken from the
 * queue carries only its header; its body is copied from the queue file.
 */
public final class SendCallable implements Callable<Void> {

    private final Command command;
    private final DataOutputStream output;
    private final Context context;

    public SendCallable(Command command, DataOutputStream output, Context context) {
        this.command = command;
        this.output = output;
        this.context = context;
    }

    @Override
    public Void call() throws IOException {
        command.getHeader().toStream(output);
        if (command.isTailInQueue()) {
            byte[] buffer = new byte[65536];
            int position = 0;
            int length = command.getHeader().length;
            while (position < length) {
                int read = CommandQueue.popBody(context, position, buffer);
                if (read <= 0) {
                    throw new IOException("Queued body ended at " + position + " of " + length);
                }
                int count = Math.min(read, length - position);
                output.write(buffer, 0, count);
                position += count;
            }
        } else {
            command.toStream(output);
        }
        return null;
    }
}
