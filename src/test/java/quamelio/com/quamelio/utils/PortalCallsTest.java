/*
 * Tests the session and service-call helpers against PortalServer through the shared Volley queue.
 * A listener is added before each test and removed after it, and collects every finished request
 * in a concurrent set. Tests take the request just sent from ServiceCall.jsonObjectRequest and use
 * idleUntil to wait for it to appear in that set.
 */
package quamelio.com.quamelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import quamelio.com.quamelio.PortalTest;

public class PortalCallsTest extends PortalTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Set<Request<?>> finished = ConcurrentHashMap.newKeySet();
    private final RequestQueue.RequestFinishedListener<Object> listener = finished::add;

    @Before
    public void listen() {
        VolleySingleton.getInstance().getRequestQueue().addRequestFinishedListener(listener);
    }

    @After
    public void stopListening() {
        // The queue is a process-wide singleton, so the listener is removed to stop it from
        // collecting requests made by later tests.
        VolleySingleton.getInstance().getRequestQueue().removeRequestFinishedListener(listener);
    }

    @Test
    public void pushTokenKeptWhileSignedOutIsPostedAtSignIn() throws Exception {
        UserSessionManager session = new UserSessionManager(app);
        Request<?> before = ServiceCall.jsonObjectRequest;
        session.saveFCMToken("fcm-1");
        // The field still holds the same object, which shows that saving a token while signed out
        // sends no request.
        assertSame(before, ServiceCall.jsonObjectRequest);

        session.saveUserDetails("u1", "t1");
        Request<?> post = ServiceCall.jsonObjectRequest;
        idleUntil(() -> finished.contains(post));
        // The server answered 200, so a response was delivered rather than an error.
        assertTrue(post.hasHadResponseDelivered());
        assertEquals("fcm-1", portal.fcmToken("u1"));
    }

    @Test
    public void loggedInOnlyWithUserAndToken() {
        UserSessionManager session = new UserSessionManager(app);
        SharedPreferences pref = app.getSharedPreferences("quamelio.usersession", 0);
        pref.edit().putString("token", "t1").commit();
        // A token alone is not enough; isLoggedIn needs both user_id and token.
        assertFalse(session.isLoggedIn());
        pref.edit().putString("user_id", "u1").commit();
        assertTrue(session.isLoggedIn());
        session.clearUserDetails();
        // Only user_id is put back, so the token removed by clearUserDetails keeps isLoggedIn
        // false.
        pref.edit().putString("user_id", "u1").commit();
        assertFalse(session.isLoggedIn());

        // login_status is a separate flag; setLoginStatus writes it without touching user_id or
        // token.
        session.setLoginStatus(true);
        assertTrue(pref.getBoolean("login_status", false));
    }

    @Test
    public void refusedPostGoesToErrorPath() throws Exception {
        ServiceResponse[] answer = new ServiceResponse[1];
        // The context is not app_fcm_token_save, so the server answers 400 with an unknown-context
        // message.
        JSONObject body = new JSONObject().put("user_id", "u1").put("context", "other");
        ServiceCall.postAnonymousServiceCall(app, body, "quamelio/postAPIData", response -> answer[0] = response);
        Request<?> refused = ServiceCall.jsonObjectRequest;
        idleUntil(() -> finished.contains(refused));
        // The request finished but nothing was delivered and the callback never ran, so a refused
        // post only takes the error path.
        assertFalse(refused.hasHadResponseDelivered());
        assertNull(answer[0]);
    }

    @Test
    public void trimMessageReadsKeyOrGivesNull() {
        assertEquals("user_id is missing", ServiceCall.trimMessage("{\"message\":\"user_id is missing\"}", "message"));
        // A body that is not JSON gives null instead of throwing.
        assertNull(ServiceCall.trimMessage("<html>Bad Request</html>", "message"));
    }
}
