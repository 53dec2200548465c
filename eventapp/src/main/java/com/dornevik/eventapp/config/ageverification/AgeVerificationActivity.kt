package com.dornevik.eventapp.config.ageverification

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity

/**
 * Preference key, true once the user confirmed the minimum age of the event.
 */
const val AGE_VERIFICATION_APPROVED = "ageVerificationApproved"

/**
 * Asks the age of the user when the event requires a minimum age, see [AgeFormFragment].
 */
class AgeVerificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // AgeFormFragment takes the CustomTabWrapper in its constructor, also when it is restored
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == AgeFormFragment::class.java.name) AgeFormFragment(customTabWrapper) else super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.age_verification_activity)

        if (savedInstanceState == null) {
            replaceFragment(R.id.ageVerificationContainer, AgeFormFragment(customTabWrapper), false)
        }
    }
}
