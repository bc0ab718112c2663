/*
 * Opens a full-screen, landscape WebView on the address stored in SIH_Constants.graphWebViewURL,
 * showing a progress bar until the page finishes. Callback keeps link navigation inside the same
 * WebView and hides the loading views once a page completes.
 */
package com.velvalio.actionbar;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;

public class GraphWebView extends Activity
{
	LinearLayout graphLinearLayout;
	private ProgressBar dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graph_full_webview);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		WebView graphWebView = (WebView) findViewById(R.id.graph_full_view);
		dialog = (ProgressBar) findViewById(R.id.webview_graph);
		graphLinearLayout = (LinearLayout) findViewById(R.id.graph_l_Layout);
		
		// The scale is truncated to a whole number before multiplying, so a getScale of 1.5 gives
		// 75 and 2.0 gives 150; setInitialScale reads the result as a percentage.
		float width = (int) graphWebView.getScale();
		int scale = 75 * (int) width;
		Log.d("GraphWebView","loading URL in webview" + SIH_Constants.graphWebViewURL);
		
			dialog.setVisibility(View.VISIBLE);
		graphWebView.getSettings().setDisplayZoomControls(true);
		graphWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		graphWebView.getSettings().setJavaScriptEnabled(true);
	    graphWebView.setWebChromeClient(new WebChromeClient() );
	    graphWebView.setInitialScale(scale); 
	    graphWebView.getSettings().setBuiltInZoomControls(true);
		graphWebView.loadUrl(SIH_Constants.graphWebViewURL);
		
		  graphWebView.setWebViewClient(new Callback());
	}
	
	private class Callback extends WebViewClient

    {
      
       @Override

       public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	   // Loading the link here and returning true keeps navigation in this WebView rather than
    	   // handing it to another app.
    	   view.loadUrl(url);
    	   return (true);

       }
       
       @Override

       public void	onPageFinished(WebView view, String url)
       { 

    	   super.onPageFinished(view, url);
    	   Log.i("Webview Logs", "Page Loaded Completely ");
    	   // Both the placeholder layout and the progress bar are hidden on every finished page,
    	   // including later ones reached through links.
    	   graphLinearLayout.setVisibility(View.GONE);
    	   if (dialog !=null)
           {
    	   dialog.setVisibility(View.GONE);
           }
       } 

 

	@Override
	public void onReceivedError(WebView view, int errorCode,String description,
                                String failingUrl) {
	                    // Errors are only logged; nothing here changes the loading views.
	                    super.onReceivedError(view, errorCode, description, failingUrl);
	                    Log.i("Webview Logs", "Error received ");
	                }

    }

}
