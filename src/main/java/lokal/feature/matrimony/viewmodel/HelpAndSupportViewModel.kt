/*
 * The help screen's customer-support FAQ: fetchFAQData() asks the API for it (again, after a failed
 * load), and faq carries the answer.
 */
package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import matrimony.data.ApiProvider
import network.Resource
import support.FaqData

class HelpAndSupportViewModel : ViewModel() {

    private val api = ApiProvider().matrimonyApi()
    private var request: LiveData<Resource<FaqData>>? = null

    val faq = MediatorLiveData<Resource<FaqData>>()

    fun fetchFAQData() {
        request?.let(faq::removeSource)
        val next = api.getFaq()
        request = next
        faq.addSource(next, faq::setValue)
    }
}
