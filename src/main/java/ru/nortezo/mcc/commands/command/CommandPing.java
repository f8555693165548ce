package ru.nortezo.mcc.commands.command;

import ru.nortezo.mcc.commands.CommandHeader;

/**
 * Keep-alive without a body. The agent sends it when the ping interval passes with nothing sent;
 * one from the server is answered with a plain ack.
 */
public class CommandPing extends Command {

    /** Its code; it runs before the user unlocks too. */
    public static final int ID = 1;

    public CommandPing() {
        super(new CommandHeader(ID));
    }

    public CommandPing(CommandHeader header) {
        super(header);
    }

    @Override
    public CommandAck execute() {
        if (isAck()) {
            return null;
        }
        return new CommandAck(this);
    }
}
