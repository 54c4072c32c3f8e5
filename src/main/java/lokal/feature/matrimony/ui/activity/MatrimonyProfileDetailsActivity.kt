package lokal.feature.matrimony.ui.activity

import base.BaseListingActivity

/** Another user's profile in full. */
class MatrimonyProfileDetailsActivity : BaseListingActivity()
