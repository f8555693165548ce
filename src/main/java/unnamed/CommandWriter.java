/*
 * Callable that writes one Command to a DataOutputStream in a fixed order: header, then the
 * command body, then, when the command reports its tail as queued, the bytes pulled from
 * CommandQueue. The call itself always returns null and lets IOException propagate.
 */
package unnamed;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import ru.nortezo.mcc.commands.CommandQueue;
import ru.nortezo.mcc.commands.command.Command;

public final class CommandWriter implements Callable {

  public final Command command;
  public final DataOutputStream output;
  public final Context context;

  public CommandWriter(Command command, DataOutputStream output, Context context) {
    this.command = command;
    this.output = output;
    this.context = context;
  }

  @Override
  public final Object call() throws IOException {
    command.getHeader().toStream(output);
    command.toStream(output);
    if (command.isTailInQueue()) {
      writeFromQueue();
    }
    return null;
  }

  private void writeFromQueue() throws IOException {
    byte[] buf = new byte[1024];
    int read;
    int total = 0;
    // Reads through a 1024-byte buffer until popBody returns zero or less, passing the running
    // byte total on each call; for example, after reads of 1024 and 300 the next call receives
    // 1324.
    while ((read = CommandQueue.popBody(context, total, buf)) > 0) {
      output.write(buf, 0, read);
      total += read;
    }
  }
}
