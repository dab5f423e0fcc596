/*
 * Bridge object exposed to page JavaScript, letting the web page store or wipe the user's id and
 * token in UserSessionManager's preferences.
 */
package quamelio.com.quamelio;

import android.content.Context;
import android.webkit.JavascriptInterface;

import quamelio.com.quamelio.utils.UserSessionManager;

public class WebAppInterface {
    Context mContext;

    /** Instantiate the interface and set the context */
    WebAppInterface(Context c) {
        mContext = c;
    }

    /** Saves or clears the user session on request from the web page */
    @JavascriptInterface
    public void callXCode(String action, String userId, String token) {
        UserSessionManager sessionManager = new UserSessionManager(mContext);
        // Matching is exact and case-sensitive, and any other action is ignored. A null action
        // throws NullPointerException.
        if (action.equals("SaveDetails")) {
            sessionManager.saveUserDetails(userId,token);
        }
        if (action.equals("ClearDetails")){
            sessionManager.clearUserDetails();
        }
    }
}
