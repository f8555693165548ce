package unnamed

internal class KnoxContainerSupportedPredicate(private val wifiRepository: KnoxPolicyProvider) :
  (Boolean) -> Boolean {
  /**
   * The Boolean has no effect; whether the Knox container exists is returned.
   */
  override fun invoke(ignored: Boolean) = wifiRepository.knoxInfo.isContainerSupported()
}
