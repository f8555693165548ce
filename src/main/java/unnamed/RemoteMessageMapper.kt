package unnamed

import com.google.firebase.messaging.RemoteMessage

/** Maps Firebase's message to the messaging module's data message ([DataMapper]). */
interface RemoteMessageMapper : Mapper<RemoteMessage, FcmDataMessage>
