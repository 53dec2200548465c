package com.dornevik.eventapp.activities

// keys for sending extra to the activity
const val externalID = "externalID"
