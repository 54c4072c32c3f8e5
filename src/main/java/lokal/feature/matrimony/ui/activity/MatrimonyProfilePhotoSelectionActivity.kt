package lokal.feature.matrimony.ui.activity

import base.BaseListingActivity

/**
 * The profile's photos; with the action
 * get.lokal.warangalmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE it starts a new
 * profile.
 */
class MatrimonyProfilePhotoSelectionActivity : BaseListingActivity()
