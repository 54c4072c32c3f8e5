/*
 * Asks the user for a profile photo, from the gallery or the camera; source (argument "source") is the
 * screen that asked.
 */
package photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.MultiActionClickListener
import app.ui.clicks.RetryClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import get.lokal.warangalmatrimony.R

class PhotoUploadBottomSheet : BottomSheetDialogFragment() {

    val source: String? get() = arguments?.getString("source")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_photo_upload, container, false)
        requireViewById<View>(view, R.id.gallery_button).setOnClickListener(MultiActionClickListener(this, 4))
        requireViewById<View>(view, R.id.camera_button).setOnClickListener(RetryClickListener(this, 6))
        return view
    }
}
