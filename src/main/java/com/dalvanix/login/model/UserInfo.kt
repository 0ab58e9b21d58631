package com.dalvanix.login.model

/** The user's info block of the settings answer; the app keeps it without reading its fields. */
class UserInfo
