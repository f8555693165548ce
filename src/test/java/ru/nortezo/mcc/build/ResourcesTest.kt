package ru.nortezo.mcc.build

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's resources are linked with the AARs' own: material views inflate under AppTheme and find their R. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    class ThemedActivity : AppCompatActivity()

    @Test
    fun materialViewsInflateUnderAppTheme() {
        val activity = Robolectric.buildActivity(ThemedActivity::class.java).setup().get()
        val root = LinearLayout(activity)
        val field = TextInputLayout(activity).apply { addView(TextInputEditText(context)) }
        root.addView(MaterialButton(activity).apply { text = "OK" })
        root.addView(field)
        activity.setContentView(root)

        assertNotNull(activity.supportActionBar)
        assertNotNull(field.editText)
        val snackbar = Snackbar.make(root, "saved", Snackbar.LENGTH_SHORT)
        val text = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("saved", text?.text?.toString())
    }
}
