package config

import androidx.fragment.app.FragmentActivity

/** Applies the host app's configuration to an activity. */
interface ConfigHandlerInterface {
    val activity: FragmentActivity
    val configBridge: ConfigBridge
}
