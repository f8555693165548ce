package unnamed

/**
 * Builds the MX profile document EMDK's ProfileManager applies: one characteristic of the given
 * type and version holding the parameters, in a wap-provisioningdoc.
 */
class ProfileXmlBuilder : ProfileBuilder {
    override fun build(name: String, characteristic: ZebraProfileCharacteristic, vararg params: ZebraProfileParam): Array<String> {
        val body = params.joinToString("") { "<parm name=\"${escape(it.name)}\" value=\"${escape(it.value)}\"/>" }
        return arrayOf(
            "<wap-provisioningdoc><characteristic type=\"Profile\"><parm name=\"ProfileName\" value=\"${escape(name)}\"/>" +
                "<characteristic version=\"${escape(characteristic.version)}\" type=\"${escape(characteristic.type)}\">$body" +
                "</characteristic></characteristic></wap-provisioningdoc>"
        )
    }

    private fun escape(value: String) =
        value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")
}
