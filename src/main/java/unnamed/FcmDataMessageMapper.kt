package unnamed

/** Maps a received data message to the message the handler runs ([CommandMessageRouter]). */
interface FcmDataMessageMapper {
    fun map(source: FcmDataMessage): FcmDataMessage
}
