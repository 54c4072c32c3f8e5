/*
 * Shows the reason passed in the intent on a Compose screen, or the generic error text when that
 * extra is missing. On continue, it stores the SHOWN ordinal under the multi-district blocker key
 * and finishes with RESULT_OK. Reason travels in the intent as its constant's name, so a parcel
 * can be read back only while a constant with that name exists.
 */
package lokal.feature.matrimony.ui.activity

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.core.content.IntentCompat
import base.BaseActivity
import blocker.MultiDistrictBlockerState
import lokal.feature.matrimony.R
import lokal.libraries.common.utils.PreferenceUtils

/**
 * Stops a user after login to tell why (action get.lokal.warangalmatrimony.MultiDistrictInfoActivity.action.VIEW,
 * extras matrimony_self_profile_extra and blocker_reason). Continue records the blocker as shown and answers OK.
 */
class PostLoginBlockerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val reason = IntentCompat.getParcelableExtra(intent, "blocker_reason", Reason::class.java)
        setContent {
            Column {
                Text(stringResource(reason?.message ?: R.string.error_generic))
                // The preference holds an ordinal, so reordering the MultiDistrictBlockerState
                // constants changes what a stored number means.
                Button(onClick = {
                    PreferenceUtils.putInt(this@PostLoginBlockerActivity, MultiDistrictBlockerState.SHOWN.ordinal,
                        "multi_district_blocker_info_state")
                    setResult(Activity.RESULT_OK)
                    finish()
                }) { Text(stringResource(R.string.continue_label)) }
            }
        }
    }

    companion object {
        enum class Reason(val message: Int) : Parcelable {
            FEMALE_INACTIVE_BLOCKER(R.string.blocker_female_inactive),
            MULTI_DISTRICT_INFO(R.string.blocker_multi_district);

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

            companion object CREATOR : Parcelable.Creator<Reason> {
                // valueOf throws for a name that no constant has, and the non-null assertion
                // throws if the parcel gives a null string.
                override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Reason>(size)
            }
        }
    }
}
