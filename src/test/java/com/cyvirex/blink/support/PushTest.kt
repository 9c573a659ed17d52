/*
 * Robolectric test of the app's Firebase messaging service. It resolves the service registered for
 * the messaging event, builds it and checks its class. It then sends the service a notification
 * whose body must appear as a toast, followed by a new token that must be logged.
 */
package com.cyvirex.blink.support

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.cyvirex.blink.AppHost
import com.cyvirex.blink.fcm.BlinkFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun pushMessageShowsItsBodyAndNewTokenIsHandedOn() {
        AppHost.launch()
        // The class comes from the package's registered service, so the test checks what the
        // manifest declares rather than building BlinkFirebaseMessagingService directly.
        val registered = app.packageManager.resolveService(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), PackageManager.GET_META_DATA)!!
        val service = Robolectric.buildService(Class.forName(registered.serviceInfo.name)
            .asSubclass(FirebaseMessagingService::class.java)).create().get()
        assertTrue(service is BlinkFirebaseMessagingService)

        val bundle = Bundle()
        bundle.putString("from", "sender")
        bundle.putString("gcm.n.e", "1")
        bundle.putString("gcm.n.body", "Your car is charged")
        service.onMessageReceived(RemoteMessage(bundle))
        AppHost.idleFor(10)
        assertEquals("Your car is charged", ShadowToast.getTextOfLatestToast())

        service.onNewToken("token-2")
        // The token is checked only through the exact log line under the service's tag.
        assertTrue(ShadowLog.getLogsForTag("BlinkFirebaseMsgService").any { it.msg == "sendRegistrationTokenToServer(token-2)" })
    }
}
