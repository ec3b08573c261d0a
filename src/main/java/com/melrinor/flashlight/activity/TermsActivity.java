/*
 * Loads the privacy policy page into a WebView, showing a loading view while it loads and an error
 * panel with a retry button when there is no network or the main page fails. The pageLoadFailed
 * flag links the two client callbacks: an error sets it so the later onPageFinished keeps the
 * WebView hidden, and each new load clears it.
 */
package com.melrinor.flashlight.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melrinor.flashlight.view.LoadingView;
import com.bright.flashlight.free.R;

import app.ads.BaseActivity;
import common.DeviceUtils;

public class TermsActivity extends BaseActivity {

    private LoadingView loadingView;
    private RelativeLayout errorLayout;
    private Button retryButton;
    private WebView webView;
    private boolean pageLoadFailed;

    private void initViews() {
        loadingView = (LoadingView) findViewById(R.id.he);
        errorLayout = (RelativeLayout) findViewById(R.id.ha);
        retryButton = (Button) findViewById(R.id.hc);
        webView = (WebView) findViewById(R.id.hd);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setVisibility(View.GONE);
                // Retry loads again without rechecking the network; a failure then comes back
                // through onReceivedError.
                loadPrivacyPolicy();
            }
        });

        // Without a network no load is attempted until the user presses retry.
        if (DeviceUtils.isNetworkAvailable()) {
            errorLayout.setVisibility(View.GONE);
            loadPrivacyPolicy();
        } else {
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadPrivacyPolicy() {
        pageLoadFailed = false;
        loadingView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Cached copies are used even if expired; the network is used only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.loadUrl("https://policy.example/privacy-policy");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
                if (!pageLoadFailed) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for images, scripts and other sub-resources are ignored; only a
                // main-frame failure switches to the error panel.
                if (!request.isForMainFrame()) {
                    return;
                }
                pageLoadFailed = true;
                // An error hides the WebView and the loading view.
                loadingView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation the page starts, so following links
                // keeps the policy page in place.
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar home button closes the screen.
            case android.R.id.home:

                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
