/*
 * Pairs a preferences store with an ordered set of keys.
 */
package prefs

import android.content.SharedPreferences

import java.util.LinkedHashSet

class PrefsState(
    val prefs: SharedPreferences,
    val prefKeys: LinkedHashSet<String>,
)
