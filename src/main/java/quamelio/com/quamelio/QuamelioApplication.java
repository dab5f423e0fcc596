/*
 * Keeps a static handle to the running Application so non-UI code can get a Context. The handle is
 * set in onCreate, so both getters return or dereference null before that runs.
 */
package quamelio.com.quamelio;

import android.app.Application;
import android.content.Context;

public class QuamelioApplication extends Application {

    /**
     * Singleton
     */
    private static QuamelioApplication quamelioApplication;

    public static QuamelioApplication getInstance() {
        return quamelioApplication;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has stored the instance.
        return quamelioApplication.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        quamelioApplication = this;
    }

}
