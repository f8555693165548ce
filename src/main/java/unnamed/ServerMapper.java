/*
 * ModelMapper fixed to FcmDataMessage and FcmCommand, declaring nothing further.
 */
package unnamed;

public interface ServerMapper extends ModelMapper<FcmDataMessage, FcmCommand> {
}
