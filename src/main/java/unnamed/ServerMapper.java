package unnamed;

/**
 * Maps an FcmDataMessage to an FcmCommand.
 */
public interface ServerMapper extends AdminExtrasMapper2<FcmDataMessage, FcmCommand> {
}
