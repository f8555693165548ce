package unnamed

internal class WifiStateMapper2(private val wifiRepository: KnoxPolicyProvider) :
  (Boolean) -> Any? {
  /**
   * The Boolean has no effect; the current Knox status is returned.
   */
  override fun invoke(ignored: Boolean) = wifiRepository.knoxInfo.status()
}
