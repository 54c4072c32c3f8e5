/*
 * Exercises several matrimony screens under Robolectric against the signed-in server rule: the
 * filter screen and its chip fragment, help FAQs, the privacy-level picker, profile deletion,
 * document verification and the injection bases of screens. Tests start a screen through start,
 * wait on state fields the activities expose, and then read bindings, toasts, started intents and
 * the profiles and submissions the server holds. Preferences and FilterCacheHolder are set before
 * a screen starts to choose its path.
 */
package lokal.feature.matrimony.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import chips.ChipFilterFragment
import filtercache.FilterCacheHolder
import gallery.GalleryPicker
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel
import network.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import repository.MatrimonyProfileRepository
import sheets.OptionsBottomSheet
import testing.await
import testing.screenTexts
import testing.SignedInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Uses the same snake_case mapping as the server JSON, both to parse test profiles and filters
     * and to build a profile tree.
     */
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    @get:Rule
    val stand = SignedInServer()
    private val server get() = stand.server

    /**
     * Builds and sets up any screen; the intent is empty unless a test needs extras or an action.
     */
    private fun <T : Activity> start(screen: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(screen, intent).setup().get()

    /**
     * Returns once viewState is no longer 2001, which lets the caller see either 2000 or 2002, the
     * two states the first test checks.
     */
    private fun filters(): MatrimonyFiltersActivity {
        val activity = start(MatrimonyFiltersActivity::class.java)
        await { activity.viewState != 2001 }
        return activity
    }

    @Test
    fun filtersOpenTheFirstGroupWithChoicesTakeTheKeptSetAndShowAFailure() {
        val served = filters()
        assertEquals(2000, served.viewState)
        // Groups keep the server's order, and the adapter's items are read one by one by index.
        assertEquals(listOf("Age", "Education", "Profession"), (0 until served.groupAdapter.count).map { served.groupAdapter.getItem(it)!!.title })
        // Age at index 0 has nothing chosen, so the first group with choices, Education at index
        // 1, opens and is marked selected, and its count of 2 shows in the label.
        assertEquals(1, served.selectedGroup)
        assertTrue(served.filterData!!.groups[1].selected)
        assertEquals("Selected(2)", served.binding.countLabel.text.toString())
        // defaultSelection pairs each group id with a count; group 2's count of 2 matches the
        // label.
        assertEquals(mapOf(1 to 0, 2 to 2, 3 to 1), served.defaultSelection)

        // A cached filter set takes the place of the served groups. Neither cached group has a
        // choice, so index 0 opens and the label has no count, while defaultSelection still comes
        // from the server.
        FilterCacheHolder.FilterCache.filterData = gson.fromJson(
            """{"groups": [{"id": 1, "title": "Age"}, {"id": 5, "title": "Diet", "selected_count": 0}]}""", MatrimonyFilterData::class.java
        )
        val kept = filters()
        assertEquals(0, kept.selectedGroup)
        assertEquals("Selected", kept.binding.countLabel.text.toString())
        assertEquals(mapOf(1 to 0, 5 to 0), kept.savedSelection)
        assertEquals(mapOf(1 to 0, 2 to 2, 3 to 1), kept.defaultSelection)

        // The server fails the filter request for this user id, so the screen ends in 2002 and
        // shows its error layout.
        preferences.edit().putString("lokal_id", "2024").commit()
        val failed = filters()
        assertEquals(2002, failed.viewState)
        assertEquals(View.VISIBLE, failed.binding.errorLayout.rootLayout.visibility)
    }

    @Test
    fun theOpenGroupsOptionsShowAsChipsThoseChosenPicked() {
        val activity = filters()
        // Looked up on each call, so the assertions read whatever fragment sits in the container
        // at that moment.
        fun chips() = activity.supportFragmentManager.findFragmentById(R.id.chip_container) as ChipFilterFragment
        await { "Doctorate" in screenTexts(activity) }
        // selected is keyed by the group id as a string; group 2 starts with options 21 and 22.
        assertEquals(setOf(21, 22), chips().selected["2"])
        ((chips().requireView() as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        // Clicking the third child of the fragment's first row adds 23 to the picked set.
        assertEquals(setOf(21, 22, 23), chips().selected["2"])
        // Clicking position 2 in the group list opens Profession, whose chips show 31 as picked.
        activity.binding.groupList.performItemClick(null, 2, 0)
        await { "Engineer" in screenTexts(activity) }
        assertEquals(setOf(31), chips().selected["3"])
    }

    @Test
    fun helpListsTheFaqsQuestionsWithTheirAnswers() {
        val help = start(HelpAndSupportActivity::class.java)
        await { screenTexts(help).containsAll(listOf("How do I unlock a profile?", "Buy a package and tap Unlock.")) }
    }

    @Test
    fun profileDetailsAndThePhotoStepAskTheirComponentForTheirInjection() {
        // The photo step is started with the gallery picker's create-profile action.
        val screens = listOf(start(MatrimonyProfileDetailsActivity::class.java),
            start(MatrimonyProfilePhotoSelectionActivity::class.java, Intent(GalleryPicker.CREATE_PROFILE_ACTION)))
        // Reads the private componentManager field and then its component by reflection; a
        // non-null component on every screen is what the test asserts.
        assertTrue(screens.all { ReflectionHelpers.getField<Any?>(ReflectionHelpers.getField(it, "componentManager"), "component") != null })
    }

    /**
     * Starts the screen with a profile parsed from the JSON as the profile extra.
     */
    private fun selectedPackage(profile: String): MatrimonySelectedPackageActivity = start(
        MatrimonySelectedPackageActivity::class.java,
        Intent().putExtra("matrimony_profile_extra", gson.fromJson(profile, MatrimonySelfProfile::class.java))
    )

    /**
     * Each radio button carries its level as a string tag. Checking one sends the update, and the
     * wait ends when the progress bar hides after the request.
     */
    private fun pick(activity: MatrimonySelectedPackageActivity, level: Int) {
        activity.binding.privacyLevels.findViewWithTag<RadioButton>(level.toString()).isChecked = true
        await { activity.binding.progressBar.visibility == View.GONE }
    }

    @Test
    fun aSavedPrivacyLevelIsCommittedAndOffersSaveOnlyWhileItDiffers() {
        val activity = selectedPackage(server.profiles.getValue(7).toString())
        pick(activity, 3)
        // Level 3 is stored on the server as well as on the screen, and the save button shows.
        assertEquals(3, activity.privacyLevel)
        assertEquals(3, server.profiles.getValue(7)["privacy_level"].asInt)
        assertEquals(View.VISIBLE, activity.binding.saveButton.visibility)
        // Picking 1 hides the save button again.
        pick(activity, 1)
        assertEquals(View.GONE, activity.binding.saveButton.visibility)

        // The server has no profile 404, so the update fails, the screen keeps level 2, and a
        // toast reports it.
        val unknown = selectedPackage("""{"id": 404, "privacy_level": 2}""")
        pick(unknown, 1)
        assertEquals(2, unknown.privacyLevel)
        assertEquals("Failed To update privacy level", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Waits for viewState 2000 and checks that the profile name from the server is shown.
     */
    private fun selfProfile(): MatrimonySelfProfileDetailActivity {
        val activity = start(MatrimonySelfProfileDetailActivity::class.java)
        await { activity.viewState == 2000 }
        assertEquals("Ravi", activity.binding.profileName.text.toString())
        return activity
    }

    /**
     * The window is blocked while its flags include FLAG_NOT_TOUCHABLE.
     */
    private fun blocked(activity: Activity) = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0

    @Test
    fun deletingTheProfileBlocksTheScreenThenClearsItOrRestoresTheScreen() {
        // Stored campaign keys let the test check that deleting the profile removes them.
        preferences.edit().putInt("campaign_id", 2).putInt("campaign_ui_variant_new", 2).commit()
        val deleted = selfProfile()
        deleted.binding.deleteButton.performClick()
        // The screen stays blocked, with isDeleting true, until it closes, while the progress
        // overlay is already hidden; the campaign keys are gone, the user id is kept, and the
        // server no longer holds profile 7.
        await { deleted.isFinishing }
        // The overlay and the blocked window of the loading state stay until the screen closes
        assertTrue(deleted.isDeleting && blocked(deleted))
        assertEquals(View.GONE, deleted.binding.progressOverlay.visibility)
        assertEquals("Your profile has been deleted", ShadowToast.getTextOfLatestToast())
        assertFalse(preferences.contains("campaign_id") || preferences.contains("campaign_ui_variant_new"))
        assertEquals("1007", preferences.getString("lokal_id", null))
        assertNull(server.profiles[7])

        // Profile 7 is put back with only an id, a user id and a name, which the screen loads.
        // Removing it after loading makes the delete request fail.
        server.profiles[7] = gson.toJsonTree(mapOf("id" to 7, "user_id" to "1007", "details" to mapOf("name" to "Ravi"))).asJsonObject
        val kept = selfProfile()
        server.profiles.remove(7)
        kept.binding.deleteButton.performClick()
        // Idling first runs the main-looper work posted by the click, and then the wait lets the
        // failed request finish.
        shadowOf(Looper.getMainLooper()).idle()
        await { !kept.isDeleting }
        // On failure the window is touchable again, the screen stays open, and a toast reports the
        // error.
        assertFalse(blocked(kept) || kept.isFinishing)
        assertEquals(View.GONE, kept.binding.progressOverlay.visibility)
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Idles after opening the options sheet so it is attached, clicks the option at the given
     * child index, and idles again so the chosen intent is started.
     */
    private fun upload(activity: MatrimonyVerificationActivity, option: Int) {
        activity.binding.uploadButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(OptionsBottomSheet.TAG) as OptionsBottomSheet
        (sheet.requireView() as ViewGroup).getChildAt(option).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun verificationOffersCameraOrGalleryAndSubmitsTheChosenPhoto() {
        // Granting the camera and declaring a camera feature makes upload offer the sheet; option
        // 1 starts capture and option 2 starts a gallery pick.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setSystemFeature("android.hardware.camera.any", true)
        val activity = start(MatrimonyVerificationActivity::class.java)
        await { activity.viewState == 2000 }
        upload(activity, 1)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        upload(activity, 2)
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // Without a camera feature there is no sheet, and upload goes straight to the gallery
        // pick.
        shadowOf(app.packageManager).setSystemFeature("android.hardware.camera.any", false)
        activity.binding.uploadButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(OptionsBottomSheet.TAG))
        val gallery = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)

        // An empty file is picked and submitted; the submit button is disabled while the request
        // runs and enabled again with an error toast when it fails.
        val empty = File.createTempFile("document", ".jpg")
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(empty)))
        activity.binding.submitButton.performClick()
        assertFalse(activity.binding.submitButton.isEnabled)
        await { activity.binding.submitButton.isEnabled }
        assertEquals("Your document could not be submitted. Please try again.", ShadowToast.getTextOfLatestToast())

        // A file with content is accepted. The server records one submission with the id, category
        // and attachment the test checks, and the screen marks itself submitted.
        val photo = File.createTempFile("document", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 0, 16)) }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        activity.binding.submitButton.performClick()
        await { server.submissions.size() == 1 }
        val submission = server.submissions[0].asJsonObject
        assertEquals(-1111, submission["id"].asInt)
        assertEquals(13, submission["submission_category_id"].asInt)
        assertEquals(1, submission["attachments"].asJsonArray[0].asJsonObject["id"].asInt)
        assertTrue(activity.submitted)
    }

    @Test
    fun eachInjectionBaseInjectsOnce() {
        val help = start(HelpAndSupportActivity::class.java)
        // Help is listed only after its FAQ load succeeds, so that load cannot still be in flight
        // when inject is called again below.
        await { help.viewModel.faq.value?.status == Resource.Status.SUCCESS }
        val filters = start(MatrimonyFiltersActivity::class.java)
        val screens = listOf(
            help, filters, start(AdvertiserFeedbackWebViewActivity::class.java), start(MatrimonyFullScreenImageActivity::class.java),
            start(AskLocationActivity::class.java)
        )
        // Each screen's direct superclass has a public injected field, read by reflection, and it
        // must be true after setup.
        assertTrue(screens.all { it.javaClass.superclass.getField("injected").getBoolean(it) })

        // Replacing a field and calling inject again keeps the replacement, so a second inject
        // leaves the injected members alone.
        val viewModel = HelpAndSupportViewModel()
        help.viewModel = viewModel
        help.inject()
        assertSame(viewModel, help.viewModel)
        val repository = MatrimonyProfileRepository(app)
        filters.repository = repository
        filters.inject()
        assertSame(repository, filters.repository)
    }
}
