/*
 * Stand-in for media3's DRM session manager (media3 is not built here): n holds the references to
 * sessions acquired ahead of playback, and c_2 is one of them, whose release (ViewRunnable kind 3) lets
 * its session c go once.
 */
package androidx.media3.exoplayer.drm;

import java.util.HashSet;
import java.util.Set;

public class DefaultDrmSessionManager {

    public final Set<c_2> n = new HashSet<>();

    /** A DRM session, kept while references to it remain. */
    public static class DrmSession {
        public int referenceCount = 1;

        public void e(Object eventDispatcher) {
            referenceCount--;
        }
    }

    public static class c_2 {
        public final DefaultDrmSessionManager this$0;
        public final Object a;
        public DrmSession c;
        public boolean d;

        public c_2(DefaultDrmSessionManager manager, Object eventDispatcher, DrmSession session) {
            this$0 = manager;
            a = eventDispatcher;
            c = session;
        }
    }
}
