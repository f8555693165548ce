/*
 * Enables com.android.packageinstaller when isFactoryMode is true and disables it otherwise. It
 * uses the AppStateSupervisor obtained from receiver on each call, so that supervisor's
 * preconditions and exceptions apply here.
 */
package unnamed

class PackageInstallerToggle(private val receiver: BluetoothPolicyHolder) : (Boolean, Boolean)->Unit {
    override fun invoke(isFactoryMode: Boolean, value: Boolean) {
        with(receiver.getAppStateSupervisor()){
            if(isFactoryMode){
                enableApp(PKG_NAME, false)
            }else{
                disableApp(PKG_NAME, false)
            }
        }

    }

    companion object{
        private const val PKG_NAME = "com.android.packageinstaller"
    }
}
