/*
 * Reports whether an MCC/MNC value can be read, treating a read that throws like null.
 */
package unnamed

class MobileOperatorChecker(
    private val mobileOperatorInfoRepository: MobileOperatorInfoRepository
) : MobileOperatorCheck {

    override fun hasMobileOperatorInfo(): Boolean = runCatching {
        mobileOperatorInfoRepository.mobileOperatorMccMnc
    }.getOrNull() != null
}
