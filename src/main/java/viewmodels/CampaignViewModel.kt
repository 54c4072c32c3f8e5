/*
 * Events of the campaign shown beside the package list, each handed on once.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.Event

class CampaignViewModel : ViewModel() {

    val events: LiveData<Event<Unit>> = MutableLiveData()
}
