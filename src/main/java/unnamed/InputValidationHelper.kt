/*
 * Holds helpers for a setup form of up to four TextInputLayout fields and a call button, plus a
 * Supplier whose get returns a new empty TreeMap on each call. debouncedValidationFlow turns the
 * fields into a debounced flow of SetUpConfig values. applyValidationErrors shows a
 * ValidationState on those fields and uses updateButtonState to toggle the button.
 * normalizePhoneNumber is a standalone string cleaner.
 */
package unnamed

import android.content.Context
import android.widget.Button
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig
import java.util.TreeMap

class InputValidationHelper : Supplier {
    override fun get(): Any {
        return TreeMap<Any, Any>()
    }

    companion object {
        @JvmStatic
        fun normalizePhoneNumber(str: String?): String? {
            if (str == null) {
                return null
            }
            var trimmed = str.trim { it <= ' ' }
            if (trimmed.isEmpty()) {
                return trimmed
            }
            var hasPlus = false
            if (trimmed[0] == '+') {
                hasPlus = true
                trimmed = trimmed.substring(1)
            }
            val allowedChars = Regex("[^0-9*#a-zA-Z_$,'+]")
            return if (hasPlus) "+" + allowedChars.replace(trimmed, "") else allowedChars.replace(trimmed, "")
        }

        @JvmStatic
        fun debouncedValidationFlow(
            inputField1: TextInputLayout,
            inputField2: TextInputLayout? = null,
            inputField3: TextInputLayout? = null,
            inputField4: TextInputLayout? = null
        ): Flow<SetUpConfig> {
            // debounce(500L) lets a value through only after 500 ms with no newer one, so a burst
            // of changes yields one result. The same fields then go to SetUpConfigFlow, and its
            // null results are dropped.
            return TextInputWatcherFlow(inputField1, inputField2, inputField3, inputField4)
                .debounce(500L)
                .let { SetUpConfigFlow(it, inputField1, inputField2, inputField3, inputField4) }
                .filterNotNull()
        }

        @JvmStatic
        fun applyValidationErrors(
            context: Context,
            validation: ValidationState,
            inputField1: TextInputLayout,
            callButton: Button,
            inputField2: TextInputLayout? = null,
            inputField3: TextInputLayout? = null,
            inputField4: TextInputLayout? = null
        ) {
            when (validation) {
                is ValidationState.Idle -> {
                    listOf(inputField1, inputField2, inputField3, inputField4).forEach { field ->
                        field?.error = null
                    }
                    updateButtonState(context, callButton, true)
                }
                is ValidationState.Error -> {
                    // Errors are cleared first so that fields valid in this state lose errors left
                    // over from an earlier Error.
                    listOf(inputField1, inputField2, inputField3, inputField4).forEach { field ->
                        field?.error = null
                    }
                    updateButtonState(context, callButton, false)
                    validation.fields.forEach { field ->
                        when (field) {
                            // URL always targets the required first field. The other errors go to
                            // their optional fields, and the safe call skips them when that field
                            // was not passed.
                            InputErrorType.URL -> inputField1.error = context.getString(2131886636)
                            InputErrorType.INVITE_CODE -> inputField2?.error = context.getString(2131886633)
                            InputErrorType.LOGIN -> inputField3?.error = context.getString(2131886634)
                            InputErrorType.PASSWORD -> inputField4?.error = context.getString(2131886635)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun updateButtonState(
            context: Context,
            button: Button,
            enabled: Boolean
        ) {
            // Only clickability changes, not isEnabled; the text colour switches with it between
            // two literal colour ids resolved through ColorResolver.
            button.isClickable = enabled

            val colorRes = if (enabled) 2131100196 else 2131100201
            button.setTextColor(ColorResolver.resolveColor(context, colorRes))
        }
    }
}
