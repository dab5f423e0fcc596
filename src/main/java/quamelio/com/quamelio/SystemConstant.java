/*
 * Builds the server URLs the app loads and calls, from a protocol and host. Each can be overridden
 * by a JVM system property and otherwise falls back to the built-in default.
 */
package quamelio.com.quamelio;

public final class SystemConstant {
    private static String http_protocol = "https://";

    private static String reload_page = "/mobile/mob-authorize.html";
    private static String index_page = "/mobile/index.html";
    private static String domain_name = "portal.school.example";

    private SystemConstant() {
    }


    public static String getDomain() {
        return System.getProperty("quamelio.domain", domain_name);
    }

    public static String getProtocol() {
        return System.getProperty("quamelio.protocol", http_protocol);
    }

    /* Get App Index_Page */
    public static String getIndexPage(){
        return getProtocol()+getDomain()+"/sites/"+domain_name+index_page;
    }

    /* Get Reload Page */
    public static String getReloadPage() {
        return getProtocol()+getDomain()+"/sites/"+domain_name+reload_page;
    }

    /* Service URL */
    public static String getServiceURL() {
        return getProtocol()+getDomain()+"/api/v1/";
    }
}
