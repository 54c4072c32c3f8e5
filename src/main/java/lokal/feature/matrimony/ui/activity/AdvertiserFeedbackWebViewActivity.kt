package lokal.feature.matrimony.ui.activity

import app.matrimony.listeners.AdvertiserFeedbackActivityBase

/** The advertiser feedback web page. */
class AdvertiserFeedbackWebViewActivity : AdvertiserFeedbackActivityBase()
