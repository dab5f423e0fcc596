/*
 * Runs MainActivity under Robolectric against the local PortalServer. It checks that the page
 * loads from the server's address with JavaScript on. It then calls the Android bridge as the
 * page's script would, to sign in, send an unknown command and sign out.
 */
package quamelio.com.quamelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import quamelio.com.quamelio.utils.UserSessionManager;

public class MainActivityTest extends PortalTest {

    @Test
    public void startsOnIndexPageAndPageSignsInAndOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // VolleySingleton builds its queue from getAppContext, so the running application must be
        // QuamelioApplication and its static instance must be set.
        assertTrue(app instanceof QuamelioApplication);
        assertSame(app, QuamelioApplication.getInstance());
        assertSame(app, QuamelioApplication.getAppContext());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = (WebView) shadowOf(activity).getContentView();
        // PortalTest sets the protocol and domain properties, so the expected URL carries the
        // server's random port.
        assertEquals("http://" + portal.domain() + "/sites/portal.school.example/mobile/index.html",
                shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        UserSessionManager session = new UserSessionManager(app);
        // The push token is saved while signed out, so SaveDetails has to post it; idleUntil waits
        // until the server has stored it for u1.
        session.saveFCMToken("fcm-1");
        WebAppInterface page = (WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
        page.callXCode("SaveDetails", "u1", "t1");
        assertTrue(session.isLoggedIn());
        idleUntil(() -> "fcm-1".equals(portal.fcmToken("u1")));

        // An unknown command changes nothing: user_id is still u1.
        page.callXCode("Other", "u2", "t2");
        assertEquals("u1", session.getSessionValue("user_id"));

        page.callXCode("ClearDetails", "u1", "t1");
        assertFalse(session.isLoggedIn());
        // After ClearDetails the token reads back as NA rather than null.
        assertEquals("NA", session.getSessionValue("token"));
    }
}
