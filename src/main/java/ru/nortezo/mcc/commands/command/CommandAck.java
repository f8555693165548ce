/*
 * A reply to a command: its header carries the original command's code, an ack flag and optionally
 * an error, with the id copied so the reply can be matched to its command.
 */
package ru.nortezo.mcc.commands.command;

import ru.nortezo.mcc.commands.CommandHeader;

import unnamed.Logger2;

public class CommandAck extends Command {
    private static final String TAG = "CommandAck";
    public Command parent;

    public CommandAck(CommandHeader commandHeader, Command parent) {
        super(commandHeader, false);
        this.parent = parent;
    }

    public CommandAck(Command command) {
        super(new CommandHeader(command.header.command, true));
        header.id = command.header.id;
    }
    public CommandAck(Command command, int error) {
        super(new CommandHeader(command.header.command, true, error));
        header.id = command.header.id;
    }

    @Override
    public CommandAck execute() {
        // An ack with a non-zero error is only logged and never executed.
        if (header.error != 0) {
            Logger2.console.error(TAG, "Ack with error, execution skipped");
            return null;
        }
        return super.execute();
    }
}
