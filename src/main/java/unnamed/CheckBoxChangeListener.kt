package unnamed

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton

/** The Wi-Fi form's "show password" box: checked shows the password as typed, unchecked masks it. */
class CheckBoxChangeListener(private val fragment: WifiSecurityTypeFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.binding.passwordLayout.editText?.transformationMethod =
            if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
    }
}
