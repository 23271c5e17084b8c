/*
 * Builds its only view in code, the activity title centred in large text. It then posts a delayed
 * task on the main thread that starts the next screen and finishes this one, so Back does not
 * return to the splash.
 */
package com.garberen.arduinobluetooth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Splash that a notification reopens. It shows the app's name for a moment, then leads into
 * BtConnect.
 */
public class SplashScreen extends Activity {

    /**
     * Delay in milliseconds. At 1500, NotificationTest's two-second idle is enough to see the
     * hand-off.
     */
    private static final int SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(getTitle());
        name.setTextSize(24);
        name.setGravity(Gravity.CENTER);
        setContentView(name);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, BtConnect.class));
                finish();
            }
        }, SPLASH_TIME);
    }
}
