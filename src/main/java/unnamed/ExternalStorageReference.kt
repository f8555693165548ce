/*
 * Passes the first flag to the Knox container configuration policy, which turns external storage
 * on or off.
 */
package unnamed

class ExternalStorageReference(private val receiver: DevicePolicyHolder) : Function2<Boolean, Boolean, Unit> {

    override fun invoke(p1: Boolean, p2: Boolean) {
        receiver.knoxContainerManager().containerConfigurationPolicy.enableExternalStorage(p1)
    }
}
