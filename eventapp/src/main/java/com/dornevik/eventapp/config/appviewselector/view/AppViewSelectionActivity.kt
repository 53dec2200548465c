package com.dornevik.eventapp.config.appviewselector.view

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.activities.MainActivity
import com.dornevik.eventapp.config.appviewselector.viewmodel.AppSelectionViewModel
import com.dornevik.eventapp.config.models.EventTileViewType
import com.dornevik.eventapp.databinding.AppViewSelectionActivityBinding

/**
 * Lets the user pick the role (spectator / participant / volunteer) the home screen is shown for.
 */
class AppViewSelectionActivity : BaseActivity(), AppSelectionViewModel.AppSelectionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: AppViewSelectionActivityBinding = DataBindingUtil.setContentView(this, R.layout.app_view_selection_activity)
        binding.appSelectionViewModel = AppSelectionViewModel(this, this)
        AnalyticsWrapper.reportStartScreen(this, "AppViewSelection")
    }

    override fun onViewTypeSelected(eventTileViewType: EventTileViewType) {
        // Restart the home screen so tiles, menu and call to action follow the chosen role
        startActivity(Intent.makeRestartActivityTask(Intent(this, MainActivity::class.java).component))
        finish()
    }
}
