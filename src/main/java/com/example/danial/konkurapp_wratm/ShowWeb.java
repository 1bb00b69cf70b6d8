/*
 * Shows the page at MainActivity.url in a WebView with zoom, JavaScript and wide-viewport layout,
 * and keeps every link navigation inside that view. A progress bar is shown while a page loads and
 * hidden when it finishes or fails. The action bar refresh button and a shake reported by
 * ShakeDetector both reload the current page. The forward and back buttons move through the
 * WebView's history. The shake listener is registered in onCreate and onResume and removed in
 * onPause.
 */
package com.example.danial.konkurapp_wratm;

import android.app.ActionBar;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.Random;

public class ShowWeb extends Activity {
    WebView webView;
    Button forwardButton, backwardButton;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private ShakeDetector mShakeDetector;
    private static final Random random = new Random();
    DevicePolicyManager dvp;
    static final int ACTIVATION_REQUEST = 47;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_main);
        // Final so the WebViewClient callbacks can reach it; shown from the start because the
        // first load begins in this method.
        final ProgressBar pbr = findViewById(R.id.progressbar);
        pbr.setProgress(0);
        pbr.setVisibility(View.VISIBLE);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar);
        webView = findViewById(R.id.sanjesh);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);

                pbr.setVisibility(ProgressBar.VISIBLE);

            }

            // Hides the bar so a failed load does not leave it showing.
            @Override
            public void onReceivedError(WebView webView, int errorCode,
                                        String description, String failingUrl) {

                pbr.setVisibility(ProgressBar.GONE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbr.setVisibility(View.GONE);

            }

        });
        // Reads the static field MainActivity sets just before starting this activity, so the last
        // address set there is the one shown.
        webView.loadUrl(MainActivity.url);
        getActionBar().getCustomView().findViewById(R.id.ref).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                Toast.makeText(ShowWeb.this.getApplicationContext(), "در حال بارگذاری مجدد", Toast.LENGTH_SHORT).show();

            }
        });
        forwardButton = findViewById(R.id.forwardButtonID);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The WebView's history decides the target; with no forward entry the page stays
                // as it is.
                webView.goForward();
            }

        });
        backwardButton = findViewById(R.id.backwardButtonID);
        backwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView.goBack();
            }

        });
        // ShakeDetector initialization
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mShakeDetector = new ShakeDetector();
        mShakeDetector
                .setOnShakeListener(new ShakeDetector.OnShakeListener() {

                    @Override
                    public void onShake(int count) {
                        Toast.makeText(ShowWeb.this.getApplicationContext(), "در حال بارگذاری مجدد", Toast.LENGTH_LONG).show();
                        handleShakeEvent(count);
                    }
                });
        mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);


    }
    @Override
    protected void onResume() {
        super.onResume();
        mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
    }
    @Override
    protected void onPause() {
        mSensorManager.unregisterListener(mShakeDetector);
        super.onPause();
    }
    /**
     * Reloads the current page; onPageStarted then shows the progress bar again until the load
     * ends.
     */
    private void handleShakeEvent(int count) {
        dvp = (DevicePolicyManager) getSystemService (Context.DEVICE_POLICY_SERVICE);
        Toast.makeText(ShowWeb.this.getApplicationContext(), "در حال بارگذاری مجدد", Toast.LENGTH_LONG).show();
        webView.reload();
    }
}
