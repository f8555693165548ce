/*
 * Supplies the no_usb_file_transfer restriction with useParentProfile set to true, building it
 * anew per call.
 */
package unnamed

object UsbFileTransferPolicy : Function0<UserRestrictionPolicy> {

    override fun invoke() =
        UserRestrictionPolicy(
            restrictionKey = "no_usb_file_transfer",
            useParentProfile = true,
        )
}
