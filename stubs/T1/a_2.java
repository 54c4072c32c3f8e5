/*
 * Stand-in for the obfuscated library type T1.a_2: the real PoolingContainerListener, whose
 * onRelease() runs a().
 */
package T1;

import androidx.customview.poolingcontainer.PoolingContainerListener;

public interface a_2 extends PoolingContainerListener {
    void a();

    @Override
    default void onRelease() {
        a();
    }
}
