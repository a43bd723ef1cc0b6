/*
 * Deletes a named SharedPreferences file, returning the platform's success flag.
 */
package prefs

import android.content.Context

fun deleteSharedPrefs(context: Context, name: String): Boolean =
    context.deleteSharedPreferences(name)
