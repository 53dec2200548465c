package repositories

import api.EventCoreApi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.Follower
import nu.veldezo.shared.data.model.PagedCollection

/** Who follows the signed-in user (their participants): GET followers, a page at a time (needs a SportId session). */
class FollowerRepository(private val api: EventCoreApi) {
    suspend fun getFollowers(page: Int): PagedCollection<Follower> = withContext(Dispatchers.IO) {
        api.get("followers?page=$page", Types.newParameterizedType(PagedCollection::class.java, Follower::class.java))
    }
}
