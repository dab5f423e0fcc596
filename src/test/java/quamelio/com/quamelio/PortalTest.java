/*
 * Gives each test a new PortalServer on a free local port. The quamelio.protocol and
 * quamelio.domain system properties point at it before the test and are cleared after it, and then
 * the server is stopped.
 */
package quamelio.com.quamelio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.PortalServer;

/** Runs the app under Robolectric with SystemConstant pointed at the portal's stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {
    protected PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        portal = new PortalServer();
        System.setProperty("quamelio.protocol", "http://");
        System.setProperty("quamelio.domain", portal.domain());
    }

    @After
    public void stopPortal() {
        // System properties are global to the JVM, so they are cleared to keep a later test from
        // reaching this stopped server's port.
        System.clearProperty("quamelio.protocol");
        System.clearProperty("quamelio.domain");
        portal.stop();
    }

    /** Volley answers on the main looper: idles it until done, at most ten seconds. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each loop idles the main looper and then sleeps 10 ms so the network thread can make
        // progress. The assertion fails the test after ten seconds instead of letting it hang.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
