package core

import android.graphics.Typeface

/** The lower-case names of received headers worth logging. */
object LoggedHeaders {
    val names = setOf("date", "x-google-backends", "x-google-netmon-label", "x-google-service", "x-google-gfe-request-trace")
}

/** Receives a loaded font; the caller supplies it. */
fun interface FontCallback {
    fun onFontLoaded(typeface: Typeface)
}
