/*
 * Supplies a value holder pairing default false with an external-storage-encryption toggle.
 */
package unnamed

class SetExternalStorageEncryptionValueProvider(val source: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke() = PolicyValueHolder(
        false,
        ExternalStorageEncryptionToggle(source)
    )
}
