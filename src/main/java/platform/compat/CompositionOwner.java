/*
 * Owns the composition of a Compose view, so that others can end it: dispose() disposes the
 * view's composition.
 */
package platform.compat;

import androidx.compose.ui.platform.AbstractComposeView;

public final class CompositionOwner {

    public final AbstractComposeView view;

    public CompositionOwner(AbstractComposeView view) {
        this.view = view;
    }

    public void dispose() {
        view.disposeComposition();
    }
}
