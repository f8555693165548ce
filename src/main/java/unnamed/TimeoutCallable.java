package unnamed;

import java.io.DataInputStream;
import java.util.concurrent.Callable;

import ru.nortezo.mcc.commands.command.Command;

/**
 * Reads a command's body from the socket on the connection's executor, so that the read can be
 * bounded by Future.get. The step number names this work among the connection's tasks
 * (4: read the body of a received command).
 */
public final class TimeoutCallable implements Callable<Command> {

    private final Command command;
    private final DataInputStream input;
    private final int step;

    public TimeoutCallable(Command command, DataInputStream input, int step) {
        this.command = command;
        this.input = input;
        this.step = step;
    }

    @Override
    public Command call() throws Exception {
        command.fromStream(input);
        return command;
    }

    @Override
    public String toString() {
        return "TimeoutCallable(step=" + step + ", " + command + ")";
    }
}
