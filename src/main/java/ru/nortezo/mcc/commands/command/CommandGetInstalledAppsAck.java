package ru.nortezo.mcc.commands.command;

import java.util.List;

import ru.nortezo.mcc.applications.model.InstalledApp;
import ru.nortezo.mcc.events.domain.model.data.GetInstalledAppsAckData;

/**
 * JSON ack listing installed apps. isLast tells the receiver whether this is the final ack for the
 * request.
 */
class CommandGetInstalledAppsAck extends JsonCommandAck<GetInstalledAppsAckData> {

    public CommandGetInstalledAppsAck(Command waitCommand, boolean isLast, List<InstalledApp> apps) {
        super(waitCommand, new GetInstalledAppsAckData(isLast, apps), GetInstalledAppsAckData.class);
    }

}
