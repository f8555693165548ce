package unnamed

/** Whether the mobile operator is known (MobileOperatorChecker). */
interface MobileOperatorCheck {
    fun hasMobileOperatorInfo(): Boolean
}
