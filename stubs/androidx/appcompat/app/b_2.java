/*
 * Stand-in for an obfuscated AppCompat internal: a_2 is the alert dialog builder in the shape the code fills
 * it (its parameters a: the items k and their listener m). It hands on to the real AlertDialog.Builder.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public final class b_2 {

    private b_2() {
    }

    public static class a_2 extends AlertDialog.Builder {

        public static class Params {
            public CharSequence[] k;
            public DialogInterface.OnClickListener m;
        }

        public final Params a = new Params();

        public a_2(Context context) {
            super(context);
        }

        @Override
        public AlertDialog create() {
            if (a.k != null) {
                setItems(a.k, a.m);
            }
            return super.create();
        }
    }
}
