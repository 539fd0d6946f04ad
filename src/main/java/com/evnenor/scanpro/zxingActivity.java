/*
 * Hosts the scanner view and passes each lifecycle and permission callback on to one
 * CaptureManager, which owns the camera. onCreate must create the manager before any other
 * callback runs, since each of them calls it.
 */
package com.evnenor.scanpro;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Camera scanner: zxing-android-embedded's CaptureManager asks for the camera, decodes one code and
 * returns its text as this activity's result.
 */
public class zxingActivity extends AppCompatActivity {
    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing);
        DecoratedBarcodeView scannerView = findViewById(R.id.scanner_view);
        capture = new CaptureManager(this, scannerView);
        // Scan options are read from the launching intent, and savedInstanceState lets the manager
        // restore its state after recreation. decode() then starts waiting for a single result.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so the manager receives the answer to the camera permission request it made.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
