/*
 * Turns a received work-schedule payload into WorkIntervalNorm objects and passes them to
 * SetNormalizedWorkIntervalsUseCase. fromStream must run first: it stores the payload as strings
 * split on U+001E. execute later splits each string on U+001F into fields for WorkIntervalNorm
 * deserialization. The constructor fills the use case field through the commands component, so it
 * is ready before execute.
 */
package ru.nortezo.mcc.commands.command;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import ru.nortezo.mcc.commands.CommandHeader;
import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalNorm;

import unnamed.AppComponentHolder;
import unnamed.Logger2;
import unnamed.SetNormalizedWorkIntervalsUseCase;

public class CommandSetWorkSchedule extends Command {
    private static final String TAG = "CommandSetWorkSchedule";

    private String serializedIntervals[];

    @Inject
    public SetNormalizedWorkIntervalsUseCase setNormalizedWorkIntervalsUseCase;


    @Override
    public CommandAck execute() {
        ArrayList<WorkIntervalNorm> intervals;
        try {
            intervals = deserializeIntervals();
        } catch (Throwable tr) {
            Logger2.consoleLogger.error(TAG, "[execute] Failed to receive work intervals", tr);

            // Any failure while deserializing ends here with an error ack instead of a schedule
            // update, including serializedIntervals still being null because fromStream never ran.
            return new CommandAck(this, -1_000_000_001);
        }
        Logger2.consoleLogger.debug(TAG, "[execute] Successfully received work intervals");

        // Called even when every record was skipped, with an empty list.
        setNormalizedWorkIntervalsUseCase.execute(intervals);
        return new CommandAck(this);
    }

    @Override
    public void fromStream(DataInputStream in) throws IOException {
        serializedIntervals = readList(in, "\u001E", header.length);
        Logger2.consoleLogger.debug(TAG, "[fromStream] " + Arrays.toString(serializedIntervals).replace('\u001F', '|'));
    }


    public CommandSetWorkSchedule(CommandHeader header) {
        super(header);
        AppComponentHolder.instance.buildCommandsComponent().inject(this);
    }


    private WorkIntervalNorm deserializeInterval(String serializedInterval) {
        // Limit -1 keeps trailing empty fields: "a", U+001F, "b", U+001F gives three fields, not
        // two.
        String[] split = serializedInterval.split("\u001F", -1);
        return WorkIntervalNorm.Companion.deserialize(split);
    }

    private ArrayList<WorkIntervalNorm> deserializeIntervals() {
        ArrayList<WorkIntervalNorm> result = new ArrayList<>();
        for (String serializedInterval : serializedIntervals) {
            if (serializedInterval.isEmpty()) continue;

            try {
                WorkIntervalNorm interval = deserializeInterval(serializedInterval);
                result.add(interval);
            } catch (Throwable ignored) {
            }
        }
        return result;
    }
}
