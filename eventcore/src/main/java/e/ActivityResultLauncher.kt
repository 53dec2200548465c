package e

/** Starts an activity (or a permission request) for its result. */
class ActivityResultLauncher(private val launcher: androidx.activity.result.ActivityResultLauncher<Any?>) {
    fun launch(input: Any?) = launcher.launch(input)
}
