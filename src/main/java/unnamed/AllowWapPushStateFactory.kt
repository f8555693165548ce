package unnamed

internal class AllowWapPushStateFactory(
  private val source: DeviceManagerHolder,
) : Function0<PolicyValueHolder<Boolean>> {
  /**
   * Each call returns a new holder defaulting to true for AllowWapPushFunction.
   */
  override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(true, AllowWapPushFunction(source))
}
