package unnamed

/**
 * A message received through FCM, as the messaging module handles it: the data message
 * ([FcmDataMessage]) and the commands mapped from it ([FcmCommand]).
 */
abstract class FcmBaseMessage
