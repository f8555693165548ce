package unnamed;

import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand;
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResult;

/** The communication channel for gray screen commands and their results. */
public interface GrayScreenCommandChannel {

  /** Flow of commands sent through the channel. */
  EventStream<GrayScreenCommand> getCommandFlow();

  /** Sends the command to the channel. */
  void sendCommand(GrayScreenCommand command);

  /** Flow of command results sent through the channel. */
  EventStream<GrayScreenCommandResult> getResultFlow();

  /** Sends the command result to the channel. */
  void sendResult(GrayScreenCommandResult result);
}
