// Stand-in for the Firebase Kotlin extensions, which no registry here serves: the receiver of
// `Firebase.analytics`.
package com.google.firebase.ktx

object Firebase
