package ru.nortezo.mcc.security.data.mapper

import java.util.Collections
import javax.security.auth.x500.X500Principal
import unnamed.LogDispatcher

class SubjectNameToX500PrincipalMapperImpl : SubjectNameToX500PrincipalMapper {

    // Turns a "/"-separated subject name into the comma-separated form X500Principal expects
    override fun map(entity: String): X500Principal =
        entity.trim('/').replace("/", ",").let {
            // Malformed names throw IllegalArgumentException.
            X500Principal(it, absentOidMap)
        }.also {
            LogDispatcher.instance.debug(TAG, "[map] mapped principal: $it")
        }

    companion object {
        private const val TAG = "SubjectNameToX500PrincipalMapperImpl"

        // Keywords X500Principal does not know by itself, mapped to their OIDs
        private val absentOidMap = Collections.singletonMap("E", "1.2.840.113549.1.9.1")
    }
}
