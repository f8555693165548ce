/*
 * Turns each signal from an upstream Unit flow into a SetUpConfig built from the current text of
 * the setup form fields. The optional layouts decide which kind is built: none gives Imei, an
 * invite code gives InviteCode, and both LDAP fields give Ldap. collect wraps the downstream
 * collector, so the fields are read once per upstream emission.
 */
package unnamed

import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

class SetUpConfigFlow(
    private val flow: Flow<Unit>,
    private val imeiLayout: TextInputLayout,
    private val inviteCodeLayout: TextInputLayout?,
    private val ldapLoginLayout: TextInputLayout?,
    private val ldapPasswordLayout: TextInputLayout?,

    ) : Flow<SetUpConfig?> {
    /**
     * Holds the downstream collector and the layouts for one collection, reading fields only when
     * a value is emitted.
     */
    private class SetUpConfigCollector(
        private val collector: FlowCollector<SetUpConfig?>,
        private val imeiLayout: TextInputLayout,
        private val inviteCodeLayout: TextInputLayout?,
        private val ldapLoginLayout: TextInputLayout?,
        private val ldapPasswordLayout: TextInputLayout?,
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // If the first layout has no EditText, null is emitted in place of a config.
            collector.emit(
                imeiLayout.editText?.let { imeiEditText ->
                    val inviteCodeEditText = inviteCodeLayout?.editText
                    val ldapLoginEditText = ldapLoginLayout?.editText
                    val ldapPasswordEditText = ldapPasswordLayout?.editText
                    // The text of the first field is used as serverUrl for every config kind.
                    val imei = imeiEditText.text.toString()
                    when {
                        // With no optional fields present, only the first field is used; for
                        // example, text "srv" gives Imei(serverUrl = "srv").
                        inviteCodeEditText == null &&
                                ldapLoginEditText == null &&
                                ldapPasswordEditText == null -> {
                            SetUpConfig.Imei(serverUrl = imei)
                        }

                        // An invite code field wins over any LDAP fields, even when both LDAP
                        // fields exist.
                        inviteCodeEditText != null -> {
                            SetUpConfig.InviteCode(
                                serverUrl = imei,
                                inviteCode = inviteCodeEditText.text.toString()
                            )
                        }

                        // Both login and password fields must exist; for example, login "u" and
                        // password "p" with first field "srv" give Ldap("srv", "u", "p").
                        ldapLoginEditText != null && ldapPasswordEditText != null -> {
                            SetUpConfig.Ldap(
                                serverUrl = imei,
                                login = ldapLoginEditText.text.toString(),
                                password = ldapPasswordEditText.text.toString()
                            )
                        }

                        else -> {
                            // Reached when only one of the two LDAP fields exists, so the emitted
                            // value is null.
                            null
                        }
                    }
                }
            )
        }
    }

    /**
     * Each collect call builds its own wrapper, so several collectors each read the fields
     * independently.
     */
    override suspend fun collect(collector: FlowCollector<SetUpConfig?>) {
        flow.collect(
            collector = SetUpConfigCollector(
                collector = collector,
                imeiLayout = imeiLayout,
                inviteCodeLayout = inviteCodeLayout,
                ldapLoginLayout = ldapLoginLayout,
                ldapPasswordLayout = ldapPasswordLayout,
            )
        )
    }
}
