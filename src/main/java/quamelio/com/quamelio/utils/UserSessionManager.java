/*
 * Stores the user's id, login token and FCM token in a private SharedPreferences file, using the
 * string "NA" to mean absent. Saving user details and saving the FCM token each check for the
 * other value. Whichever one arrives second sends the pair to the server through ServiceCall, so
 * the order of calls doesn't matter.
 */
package quamelio.com.quamelio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSessionManager {
    Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private static final String PREFER_NAME = "quamelio.usersession";

    public UserSessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME,Context.MODE_PRIVATE);
    }


    /**
     * isLoggedIn does not read this flag. It derives the state from user_id and token.
     */
    public void setLoginStatus(Boolean status){
        editor = pref.edit();
        editor.putBoolean("login_status",status);

        editor.commit();
    }

    /**Getting Boolean type to check User Logged or not **/
    public Boolean isLoggedIn(){
        String userId = getSessionValue("user_id");
        String token = getSessionValue("token");
        // Missing keys and cleared keys both read as "NA", so a never-logged-in user and a
        // logged-out user look the same here.
        if (userId.equals("NA") || token.equals("NA")) return false;
        return true;
    }

    /**Save Login User Token embedded in Preference **/
    public void saveUserDetails(String user_id, String token){
        editor = pref.edit();
        editor.putString("user_id",user_id);
        editor.putString("token",token);
        editor.commit();
        // The key "fcm_toekn" must stay spelled exactly as in saveFCMToken, or the stored token
        // would never be found. If the FCM token was saved before login, it is posted now that a
        // user id exists.
        String fcm_token = getSessionValue("fcm_toekn");
        if (!fcm_token.equals("NA")) saveFCMToken(fcm_token);
    }

    public void clearUserDetails(){
        editor = pref.edit();
        editor.putString("user_id","NA");
        editor.putString("token","NA");
        editor.commit();
    }

    public void saveFCMToken(String fcm_token){
        editor = pref.edit();
        editor.putString("fcm_toekn",fcm_token);
        editor.commit();
        // Without a user id the token is only stored locally. saveUserDetails posts it later.
        String userId = getSessionValue("user_id");
        if (userId.equals("NA")){
            Log.i("TESTING","EQUAL");
        }else{
            try{
                JSONObject postData = new JSONObject();
                postData.put("user_id",userId);
                postData.put("fcm_token",fcm_token);
                postData.put("app_os","Android");
                postData.put("context","app_fcm_token_save");

                // The server's reply is ignored, and a JSONException while building the body skips
                // the post silently.
                ServiceCall.postAnonymousServiceCall(_context, postData, "quamelio/postAPIData", new ServiceCallBack() {
                    @Override
                    public void success(ServiceResponse responseObject) {
                        return;
                        }
                    });
            }catch (JSONException jse){

            }
        }
    }

    public String getSessionValue(String key){

        // Every key defaults to "NA", so callers compare against "NA" rather than null.
        return pref.getString(key,"NA");
    }



}
