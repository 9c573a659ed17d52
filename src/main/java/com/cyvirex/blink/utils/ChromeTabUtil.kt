package com.cyvirex.blink.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens web pages outside the app. androidx.browser is not a dependency, so the page goes to the
 * browser through a plain ACTION_VIEW intent rather than a custom tab.
 */
object ChromeTabUtil {

    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A context that is not an activity can only start the browser in a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // If no installed app handles the URL, this throws ActivityNotFoundException. Uri.parse
        // does not validate the string.
        context.startActivity(intent)
    }
}
