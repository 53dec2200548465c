/*
 * Turns any flow into LiveData through the lifecycle library's asLiveData.
 */
package flowconversions

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow

object ViewModelFlows {
    @JvmStatic
    fun asLiveData(flow: Flow<*>): LiveData<*> = flow.asLiveData()
}
