/*
 * Runs the LED control screen: the On and Off taps send "1" or "0" through the shared Global
 * application object, Send passes free text, and Bluetooth events come back through bluetoothRead,
 * which updates the status icon and mirrors the LED state the device reports. Every view given a
 * touch listener here, including those inside the update and rating dialogs, is handled by the
 * single onTouch method and told apart by view id. The dialog cases can only run after
 * showAppUpdatePopup or showRatingPopup has bound their fields. onCreate may schedule the update
 * popup five seconds later, and onBackPressed may show the rating popup instead of closing. Two
 * stored preference ints remember the update opt-out and whether rating is done, and analytics
 * events are sent throughout.
 */
package com.garberen.arduinobluetooth;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Implementing Global.BluetoothListener lets Global deliver event codes to bluetoothRead once
 * onCreate has called setBtReader(this).
 */
public class LedController extends AppCompatActivity  implements View.OnTouchListener, Global.BluetoothListener {

    ImageView ledOnImg,ledOffImg;
    EditText editText;
    Button btnSend,btnProject,btnVideo,btnDialogCancle,btnUpdate,btnRateNow,btnNaver,
            btnLater;
    LinearLayout btnOn,btnOff;
    ImageButton btn_status_icon,star1,star2,star3,star4,star5;
    LinearLayout btStatus,buttons;
    RelativeLayout bannerAd;
    /**
     * dialog holds the update popup and dialogR the rating popup; each show call replaces it with
     * a new Dialog, and the onTouch cases dismiss whichever instance was created last.
     */
    Dialog dialog,dialogR;
    CheckBox checkBox;
    /**
     * Label sent with the Cancel event; only checkbox releases set it, so it stays null when
     * Cancel is tapped before the checkbox.
     */
    String updatePopStr;
    Global global;

    Tracker mTracker;
    TextView txtRate;
    MyFunction myFunction;
    private SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * btReadInt limits the read analytics event to the first incoming value; pDontDisplay and
     * ratingPopup mirror the two stored preference ints, which read as -1 until written; givenStar
     * is the last released star, 0 until one is chosen.
     */
    int btReadInt=0,pDontDisplay,ratingPopup,givenStar;
    /**
     * Starts true, so taps on the status bar do nothing until a disconnect or not-connected event
     * arrives.
     */
    private boolean btConnected=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led_controller);

        //get application object
        global = (Global) getApplicationContext();
        // Registers this activity as the Global listener so connection and read events reach
        // bluetoothRead.
        global.setBtReader(this);

        mTracker = global.getDefaultTracker();

        myFunction = new MyFunction();

        ledOnImg = (ImageView)findViewById(R.id.ledOnImg);
        ledOffImg = (ImageView)findViewById(R.id.ledOffImg);
        editText = (EditText) findViewById(R.id.inputTxt);
        btnSend = (Button) findViewById(R.id.btnSend);
        btnProject = (Button) findViewById(R.id.btnProject);
        btnVideo = (Button) findViewById(R.id.btnVideo);
        btn_status_icon = (ImageButton) findViewById(R.id.btn_status_icon);
        btStatus = (LinearLayout) findViewById(R.id.btStatus);
        btnNaver = (Button) findViewById(R.id.btnNaver);
        btnLater = (Button) findViewById(R.id.btnLater);
        btnRateNow = (Button) findViewById(R.id.btnRateNow);
        btnOn = (LinearLayout)findViewById(R.id.btnOn);
        btnOff = (LinearLayout)findViewById(R.id.btnOff);

        //banner ad
        bannerAd = (RelativeLayout) findViewById(R.id.footer_ad);
        //listeners
        btnOn.setOnTouchListener(this);
        btnOff.setOnTouchListener(this);
        btnSend.setOnTouchListener(this);
        btnProject.setOnTouchListener(this);
        btnVideo.setOnTouchListener(this);
        btn_status_icon.setOnTouchListener(this);
        btStatus.setOnTouchListener(this);
        mTracker.setScreenName("Screen~Led Controller");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        // One private preference file holds both flags: your_int_key is 1 when the update popup
        // was opted out, and rating_popup_key is 1 once the rating popup was answered with
        // btnNaver or btnRateNow.
        sp = getSharedPreferences("your_prefs", Activity.MODE_PRIVATE);
        pDontDisplay = sp.getInt("your_int_key", -1);
        ratingPopup = sp.getInt("rating_popup_key", -1);

        //banner acc to status
        if("true".equals(global.bannerAds)){
            //show banner
            bannerAd.setVisibility(View.VISIBLE);
            // Reached only when global.bannerAds equals "true"; because the literal comes first, a
            // null value takes the hide branch instead of throwing.
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }else {
            //dont show
            bannerAd.setVisibility(View.GONE);

        }
        Log.d("app version","1.3");
        Log.d("isConnectingtoInternet",""+global.isConnectingToInternet());
        Log.d("xmlLoaded",""+global.xmlLoaded);
        // Both the network check and Global's xml flag must hold before any of Global's popup
        // fields are read below.
        if (global.isConnectingToInternet() && global.xmlLoaded){


            // Version check example: updatedAppVersion "5" passes because 4 < 5, while "4" or
            // lower skips the popup.
            if (global.popupDisplay.equals("true") && 4<Integer.parseInt(global.updatedAppVersion)) {
                // pDontDisplay is -1 when never stored and 0 after an uncheck, so both of those
                // show the popup; only 1 suppresses it.
                if (pDontDisplay != 1) {
                    // A Handler created here binds to the main looper, so the popup is built on
                    // the UI thread about 5000 ms after onCreate, unless the screen is finishing.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing())
                                showAppUpdatePopup(global.popupText);
                        }
                    }, 5000);
                }else if(global.forceUpdate.equals("true")){
                    // A forceUpdate of "true" overrides the stored opt-out: even with pDontDisplay
                    // at 1, the same delayed popup is posted.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing())
                                showAppUpdatePopup(global.popupText);
                        }
                    }, 5000);
                }
            }else { Log.d("poupDisplay","false");}
        }else{Log.d("net or xml","fales");}

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Runs on every destroy, including the finish() in the btStatus case just before
        // BtDeviceList opens.
        global.btDisconnect();
    }

    @Override
    public void onBackPressed() {
        // Read again from storage because the rating buttons may have written the key after
        // onCreate.
        ratingPopup = sp.getInt("rating_popup_key", -1);

        // A value of 1 means the rating popup was already answered, so back simply closes the
        // screen.
        if(ratingPopup==1){
            finish();
        }else{
            // btnLater sets ratingPopTemDisable on the shared Global object, so after Later the
            // next back press finishes instead of asking again.
            if(!global.ratingPopTemDisable) {
                showRatingPopup();
            }else {
                finish();
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Intent intent;
        // One handler serves all views, split by id. Returning false at the end leaves each event
        // to the view's own handling, so buttons still show pressed states and the checkbox still
        // toggles after this code has run.
        switch(v.getId()){

            case R.id.btnOn:
                // Acting only on ACTION_UP sends one message per tap; DOWN and MOVE events break
                // out early.
                if (event.getAction() != MotionEvent.ACTION_UP) break;


                    ledOnImg.setImageResource(R.drawable.btn_led_on_a);
                    ledOffImg.setImageResource(R.drawable.btn_led_off);
                    // The images are set locally before sending; btRead sets the same images again
                    // when the device reports "1".
                    global.sendMessage("1");

                Log.d("onTouch","btnOn clicked");

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("btnOn clicked")
                        .build());

                break;

            case R.id.btnOff:
                if (event.getAction() != MotionEvent.ACTION_UP) break;
                    ledOnImg.setImageResource(R.drawable.btn_led_on);
                    ledOffImg.setImageResource(R.drawable.btn_led_off_a);
                    // Mirror of the On case: the off image becomes active and "0" is sent,
                    // matching what btRead shows for an incoming "0".
                    global.sendMessage("0");

                Log.d("onTouch","btnOff clicked");
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("btnOff clicked")
                        .build());
                break;

            case R.id.btnSend:
                if (event.getAction() != MotionEvent.ACTION_UP) break;
                // Passes the typed text unchanged, which is an empty string when the field is
                // blank.
                global.sendMessage(editText.getText().toString());

                Log.d("onTouch","send clicked");
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("btnSend clicked")
                        .build());
                break;
            case R.id.btnProject:
                if (event.getAction() != MotionEvent.ACTION_UP) break;

                // Opens the project page in whichever app handles the web URL.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.projects.example/arduino/arduino-and-bluetooth-hc-06-to-control-the-led-with-android-device/"));
                startActivity(browserIntent);


                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("Project clicked")
                        .build());

                break;
            case R.id.btnVideo:
                if (event.getAction() != MotionEvent.ACTION_UP) break;

                Intent intent_app1 = new Intent(Intent.ACTION_VIEW);
                // Builds a vnd.youtube URI from the fixed video id for a video app to open.
                intent_app1.setData(Uri.parse("vnd.youtube://" + "OXpIUvYjbN0"));
                startActivity(intent_app1);


                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("Video clicked")
                        .build());
                break;
            case R.id.checkBox:
                switch ( event.getAction() ){
                    case MotionEvent.ACTION_DOWN:
                        break;

                    case MotionEvent.ACTION_UP:
                        // isChecked here is the state before this tap, because the toggle happens
                        // after the touch listener returns false. Releasing on a checked box
                        // therefore stores 0, which turns the popup back on.
                        if(checkBox.isChecked()){
                            editor = sp.edit();
                            editor.putInt("your_int_key", 0);
                            editor.commit();
                            pDontDisplay = sp.getInt("your_int_key", -1);
                            //TraCKER
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("At PopupUpdate")
                                    .setAction("CheckBox clicked")
                                    .setLabel("UnCheck")
                                    .build());
                            updatePopStr = "Show me again";
                        }else{
                            editor = sp.edit();
                            // The box was unchecked and is being checked, so 1 is stored and
                            // onCreate stops scheduling the popup unless forceUpdate is "true".
                            editor.putInt("your_int_key", 1);
                            editor.commit();
                            pDontDisplay = sp.getInt("your_int_key", -1);
                            //TraCKER
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("At PopupUpdate")
                                    .setAction("CheckBox clicked")
                                    .setLabel("Check")
                                    .build());
                            updatePopStr = "Don't show me again";
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                break;
            case  R.id.btnCancel:
                // Unlike the other popup cases, this one does not filter by action, so the first
                // event on Cancel, normally ACTION_DOWN, dismisses the dialog and sends the event.
                dialog.dismiss();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At PopupUpdate")
                        .setAction("Cancel clicked")
                        .setLabel(updatePopStr)
                        .build());
                break;
            case R.id.btnUpdate:
                switch ( event.getAction() ){
                    case MotionEvent.ACTION_DOWN:
                        break;

                    case MotionEvent.ACTION_UP:
                        final String appPackageName = getPackageName();
                        try {
                            // Tries the store app through the market scheme first. If no activity
                            // handles it, ActivityNotFoundException switches to the https store
                            // page and logs a different analytics label.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("At PopupUpdate")
                                    .setAction("btnUpdate clicked")
                                    .setLabel("PlayStore app")
                                    .build());
                        } catch (android.content.ActivityNotFoundException anfe) {
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("At PopupUpdate")
                                    .setAction("btnUpdate clicked")
                                    .setLabel("PlayStore URL")
                                    .build());
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        // Dismisses after either launch path, so the popup is gone when the user
                        // returns.
                        dialog.dismiss();
                        break;
                }
                break;
            case R.id.btStatus:

                // Taps do nothing while connected. Once disconnected, a release finishes this screen
                // and opens the device list. finish() only schedules the close, so startActivity
                // below still runs.
                if(!btConnected && event.getAction() == MotionEvent.ACTION_UP){
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At LedController")
                            .setAction("StatusIcon clicked")
                            .build());
                    finish();
                    intent = new Intent(LedController.this, BtDeviceList.class);
                        startActivity(intent);
                }

                break;
            case R.id.star1:
                // Touch events stay with the star that received ACTION_DOWN, so dragging across
                // the others keeps this fill pattern. DOWN and MOVE only preview the rating;
                // nothing is recorded until ACTION_UP.
                switch ( event.getAction() ) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:

                        star1.setImageResource(R.drawable.star_fill);
                        star2.setImageResource(R.drawable.star);
                        star3.setImageResource(R.drawable.star);
                        star4.setImageResource(R.drawable.star);
                        star5.setImageResource(R.drawable.star);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Releasing records the rating and shows the buttons row so Later,
                        // btnNaver or btnRateNow can be chosen; the message differs by star count.
                        givenStar = 1;
                        buttons.setVisibility(View.VISIBLE);
                        txtRate.setText("Sorrowful :(");
                        break;
                }
                break;

            case R.id.star2:
                // Same preview-and-record pattern as star1 with two stars filled; 2 and 3 stars
                // share the neutral thanks message.
                switch ( event.getAction() ) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        star1.setImageResource(R.drawable.star_fill);
                        star2.setImageResource(R.drawable.star_fill);
                        star3.setImageResource(R.drawable.star);
                        star4.setImageResource(R.drawable.star);
                        star5.setImageResource(R.drawable.star);

                        break;

                    case MotionEvent.ACTION_UP:
                        givenStar = 2;
                        buttons.setVisibility(View.VISIBLE);
                        txtRate.setText("Thanks for your feedback.");
                        break;
                }
                break;

            case R.id.star3:
                switch ( event.getAction() ) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        star1.setImageResource(R.drawable.star_fill);
                        star2.setImageResource(R.drawable.star_fill);
                        star3.setImageResource(R.drawable.star_fill);
                        star4.setImageResource(R.drawable.star);
                        star5.setImageResource(R.drawable.star);

                        break;

                    case MotionEvent.ACTION_UP:
                        givenStar = 3;
                        buttons.setVisibility(View.VISIBLE);
                        txtRate.setText("Thanks for your feedback.");
                        break;
                }
                break;

            // Four stars fill stars 1 to 4, and the release text asks for a store rating, matching
            // the givenStar > 3 test in the btnRateNow case.
            case R.id.star4:
                switch ( event.getAction() ) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        star1.setImageResource(R.drawable.star_fill);
                        star2.setImageResource(R.drawable.star_fill);
                        star3.setImageResource(R.drawable.star_fill);
                        star4.setImageResource(R.drawable.star_fill);
                        star5.setImageResource(R.drawable.star);

                        break;

                    case MotionEvent.ACTION_UP:
                        givenStar = 4;
                        buttons.setVisibility(View.VISIBLE);
                        txtRate.setText("Thanks! Please take a moment to rate this app on Play Store.");
                        break;
                }
                break;

            // Five stars fill every star and, like four, lead btnRateNow to open the store.
            case R.id.star5:
                switch ( event.getAction() ) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        star1.setImageResource(R.drawable.star_fill);
                        star2.setImageResource(R.drawable.star_fill);
                        star3.setImageResource(R.drawable.star_fill);
                        star4.setImageResource(R.drawable.star_fill);
                        star5.setImageResource(R.drawable.star_fill);

                        break;

                    case MotionEvent.ACTION_UP:
                        givenStar = 5;
                        buttons.setVisibility(View.VISIBLE);
                        txtRate.setText("We are glad! Please take a moment to rate this app on Play Store.");
                        break;
                }
                break;

            case R.id.btnNaver:

                switch ( event.getAction() ){
                    case MotionEvent.ACTION_DOWN:
                        break;

                    case MotionEvent.ACTION_UP:
                        // btnNaver stores rating_popup_key as 1, so later back presses close the
                        // screen without the popup. The label records the last released star, for
                        // example "Star0" if no star was chosen.
                        dialogR.dismiss();
                        editor = sp.edit();
                        editor.putInt("rating_popup_key", 1);
                        editor.commit();
                        ratingPopup=sp.getInt("rating_popup_key", -1);
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("At PopupRate")
                                .setAction("Naver clicked")
                                .setLabel("Star"+givenStar)
                                .build());
                        break;

                }
                break;

            case R.id.btnLater:
                                switch ( event.getAction() ){
                                                    case MotionEvent.ACTION_DOWN:
                                                        break;

                                                    case MotionEvent.ACTION_UP:
                                                        dialogR.dismiss();
                                                        // Later stores nothing and only sets the temporary
                                                        // flag on Global, so rating_popup_key stays unset.
                                                        global.ratingPopTemDisable =true;
                                                        mTracker.send(new HitBuilders.EventBuilder()
                                                                .setCategory("At PopupRate")
                                                                .setAction("Later clicked")
                                                                .setLabel("Star"+givenStar)
                                                                .build());
                                                        break;

                                }
                break;

            case R.id.btnRateNow:

                // Like Cancel, this case ignores the action, so it runs on the first event on the
                // button.
                final String appPackageName = getPackageName();
                        // Only 4 or 5 stars open the store, again trying the market scheme before
                        // the https page. With 3 stars or fewer, or 0 when no star was released,
                        // only an Exit event is logged.
                        if(givenStar>3){
                                                        try {
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                        } catch (android.content.ActivityNotFoundException anfe) {
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                          }
                                                        mTracker.send(new HitBuilders.EventBuilder()
                                                                .setCategory("At PopupRate")
                                                                .setAction("RateNow clicked")
                                                                .setLabel("PlayStore "+givenStar+" Star")
                                                                .build());
                                                    }else{
                                                        mTracker.send(new HitBuilders.EventBuilder()
                                                                .setCategory("At PopupRate")
                                                                .setAction("RateNow clicked")
                                                                .setLabel("Exit "+givenStar+" Star")
                                                                .build());
                                                    }
                        dialogR.dismiss();
                        // Either outcome marks the rating as done, so onBackPressed finishes
                        // directly from then on.
                        editor = sp.edit();
                        editor.putInt("rating_popup_key", 1);
                        editor.commit();
                        ratingPopup=sp.getInt("rating_popup_key", -1);
                break;
        }
        return false;
    }


    //Bluetooth Service Calls
    @Override
    public void bluetoothRead(int what){
        // Codes are compared with the private constants below; a code that matches none of them is
        // ignored.
        switch (what) {
            case BT_DISCONNECT:
                // Clearing btConnected enables the btStatus tap that reopens the device list.
                btConnected=false;
                Log.d("bluetootRead", "disconnected");
                btn_status_icon.setImageResource(R.drawable.disconnect);
                animateShake(btn_status_icon);
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("Disconnect BtRead")
                        .build());
                break;

            case BT_CONNECT:
                Log.d("bluetootRead", "connected");
                btConnected=true;
                btn_status_icon.setImageResource(R.drawable.connect);

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("Connected BtRead")

                        .build());

                break;

            case BT_READ:
                Log.d("bluetootRead", "read");
                btRead(global.incomingValue);
                // btReadInt goes from 0 to 1 on the first value, so only that read is tracked,
                // while every read still updates the LED images.
                if(btReadInt<1){
                    btReadInt++;
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At LedController")
                            .setAction("Read_data BtRead")
                            .build());
                }
                break;

            case NOT_CONNECTED:
                // Same UI result as BT_DISCONNECT, with the shake started before the icon changes
                // and its own analytics action.
                animateShake(btn_status_icon);
                btConnected=false;
                Log.d("bluetootRead", "disconnected");
                btn_status_icon.setImageResource(R.drawable.disconnect);
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("Not_Connected BtRead")
                        .build());
                break;
        }
    }

    /**
     * Mirrors the reported state: "0" makes the off image active, "1" the on image, and any other
     * text, such as "10", leaves both images unchanged because the match is exact.
     */
    public void btRead(String value){
        Log.d("btRead",value);
        if(value.equals("0")){
            ledOnImg.setImageResource(R.drawable.btn_led_on);
            ledOffImg.setImageResource(R.drawable.btn_led_off_a);
        }
        else if(value.equals("1")){
            ledOnImg.setImageResource(R.drawable.btn_led_on_a);
            ledOffImg.setImageResource(R.drawable.btn_led_off);
        }
    }
    ///connection Issue constants


    private static final int BT_READ=2;
    /**
     * These codes, with BT_READ above, are the only values bluetoothRead acts on; any other code,
     * such as 3, falls through the switch.
     */
    private static final int BT_CONNECT=4;
    private static final int BT_DISCONNECT=6;
    private static final int NOT_CONNECTED=8;

    ///


    private void animateShake(final View view){
        // Loads the shake animation from resources. When it ends, the listener sets the view's
        // right margin to 5, which needs the view's layout params to be MarginLayoutParams or the
        // cast throws.
        Animation mAnimBox = AnimationUtils.loadAnimation(this, R.anim.shake);
        mAnimBox.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart (Animation animation){}
            @Override
            public void onAnimationRepeat (Animation animation){}
            @Override
            public void onAnimationEnd (Animation animation){
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = 5;
            }
        });
        view.startAnimation(mAnimBox);
    }

    //alert dialog Custom
    public void showAppUpdatePopup(String msg){
        // Each call builds a new Dialog and rebinds the fields to its views, so the btnCancel,
        // btnUpdate and checkBox cases in onTouch act on this latest dialog.
        dialog = new Dialog(LedController.this);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setTitle("Custom Alert Dialog");

        TextView txt  = (TextView) dialog.findViewById(R.id.txtPopup);

        checkBox = (CheckBox) dialog.findViewById(R.id.checkBox);
        LinearLayout boxLayout = (LinearLayout) dialog.findViewById(R.id.boxLayout);


        btnDialogCancle = (Button) dialog.findViewById(R.id.btnCancel);
        btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);

        btnUpdate.setOnTouchListener(this);
        btnDialogCancle.setOnTouchListener(this);

        // A forced update hides the container holding the opt-out checkbox, so the popup cannot be
        // turned off from here.
        if(global.forceUpdate.equals("true")){
            boxLayout.setVisibility(View.GONE);
        }

         checkBox.setOnTouchListener(this);

        txt.setText(msg);
        dialog.show();
    }

    public void showRatingPopup(){
        // Rebinds the star and button fields to the new rating dialog's views; btnNaver, btnLater
        // and btnRateNow were first looked up in the activity layout in onCreate and are replaced
        // here.
        dialogR = new Dialog(LedController.this);
        dialogR.setContentView(R.layout.rate_dialog);
        buttons = (LinearLayout) dialogR.findViewById(R.id.buttons);
        txtRate  = (TextView) dialogR.findViewById(R.id.txtRate);
        star1 = (ImageButton) dialogR.findViewById(R.id.star1);
        star2 = (ImageButton) dialogR.findViewById(R.id.star2);
        star3 = (ImageButton) dialogR.findViewById(R.id.star3);
        star4 = (ImageButton) dialogR.findViewById(R.id.star4);
        star5 = (ImageButton) dialogR.findViewById(R.id.star5);

         star1.setOnTouchListener(this);
         star2.setOnTouchListener(this);
         star3.setOnTouchListener(this);
         star4.setOnTouchListener(this);
         star5.setOnTouchListener(this);

        btnNaver = (Button) dialogR.findViewById(R.id.btnNaver);
        btnLater = (Button) dialogR.findViewById(R.id.btnLater);
        btnRateNow = (Button) dialogR.findViewById(R.id.btnRateNow);
        btnNaver.setOnTouchListener(this);
        btnLater.setOnTouchListener(this);
        btnRateNow.setOnTouchListener(this);

        // givenStar is not reset here, so a second popup on the same screen keeps the previous
        // release's value until a star is released again.
        dialogR.show();
    }
}
