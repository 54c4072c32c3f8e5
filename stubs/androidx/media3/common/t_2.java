/*
 * Stand-in for an obfuscated media3 class, a track selection override (media3's TrackSelectionOverride): the
 * tracks b of the group a that play.
 */
package androidx.media3.common;

import java.util.List;

public class t_2 {
    public final s_2 a;
    public final List<Integer> b;

    public t_2(s_2 group, List<Integer> tracks) {
        this.a = group;
        this.b = tracks;
    }
}
