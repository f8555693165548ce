package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.nortezo.mcc.applications.model.UserManagedAppAction
import ru.nortezo.mcc.applications.model.UserManagedAppState

/**
 * The user-managed apps, one row each: name, version, the action the user may take and, while it
 * runs, a progress bar in place of the button. [updates] emits the app whose button was pressed.
 * Each row's icon is loaded from the MDM server ([iconServerUrl]) at the address [getAppIconApiUrlUseCase] gives.
 */
class DeviceListAdapter(
    private val getAppIconApiUrlUseCase: GetAppIconApiUrlUseCase,
) : ListAdapter<UserManagedAppItem, DeviceListAdapter.Holder>(Diff) {

    var iconServerUrl: String? = null

    private val clicks = PublishSubject.create<UserManagedAppState>()

    val updates: Observable<UserManagedAppState> = clicks

    /** The rows' action buttons report here ([ItemRemoveAction]); the app goes out through [updates]. */
    val listener = Listener { clicks.onNext(it) }

    fun interface Listener {
        fun onRemove(state: UserManagedAppState)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.user_app_name)!!
        val version: TextView = view.findViewById<TextView>(R.id.user_app_version)!!
        val action: Button = view.findViewById<Button>(R.id.user_app_action)!!
        val progress: ProgressBar = view.findViewById<ProgressBar>(R.id.user_app_progress)!!
        val icon: ImageView = view.findViewById<ImageView>(R.id.user_app_icon)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.device_list_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.state.name
        Glide.with(holder.icon).load(getAppIconApiUrlUseCase.getAppIconUrl(iconServerUrl, item.state.apkId, item.state.iconId))
            .into(holder.icon)
        holder.version.text = item.state.appVersion
        holder.action.setText(
            when (item.state.action) {
                UserManagedAppAction.INSTALL -> R.string.user_app_install
                UserManagedAppAction.UPDATE -> R.string.user_app_update
                UserManagedAppAction.UNINSTALL -> R.string.user_app_uninstall
                UserManagedAppAction.REINSTALL -> R.string.user_app_reinstall
            }
        )
        holder.action.visibility = if (item.actionInProgress) View.GONE else View.VISIBLE
        holder.progress.visibility = if (item.actionInProgress) View.VISIBLE else View.GONE
        holder.action.setOnClickListener { ItemRemoveAction(this, item)() }
    }

    private object Diff : DiffUtil.ItemCallback<UserManagedAppItem>() {
        override fun areItemsTheSame(oldItem: UserManagedAppItem, newItem: UserManagedAppItem) =
            oldItem.state.uid == newItem.state.uid && oldItem.state.container == newItem.state.container

        override fun areContentsTheSame(oldItem: UserManagedAppItem, newItem: UserManagedAppItem) = oldItem == newItem
    }
}
