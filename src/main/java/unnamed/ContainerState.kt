package unnamed

/**
 * The Knox states the notification presenter shows: the legacy (BCK) licence errors, the KPE
 * licence activations, the container's creation and removal, and the auto-update downgrade error.
 * NotificationPresenterImpl picks its texts by ordinal, so the order is part of the contract. The
 * id is the notification id: the states of one group replace each other's notification.
 */
enum class ContainerState(val id: Int) {
    BCK_ERROR_INTERNAL(LICENSE_ID),
    BCK_ERROR_INTERNAL_SERVER(LICENSE_ID),
    BCK_ERROR_INVALID_LICENSE(LICENSE_ID),
    BCK_ERROR_INVALID_PACKAGE_NAME(LICENSE_ID),
    BCK_ERROR_LICENSE_TERMINATED(LICENSE_ID),
    BCK_ERROR_NETWORK_DISCONNECTED(LICENSE_ID),
    BCK_ERROR_NETWORK_GENERAL(LICENSE_ID),
    BCK_ERROR_NOT_CURRENT_DATE(LICENSE_ID),
    BCK_ERROR_NULL_PARAMS(LICENSE_ID),
    BCK_ERROR_SIGNATURE_MISMATCH(LICENSE_ID),
    BCK_ERROR_UNKNOWN(LICENSE_ID),
    BCK_ERROR_USER_DISAGREES_LICENSE_AGREEMENT(LICENSE_ID),
    BCK_ERROR_VERSION_CODE_MISMATCH(LICENSE_ID),
    KPE_ERROR_NONE(KPE_ID),
    KPE_CORPORATE_ERROR_NONE(KPE_ID),
    CONTAINER_CHECK(CONTAINER_ID),
    CONTAINER_CREATED(CONTAINER_ID),
    CONTAINER_ERROR_OTHER(CONTAINER_ID),
    CONTAINER_ERROR_OWNER(CONTAINER_ID),
    CONTAINER_ERROR_WARRANTY(CONTAINER_ID),
    CONTAINER_ERROR_NOT_ALLOWED(CONTAINER_ID),
    CONTAINER_PROCESSING(CONTAINER_ID),
    CONTAINER_REMOVED(CONTAINER_ID),
    CONTAINER_REQUEST(CONTAINER_ID),
    CONTAINER_USER_REJECT(CONTAINER_ID),
    AUTOUPDATE_ERROR_DOWNGRADE(AUTOUPDATE_ID),
}

// Apart from the presenter's fixed ids (46, 52, 53, 55, 57, 58) and the encryption ids (50, 51); the
// auto-update's is the one MaybeUpdateMonitorUseCaseImpl cancels (56).
private const val LICENSE_ID = 44
private const val KPE_ID = 45
private const val CONTAINER_ID = 47
private const val AUTOUPDATE_ID = 56
