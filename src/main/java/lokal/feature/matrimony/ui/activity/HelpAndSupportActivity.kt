package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import android.view.View
import app.matrimony.listeners.HelpAndSupportActivityBase
import app.ui.clicks.RetryClickListener
import bindings.LayoutErrorStateBinding
import errorstate.ErrorStates
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel
import network.Resource

/**
 * Help and support: the customer-support FAQ, which its view model loads when the screen opens. A
 * failed load shows the error with a retry.
 */
class HelpAndSupportActivity : HelpAndSupportActivityBase() {
    lateinit var viewModel: HelpAndSupportViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val error = LayoutErrorStateBinding.bind(layoutInflater.inflate(R.layout.layout_error_state, null))
        setContentView(error.rootLayout)
        error.retryButton.setOnClickListener(RetryClickListener(this, 4))
        viewModel.faq.observe(this) { faq ->
            error.rootLayout.visibility = if (faq.status == Resource.Status.ERROR) View.VISIBLE else View.INVISIBLE
            if (faq.status == Resource.Status.ERROR) ErrorStates.show(error.errorStateView, ErrorStates.Type.ERROR)
        }
        viewModel.fetchFAQData()
    }
}
