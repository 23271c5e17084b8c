/*
 * Shows a portrait menu of four buttons. Lifting a finger from one asks the host activity, through
 * CallbackBtnPress, to open the screen named for that button: ledController, terminal, arrowKeys
 * or sliderAndButtons. Each request passes an empty string as the ip.
 */
package com.garberen.arduinobluetooth.fragment;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garberen.arduinobluetooth.R;
import com.garberen.arduinobluetooth.communicator.CallbackBtnPress;

public class Navigation extends Fragment implements View.OnTouchListener {

    LinearLayout btn1, btn2, btn3, btn4;
    View layout;
    CallbackBtnPress callbackBtnPress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.nav, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The host activity must implement CallbackBtnPress, or this cast throws
        // ClassCastException when the view is built.
        callbackBtnPress = (CallbackBtnPress) getActivity();

        btn1 = (LinearLayout) layout.findViewById(R.id.btn1);
        btn2 = (LinearLayout) layout.findViewById(R.id.btn2);
        btn3 = (LinearLayout) layout.findViewById(R.id.btn3);
        btn4 = (LinearLayout) layout.findViewById(R.id.btn4);
        btn1.setOnTouchListener(this);
        btn2.setOnTouchListener(this);
        btn3.setOnTouchListener(this);
        btn4.setOnTouchListener(this);
        return layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Each button reacts only to ACTION_UP, so nothing is requested until release. The names
        // passed must match the ones the activity's openFragment handles.
        switch (v.getId()) {
            case R.id.btn1:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Log.d("Navigation", "btn1");
                        callbackBtnPress.openFragment("ledController", "");
                        break;
                }
                break;

            case R.id.btn2:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Log.d("Navigation", "btn2");
                        callbackBtnPress.openFragment("terminal", "");
                        break;
                }
                break;

            case R.id.btn3:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Log.d("Navigation", "btn3");
                        callbackBtnPress.openFragment("arrowKeys", "");
                        break;
                }
                break;

            case R.id.btn4:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Log.d("Navigation", "btn4");
                        callbackBtnPress.openFragment("sliderAndButtons", "");
                        break;
                }
                break;

        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
