/*
 * Clicks the app's own screens: login, photo selection and upload, the profile relation step, the
 * chip filter, a banner overlay and a locale picker. Fragments are attached with host and clicked
 * with click, which idles the main looper so posted work finishes before the asserts; logged
 * checks the tracked tap. Navigation is checked through the intents a screen starts. For the
 * relation step it is checked through a hand-built NavGraph whose targets are numbered 1 to 3.
 */
package app.ui.clicks

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.os.bundleOf
import banner.OverlayHolder
import lokal.libraries.design.TestDesignActivity
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import photo.PhotoUploadBottomSheet
import androidx.navigation.NavAction
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import chipdata.ChipData
import chips.ChipFilterFragment
import com.google.android.material.chip.ChipGroup
import get.lokal.warangalmatrimony.R
import gallery.GalleryPicker
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import lokal.feature.matrimony.ui.fragment.profile.creation.ProfileRelationFragment
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.ui.fragments.LoginFragment
import loginstate.LoginUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import photo.PhotoSelectionFragment
import relation.RelationCategory
import relation.RelationOption
import signin.OtpSender

@RunWith(RobolectricTestRunner::class)
class ScreenClicksTest {

    // Login

    @Test
    fun changeGoesBackToTheNumberAndLetsItBeEdited() {
        val login = host(LoginFragment())
        // Moving the view model into the OTP step and making the field unfocusable sets up the
        // state that change must undo.
        login.viewModel.loginUIState.i(LoginUiState.STATE_ENTER_OTP)
        login.binding!!.inputField!!.isFocusable = false
        click(login, R.id.change_number)
        assertEquals(LoginUiState.STATE_ENTER_DETAILS, login.viewModel.loginUIState.d())
        assertTrue(login.binding!!.inputField!!.isFocusable)
        assertTrue(logged("tap_change"))
    }

    @Test
    fun backLeavesTheOtpStepThenTheScreen() {
        val login = host(LoginFragment())
        // A typed number and the OTP step mean the first back returns to details and clears the
        // field; only the second back finishes the activity.
        login.binding!!.inputField!!.setText("9876543210")
        login.viewModel.loginUIState.i(LoginUiState.STATE_ENTER_OTP)
        click(login, R.id.back_button)
        assertEquals(LoginUiState.STATE_ENTER_DETAILS, login.viewModel.loginUIState.d())
        assertEquals("", login.binding!!.inputField!!.text.toString())
        assertFalse(login.requireActivity().isFinishing)
        click(login, R.id.back_button)
        assertTrue(login.requireActivity().isFinishing)
    }

    @Test
    fun resendAsksForAnotherOtpToTheNumber() {
        val login = host(LoginFragment())
        login.binding!!.inputField!!.setText("9876543210")
        // Resend moves to the OTP step and records the number with OtpSender, where last() is the
        // most recent send.
        click(login, R.id.resend_otp)
        assertEquals(LoginUiState.STATE_ENTER_OTP, login.viewModel.loginUIState.d())
        assertEquals("9876543210", OtpSender.sentTo.last())
        assertTrue(logged("tap_otp_resend"))
    }

    // Photo selection

    private fun skipPhoto(action: String): Pair<MatrimonyProfilePhotoSelectionActivity, Intent> {
        // Starts the photo step with the given action, clicks skip on its only fragment, checks
        // the logged tap and that the activity finishes, then returns the started intent for the
        // caller to check.
        val activity = Robolectric.buildActivity(MatrimonyProfilePhotoSelectionActivity::class.java, Intent(action)).setup().get()
        click(activity.supportFragmentManager.fragments.single() as PhotoSelectionFragment, R.id.skip_button)
        assertTrue(logged("tap_skip"))
        assertTrue(activity.isFinishing)
        return activity to shadowOf(activity).nextStartedActivity
    }

    @Test
    fun skippingTheNewProfilesPhotoGoesHome() {
        val (_, next) = skipPhoto("get.lokal.warangalmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE")
        assertEquals("get.lokal.warangalmatrimony.HomeRedirectionActivity.action.VIEW", next.action)
        // The flags must be FLAG_ACTIVITY_CLEAR_TOP alone, with no other bit set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.flags)
    }

    @Test
    fun skippingAnUpdatesPhotoGoesToThePreview() {
        val (activity, next) = skipPhoto("get.lokal.warangalmatrimony.MatrimonyProfilePhotoSelectionActivity.action.UPDATE")
        assertEquals("get.lokal.warangalmatrimony.MatrimonyProfilePreviewActivity.action.UPDATE", next.action)
        // Through the manifest, the preview action resolves to the self profile detail activity.
        assertEquals(MatrimonySelfProfileDetailActivity::class.java.name, activity.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
    }

    // Profile relation

    @Navigator.Name("step")
    class Steps : Navigator<NavDestination>() {
        /**
         * A minimal navigator whose destinations carry only ids, enough for NavHostController to
         * track currentDestination without loading screens.
         */
        override fun createDestination() = NavDestination(this)
    }

    /** Continues from the relation step with the category picked, and hands back the destination reached. */
    private fun continueWith(category: RelationCategory, interests: Boolean): Int {
        val relation = host(ProfileRelationFragment())
        // Stores the interests flag that the step reads when continuing.
        PreferenceManager.getDefaultSharedPreferences(relation.requireContext()).edit().putBoolean("interests_step_enabled", interests).commit()
        val controller = NavHostController(relation.requireContext())
        val steps = Steps()
        controller.navigatorProvider.addNavigator(steps)
        val graph = NavGraph(NavGraphNavigator(controller.navigatorProvider))
        val start = steps.createDestination().apply { id = R.id.profileRelationFragment }
        // The start destination takes the relation fragment's id, and each action leads to a
        // destination numbered by its list position plus one (basic details 1, interests 2,
        // preferences 3), so the returned id names the branch taken.
        listOf(
            R.id.action_profileRelationFragment_to_profileBasicDetailFragment,
            R.id.action_profileRelationFragment_to_profileInterestsFragment,
            R.id.action_profileRelationFragment_to_profilePreferencesFragment,
        ).forEachIndexed { index, action ->
            start.putAction(action, NavAction(index + 1))
            graph.addDestination(steps.createDestination().apply { id = index + 1 })
        }
        // The start is added after its targets and set as the start destination before the graph
        // is given to the controller.
        graph.addDestination(start)
        graph.setStartDestination(start.id)
        controller.graph = graph
        // Binds the controller to the fragment's view so navigation from that view reaches this
        // graph.
        Navigation.setViewNavController(relation.requireView(), controller)
        relation.viewModel.selectedRelationOption.i(RelationOption(2, "Son", category))
        click(relation, R.id.continue_button)
        assertTrue(logged("tap_continue_button"))
        return controller.currentDestination!!.id
    }

    /**
     * A neutral relation goes to basic details whatever the interests flag says.
     */
    @Test
    fun aNeutralRelationGoesToBasicDetailsEvenWithInterestsOn() = assertEquals(1, continueWith(RelationCategory.NEUTRAL, true))

    /**
     * Other categories go to interests while the flag is on, and to preferences while it is off.
     */
    @Test
    fun anotherRelationGoesToInterestsWhileTheyAreOn() = assertEquals(2, continueWith(RelationCategory.MALE, true))

    @Test
    fun anotherRelationGoesToPreferencesWhileInterestsAreOff() = assertEquals(3, continueWith(RelationCategory.MALE, false))

    // Chip filter

    @Test
    fun aChipTogglesItsOption() {
        val option = SelectionOption(4, "Graduate")
        val filters = ChipFilterFragment().apply {
            // The fragment builds its chips from the sections argument: one education section
            // holding one option.
            arguments = bundleOf("sections" to arrayListOf(ChipData("education", listOf(option))))
        }
        host(filters)
        // The root's first child is the chip group, and that group's first child is the option's
        // chip.
        val chip = (filters.requireView() as ViewGroup).getChildAt(0).let { (it as ChipGroup).getChildAt(0) }
        chip.performClick()
        assertTrue(option.isSelected)
        // The first click also clears the tracker's first-load flag.
        assertEquals(false, filters.tracker.isFirstLoad)
        assertEquals(setOf(4), filters.selected["education"])
        chip.performClick()
        assertFalse(option.isSelected)
        // A second click removes the id but leaves an empty set for the section rather than
        // removing the entry.
        assertEquals(emptySet<Int>(), filters.selected["education"])
    }

    // Photo upload, banner overlay, locale picker

    @Test
    fun addPhotosGalleryAndCameraOpenThePhotoStepOnTheirPicker() {
        // Starts the photo step with the update action and grants camera permission, so the camera
        // button can go ahead.
        val step = Robolectric.buildActivity(MatrimonyProfilePhotoSelectionActivity::class.java, Intent(GalleryPicker.UPDATE_PROFILE_ACTION)).setup().get()
        shadowOf(step.application).grantPermissions(Manifest.permission.CAMERA)
        val photo = step.supportFragmentManager.fragments.single()
        click(photo, R.id.add_photo_button)
        val sheet = photo.childFragmentManager.fragments.single() as PhotoUploadBottomSheet
        // Each sheet button restarts the step with the update action; building that intent as a
        // new activity shows it then launches its picker for a result.
        for ((button, picker) in listOf(R.id.gallery_button to Intent.ACTION_GET_CONTENT, R.id.camera_button to MediaStore.ACTION_IMAGE_CAPTURE)) {
            click(sheet, button)
            val update = Robolectric.buildActivity(MatrimonyProfilePhotoSelectionActivity::class.java, shadowOf(step).nextStartedActivity).setup().get()
            assertEquals(GalleryPicker.UPDATE_PROFILE_ACTION, update.intent.action)
            assertEquals(picker, shadowOf(update).nextStartedActivityForResult.intent.action)
        }
        assertTrue(logged("tap_upload_photo"))
    }

    @Test
    fun theBannerOpensItsLinkAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // show adds the banner views to the activity.
        OverlayHolder.show(activity)
        activity.findViewById<View>(R.id.banner_open)!!.performClick()
        // Open starts an intent that carries the banner's link as its data.
        assertEquals(Uri.parse("https://example.com/"), shadowOf(activity).nextStartedActivity.data)
        activity.findViewById<View>(R.id.banner_close)!!.performClick()
        // Close removes the banner container from the view tree.
        assertNull(activity.findViewById(R.id.banner_container))
    }

    @Test
    fun theLocalePickerSetsTheAppsLocale() {
        val activity = Robolectric.buildActivity(TestDesignActivity::class.java).setup().get()
        val button = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as Button
        button.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertEquals("te", button.text)
        assertEquals("te", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // Resets the app locale to the empty list so later tests run with the default.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }
}
