/*
 * The feedback prompt, made active by EventRunnable kind 16.
 */
package feedback

import app.tasks.ActivationTarget

class FeedbackController : ActivationTarget()
