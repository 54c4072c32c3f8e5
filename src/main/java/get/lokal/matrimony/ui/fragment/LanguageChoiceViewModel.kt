/*
 * The languages the app offers, read from its locale list; reloadLanguageConfig reads them again.
 */
package get.lokal.matrimony.ui.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import get.lokal.warangalmatrimony.R

class LanguageChoiceViewModel(application: Application) : AndroidViewModel(application) {

    val languages = MutableLiveData<List<String>>()

    fun reloadLanguageConfig() {
        languages.value = getApplication<Application>().resources.getStringArray(R.array.app_locales).toList()
    }
}
