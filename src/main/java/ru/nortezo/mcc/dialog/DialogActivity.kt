/*
 * Shows one alert dialog described by the launching intent and wires its buttons to shared dialog
 * actions. onCreate first makes sure a cached dialog component exists. It then takes the reboot
 * use case and the log-export objects from that component and has the module build the actions.
 * Next it reads a type name and a JSON payload from the extras and deserializes the payload into
 * the matching state class with Gson. It picks button labels and listeners by that class before
 * showing the dialog.
 */
package ru.nortezo.mcc.dialog

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import dagger.internal.Preconditions as BuilderPreconditions
import com.google.gson.Gson
import java.util.Objects
import ru.nortezo.mcc.R
import unnamed.ActionClickListener
import unnamed.AppComponentHolder
import unnamed.BaseDialogState
import unnamed.ConfirmDialogState
import unnamed.DebugMenuActions
import unnamed.DialogActionClickListener
import unnamed.DialogClickHandler2
import unnamed.DialogClickHandler
import unnamed.DialogComponent
import unnamed.DialogModule
import unnamed.DialogNeutralClickListener
import unnamed.DialogWithActionKeys
import unnamed.DismissListener
import unnamed.Injector
import unnamed.ExportDialogState
import unnamed.LoggerComponent

class DialogActivity : Activity() {

    companion object {
        const val NO_RESULT = 0
    }

    /**
     * Assigned in onCreate before super.onCreate runs; its actions map is handed to every button
     * listener.
     */
    lateinit var dialogActions: DebugMenuActions

    override fun onCreate(savedInstanceState: Bundle?) {
        // The dialog component is built once and cached in the holder
        if (AppComponentHolder.dialogComponent == null) {
            val componentBuilder = DialogComponent.Builder()
            componentBuilder.appComponent = AppComponentHolder.appComponent()
            componentBuilder.loggerComponent = AppComponentHolder.loggerComponent()
            if (componentBuilder.module == null) {
                componentBuilder.module = DialogModule()
            }
            // Throws if either parent component is missing, so a half-built component is never
            // stored in the holder.
            BuilderPreconditions.checkBuilderRequirement(componentBuilder.appComponent, Injector::class.java)
            BuilderPreconditions.checkBuilderRequirement(componentBuilder.loggerComponent, LoggerComponent::class.java)
            AppComponentHolder.dialogComponent = DialogComponent(
                componentBuilder.module,
                componentBuilder.appComponent,
                componentBuilder.loggerComponent
            )
        }
        // Non-null here because the block above either found an existing component or stored a new
        // one.
        val component = AppComponentHolder.dialogComponent!!
        val rebootDeviceUseCase = Objects.requireNonNull(
            component.appComponent.rebootDeviceUseCase,
            "Cannot return null from a non-@Nullable component method"
        )
        val exportLogFilesController = Objects.requireNonNull(
            component.loggerComponent.exportLogFilesController,
            "Cannot return null from a non-@Nullable component method"
        )
        val exportLogsDelivery = Objects.requireNonNull(
            component.loggerComponent.exportLogsDelivery,
            "Cannot return null from a non-@Nullable component method"
        )
        // Each dependency is null-checked, so a missing binding fails at creation with an NPE
        // carrying the given message.
        dialogActions = Objects.requireNonNull(
            component.module.provideDialogActions(rebootDeviceUseCase, exportLogFilesController, exportLogsDelivery),
            "Cannot return null from a non-@Nullable @Provides method"
        )
        super.onCreate(savedInstanceState)

        val gson = Gson()

        // Both extras are required; if either is absent, the activity closes without showing a
        // dialog.
        if (!intent.hasExtra("type_key") || !intent.hasExtra("params_key")) {
            finish()
            return
        }

        val type = intent.getStringExtra("type_key")!!
        val json = intent.getStringExtra("params_key")!!

        // The type extra holds a class simple name: "ConfirmDialogState" selects
        // ConfirmDialogState, and any unknown name throws, so onCreate fails.
        val className = when (type) {
            ConfirmDialogState::class.java.simpleName -> ConfirmDialogState::class.java
            ExportDialogState::class.java.simpleName -> ExportDialogState::class.java
            DialogWithActionKeys::class.java.simpleName -> DialogWithActionKeys::class.java
            else -> throw IllegalArgumentException("Unexpected type: $type")
        }

        // Gson builds the concrete state from the JSON; declaring it as BaseDialogState lets the
        // branches below test the runtime class.
        val params: BaseDialogState = gson.fromJson(
            json,
            className
        )

        val builder = AlertDialog.Builder(
            this, R.style.AlertDialogCustom
        ).apply {
            setTitle(params.title)
            setMessage(params.message)
            val dialogActionsMap = dialogActions.actions

            // Branches are tested in this order, so the first matching class decides the button
            // set. The last listener argument is 0 for export and action-key dialogs and 1 for
            // confirm dialogs.
            if (params is ExportDialogState) {
                setNegativeButton(getString(android.R.string.cancel), DialogActionClickListener(dialogActionsMap, params, 0))
                setPositiveButton(getString(R.string.action_positive), ActionClickListener(dialogActionsMap, params, 0))
                setNeutralButton(getString(R.string.action_neutral), DialogClickHandler(dialogActionsMap, params, 0))
            } else if (params is DialogWithActionKeys) {
                setNeutralButton(getString(R.string.action_neutral), DialogNeutralClickListener(dialogActionsMap, params, 0))
                // Here the positive slot carries the cancel label.
                setPositiveButton(getString(android.R.string.cancel), DialogClickHandler2(dialogActionsMap, params, 0))
            } else if (params is ConfirmDialogState) {
                setNeutralButton(getString(android.R.string.cancel), DialogActionClickListener(dialogActionsMap, params, 1))
                setPositiveButton(getString(android.R.string.ok), ActionClickListener(dialogActionsMap, params, 1))
            }
            else {
                throw IllegalArgumentException("Unexpected DialogParameters")
            }
        }
            // The dismiss listener is set on the instance returned by show(), not through the
            // builder.
            val alertDialog = builder.show()
            alertDialog.setOnDismissListener(DismissListener(this, 0))
    }
}
