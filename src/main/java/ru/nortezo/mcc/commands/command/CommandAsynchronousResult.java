package ru.nortezo.mcc.commands.command;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import ru.nortezo.mcc.commands.CommandFactory;
import ru.nortezo.mcc.commands.CommandHeader;
import ru.nortezo.mcc.events.domain.model.ErrorCodes;

import unnamed.Logger2;

/**
 * Carries the ack of an earlier command. The payload is two strings, the original id and its
 * command-with-version code, followed by that ack's own data.
 */
public class CommandAsynchronousResult extends Command {

    private static final String TAG = "CommandAsynchronousResult";
    public CommandAck ack;
    public boolean error = false;

    @Override
    public void fromStream(DataInputStream in) throws IOException {
        ArrayList<String> p = new ArrayList<>(2);
        // Reads at most 2 strings from at most 65536 bytes. len is the number of bytes consumed.
        int len = readList(in, p, 2, Math.min(header.length, 65536));

        if (p.size() < 2) {
            error = true;
        } else {
            try {
                CommandHeader commandHeader = new CommandHeader();
                commandHeader.setJoinedCommand(Integer.parseInt(p.get(1), 10));
                commandHeader.ack = true;
                commandHeader.id = Long.parseLong(p.get(0), 10);
                // The rebuilt ack inherits error, timestamp and timezone from this wrapper's
                // header.
                commandHeader.error = this.header.error;
                commandHeader.timestamp = this.header.timestamp;
                commandHeader.timezone = this.header.timezone;
                // The ack's data is what follows the two strings (serializeData counts it in).
                commandHeader.length = header.length - len;
                Logger2.console.debug(TAG, "ackheader: " + commandHeader);
                ack = CommandFactory.createCommandAck(commandHeader, new Command(commandHeader));
            } catch (NumberFormatException e) {
                Logger2.console.debug(TAG, e.toString());
                error = true;
            }
        }

        // On failure the rest of the payload is skipped so the next command starts aligned, and
        // ack stays null.
        if (error) {
            skip(in, header.length - len);
        } else {
            ack.fromStream(in);
        }

        serializeData();
    }

    public CommandAsynchronousResult(CommandHeader header) {
        super(header);
    }

    public CommandAsynchronousResult(CommandAck ack) {
        this.header = new CommandHeader(44);
        this.header.timestamp = ack.getHeader().timestamp;
        this.header.timezone = ack.getHeader().timezone;
        this.header.error = ack.getHeader().error;
        this.ack = ack;
        serializeData();
    }

    @Override
    public void serializeData() {
        if(ack == null) {
            header.length = 0;
        }
        else {
            String listOfStrings[] = new String[2];
            listOfStrings[0] = String.valueOf(ack.getHeader().id);
            listOfStrings[1] = String.valueOf(ack.getHeader().getCommandWithVersion());
            serializeDataFromList(listOfStrings);
            // The wrapped ack's length is added because toStream writes data followed by the ack.
            header.length = header.length + ack.getHeader().length;
        }
    }


    @Override
    public CommandAck execute() {
        if (error) return new CommandAck(this, ErrorCodes.errInvalidParam);
        ack.execute();
        return new CommandAck(this);
    }

    @Override
    public void toStream(DataOutputStream os) throws IOException {
        os.write(data);
        ack.toStream(os);
    }
}
