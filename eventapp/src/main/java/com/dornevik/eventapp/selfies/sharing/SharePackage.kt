package com.dornevik.eventapp.selfies.sharing

/** Apps a selfie can be shared to directly; toString() is the app's package name ("" for the system chooser). */
enum class SharePackage(private val packageName: String) {
    whatsapp("com.whatsapp"),
    instagram("com.instagram.android"),
    twitter("com.twitter.android"),
    none("");

    override fun toString(): String = packageName
}
