/*
 * The app's analytics tracker. It keeps the experiments the user is enrolled in, as the server
 * reports them, so that events can carry them.
 */
package tracking

object Tracker {

    @Volatile
    private var enrolled: List<String> = emptyList()

    val enrolledExperiments: List<String>
        get() = enrolled

    fun setEnrolledExperiments(experiments: List<String>) {
        enrolled = experiments.toList()
    }
}
