/*
 * Shows a splash screen while the app's JSON data is made ready, then moves on to MainActivity. In
 * dummy mode sample data is added; otherwise stored JSON is loaded, and a server fetch also starts
 * when online. With no stored JSON, the screen fetches and waits for a local broadcast, whose
 * arrival calls onDataReady; in every other case a 2000 ms timer opens the main screen. The
 * storage permission helpers report their results through two empty protected hooks.
 */
package com.welvobex.satsang;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Write comes first, and the result handler checks only index 0, which is the write result.
     */
    private static String[] storagePermissions = new String[]{

            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    protected void onPermissionGranted(int requestCode) {
    }

    protected void onDataReady() {
        // The broadcast's contents are not read; readiness is judged only by whether the stored
        // JSON is now non-empty.
        if (JsonPreferenceStore.getInstance(this).getJson().length() > 0) {
            openMainActivity();
        } else {
            showMsg("Please try again later");
        }
    }

    private void openMainActivity() {
        // Launches only when MainActivity.getInstance() returns null, and finishes this screen
        // after starting it.
        if (MainActivity.getInstance() == null) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    protected void onPermissionDenied(int requestCode) {
    }

    private void registerLocalReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.welvobex.satsang.broadcaster_local");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(localReceiver, intentFilter);
    }

    private void unregisterLocalReceiver() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(localReceiver);
    }

    /**
     * Any broadcast with the local action, whatever its extras, triggers onDataReady.
     */
    BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDataReady();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Registered once for the life of the screen, and unregistered in onDestroy.
        registerLocalReceiver();

        if (!ApplicationExtendar.getInstance().useDummy()) {
            // With no stored JSON, the screen returns early and waits for the broadcast instead of
            // the timed open. Offline, nothing is fetched: it says so and stays here.
            if (JsonPreferenceStore.getInstance(this).getJson().length() <= 0) {
                if (NetworkChecker.getInstance(this).available()) {
                    ApplicationExtendar.getInstance().fetchJsonFromServer();
                } else {
                    showMsg("Please try again later");
                }
                return;
            }
            // With stored JSON, the app data is assigned from it at once, and a server fetch is
            // also started, but only when online.
            ApplicationExtendar.getInstance().assignData();
            if (NetworkChecker.getInstance(this).available()) ApplicationExtendar.getInstance().fetchJsonFromServer();
        }
        else ApplicationExtendar.getInstance().addDummyData();
        // Both the stored-data path and the dummy path open the main screen after a 2000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainActivity();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the receiver does not
        // outlive the screen.
        unregisterLocalReceiver();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 237:
                // An empty result array, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(requestCode);
                } else {
                    onPermissionDenied(requestCode);
                }

                ;
                break;
        }
    }

    /** Requests the storage permissions unless write access is already granted. */
    public void verifyAllPermissions(Activity activity) {
        String permwrite = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int hasWritePermission = ContextCompat.checkSelfPermission(activity, permwrite);
        if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            // Requests both permissions under code 237, whose result arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, storagePermissions, 237);
        } else {
            onPermissionGranted(237);
        }
    }

    public void showMsg(String msg){
        // Anchored to the window's content view, so the message shows without needing a specific
        // layout view.
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
