/*
 * Stand-in for an obfuscated media3 class, a track group (media3's TrackGroup): d is its track type
 * (1 audio, 3 text).
 */
package androidx.media3.common;

public class s_2 {
    public final int d;

    public s_2(int type) {
        this.d = type;
    }
}
