/*
 * Stand-in for an obfuscated media3 UI internal, the player control view (media3 is not built here):
 * p() is its progress update, which counts the updates it made. Its settings window l shows a menu
 * (f(): the settings menu g, the playback speeds h or the audio tracks j) under the settings button A; the
 * nested classes are the menus' rows, which change the track selection of its player D0.
 */
package androidx.media3.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.media3.common.n_2;
import androidx.media3.common.s_2;

public class c_2 extends FrameLayout {

    public int progressUpdates;

    public c_2(Context context) {
        super(context);
        l = new PopupWindow(context);
        A = new View(context);
        addView(A);
    }

    public void p() {
        progressUpdates++;
    }

    /** The settings menu shown in the settings window: its rows' texts and sub-texts e. */
    public static class Menu {
        public final String[] e;

        public Menu(String... subTexts) {
            this.e = subTexts;
        }
    }

    /** A track that a track row offers: a (its group, whose media group is c), its index b in the group and its name c. */
    public static class j {
        public static class Group {
            public final s_2 c;

            public Group(s_2 group) {
                this.c = group;
            }
        }

        public final Group a;
        public final int b;
        public final String c;

        public j(Group group, int index, String name) {
            this.a = group;
            this.b = index;
            this.c = name;
        }
    }

    /** A row of a track menu: v() keeps the name of the track picked. */
    public static class k_2 {
        public final c_2 this$0;
        public String picked;

        public k_2(c_2 control) {
            this.this$0 = control;
        }

        public void v(String trackName) {
            picked = trackName;
        }
    }

    /** A row of the settings menu at position d(). */
    public static class f_2 {
        public final c_2 this$0;
        private final int position;

        public f_2(c_2 control, int position) {
            this.this$0 = control;
            this.position = position;
        }

        public int d() {
            return position;
        }
    }

    /** The "off" row of the text tracks. */
    public static class i_2 {
        public final c_2 this$0$;

        public i_2(c_2 control) {
            this.this$0$ = control;
        }
    }

    /** The "auto" row of the audio tracks. */
    public static class a_2 {
        public final c_2 this$0$;

        public a_2(c_2 control) {
            this.this$0$ = control;
        }
    }

    public n_2 D0;
    public final PopupWindow l;
    public final View A;
    public final Menu g = new Menu("1x", "Auto");
    public final Menu h = new Menu("0.5x", "1x", "2x");
    public final Menu j = new Menu("Auto");
    /** The menu the settings window shows. */
    public Menu shown;

    /** Opens the settings window with the settings menu. */
    public static void a(c_2 control) {
        control.f(control.g, control.A);
    }

    /** Shows the menu in the settings window under the anchor. */
    public void f(Menu menu, View anchor) {
        shown = menu;
        l.showAsDropDown(anchor);
    }
}
