/*
 * An activity subclass with two methods: playVideo has an empty body, and testF only logs.
 */
package com.garberen.arduinobluetooth;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public class MyFunction extends AppCompatActivity
{

    public void playVideo(String id)
    {
    }

    public void testF()
    {
        Log.d("MyFunction", "test function");
    }
}
