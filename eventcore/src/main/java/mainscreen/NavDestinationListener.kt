package mainscreen

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import nu.veldezo.event_core.feature.main.MainActivity
import timber.log.Timber

/** Follows the screens shown in MainActivity: the bottom navigation shows on the screens it has an item for. */
class NavDestinationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        Timber.d("screen: %s", destination.label ?: destination.id)
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav) ?: return
        bottomNav.isVisible = bottomNav.menu.findItem(destination.id) != null
    }
}
