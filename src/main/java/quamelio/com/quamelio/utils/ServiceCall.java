/*
 * Sends JSON POST requests to the service URL through the shared Volley queue. A successful body
 * is mapped onto ServiceResponse with Gson and handed to the caller's callback. Failures go to
 * volleyErrorHandler instead.
 */
package quamelio.com.quamelio.utils;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import quamelio.com.quamelio.SystemConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCall{

    /**
     * These static fields are shared by every caller and are overwritten on each post, so they
     * only ever describe the most recent request.
     */
    static RequestQueue requestQueue;
    static JsonObjectRequest jsonObjectRequest;
    static ServiceCallBack genericCallBack;


    public static void postAnonymousServiceCall(Context context, JSONObject jsonObject,String apiName,final ServiceCallBack callBack){
        genericCallBack = callBack;
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
        jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, SystemConstant.getServiceURL()+apiName,
                jsonObject, new Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new GsonBuilder().create();
                ServiceResponse responseObject = gson.fromJson(response.toString(), ServiceResponse.class);
                callBack.success(responseObject);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // networkResponse is null when no HTTP response arrived, for example on a
                        // timeout, and the handler checks for that. Callers are never told about a
                        // failure, since ServiceCallBack only has success.
                        volleyErrorHandler(error.networkResponse);
                    }
                }){
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Sets a 5000 ms socket timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    private static void volleyErrorHandler(NetworkResponse response){
        if(response!=null && response.data!= null){
            int code = response.statusCode;
            // Only 400 and 500 responses that carry a body are parsed. Every other status falls
            // through with no action.
            switch(code){
                case 500:{
                    trimMessage(new String(response.data),"message");
                };break;
                case 400:{
                    trimMessage(new String(response.data),"message");
                };break;
            }


        }
    }

    /**
     * Returns the string under key, so '{"message":"Bad"}' with "message" gives "Bad". It returns
     * null when the text isn't a JSON object or the key is absent, because getString throws
     * JSONException in that case.
     */
    public static String trimMessage(String json, String key){
        try{
            return new JSONObject(json).getString(key);
        } catch(JSONException e){
            e.printStackTrace();
            return null;
        }
    }
}
