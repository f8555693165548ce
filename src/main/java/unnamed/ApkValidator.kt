package unnamed

/** Checks an APK before it is installed for the given uid; throws when it is not valid. */
interface ApkValidator {
    fun validate(uid: String, apkPath: String)
}
