/*
 * Robolectric tests for the contact-details step hosted by FormHost. They cover its title, the
 * disabled phone field filled from the stored phone number, WhatsApp number validation on
 * continue, and prefill from a profile passed in the intent. storePhoneNumber runs before each
 * test so the phone field has a value to show. continueWith types a number and clicks continue. A
 * valid number moves to GenderStep without finishing the activity; each invalid one keeps the form
 * with an error.
 */
package host

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import profile.creation.ui.GenderStep

@RunWith(RobolectricTestRunner::class)
class HostActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun storePhoneNumber() {
        // commit writes synchronously, so the number is stored before start builds the activity
        // that reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("phonenumber", "9123456780").commit()
    }

    private fun start(intent: Intent = Intent(app, HostActivity.FormHost::class.java)): HostActivity.FormHost =
        Robolectric.buildActivity(HostActivity.FormHost::class.java, intent).setup().get()

    private fun HostActivity.FormHost.continueWith(whatsappNumber: String) {
        step.whatsappField.editText.setText(whatsappNumber)
        findViewById<View>(R.id.continue_button)!!.performClick()
    }

    @Test
    fun showsStoredPhoneNumberAndGoesOnWithAValidWhatsappNumber() {
        val host = start()
        assertEquals(app.getString(R.string.edit_contact_details), host.title)
        assertEquals("9123456780", host.step.phoneField.text)
        assertFalse(host.step.phoneField.editText.isEnabled)

        host.continueWith("9876543210")

        assertFalse(host.isFinishing)
        assertTrue(host.shown is GenderStep)
    }

    @Test
    fun invalidWhatsappNumbersStayOnTheFormWithAnErrorThatAnEditClears() {
        val host = start()
        val field = host.step.whatsappField
        // Covers a number starting with 5, one with a run of zeros after the 9, only nine digits,
        // and an empty field. Each must keep the activity open and show the same error.
        for (number in listOf("5876543210", "9000000123", "987654321", "")) {
            host.continueWith(number)
            assertFalse(number, host.isFinishing)
            assertEquals(number, app.getString(R.string.invalid_mobilenumber_error), field.inputLayout.error)
        }
        // Any edit clears the error, even a single digit that is not yet a valid number.
        field.editText.setText("9")
        assertNull(field.inputLayout.error)
    }

    @Test
    fun fillsWhatsappNumberFromTheProfile() {
        // The lower-case-with-underscores policy lets the snake-case JSON keys bind to the
        // profile's camel-case fields. The parsed profile then travels in the intent under
        // matrimony_profile_extra.
        val profile = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            .fromJson("""{"id": 7, "whatsapp_number": "9988776655"}""", MatrimonySelfProfile::class.java)
        val host = start(Intent(app, HostActivity.FormHost::class.java).putExtra("matrimony_profile_extra", profile))
        assertEquals("9988776655", host.step.whatsappField.text)
    }
}
