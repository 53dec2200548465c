package nu.veldezo.event_core.feature.plus.compare

import androidx.lifecycle.ViewModel

/** Shared state of the compare / race replay ("Tracx+") screens, scoped to MainActivity. Those screens are not in the tree. */
class CompareSharedViewModel : ViewModel()
