/*
 * Single-method listener that receives the parsed body of a successful request.
 */
package quamelio.com.quamelio.utils;

public interface ServiceCallBack {
    public void success(ServiceResponse serviceResponse);


}
