/*
 * Offers a shared translation callback and a protobuf size sum. As a callback it keeps no state
 * and ignores its event.
 */
package platform.compat;

import android.view.translation.ViewTranslationCallback;

import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;

public final class CallbackSizeHelper implements u2.j.a_2 {
    public static ViewTranslationCallback getTranslationCallback() {
        return ComposeTranslationCallback.INSTANCE;
    }

    public static int computeSize(int value, int first, int second, int third) {
        // Adds the varint byte count of value (1 to 5 bytes) to three other sizes. For example,
        // value 300 takes 2 bytes, so with 1, 2 and 3 the result is 8.
        return CodedOutputStream.computeUInt32SizeNoTag(value) + first + second + third;
    }

    @Override
    public void invoke(Object event) {}

    public CallbackSizeHelper(int version, long size, y2.b_2.a_2 transferListener) {}
}
