package unnamed

interface MobileOperatorInfoRepository {

    /** MCC+MNC of the network operator, null when unknown. */
    val mobileOperatorMccMnc: String?
}
