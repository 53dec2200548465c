package activity

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's plain (non-injected) activities; [variant] tells subclasses' set-ups apart. */
open class BaseActivity(val variant: Int = 0) : AppCompatActivity()
