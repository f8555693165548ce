package unnamed

import com.google.firebase.messaging.RemoteMessage

class DataMapper : RemoteMessageMapper {

    override fun map(under: RemoteMessage): FcmDataMessage {
        // Only the data payload is carried into FcmDataMessage. Other message fields are not
        // mapped.
        return FcmDataMessage(under.data.toMap())
    }
}
