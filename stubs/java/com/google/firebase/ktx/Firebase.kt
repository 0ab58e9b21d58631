// Stand-in for firebase-common-ktx's Firebase entry point (not served on Maven Central).
package com.google.firebase.ktx

object Firebase
