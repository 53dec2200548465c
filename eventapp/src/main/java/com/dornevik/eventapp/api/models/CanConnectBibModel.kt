package com.dornevik.eventapp.api.models

data class CanConnectBibModel(
        var IsOk: Boolean = false,
        var AreBibsAvailable: Boolean = false,
        var SocialSharesEnabled: Boolean = false,
        var FacebookShareEnabled: Boolean = false,
        var TwitterShareEnabled: Boolean = false

)
