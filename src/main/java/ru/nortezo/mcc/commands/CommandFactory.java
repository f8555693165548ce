package ru.nortezo.mcc.commands;

import ru.nortezo.mcc.commands.command.Command;
import ru.nortezo.mcc.commands.command.CommandAck;
import ru.nortezo.mcc.commands.command.CommandAddressBook;
import ru.nortezo.mcc.commands.command.CommandAsynchronousResult;
import ru.nortezo.mcc.commands.command.CommandBeginPartitionedData;
import ru.nortezo.mcc.commands.command.CommandBlock;
import ru.nortezo.mcc.commands.command.CommandConnectAck;
import ru.nortezo.mcc.commands.command.CommandDataPart;
import ru.nortezo.mcc.commands.command.CommandGetFile;
import ru.nortezo.mcc.commands.command.CommandDeleteContainer;
import ru.nortezo.mcc.commands.command.CommandDisable;
import ru.nortezo.mcc.commands.command.CommandGetInstalledApps;
import ru.nortezo.mcc.commands.command.CommandIncomingMessage;
import ru.nortezo.mcc.commands.command.CommandPing;
import ru.nortezo.mcc.commands.command.CommandSetCorporateSims;
import ru.nortezo.mcc.commands.command.CommandSetPassword;
import ru.nortezo.mcc.commands.command.CommandSetPasswordWithToken;
import ru.nortezo.mcc.commands.command.CommandSetTime;
import ru.nortezo.mcc.commands.command.CommandSendSmsWithSimInfo;
import ru.nortezo.mcc.commands.command.CommandStartApp;
import ru.nortezo.mcc.commands.command.CommandUserAgreement;
import ru.nortezo.mcc.commands.command.CommandWipe;
import ru.nortezo.mcc.commands.command.CommandLock;
import ru.nortezo.mcc.commands.command.CommandSynchronize;
import ru.nortezo.mcc.commands.command.CommandSetWorkSchedule;

/**
 * Builds the command object for a header read from the socket.
 * Command codes: 2 (connect), 44 (asynchronous result), 48 (phone number), 91 (universal event)
 * and 94 (container password by token) are the ones the command classes write; 1 (ping) and
 * 64 (block), 65 (corporate SIMs), 66 (work schedule), 67 (data part), 68 (password), 69 (time),
 * 70 (installed apps), 71 (start app), 73 (SMS with SIM info) and the agent's 72 (device serial)
 * and 74 (device info), 75 (incoming message), 76 (wipe), 77 (user agreement), 79 (delete container) are assigned here (the user agreement status has its own, 100); 95
 * (password by token) is the device variant of 94, both run before the user unlocks.
 * 78 (get file) is assigned here too, 80 (disable) and 83 (address book); 82 (lock) is the code the
 * receiver lets run before the user unlocks besides block, the passwords and ping.
 * 84 (a call the agent registers) is assigned here as well, and 81 (synchronise).
 * Each command class joins its case here as it comes into the build (see the README).
 */
public final class CommandFactory {

    public static final int CONNECT = 2;
    public static final int ASYNCHRONOUS_RESULT = 44;
    public static final int BLOCK = 64;
    public static final int SET_CORPORATE_SIMS = 65;
    public static final int SET_WORK_SCHEDULE = 66;
    public static final int DATA_PART = 67;
    public static final int SET_PASSWORD = 68;
    public static final int SET_TIME = 69;
    public static final int GET_INSTALLED_APPS = 70;
    public static final int START_APP = 71;
    public static final int REGISTER_DEVICE_SERIAL = 72;
    public static final int SEND_SMS_WITH_SIM_INFO = 73;
    public static final int REGISTER_DEVICE_INFO = 74;
    public static final int INCOMING_MESSAGE = 75;
    public static final int WIPE = 76;
    public static final int GET_FILE = 78;
    public static final int USER_AGREEMENT = 77;
    public static final int DELETE_CONTAINER = 79;
    public static final int DISABLE = 80;
    public static final int ADDRESS_BOOK = 83;
    public static final int REGISTER_CALL = 84;
    public static final int SYNCHRONIZE = 81;
    public static final int SET_CONTAINER_PASSWORD_WITH_TOKEN = 94;
    public static final int SET_PASSWORD_WITH_TOKEN = 95;
    /** Lock and unlock: the code the receiver lets run before the user unlocks, with block and the passwords. */
    public static final int LOCK = 82;

    /**
     * A command whose data comes in parts arrives as its own header (no data) carrying this code in
     * its error field; CommandBeginPartitionedData stores it with the error reset and acks with it.
     */
    public static final int PARTITIONED = -1000000019;

    private CommandFactory() {
    }

    /**
     * The ack for the command waiting for it, or null when the header does not answer it.
     */
    public static CommandAck createCommandAck(CommandHeader header, Command waitCommand) {
        if (waitCommand == null || !waitCommand.isCorrectAck(header)) {
            return null;
        }
        if (header.command == CONNECT) {
            return new CommandConnectAck(header, waitCommand);
        }
        return new CommandAck(header, waitCommand);
    }

    /**
     * A command sent by the server. A code with no class of its own gets the base Command, whose
     * execute answers with its error code.
     */
    public static Command createCommandForNetwork(CommandHeader header) {
        if (!header.isCorrect() || header.isAck()) {
            return null;
        }
        if (header.error == PARTITIONED) {
            return new CommandBeginPartitionedData(header);
        }
        switch (header.command) {
            case CommandPing.ID:
                return new CommandPing(header);
            case ASYNCHRONOUS_RESULT:
                return new CommandAsynchronousResult(header);
            case DATA_PART:
                return new CommandDataPart(header);
            case SET_PASSWORD:
                return new CommandSetPassword(header);
            case SET_CONTAINER_PASSWORD_WITH_TOKEN:
            case SET_PASSWORD_WITH_TOKEN:
                return new CommandSetPasswordWithToken(header);
            case SET_TIME:
                return new CommandSetTime(header);
            case BLOCK:
                return new CommandBlock(header);
            case GET_INSTALLED_APPS:
                return new CommandGetInstalledApps(header);
            case START_APP:
                return new CommandStartApp(header);
            case SEND_SMS_WITH_SIM_INFO:
                return new CommandSendSmsWithSimInfo(header);
            case WIPE:
                return new CommandWipe(header);
            case INCOMING_MESSAGE:
                return new CommandIncomingMessage(header);
            case USER_AGREEMENT:
                return new CommandUserAgreement(header);
            case DELETE_CONTAINER:
                return new CommandDeleteContainer(header);
            case SET_CORPORATE_SIMS:
                return new CommandSetCorporateSims(header);
            case SET_WORK_SCHEDULE:
                return new CommandSetWorkSchedule(header);
            case GET_FILE:
                return new CommandGetFile(header);
            case LOCK:
                return new CommandLock(header);
            case DISABLE:
                return new CommandDisable(header);
            case ADDRESS_BOOK:
                return new CommandAddressBook(header);
            case SYNCHRONIZE:
                return new CommandSynchronize(header);
            default:
                return new Command(header);
        }
    }
}
