package com.dornevik.eventapp.selfies.sharing

import androidx.core.content.FileProvider

/** Shares selfie and bib photo files with other apps (authority "<package>.selfies.sharing.SelfieFileProvider"). */
class SelfieFileProvider : FileProvider()
