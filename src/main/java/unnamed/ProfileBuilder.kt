package unnamed

/** Builds the MX profile documents that EMDK's ProfileManager applies. */
interface ProfileBuilder {
    fun build(name: String, characteristic: ZebraProfileCharacteristic, vararg params: ZebraProfileParam): Array<String>
}
