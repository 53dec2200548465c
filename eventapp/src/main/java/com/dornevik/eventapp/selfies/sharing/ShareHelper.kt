/*
 * Shares a selfie by one of two routes: a bitmap goes to the Facebook SDK's ShareDialog, and a
 * content URI goes to another app with an ACTION_SEND intent. Both routes attach the same hashtag
 * from getHashtag, which reads the event configuration from ConfigManager on each call. Failures
 * are logged with Timber and not returned, so callers learn nothing of the outcome.
 */
package com.dornevik.eventapp.selfies.sharing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.dornevik.eventapp.config.ConfigManager
import timber.log.Timber

/** Shares a selfie on Facebook or through another app, with the event's (personalized) selfie hashtag. */
object ShareHelper {

    fun tryShareOnFacebook(fragment: Fragment, callbackManager: CallbackManager?, bitmap: Bitmap?, isPersonalized: Boolean) {
        // Both conditions are checked before anything is built; a null bitmap or a dialog that
        // cannot show photo content only logs a warning.
        if (bitmap == null || !ShareDialog.canShow(SharePhotoContent::class.java)) {
            Timber.w("Cannot share the selfie on Facebook")
            return
        }

        val content = SharePhotoContent.Builder().addPhoto(SharePhoto.Builder().setBitmap(bitmap).build())
        // The hashtag is optional, and without one the photo is shared without it.
        getHashtag(isPersonalized)?.let { content.setShareHashtag(ShareHashtag.Builder().setHashtag(it).build()) }

        val shareDialog = ShareDialog(fragment)
        // The result callback is registered only when a CallbackManager is given; without one the
        // dialog still opens but its outcome is not logged.
        callbackManager?.let {
            shareDialog.registerCallback(it, object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) {
                    Timber.d("Selfie shared on Facebook")
                }

                override fun onCancel() {
                    Timber.d("Sharing the selfie on Facebook was cancelled")
                }

                override fun onError(error: FacebookException) {
                    Timber.e(error)
                }
            })
        }
        shareDialog.show(content.build())
    }

    fun genericShareImageIntent(context: Context?, imageUri: Uri?, sharePackage: SharePackage, isPersonalized: Boolean) {
        if (context == null || imageUri == null) {
            Timber.w("No selfie to share")
            return
        }

        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/jpeg"
        share.putExtra(Intent.EXTRA_STREAM, imageUri)
        // Lets the receiving app read the URI; without this grant the receiver may be unable to
        // open a content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        getHashtag(isPersonalized)?.let { share.putExtra(Intent.EXTRA_TEXT, it) }

        try {
            // none opens the system chooser; any other value targets that app directly, and if
            // that app is missing startActivity throws ActivityNotFoundException, which is caught
            // below.
            if (sharePackage == SharePackage.none) {
                context.startActivity(Intent.createChooser(share, "Share"))
            } else {
                share.setPackage(sharePackage.toString())
                context.startActivity(share)
            }
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    private fun getHashtag(isPersonalized: Boolean): String? {
        val configuration = ConfigManager.eventConfigurationModel.configuration
        // The personalized tag is used only when isPersonalized is true and the tag is not blank.
        // For example, with isPersonalized true, a blank personalized tag and socialHashtag
        // CityRun, the result is #CityRun.
        val hashtag = configuration.personalizedSelfieHashtag.takeIf { isPersonalized && !it.isNullOrBlank() } ?: configuration.socialHashtag
        if (hashtag.isNullOrBlank()) return null
        // Adds a # only when missing, so #CityRun and CityRun both give #CityRun; spaces around
        // the tag are kept.
        return if (hashtag.startsWith("#")) hashtag else "#$hashtag"
    }
}
