/*
 * Shows assignable holders in a RecyclerView, where each entry is either a title row naming the
 * kind of target or a child row with the target's name, its apply status and an optional reapply
 * button. onCreateViewHolder inflates one item layout for every row, and onBindViewHolder switches
 * between the two row forms by the item's isTitle flag. Titles come from getTitleResId, which
 * picks a string resource by target type. Child names come from target fields, from named
 * policies, or from the certificate that findPolicyValue resolves. Callers set items and listener,
 * and the adapter reads both again on each bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.collections.emptyList

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.assignables.model.entity.AppConfigTarget
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.entity.ClientCertificateTarget
import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KavTarget
import ru.nortezo.mcc.assignables.model.entity.KioskTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxApnTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerPasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxDateTimeTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxExchangeTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxKioskTarget
import ru.nortezo.mcc.assignables.model.entity.LocationTarget
import ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget
import ru.nortezo.mcc.assignables.model.entity.NetworkRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.OtaUpdatePolicyTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerKioskTarget
import ru.nortezo.mcc.assignables.model.entity.ShortcutTarget
import ru.nortezo.mcc.assignables.model.entity.TrustedCertificateTarget
import ru.nortezo.mcc.assignables.model.entity.WifiTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate

class AssignablesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder by position. Assigning a new list does not by
     * itself redraw rows that are already bound.
     */
    var items: List<AssignableInfo> = emptyList()
    /**
     * May be null. It is copied at each bind and handed to the reapply button's click listener, so
     * a row keeps the listener it was bound with until it is bound again.
     */
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(info: AssignableInfo)
    }

    /**
     * The binding gives access to the row's child views, and view is the inflated root, whose
     * context the fallback child name uses to load a string.
     */
    class AssignableViewHolder(
        val binding: AssignableItemBinding,
        val view: View,
    ) : RecyclerView.ViewHolder(view) {

        /**
         * The when has no else branch, so it compiles only while these branches cover every
         * subtype of the target's type. Adding a target subtype means adding a branch here.
         */
        fun getTitleResId(holder: AssignableHolder): Int {
            return when (holder.target) {
                is AppConfigTarget -> R.string.title_apply_app_config
                is AppRuleTarget -> {
                    // Takes the rule type from the first assignable. An empty list makes first()
                    // throw, and a non-AssignableAppRule makes the cast throw; neither is caught
                    // here.
                    val rule = holder.assignables.first() as AssignableAppRule
                    if (rule.appRuleType == AppRuleType.CORPORATE) {
                        R.string.title_apply_corporate_app_rule
                    } else {
                        R.string.title_apply_prohibited_app_rule
                    }
                }

                is ClientCertificateTarget -> R.string.title_apply_client_certificate_rule
                is DevicePasswordPoliciesTarget -> R.string.title_apply_device_password_policies
                is KioskTarget -> R.string.kiosk
                is KnoxApnTarget -> R.string.title_apply_apn_rule
                is KnoxContainerPasswordPoliciesTarget -> R.string.title_apply_container_password_policies
                is KnoxContainerRestrictionsTarget -> R.string.title_apply_container_restriction_rule
                is KnoxDateTimeTarget -> R.string.title_apply_date_time_rule
                is KnoxDeviceRestrictionsTarget -> R.string.title_apply_device_restriction_rule
                is KnoxExchangeTarget -> R.string.title_apply_exchange_rule
                is KnoxKioskTarget -> R.string.kiosk
                is LocationTarget -> R.string.title_apply_location_rule
                is MonitorConfigTarget -> R.string.title_apply_monitor_config
                is NetworkRestrictionsTarget -> R.string.title_apply_network_restrictions
                is OtaUpdatePolicyTarget -> R.string.title_apply_ota_update_policy
                is OwnerDeviceRestrictionsTarget -> R.string.title_apply_owner_device_restriction_rule
                is OwnerKioskTarget -> R.string.kiosk
                is ShortcutTarget -> R.string.title_apply_shortcut
                is TrustedCertificateTarget -> R.string.title_apply_trusted_certificate_rule
                is WifiTarget -> R.string.title_apply_wifi_rule
                is KavTarget -> R.string.title_apply_kav_rule
            }
        }

        // Resolves the certificate held by the policy with the given id and returns its display name, or null on any failure
        fun findPolicyValue(holder: AssignableHolder, id: String): String? {
            return try {
                // A missing policy id makes first() throw, and a null value makes !! throw. Both
                // are caught below and turned into a null result.
                val value = holder.policies.first { it.id == id }.value!!
                val certificate = when {
                    // Both PEM and PKCS#12 values are passed on as the shared Certificate type.
                    value is PemCertificate || value is Pkcs12Certificate -> value as Certificate
                    // A SCEP config holds no certificate itself, so the certificate is fetched
                    // through the certificate-for-target use case for this holder's target.
                    value is ScepServerConfig -> {
                        // A null result from resolve falls through to the elvis and ends the
                        // method with null.
                        Injector.appsGraph.getCertificateResolver().resolve(holder.target)
                    }

                    else -> null
                } ?: return null
                // Reached only with a non-null certificate, because the elvis above returns null
                // for unmatched value types and for a null SCEP result. The display name is the
                // subject's common name (CertificateParser.toPemString).
                Injector.certificateParser.toPemString(certificate)
            } catch (e: Throwable) {
                // Catching Throwable also turns resolver and parser failures into null. Callers
                // then show the target id instead.
                null
            }
        }
    }

    companion object {

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = AssignableItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.assignable_item, parent, false)
        )
        return AssignableViewHolder(binding, binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only AssignableViewHolder instances.
        val viewHolder = holder as AssignableViewHolder
        val item = items[position]
        Logger.d("AssignablesInfoAdapter", "onBindViewHolder position=$position item=${item.holder.toShortString()} isTitle=${item.isTitle} inProgress=${item.reapplyAllowed}")
        // The local copy is the value captured by the reapply click listener created below.
        val listener = listener
        if (item.isTitle) {
            viewHolder.binding.name.visibility = View.VISIBLE
            viewHolder.binding.child.visibility = View.GONE
            // Title rows show only the name view, labelled by target type.
            viewHolder.binding.name.setText(viewHolder.getTitleResId(item.holder))
        } else {
            viewHolder.binding.name.visibility = View.GONE
            viewHolder.binding.child.visibility = View.VISIBLE
            // Child rows show a per-target name. Targets not listed fall back to the same text as
            // their title row.
            viewHolder.binding.childName.text = when (val target = item.holder.target) {
                is AppConfigTarget -> target.uid
                is AppRuleTarget -> {
                    val policy = item.holder.policies.firstOrNull { it.id == "name" }
                    // as? binds tighter than the elvis. A "name" policy holding the String "Mail"
                    // shows "Mail", while a missing policy or a non-String value shows target.uid.
                    policy?.value as? String ?: target.uid
                }
                is ClientCertificateTarget -> viewHolder.findPolicyValue(item.holder, "credentials") ?: target.id.toString()
                is KnoxExchangeTarget -> target.email
                is WifiTarget -> target.ssid
                is ShortcutTarget -> {
                    val policy = item.holder.policies.firstOrNull { it.id == "label" }
                    // Same fallback as app rules: a String "label" policy wins, otherwise the
                    // target id is shown.
                    policy?.value as? String ?: target.id.toString()
                }
                is TrustedCertificateTarget -> viewHolder.findPolicyValue(item.holder, "certificate") ?: target.id.toString()
                else -> viewHolder.view.context.getString(viewHolder.getTitleResId(item.holder))
            }
            // The else branch covers every other status, so any status besides these three is
            // shown as failed.
            viewHolder.binding.childStatus.setText(
                when (item.holder.status) {
                    AssignableHolderStatus.APPLY_SUCCESS -> R.string.applying_assignable_success
                    AssignableHolderStatus.APPLY_IN_PROGRESS -> R.string.applying_assignable
                    AssignableHolderStatus.REMOVE_IN_PROGRESS -> R.string.remove_in_progress_assignable
                    else -> R.string.applying_assignable_failed
                }
            )
            // Rows are recycled, so both branches set visibility and the click listener. Clearing
            // the listener keeps a row without reapply from inheriting the handler of its previous
            // item.
            if (item.reapplyAllowed) {
                viewHolder.binding.reapply.visibility = View.VISIBLE
                // The listener gets the copied listener and this item, so a click acts on the item
                // bound at this moment.
                viewHolder.binding.reapply.setOnClickListener(ToggleClickListener(listener, item, 0))
            } else {
                viewHolder.binding.reapply.visibility = View.GONE
                viewHolder.binding.reapply.setOnClickListener(null)
            }
        }
    }

    override fun getItemCount(): Int {
        // Counts title and child rows alike, one per entry in items.
        return items.size
    }
}
