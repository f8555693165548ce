package ru.nortezo.mcc.commands.command;

import java.io.DataInputStream;
import java.io.IOException;

import javax.inject.Inject;

import ru.nortezo.mcc.commands.CommandFactory;
import ru.nortezo.mcc.commands.CommandHeader;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;

import unnamed.AppComponentHolder;
import unnamed.Logger2;
import unnamed.SocketServerConnection;

/**
 * ACK to CommandConnect. In version 2 its body may hold a complete nested ACK PDU, a 32-byte
 * header plus data, for the command waiting in the queue.
 */
public class CommandConnectAck extends CommandAck {

    private final static String TAG = "CommandConnectAck";

    private CommandAck ack;
    private final Command waitCommand;

    @Inject public DirectBootAwareLazyFactory<SocketServerConnection> socketServerConnectionFactory;

    /**
     * Each rejection path skips the unread body bytes, so the stream stays positioned on the next
     * PDU.
     */
    @Override
    public void fromStream(DataInputStream stream) throws IOException {

        boolean correctAck = false;

        if (header.length == 0) {
            //Пакет ACK полностью может быть пустым
        } else if (waitCommand == null) {
            // Without a waiting command, an attached ACK has nothing to match against, so the
            // whole body is skipped.
            skip(stream, header.length);
        } else if (header.version == 2 && header.length >= 32) {

            CommandHeader header2 = new CommandHeader();
            header2.fromStream(stream);
            if (!header2.isCorrect()) {
                String msg = String.format("[fromStream] Attached PDU header is invalid: magic = 0x%x, version = 0x%x", header2.magic, header2.version);
                Logger2.Companion.warn(TAG, msg);
            } else if (!header2.isAck()) {
                String msg = "[fromStream] Attached PDU is not ACK.";
                Logger2.Companion.warn(TAG, msg);
            } else if (waitCommand.isIdConflicting(header2)) {
                String msg = String.format("[fromStream] Attached ACK ID conflicts with command from queue: expected %x, received %x", waitCommand.getHeader().command, header2.command);
                Logger2.Companion.warn(TAG, msg);
            } else {
                correctAck = true;
            }

            if (!correctAck) {
                // The nested 32-byte header is already consumed, so only the rest of the body is
                // skipped.
                skip(stream, header.length - 32);
            } else {
                String msg = "[fromStream] Attached PDU: " + header2;
                Logger2.Companion.debug(TAG, msg);

                // A null result means no ACK type fits the nested header. Its data is then
                // skipped.
                ack = CommandFactory.createCommandAck(header2, waitCommand);
                if (ack == null) {
                    skip(stream, header.length - 32);
                } else {
                    ack.fromStream(stream);
                }
            }
        } else {
            Logger2.Companion.warn(TAG, "[fromStream] Incorrect packet length, cannot read attached ACK.");
            skip(stream, header.length);
        }

    }

    public CommandConnectAck(CommandHeader header, Command waitCommand) {
        super(header, waitCommand);
        AppComponentHolder.instance.buildCommandsComponent().inject(this);
        // waitCommand must be a CommandConnect, or this cast throws ClassCastException. The field
        // keeps the command queued behind the connect, not the connect itself.
        this.waitCommand = ((CommandConnect) waitCommand).waitCommand;
    }

    @Override
    public CommandAck execute() {
        // finishCommand runs only when a nested ACK was parsed. This method always returns null.
        if (ack != null) {
            ack.execute();
            socketServerConnectionFactory.get().finishCommand(waitCommand);
        }
        return null;
    }

}
