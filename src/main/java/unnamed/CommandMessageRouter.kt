/*
 * Sends messages whose data type is "command" through the command mapper and returns all others
 * unchanged; a missing type throws.
 */
package unnamed

class CommandMessageRouter(
    private val commandMessageMapper: ServerMapper
) : FcmDataMessageMapper {

    override fun map(source: FcmDataMessage): FcmDataMessage {
        val type = requireNotNull(source.data["type"])

        return if (type == "command") {
            commandMessageMapper.map(source)
        } else {
            source
        }
    }
}
