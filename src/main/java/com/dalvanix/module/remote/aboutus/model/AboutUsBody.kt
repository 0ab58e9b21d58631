package com.dalvanix.module.remote.aboutus.model

/** Body of /home/aboutUs; the request carries no fields. */
class AboutUsBody
