/*
 * Holds the media player of a screen whose play and pause buttons start and pause it.
 */
package media

import android.media.MediaPlayer

class MediaPlayerHolder(val player: MediaPlayer)
