package com.dornevik.eventapp.api.models

data class FollowStatusResponse (
        val FacebookEnabled:Boolean=false,
        val TwitterEnabled:Boolean=false,
        val PushNotificationEnabled:Boolean=false,
        val SmsEnabled:Boolean=false,
        val EmailEnabled:Boolean=false)
