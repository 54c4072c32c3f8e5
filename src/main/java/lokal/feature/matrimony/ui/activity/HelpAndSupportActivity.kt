/*
 * Builds the FAQ screen from an error layout and a list, subscribes to the view model's faq
 * LiveData, then asks for the data. Each emission toggles the error state and rebuilds the list
 * adapter from scratch.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.SimpleAdapter
import app.matrimony.listeners.HelpAndSupportActivityBase
import app.ui.clicks.RetryClickListener
import bindings.LayoutErrorStateBinding
import errorstate.ErrorStates
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel
import network.Resource

/**
 * Help and support: the customer-support FAQ, which its view model loads when the screen opens, listed
 * question by question with its answer. A failed load shows the error with a retry.
 */
class HelpAndSupportActivity : HelpAndSupportActivityBase() {
    /**
     * Must be assigned before onCreate observes it, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: HelpAndSupportViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_and_support)
        val error = LayoutErrorStateBinding.bind(findViewById<View>(R.id.error_layout)!!)
        val list = findViewById<ListView>(R.id.faq_list)!!
        error.retryButton.setOnClickListener(RetryClickListener(this, 4))
        // The list is rebuilt on every status, error included, from whatever data the resource
        // carries.
        viewModel.faq.observe(this) { faq ->
            error.rootLayout.visibility = if (faq.status == Resource.Status.ERROR) View.VISIBLE else View.INVISIBLE
            if (faq.status == Resource.Status.ERROR) ErrorStates.show(error.errorStateView, ErrorStates.Type.ERROR)
            // Null data or null questions give an empty list, so the adapter shows no rows. Each
            // question becomes a map whose "question" and "answer" keys SimpleAdapter binds to
            // text1 and text2.
            val questions = faq.data?.questions.orEmpty().map { mapOf("question" to it.question, "answer" to it.answer) }
            list.adapter = SimpleAdapter(this, questions, android.R.layout.simple_list_item_2, arrayOf("question", "answer"),
                intArrayOf(android.R.id.text1, android.R.id.text2))
        }
        // Runs after the observer is registered, so the result arrives through faq.
        viewModel.fetchFAQData()
    }
}
