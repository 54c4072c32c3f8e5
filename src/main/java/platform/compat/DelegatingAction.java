/*
 * Runs disposal of the wrapped CompositionOwner whenever a() is invoked.
 */
package platform.compat;

public final class DelegatingAction implements T1.a_2 {

    public final CompositionOwner delegate;

    public DelegatingAction(CompositionOwner delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void a() {
        delegate.dispose();
    }
}
