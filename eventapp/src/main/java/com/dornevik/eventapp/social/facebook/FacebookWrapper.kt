/*
 * Singleton around the Facebook SDK for login, link sharing and profile pictures. Each login
 * method registers the caller's callback with LoginManager through one lazily created
 * CallbackManager, then starts login with a permission list; share dialogs use the same manager.
 * Results reach callbacks only when the hosting activity forwards its onActivityResult here.
 */
package com.dornevik.eventapp.social.facebook

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

import java.io.IOException
import java.net.URL

import org.json.JSONException

import timber.log.Timber

object FacebookWrapper {

    /**
     * Created on the first login or share and then reused, so onActivityResult feeds the same
     * manager the callbacks were registered on.
     */
    private var mCallbackManager: CallbackManager? = null

    fun logInWithReadPermissions(
            fragment: Fragment?,
            callback: FacebookCallback<LoginResult>
    ) {

        // Registered before the null check, so a null fragment still registers the callback but
        // starts no login.
        registerCallback(callback)

        Timber.d("logInWithReadPermissions")
        fragment?.let {
            LoginManager.getInstance()
                    .logInWithReadPermissions(it, READ_PERMISSIONS)
        }
    }

    fun logInWithReadPermissions(activity: Activity?, callback: FacebookCallback<LoginResult>) {
        registerCallback(callback)
        Timber.d("logInWithReadPermissions")
        activity?.let {
            LoginManager.getInstance()
                    .logInWithReadPermissions(it, READ_PERMISSIONS)
        }
    }

    fun logInWithPublishPermissions(fragment: Fragment?, callback: FacebookCallback<LoginResult>) {
        registerCallback(callback)

        Timber.d("logInWithPublishPermissions")
        fragment?.let {
            LoginManager.getInstance()
                    .logInWithPublishPermissions(it, PUBLISH_PERMISSIONS)
        }
    }

    fun logInWithPublishPermissions(activity: Activity?, callback: FacebookCallback<LoginResult>) {
        registerCallback(callback)

        Timber.d("logInWithPublishPermissions")
        activity?.let {
            LoginManager.getInstance()
                    .logInWithPublishPermissions(it, PUBLISH_PERMISSIONS)
        }
    }

    /**
     * Asks for the friend list as a read permission, through the same flow as the other login
     * methods.
     */
    fun loginWithFriendPermissions(activity: Activity?, callback: FacebookCallback<LoginResult>) {
        registerCallback(callback)
        Timber.d("loginWithFriendPermissions")
        activity?.let {
            LoginManager.getInstance()
                    .logInWithReadPermissions(it, FRIEND_PERMISSIONS)
        }
    }


    private fun registerCallback(callback: FacebookCallback<LoginResult>) {
        Timber.d("registerCallback")
        // Lazy creation is shared with showShareDialog, so both flows deliver through one manager.
        if (mCallbackManager == null) {
            mCallbackManager = CallbackManager.Factory.create()
        }

        LoginManager.getInstance()
                .registerCallback(mCallbackManager!!,
                        callback)

    }

    fun showShareDialog(activity: Activity, shareCallback: FacebookCallback<Sharer.Result>, title: String, description: String, url: String) {
        if (mCallbackManager == null) {
            mCallbackManager = CallbackManager.Factory.create()
        }
        val shareDialog = ShareDialog(activity)
        shareDialog.registerCallback(mCallbackManager!!, shareCallback)

        // When the SDK cannot show link content, no dialog appears.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val shareContent = ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(description)
                    .setContentUrl(Uri.parse(url))
                    .build()

            shareDialog.show(shareContent)
        }
    }

    fun logout() {
        Timber.d("logout")
        LoginManager.getInstance().logOut()
    }

    /**
     * Stays null until a login or share has run, so earlier results are dropped.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mCallbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    fun getFacebookProfilePictureAfterSigning(loginResult: LoginResult, callback: (String?) -> Unit) {

        val requestData = GraphRequest.newMeRequest(loginResult.accessToken) { `object`, response ->
            Timber.d(response.toString())
            try {
                val userId = `object`.get("id") as String?
                val hasSilhouette = `object`.get("is_silhouette")
                // The callback runs only when is_silhouette is explicitly false and an id is
                // present. For a silhouette, a missing field or a JSONException it is never
                // called, so callers must not wait for a reply.
                if ((hasSilhouette as Boolean?) == false && userId != null) {
                    // the user actually has a facebook profile picture
                    callback(getFacebookProfilePictureUrl(userId))
                }
            } catch (e: JSONException) {
                Timber.e(e)
            }
        }

        // Limits the me request to these fields; executeAsync runs it asynchronously and hands the
        // result to the lambda above.
        val permissionParam = Bundle()
        permissionParam.putString("fields", "id,name,email,picture")
        requestData.parameters = permissionParam
        requestData.executeAsync()
    }

    /**
     * Downloads and decodes the picture synchronously, so it must not run on the main thread;
     * network failures surface as IOException.
     */
    @Throws(IOException::class)
    fun getFacebookProfilePicture(userID: String): Bitmap {
        val imageURL = "https://graph.facebook.com/$userID/picture?type=large"

        val url = URL(imageURL)

        val bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream())

        return bitmap
    }

    /**
     * Builds the same URL without fetching it, for callers that load the image themselves.
     */
    fun getFacebookProfilePictureUrl(userID: String): String {
        return "https://graph.facebook.com/$userID/picture?type=large"
    }

}
