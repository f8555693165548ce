package ru.nortezo.mcc.commands.command;

import ru.nortezo.mcc.AdminReceiver;
import ru.nortezo.mcc.App;
import ru.nortezo.mcc.commands.CommandHeader;
import ru.nortezo.mcc.events.domain.model.ErrorCodes;
import ru.nortezo.mcc.monitorservice.framework.MonitorService;

import unnamed.Logger2;

public class CommandBlock extends Command {

    private final static String TAG = "CommandBlock";

    @Override
    public CommandAck execute() {

        // Locking is refused with its own error code until the monitor service has started.
        if (!MonitorService.Starter.getStarted()) {
            return new CommandAck(this, ErrorCodes.errOSProtectionBroken);
        }

        try {
            AdminReceiver.Companion.getDevicePolicyManager(App.Companion.getContext()).lockNow();
            Logger2.Companion.debug(TAG, "Blocking phone using DevicePolicyManager done");
        } catch (SecurityException e) {
            String msg = "Failed to block phone: " + e;
            Logger2.Companion.warn(TAG, msg);
            return new CommandAck(this, ErrorCodes.errPermissionDenied);
        }
        return new CommandAck(this);
	}

    public CommandBlock(CommandHeader header) {
        super(header);
    }
}
