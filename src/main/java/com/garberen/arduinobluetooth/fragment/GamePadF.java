/*
 * Turns touches on a landscape gamepad into messages sent through the application-wide Global. The
 * pad has four arrows, four lettered buttons, and start and stop. When a finger goes down on a
 * control, the value stored under that control's press key in DatabaseHandler's arrow map is sent.
 * Lifting the finger sends the value under its release key, so one tap produces two messages.
 * onCreateView must run before any touch arrives, since it fetches Global, creates the database
 * helper and makes this fragment the touch listener of every control.
 */
package com.garberen.arduinobluetooth.fragment;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.garberen.arduinobluetooth.Global;
import com.garberen.arduinobluetooth.R;
import com.garberen.arduinobluetooth.helper.DatabaseHandler;

public class GamePadF extends Fragment implements View.OnTouchListener{

    ImageView btnA,btnB,btnC,btnD;
    ImageView btnArrorUp,btnArrorDown,btnArrorLeft,btnArrorRight;
    Button btnStart,btnStop;
    View layout;
    /**
     * Obtained by casting the Application object, so the app's Application class must be Global.
     */
    Global global;
    /**
     * Created once per view in onCreateView; it supplies the map from control keys to outgoing
     * messages.
     */
    DatabaseHandler db;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.game_pad, container, false);
        // Locks the screen to landscape until another screen requests a different orientation, as
        // the portrait screens here do.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        global = ((Global)getActivity().getApplication());

        db = new DatabaseHandler(getActivity());

        btnArrorLeft = (ImageView) layout.findViewById(R.id.arrow_left);
        btnArrorRight = (ImageView) layout.findViewById(R.id.arrow_right);
        btnArrorUp = (ImageView) layout.findViewById(R.id.arrow_up);
        btnArrorDown = (ImageView) layout.findViewById(R.id.arrow_down);
        btnA = (ImageView) layout.findViewById(R.id.btn_a);
        btnB = (ImageView) layout.findViewById(R.id.btn_b);
        btnC = (ImageView) layout.findViewById(R.id.btn_c);
        btnD = (ImageView) layout.findViewById(R.id.btn_d);
        btnStart = (Button) layout.findViewById(R.id.btn_start);
        btnStop = (Button) layout.findViewById(R.id.btn_stop);
        // One listener serves all ten controls, and onTouch tells them apart by view id.
        btnArrorLeft.setOnTouchListener(this);
        btnArrorRight.setOnTouchListener(this);
        btnArrorUp.setOnTouchListener(this);
        btnArrorDown.setOnTouchListener(this);
        btnA.setOnTouchListener(this);
        btnB.setOnTouchListener(this);
        btnC.setOnTouchListener(this);
        btnD.setOnTouchListener(this);
        btnStart.setOnTouchListener(this);
        btnStop.setOnTouchListener(this);

        return layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
            // The outer switch picks the control and the inner switch picks the phase. Key names
            // end in P for press and R for release, for example arrowLeftP on down and arrowLeftR
            // on up.
            switch (v.getId()){
                case R.id.arrow_left:
                    // Move and cancel actions match neither inner case, so they send nothing and
                    // leave the background as it is.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // circle_press marks the held state and circle_ restores it on
                            // release, so the look matches the last message sent.
                            btnArrorLeft.setBackgroundResource(R.drawable.circle_press);
                            // The map is fetched again on every event rather than kept, and
                            // whatever get returns for the key is handed to sendMessage unchanged.
                            global.sendMessage(db.getDataArrow().get("arrowLeftP"));
                            break;
                        case MotionEvent.ACTION_UP:
                            btnArrorLeft.setBackgroundResource(R.drawable.circle_);
                            global.sendMessage(db.getDataArrow().get("arrowLeftR"));
                            break;
                    }
                    break;
                case R.id.arrow_up:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            btnArrorUp.setBackgroundResource(R.drawable.circle_press);
                            global.sendMessage(db.getDataArrow().get("arrowUpP"));
                            break;
                        case MotionEvent.ACTION_UP:
                            btnArrorUp.setBackgroundResource(R.drawable.circle_);
                            global.sendMessage(db.getDataArrow().get("arrowUpR"));
                            break;
                    }
                    break;
                case R.id.arrow_down:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            btnArrorDown.setBackgroundResource(R.drawable.circle_press);
                            global.sendMessage(db.getDataArrow().get("arrowDownP"));
                            break;
                        case MotionEvent.ACTION_UP:
                            btnArrorDown.setBackgroundResource(R.drawable.circle_);
                            global.sendMessage(db.getDataArrow().get("arrowDownR"));
                            break;
                    }
                    break;
                case R.id.arrow_right:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            btnArrorRight.setBackgroundResource(R.drawable.circle_press);
                            global.sendMessage(db.getDataArrow().get("arrowRightP"));
                            break;
                        case MotionEvent.ACTION_UP:
                            btnArrorRight.setBackgroundResource(R.drawable.circle_);
                            global.sendMessage(db.getDataArrow().get("arrowRightR"));
                            break;
                    }
                    break;
                case R.id.btn_a:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            btnA.setBackgroundResource(R.drawable.circle_press);
                            global.sendMessage(db.getDataArrow().get("buttonAP"));
                            break;
                        case MotionEvent.ACTION_UP:
                            btnA.setBackgroundResource(R.drawable.circle_);
                            global.sendMessage(db.getDataArrow().get("buttonAR"));
                            break;
                    }
                    break;
                case R.id.btn_b:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            btnB.setBackgroundResource(R.drawable.circle_press);
                            global.sendMessage(db.getDataArrow().get("buttonBP"));
                            break;
                        case MotionEvent.ACTION_UP:
                            btnB.setBackgroundResource(R.drawable.circle_);
                            global.sendMessage(db.getDataArrow().get("buttonBR"));
                            break;
                    }
                    break;
                case R.id.btn_c:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            btnC.setBackgroundResource(R.drawable.circle_press);
                            global.sendMessage(db.getDataArrow().get("buttonCP"));
                            break;
                        case MotionEvent.ACTION_UP:
                            btnC.setBackgroundResource(R.drawable.circle_);
                            global.sendMessage(db.getDataArrow().get("buttonCR"));
                            break;
                    }
                    break;
                case R.id.btn_d:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            btnD.setBackgroundResource(R.drawable.circle_press);
                            global.sendMessage(db.getDataArrow().get("buttonDP"));
                            break;
                        case MotionEvent.ACTION_UP:
                            btnD.setBackgroundResource(R.drawable.circle_);
                            global.sendMessage(db.getDataArrow().get("buttonDR"));
                            break;
                    }
                    break;
                // Start and stop send press and release messages like the other controls, but they
                // change no background.
                case R.id.btn_start:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            global.sendMessage(db.getDataArrow().get("buttonStartP"));
                            break;
                        case MotionEvent.ACTION_UP:
                            global.sendMessage(db.getDataArrow().get("buttonStartR"));
                            break;
                    }
                    break;
                case R.id.btn_stop:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            global.sendMessage(db.getDataArrow().get("buttonStopP"));
                            break;
                        case MotionEvent.ACTION_UP:
                            global.sendMessage(db.getDataArrow().get("buttonStopR"));
                            break;
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling also
            // runs.
            return false;
    }
}
