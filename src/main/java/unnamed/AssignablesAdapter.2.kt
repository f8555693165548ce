package unnamed

/**
 * The rest of AssignablesAdapter (not built): the certificate rows' display name, which needs the
 * certificate-for-target use case and a certificate display name that are not in the build yet.
 * Until they come in, those rows show their target's id.
 */
class AssignablesAdapter {
    class AssignableViewHolder {
        // Resolves the certificate held by the policy with the given id and returns its display name, or null on any failure
        fun findPolicyValue(holder: AssignableHolder, id: String): String? {
            // Either lookup step throws when the policy is missing: first() when no policy has
            // this id, !! when its value is null. The catch below turns both, and any parser
            // failure, into null.
            return try {
                val value = holder.policies.first { it.id == id }.value!!
                val certificate = when {
                    // PEM and PKCS#12 values already are certificates and are passed to the parser
                    // as they are.
                    value is PemCertificate || value is Pkcs12Certificate -> value as Certificate
                    // A SCEP config holds no certificate itself, so the certificate is fetched
                    // through the source helper for this holder's target.
                    value is ScepServerConfig -> {
                        val source = AppComponentHolder.instance.getAssignablesComponent().createSourceHelper()
                            .getCertificate(holder.target)
                        source
                    }

                    else -> null
                } ?: return null
                // Reached only with a non-null certificate, because the elvis above returns null
                // for unmatched value types and for a null SCEP result.
                AppComponentHolder.instance.getAccountComponent().certificateParser().getDisplayName(certificate)
            } catch (e: Throwable) {
                null
            }
        }

    }

    fun onBindViewHolder() {
        when (val target = item.holder.target) {
            is ClientCertificateTarget -> viewHolder.findPolicyValue(item.holder, "credentials") ?: target.id.toString()
            is TrustedCertificateTarget -> viewHolder.findPolicyValue(item.holder, "certificate") ?: target.id.toString()
        }
    }
}
