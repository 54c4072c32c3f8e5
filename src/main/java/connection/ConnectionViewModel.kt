/*
 * The view model that a screen's connection state is observed from.
 */
package connection

import androidx.lifecycle.ViewModel

class ConnectionViewModel : ViewModel()
