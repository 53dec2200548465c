package navigationdata

import android.content.Context
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R

/** Where the settings' links lead: the privacy policy and terms of use (config.xml), and the app's version. */
class NavigationData(context: Context) {
    @JvmField val privacyPolicyUrl: String = context.getString(R.string.privacy_policy_url)
    @JvmField val termsOfUseUrl: String = context.getString(R.string.terms_of_use_url)
    @JvmField val version: String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
