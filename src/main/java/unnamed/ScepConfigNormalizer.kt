/*
 * Produces a SCEP server config with substitutions applied to its subject name and to every entry
 * of its san lists.
 */
package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.substitution.domain.model.Substitution

class ScepConfigNormalizer(
    entity: ScepServerConfig,
    substitutions: List<Substitution>
) : SubstitutedObject<ScepServerConfig>(entity, substitutions) {

    /**
     * Fields not named here are carried over unchanged by copy, and a null san stays null. Each
     * san list keeps its length and order, because entries are mapped one to one.
     */
    override fun resolve(): ScepServerConfig =
        defaultValue.copy(
            subjectName = substitute(defaultValue.subjectName),
            san = defaultValue.san?.let { san ->
                san.copy(
                    ntPrincipalName = san.ntPrincipalName.map { substitute(it) },
                    rfc822Name = san.rfc822Name.map { substitute(it) },
                    dNSName = san.dNSName.map { substitute(it) },
                    uniformResourceIdentifier = san.uniformResourceIdentifier.map { substitute(it) },
                )
            },
        )
}
