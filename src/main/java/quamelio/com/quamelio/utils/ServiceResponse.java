/*
 * Target type for Gson when it parses successful service responses.
 */
package quamelio.com.quamelio.utils;

public class ServiceResponse {
}
