/*
 * Package-manager helpers that find and target the apps able to handle an intent.
 */
package com.cyvirex.blink.utils

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import com.cyvirex.blink.BlinkApplication

class ApplicationUtils {

    companion object {
        fun isPackageInstalled(packageName: String?, packageManager: PackageManager): Boolean {

            // Returns the app's enabled flag, so an installed but disabled package counts as
            // false, and an unknown package name is caught and also gives false.
            return try {
                packageManager.getApplicationInfo(packageName, 0).enabled
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        fun retrieveIntentList(intent: Intent): ArrayList<Intent> {

            val chooseIntentList = ArrayList<Intent>()
            for (i in ArrayList(BlinkApplication.appContext.packageManager.queryIntentActivities(intent, 0))) {
                val pkgName = i.activityInfo.packageName

                // Each copy keeps the original action and data but is pinned to one activity, so a
                // chooser can list it as its own entry.
                val immediateChooserIntent = Intent(intent)
                immediateChooserIntent.component = ComponentName(pkgName, i.activityInfo.name)
                immediateChooserIntent.setPackage(pkgName)

                chooseIntentList.add(immediateChooserIntent)
            }

            return chooseIntentList
        }
    }
}
