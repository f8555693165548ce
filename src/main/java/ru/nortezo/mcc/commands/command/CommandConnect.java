package ru.nortezo.mcc.commands.command;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import ru.nortezo.mcc.commands.CommandHeader;

import unnamed.Logger2;
import unnamed.NetworkType;

/**
 * Outgoing connect PDU carrying the MCC id and the network type, optionally followed by a cached
 * ACK sent in the same packet.
 */
public class CommandConnect extends Command {

    private final static String TAG = "CommandConnect";
    private final static String logFormat61 = "MCC %s, Connect %s, CachedAck: %s";

    private final int mccId;
    private final NetworkType connect;
    private final CommandAck cachedAck;

    /**
     * The queued command whose ACK may come back nested in the connect ACK. CommandConnectAck
     * reads it through this field.
     */
    public final Command waitCommand;

    @Override
    public void serializeData() {
        ArrayList<String> dataStrings = new ArrayList<>();
        dataStrings.add(String.valueOf(mccId));
        dataStrings.add(connect.value);
        serializeDataFromList(dataStrings.toArray(new String[0]));

        // 32 is the nested ACK's header size. Only version 2 counts the nested ACK in the declared
        // length.
        if (cachedAck != null && header.version == 2) {
            //к длине пакета добавляется размер прикреплённого ACK (заголовок и данные)
            header.length += 32 + cachedAck.getHeader().length;
        }
    }

    public CommandConnect(int mccId, NetworkType connect, CommandAck cachedAck, Command waitCommand) {

        this.mccId = mccId;
        this.connect = connect;
        this.cachedAck = cachedAck;
        this.waitCommand = waitCommand;

        // The header must exist before serializeData runs, because serializeData writes
        // header.length.
        header = new CommandHeader(2);

        serializeData();

        if (header.version == 2) {
            Logger2.Companion.debug(TAG, String.format(logFormat61, mccId, connect, cachedAck));
        }

    }

    @Override
    public void toStream(DataOutputStream stream) throws IOException {
        super.toStream(stream);

        // The nested ACK is written as its header followed by its data, which is the layout
        // CommandConnectAck reads back.
        if  (cachedAck != null) {
            cachedAck.getHeader().toStream(stream);
            cachedAck.toStream(stream);
        }
    }
}
