package unnamed

class DataMapper : Mapper<FcmRemoteMessage, FcmDataMessage> {

    override fun map(under: FcmRemoteMessage): FcmDataMessage {
        // Only the data payload is carried into FcmDataMessage. Other message fields are not
        // mapped.
        return FcmDataMessage(under.data.toMap())
    }
}
