package lokal.feature.matrimony.ui.activity

import app.matrimony.listeners.MatrimonyFullScreenImageActivityBase

/** A profile photo shown full screen. */
class MatrimonyFullScreenImageActivity : MatrimonyFullScreenImageActivityBase()
