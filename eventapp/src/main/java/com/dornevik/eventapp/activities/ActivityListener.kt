/*
 * Lets a caller ask its host to put a fragment into a container, with optional back-stack entry
 * and animations, and to start activities, go back, switch status-bar translucency or set the
 * title.
 */
package com.dornevik.eventapp.activities

import android.content.Intent
import androidx.fragment.app.Fragment

interface ActivityListener {
    fun replaceFragment(containerId: Int, fragment: Fragment)

    fun replaceFragment(containerId: Int, fragment: Fragment, addToBackStack: Boolean)

    fun replaceFragment(containerId: Int, fragment: Fragment, enterAnimation: Int, exitAnimation: Int, popEnterAnimation: Int, popExitAnimation: Int, addToBackStack: Boolean)

    fun startActivity(intent: Intent)

    fun onBackPressed()

    fun setTranslucentStatusFlag(statusBarTranslucent: Boolean)

    fun setTitle(title: String)

}
