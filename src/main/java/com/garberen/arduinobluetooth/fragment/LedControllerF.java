/*
 * Drives a portrait LED screen. The on and off controls send stored messages through Global, a
 * text field sends its raw contents, and two buttons open external pages. While its view exists,
 * this fragment is Global's callbackBluetooth, so status codes arrive in bluetoothReaderF. A read
 * code pulls the latest text from global.incomingValue and shows it on the two LED images. Every
 * handled tap also sends one analytics event through the Tracker that Global supplies.
 */
package com.garberen.arduinobluetooth.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.arduinobluetooth.Global;
import com.garberen.arduinobluetooth.MyFunction;
import com.garberen.arduinobluetooth.R;
import com.garberen.arduinobluetooth.communicator.CallbackBluetooth;
import com.garberen.arduinobluetooth.helper.DatabaseHandler;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class LedControllerF extends Fragment implements View.OnTouchListener, CallbackBluetooth {

    /**
     * bluetoothReaderF compares its argument with this value and the other BT_ and NOT_CONNECTED
     * constants; any other value is ignored.
     */
    public static final int BT_DISCONNECT = 6;

    private SharedPreferences sp;
    Global global;
    LinearLayout btnOn, btnOff;
    Button btnSend, btnProject, btnVideo;
    ImageButton btn_status_icon;
    LinearLayout btStatus, buttons;
    ImageView ledOnImg, ledOffImg;
    /**
     * Starts true before any status code arrives, then follows the connect and disconnect codes.
     */
    Boolean btConnected = true;
    View layout;
    EditText editText;
    CheckBox checkBox;
    int btReadInt = 0;
    public static final int BT_READ = 2;
    public static final int BT_CONNECT = 4;
    public static final int NOT_CONNECTED = 8;
    MyFunction myFunction;
    DatabaseHandler db;
    Tracker mTracker;
    SharedPreferences.Editor editor;
    int pDontDisplay;
    RelativeLayout bannerAd;


    Button btnRateNow, btnDialogCancle, btnNaver, btnLater;
    TextView txtRate;
    ImageButton star1, star2, star3, star4, star5;
    int ratingPopup, givenStar;
    Dialog dialog, dialogR;
    String updatePopStr;
    Button btnUpdate;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.activity_led_controller, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ledOnImg = (ImageView) layout.findViewById(R.id.ledOnImg);
        ledOffImg = (ImageView) layout.findViewById(R.id.ledOffImg);
        global = (Global) getActivity().getApplication();
        // Registering here routes the status callbacks of Global to this fragment until its view
        // is destroyed; a later assignment replaces it.
        global.callbackBluetooth = this;
        // Each handled tap in onTouch sends exactly one event to this tracker.
        mTracker = global.getDefaultTracker();
        // Created per view; its LED map supplies the on and off messages.
        db = new DatabaseHandler(getActivity());
        editText = (EditText) layout.findViewById(R.id.inputTxt);
        btnSend = (Button) layout.findViewById(R.id.btnSend);
        btnProject = (Button) layout.findViewById(R.id.btnProject);
        btnVideo = (Button) layout.findViewById(R.id.btnVideo);
        btn_status_icon = (ImageButton) layout.findViewById(R.id.btn_status_icon);
        btStatus = (LinearLayout) layout.findViewById(R.id.btStatus);
        btnOn = (LinearLayout) layout.findViewById(R.id.btnOn);
        btnOff = (LinearLayout) layout.findViewById(R.id.btnOff);
        bannerAd = (RelativeLayout) layout.findViewById(R.id.footer_ad);

        btnOn.setOnTouchListener(this);
        btnOff.setOnTouchListener(this);
        btnSend.setOnTouchListener(this);
        btnProject.setOnTouchListener(this);
        btnVideo.setOnTouchListener(this);
        btn_status_icon.setOnTouchListener(this);
        btStatus.setOnTouchListener(this);

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The hook is cleared only if it still points here, so a screen that registered itself
        // later keeps its registration.
        if (global.callbackBluetooth == this)
            global.callbackBluetooth = null;
    }

    @Override
    public void bluetoothReaderF(int whatRead) {
        // Disconnect and not-connected both clear btConnected, and only a read code changes the
        // views.
        switch (whatRead) {
            case BT_CONNECT:
                Log.d("bluetootRead", "connected");
                btConnected = true;
                break;
            case BT_DISCONNECT:
                btConnected = false;
                Log.d("bluetootRead", "disconnected");
                break;
            case BT_READ:
                Log.d("bluetootRead", "read");
                // The code itself carries no data, so the text is taken from Global, which must
                // already hold the latest value.
                btRead(global.incomingValue);
                break;
            case NOT_CONNECTED:
                btConnected = false;
                Log.d("bluetootRead", "disconnected");
                break;

        }
    }

    /**
     * Shows the device's reported state: "1" highlights the on image and "0" highlights the off
     * image. Any other text, including text with extra whitespace, changes nothing, and readValue
     * must not be null because equals is called on it.
     */
    public void btRead(String readValue) {
        Log.d("btRead", readValue);
        if (readValue.equals("0")) {
            ledOnImg.setImageResource(R.drawable.btn_led_on);
            ledOffImg.setImageResource(R.drawable.btn_led_off_a);
        } else if (readValue.equals("1")) {
            ledOnImg.setImageResource(R.drawable.btn_led_on_a);
            ledOffImg.setImageResource(R.drawable.btn_led_off);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts, so each tap sends at most once; down and move events are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.btnOn:
                        // The images switch as soon as the tap ends, before any reply. A later
                        // read code can set them again through btRead.
                        ledOnImg.setImageResource(R.drawable.btn_led_on_a);
                        ledOffImg.setImageResource(R.drawable.btn_led_off);
                        // The message is looked up under buttonOn in a map fetched again for this
                        // tap.
                        global.sendMessage(db.getDataLed().get("buttonOn"));
                        Log.d("onTouch", "btnOn clicked");

                        //gTracker
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("At LedController")
                                .setAction("btnOn clicked")
                                .build());

                        break;

                    case R.id.btnOff:
                        ledOnImg.setImageResource(R.drawable.btn_led_on);
                        ledOffImg.setImageResource(R.drawable.btn_led_off_a);
                        global.sendMessage(db.getDataLed().get("buttonOff"));
                        Log.d("onTouch", "btnOff clicked");

                        //gTracker
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("At LedController")
                                .setAction("btnOff clicked")
                                .build());

                        break;

                    case R.id.btnSend:
                        // The field's text is sent exactly as typed, even when empty, and the
                        // field is not cleared afterwards.
                        global.sendMessage(editText.getText().toString());
                        Log.d("onTouch", "send clicked");

                        //gTracker
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("At LedController")
                                .setAction("btnSend clicked")
                                .build());

                        break;

                    case R.id.btnProject:
                        // Opens the project page in whichever app handles web links.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.maker-site.example/arduino/arduino-and-bluetooth-hc-06-to-control-the-led-with-android-device/"));
                        startActivity(browserIntent);

                        //gTracker
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("At LedController")
                                .setAction("Project clicked")
                                .build());

                        break;

                    case R.id.btnVideo:
                        // Opens the video through an app-specific URI scheme instead of a web
                        // link.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://OXpIUvYjbN0"));
                        startActivity(intent);

                        //gTracker
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("At LedController")
                                .setAction("Video clicked")
                                .build());

                        break;
                }
        }
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false;
    }

    /**
     * Shows a dialog with no title using the setting_arrow layout. requestWindowFeature has to
     * come before setContentView, because Android rejects window features once content has been
     * added.
     */
    public void dialogSetting() {

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_arrow);
        dialog.show();
    }
}
