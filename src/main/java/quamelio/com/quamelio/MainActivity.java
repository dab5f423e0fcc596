/*
 * Loads the portal's mobile index page in a full-screen WebView with JavaScript on, and gives the
 * page's scripts a WebAppInterface under the name Android.
 */
package quamelio.com.quamelio;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView.loadUrl(SystemConstant.getIndexPage());
    }
}
