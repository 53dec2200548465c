package jm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The number of the current event's unread notifications, as last counted (the explore tab's notifications badge). */
object NotificationBadge {
    private val mutableCount = MutableLiveData(0)
    val count: LiveData<Int> = mutableCount

    fun update(count: Int) {
        mutableCount.value = count
    }
}
