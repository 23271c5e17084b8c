/*
 * Hosts the app's screens in one activity. A menu fragment and the control screens it opens are
 * swapped into R.id.container: control screens go on the back stack, the menu does not. In
 * onCreate the activity registers with the Global application object as its Bluetooth listener,
 * and onDestroy clears that again. Global reports events as integer codes to bluetoothRead, which
 * updates the status icon and sends analytics hits. The settings button opens a dialog chosen by
 * the identity of currentFragment; it reads stored values from DatabaseHandler and writes edited
 * ones back, after fillData has seeded empty tables with defaults.
 */
package com.garberen.arduinobluetooth;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.arduinobluetooth.communicator.CallbackBtnPress;
import com.garberen.arduinobluetooth.fragment.GamePadF;
import com.garberen.arduinobluetooth.fragment.LedControllerF;
import com.garberen.arduinobluetooth.fragment.Navigation;
import com.garberen.arduinobluetooth.fragment.SliderAndButtons;
import com.garberen.arduinobluetooth.fragment.TerminalF;
import com.garberen.arduinobluetooth.helper.DatabaseHandler;
import com.garberen.arduinobluetooth.obj.ArrowObj;
import com.garberen.arduinobluetooth.obj.ButtonObj;
import com.garberen.arduinobluetooth.obj.LedObj;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Serves as the touch listener for the two header buttons, the Bluetooth listener for Global and
 * the CallbackBtnPress target that opens screens by name.
 */
public class MainController extends AppCompatActivity implements View.OnTouchListener, Global.BluetoothListener1, CallbackBtnPress
{
    private static final String TAG = "MainController";
    /**
     * Event codes matched in bluetoothRead; any other code passed in falls through its switch
     * unhandled.
     */
    private static final int BT_CONNECT = 4;
    private static final int BT_DISCONNECT = 6;
    private static final int BT_READ = 2;
    private static final int NOT_CONNECTED = 8;
    //============Declaration for variable
    Global global;
    /**
     * imgStatusIcon shows the link state, btnNav returns to the menu and btnSetting opens the
     * settings dialog for the screen now shown.
     */
    ImageView imgStatusIcon, btnNav, btnSetting;

    //====================Fragment start==================
    Fragment currentFragment;
    /**
     * Instances compared by identity in setFragmentView and settingDialog. terminalF,
     * sliderAndButtons and navigation are made once in onCreate. gamePadF and ledControllerF are
     * replaced each time openFragment shows them, and gamePadF stays null until the game pad is
     * first opened.
     */
    TerminalF terminalF;
    LedControllerF ledControllerF;
    GamePadF gamePadF;
    Navigation navigation;
    SliderAndButtons sliderAndButtons;
    //====================Fragment end==================

    //==============text field
    TextView txtTitle;

    //================Database
    DatabaseHandler db;
    //================Tracker used to send analytics events
    Tracker mTracker;
    /**
     * Written by bluetoothRead on connect and disconnect events; it starts true before any event
     * has arrived.
     */
    private boolean btConnected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_controller);

        //=============Image View declaration
        imgStatusIcon = (ImageView)findViewById(R.id.img_status_icon);
        txtTitle = (TextView)findViewById(R.id.txt_title);
        // Touch listeners rather than click listeners: onTouch acts on these two buttons only at
        // ACTION_UP.
        btnNav = (ImageView)findViewById(R.id.btn_nav); btnNav.setOnTouchListener(this);
        btnSetting = (ImageView)findViewById(R.id.btn_setting); btnSetting.setOnTouchListener(this);

        //------------status image action
        imgStatusIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the status icon asks for the device list screen and then calls
                // global.btDisconnect. global is assigned further down in onCreate, which runs
                // before any tap can arrive.
                Intent intent = new Intent(MainController.this, BtDeviceList.class);
                startActivity(intent);
                global.btDisconnect();
            }
        });
        //--------------

        //---------Initialize all class
        terminalF = new TerminalF();
        sliderAndButtons = new SliderAndButtons();
        // The application context is cast to Global, so the app's application class must be Global
        // or this cast throws ClassCastException.
        global = (Global)getApplicationContext();
        // Registers this activity to receive bluetoothRead calls; onDestroy sets the reader back
        // to null.
        global.setBtReader1(this);
        mTracker = global.getDefaultTracker();
        // Built with this activity as context and shared by fillData and the three settings
        // dialogs.
        db = new DatabaseHandler(this);
        ledControllerF = new LedControllerF();
        navigation = new Navigation();

        // On a fresh start the menu is shown without the back stack. When state is restored, the
        // FragmentManager brings back the shown fragment itself, and currentFragment stays unset
        // until a screen is opened.
        if(savedInstanceState==null)
            setFragmentView(navigation, "navigation", false);

        // Runs on every create, but writes only to tables that are still empty.
        fillData();
    }

    /**
     * Only forwards to the superclass; this activity adds no state of its own to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
    {
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the listener registered in onCreate.
        global.setBtReader1(null);
    }

    //===================fill database with data==========
    public void fillData()
    {
        // Seeds each of the three settings tables with a default object when it has no rows, so
        // the settings dialogs have stored values to read on first use. The LED table's row count
        // is queried once for this log and again for the check below.
        Log.d(TAG, "db led: " + db.getRowCount("ledContSetting"));
        if (db.getRowCount("ledContSetting") == 0)
        {
            LedObj ledObj = new LedObj();
            db.setValueLed(ledObj);
            Log.d(TAG, "data save for led screen");
        }
        if (db.getRowCount("arrowKeySetting") == 0)
        {
            ArrowObj arrowObj = new ArrowObj();
            db.setValueArrow(arrowObj);
        }
        if (db.getRowCount("buttonsSetting") == 0)
        {
            ButtonObj buttonObj = new ButtonObj();
            db.setValueButtons(buttonObj);
        }
    }
    //===================End===========

    public void setFragmentView(Fragment newFragment, String tag, Boolean bStack)
    {
        // Replaces the container content with newFragment. With bStack true the change is pushed
        // under the fragment's class name so Back can undo it; with false the back stack is
        // cleared first. Example: from the menu, Terminal with bStack true leaves one stack entry,
        // and the nav button then pops it and shows the menu unstacked.
        String fragmentName = newFragment.getClass().getName();
        // The menu has no settings dialog, so the settings button is hidden there and shown on
        // every other screen.
        if(newFragment==navigation)
            btnSetting.setVisibility(View.GONE);
        else
            btnSetting.setVisibility(View.VISIBLE);

        // Recorded before the transaction so that settingDialog picks the dialog for the screen
        // being shown.
        currentFragment = newFragment;
        FragmentManager fm = getFragmentManager();
        // A screen shown without the back stack (the menu) drops the screens stacked before it;
        // popping them later would add the menu a second time.
        if(!bStack)
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // replace removes whatever fragment sits in R.id.container and adds newFragment under the
        // given tag.
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, newFragment, tag);
        if(bStack)
            ft.addToBackStack(fragmentName);
        // commit schedules the transaction on the main thread; it is not applied inside this call.
        ft.commit();
    }

    /**
     * Handles text read from the device; it only logs the value.
     */
    public void btRead(String value)
    {
        Log.d(TAG + " btRead", value);
    }


    //===============================BluetoothReadingClass============
    @Override
    public void bluetoothRead(int i)
    {
        switch (i)
        {
            case BT_READ:
                Log.d("bluetootRead", "read");
                // The received text is not passed in with the code; it is read from
                // global.incomingValue at the time of the call.
                btRead(global.incomingValue);
                break;

            case BT_CONNECT:
                Log.d("bluetootRead", "connected");
                btConnected = true;
                // A connect swaps the icon image but plays no animation, unlike the two failure
                // cases below.
                imgStatusIcon.setImageResource(R.drawable.connect);
                // Each handled event except BT_READ also sends an analytics hit through the
                // tracker from Global, with the same category for all three.
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("Connected BtRead")
                        .build());
                break;

            case BT_DISCONNECT:
                btConnected = false;
                Log.d(TAG + " bluetR", "disconnected");
                // A disconnect swaps the icon and shakes it. NOT_CONNECTED below shakes the icon
                // without changing its image.
                imgStatusIcon.setImageResource(R.drawable.disconnect); animateShake(imgStatusIcon);
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("Disconnect BtRead")
                        .build());
                break;
            case    NOT_CONNECTED:
                animateShake(imgStatusIcon);
                btConnected = false;
                Log.d("bluetootRead", "disconnected");
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At LedController")
                        .setAction("Not_Connected BtRead")
                        .build());
                break;
        }
    }
    //=============Animate disconnect icon when disconnected===========
    private void animateShake(final View view)
    {
        // The shake animation is loaded fresh on each call, and its listener acts only when the
        // animation ends.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The cast needs the view's layout params to be MarginLayoutParams, or it throws
                // ClassCastException; the right margin is then set to 5 pixels.
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                margin.rightMargin = 5;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(shake);
    }

    //==============Navigation button press method===========
    @Override
    public void openFragment(String name, String value)
    {
        // Called through CallbackBtnPress with the name of the entry picked; value is only logged.
        // name must not be null, since equals is called on it.
        Log.d("MainController", "openFragment name: " + name + "value: " + value);
        // The names are tested by separate ifs, so one call matches at most one branch, and an
        // unknown name changes nothing.
        if(name.equals("arrowKeys"))
        {
            // A new GamePadF is made on each open, so gamePadF refers to the instance just shown,
            // which settingDialog compares by identity.
            gamePadF = new GamePadF();
            setFragmentView(gamePadF, "gamepad", true);
            txtTitle.setText("Control Pad");
        }

        if(name.equals("ledController"))
        {
            ledControllerF = new LedControllerF();
            setFragmentView(ledControllerF, "ledController", true);
            txtTitle.setText("LED Controller");
        }

        if(name.equals("terminal"))
        {
            // Terminal and Buttons reuse the instances created in onCreate instead of making new
            // ones.
            setFragmentView(terminalF, "terminal", true);
            txtTitle.setText("Terminal");
        }


        if(name.equals("sliderAndButtons"))
        {
            setFragmentView(sliderAndButtons, "sliderAndButtons", true);
            txtTitle.setText("Buttons");
        }
    }

    //=================Slider setting button press==============
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returns false in every case, so the touch is not consumed and the view's own handling
        // still runs. Only ACTION_UP acts, so one tap triggers once.
        switch (v.getId())
        {
            case R.id.btn_nav:
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_UP:
                        // Going back to the menu clears the back stack, as setFragmentView does
                        // for any screen shown unstacked.
                        setFragmentView(navigation, "navigation", false);
                        break;
                }
                break;
            case R.id.btn_setting:
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "btn_setting");
                        settingDialog();
                        break;
                }
                break;
        }
        return false;
    }

    private void settingDialog()
    {
        // Picks the dialog by the identity of the shown fragment. The terminal and the menu match
        // no branch, so for them nothing opens.
        if(currentFragment==sliderAndButtons)
            dialogButtonSlider();
        else if(currentFragment==gamePadF)
        {
            dialogGamePadF();
            Log.d(TAG, "settingDialog gamePadF");
        }
        else if(currentFragment==ledControllerF)
        {
            dialogLed();
        }
    }
    //=============Button press end==================

    //======Fragment backstack method===================
    @Override
    public void onBackPressed()
    {
        FragmentManager fm = getFragmentManager();
        // Back first unwinds fragments that were pushed with bStack true, onto the menu they were
        // opened from. Only when none are left does the activity finish and the Bluetooth link
        // get dropped.
        if (fm.getBackStackEntryCount() > 0) {
            Log.i("MainActivity", "popping backstack");
            fm.popBackStack();
            // currentFragment is set to the menu instead of being read back from the
            // FragmentManager, and the settings button is hidden to match.
            currentFragment = navigation;
            btnSetting.setVisibility(View.GONE);
        } else {
            Log.i("MainActivity", "nothing on backstack, calling super");
            super.onBackPressed();

            // The Bluetooth link is dropped only on this path, after the default Back handling has
            // finished the activity.
            global.btDisconnect();
        }
    }


    public void dialogGamePadF()
    {
        Log.d("GamePadF", "dialogSetting");

        // A dialog with no title, built from setting_arrow, with ten press fields and ten release
        // fields.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_arrow);

        final TextView input1P = (TextView)dialog.findViewById(R.id.input1_press);
        final TextView input2P = (TextView)dialog.findViewById(R.id.input2_press);
        final TextView input3P = (TextView)dialog.findViewById(R.id.input3_press);
        final TextView input4P = (TextView)dialog.findViewById(R.id.input4_press);
        final TextView input5P = (TextView)dialog.findViewById(R.id.input5_press);
        final TextView input6P = (TextView)dialog.findViewById(R.id.input6_press);
        final TextView input7P = (TextView)dialog.findViewById(R.id.input7_press);
        final TextView input8P = (TextView)dialog.findViewById(R.id.input8_press);
        final TextView input9P = (TextView)dialog.findViewById(R.id.input9_press);
        final TextView input10P = (TextView)dialog.findViewById(R.id.input10_press);

        final TextView input1R = (TextView)dialog.findViewById(R.id.input1_release);
        final TextView input2R = (TextView)dialog.findViewById(R.id.input2_release);
        final TextView input3R = (TextView)dialog.findViewById(R.id.input3_release);
        final TextView input4R = (TextView)dialog.findViewById(R.id.input4_release);
        final TextView input5R = (TextView)dialog.findViewById(R.id.input5_release);
        final TextView input6R = (TextView)dialog.findViewById(R.id.input6_release);
        final TextView input7R = (TextView)dialog.findViewById(R.id.input7_release);
        final TextView input8R = (TextView)dialog.findViewById(R.id.input8_release);
        final TextView input9R = (TextView)dialog.findViewById(R.id.input9_release);
        final TextView input10R = (TextView)dialog.findViewById(R.id.input10_release);

        TextView btnSave = (TextView) dialog.findViewById(R.id.btn_save);

        // Field n holds the same control on load and on save: 1 to 4 are left, right, up and down,
        // 5 to 8 are buttons A to D, 9 is Start and 10 is Stop. Example: input5P is filled from
        // buttonAP and saved back to arrowObj.buttonAP. getDataArrow() is called again for every
        // field.
        input1P.setText(db.getDataArrow().get("arrowLeftP"));
        input2P.setText(db.getDataArrow().get("arrowRightP"));
        input3P.setText(db.getDataArrow().get("arrowUpP"));
        input4P.setText(db.getDataArrow().get("arrowDownP"));
        input5P.setText(db.getDataArrow().get("buttonAP"));
        input6P.setText(db.getDataArrow().get("buttonBP"));
        input7P.setText(db.getDataArrow().get("buttonCP"));
        input8P.setText(db.getDataArrow().get("buttonDP"));
        input9P.setText(db.getDataArrow().get("buttonStartP"));
        input10P.setText(db.getDataArrow().get("buttonStopP"));

        input1R.setText(db.getDataArrow().get("arrowLeftR"));
        input2R.setText(db.getDataArrow().get("arrowRightR"));
        input3R.setText(db.getDataArrow().get("arrowUpR"));
        input4R.setText(db.getDataArrow().get("arrowDownR"));
        input5R.setText(db.getDataArrow().get("buttonAR"));
        input6R.setText(db.getDataArrow().get("buttonBR"));
        input7R.setText(db.getDataArrow().get("buttonCR"));
        input8R.setText(db.getDataArrow().get("buttonDR"));
        input9R.setText(db.getDataArrow().get("buttonStartR"));
        input10R.setText(db.getDataArrow().get("buttonStopR"));

        btnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new ArrowObj is filled from all twenty fields, so every stored value is
                // written again, unchanged ones included.
                ArrowObj arrowObj = new ArrowObj();

                arrowObj.arrowLeftP = input1P.getText().toString();
                arrowObj.arrowRightP = input2P.getText().toString();
                arrowObj.arrowUpP = input3P.getText().toString();
                arrowObj.arrowDownP = input4P.getText().toString();
                arrowObj.buttonAP = input5P.getText().toString();
                arrowObj.buttonBP = input6P.getText().toString();
                arrowObj.buttonCP = input7P.getText().toString();
                arrowObj.buttonDP = input8P.getText().toString();
                arrowObj.buttonStartP = input9P.getText().toString();
                arrowObj.buttonStopP = input10P.getText().toString();

                arrowObj.arrowLeftR = input1R.getText().toString();
                arrowObj.arrowRightR = input2R.getText().toString();
                arrowObj.arrowUpR = input3R.getText().toString();
                arrowObj.arrowDownR = input4R.getText().toString();
                arrowObj.buttonAR = input5R.getText().toString();
                arrowObj.buttonBR = input6R.getText().toString();
                arrowObj.buttonCR = input7R.getText().toString();
                arrowObj.buttonDR = input8R.getText().toString();
                arrowObj.buttonStartR = input9R.getText().toString();
                arrowObj.buttonStopR = input10R.getText().toString();

                // The table is reset and then written, the same order the other two dialogs use;
                // the dialog closes only after both calls return.
                db.resetTables("arrowKeySetting");
                db.setValueArrow(arrowObj);
                dialog.dismiss();

                Log.d(TAG, "save data for arrow screen");
            }
        });
        dialog.show();
    }

    public void dialogLed()
    {
        Log.d("GamePadF", "dialogSetting");

        // Same dialog pattern as the game pad, with the two fields of setting_led.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_led);

        final TextView txt1 = (TextView)dialog.findViewById(R.id.txt1);
        final TextView txt2 = (TextView)dialog.findViewById(R.id.txt2);

        TextView btnSave = (TextView) dialog.findViewById(R.id.btn_save);

        // txt1 is loaded from the map key buttonOn and saved to ledObj.ledOn; txt2 pairs buttonOff
        // with ledOff.
        txt1.setText(db.getDataLed().get("buttonOn"));
        txt2.setText(db.getDataLed().get("buttonOff"));

        btnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.d(TAG, "save new data led");
                LedObj ledObj = new LedObj();
                ledObj.ledOn = txt1.getText().toString();
                ledObj.ledOff = txt2.getText().toString();

                Log.d(TAG, "ledObj: " + ledObj.ledOff + " " + ledObj.ledOn);

                // Reset then write, as in dialogGamePadF.
                db.resetTables("ledContSetting");
                db.setValueLed(ledObj);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void dialogButtonSlider()
    {
        Log.d("GamePadF", "dialogSetting");

        // Thirty EditTexts from setting_button: ten labels, ten press values and ten release
        // values, indexed 1 to 10.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_button);

        TextView btnSave = (TextView) dialog.findViewById(R.id.btn_save);

        final EditText inputLabel1 = (EditText)dialog.findViewById(R.id.input_lebel1);
        final EditText inputLabel2 = (EditText)dialog.findViewById(R.id.input_lebel2);
        final EditText inputLabel3 = (EditText)dialog.findViewById(R.id.input_lebel3);
        final EditText inputLabel4 = (EditText)dialog.findViewById(R.id.input_lebel4);
        final EditText inputLabel5 = (EditText)dialog.findViewById(R.id.input_lebel5);
        final EditText inputLabel6 = (EditText)dialog.findViewById(R.id.input_lebel6);
        final EditText inputLabel7 = (EditText)dialog.findViewById(R.id.input_lebel7);
        final EditText inputLabel8 = (EditText)dialog.findViewById(R.id.input_lebel8);
        final EditText inputLabel9 = (EditText)dialog.findViewById(R.id.input_lebel9);
        final EditText inputLabel10 = (EditText)dialog.findViewById(R.id.input_lebel10);

        final EditText input1Release = (EditText)dialog.findViewById(R.id.input1_release);
        final EditText input2Release = (EditText)dialog.findViewById(R.id.input2_release);
        final EditText input3Release = (EditText)dialog.findViewById(R.id.input3_release);
        final EditText input4Release = (EditText)dialog.findViewById(R.id.input4_release);
        final EditText input5Release = (EditText)dialog.findViewById(R.id.input5_release);
        final EditText input6Release = (EditText)dialog.findViewById(R.id.input6_release);
        final EditText input7Release = (EditText)dialog.findViewById(R.id.input7_release);
        final EditText input8Release = (EditText)dialog.findViewById(R.id.input8_release);
        final EditText input9Release = (EditText)dialog.findViewById(R.id.input9_release);
        final EditText input10Release = (EditText)dialog.findViewById(R.id.input10_release);

        final EditText input1Press = (EditText)dialog.findViewById(R.id.input1_press);
        final EditText input2Press = (EditText)dialog.findViewById(R.id.input2_press);
        final EditText input3Press = (EditText)dialog.findViewById(R.id.input3_press);
        final EditText input4Press = (EditText)dialog.findViewById(R.id.input4_press);
        final EditText input5Press = (EditText)dialog.findViewById(R.id.input5_press);
        final EditText input6Press = (EditText)dialog.findViewById(R.id.input6_press);
        final EditText input7Press = (EditText)dialog.findViewById(R.id.input7_press);
        final EditText input8Press = (EditText)dialog.findViewById(R.id.input8_press);
        final EditText input9Press = (EditText)dialog.findViewById(R.id.input9_press);
        final EditText input10Press = (EditText)dialog.findViewById(R.id.input10_press);

        Log.d(TAG, "getData from db buttonL1: " + db.getDataButton().get("buttonL1"));

        // Each index n reads the keys buttonLn, buttonPn and buttonRn, and the save handler writes
        // the same fields back. Example: inputLabel3 shows buttonL3 and saves to
        // buttonObj.buttonL3.
        inputLabel1.setText(db.getDataButton().get("buttonL1"));
        inputLabel2.setText(db.getDataButton().get("buttonL2"));
        inputLabel3.setText(db.getDataButton().get("buttonL3"));
        inputLabel4.setText(db.getDataButton().get("buttonL4"));
        inputLabel5.setText(db.getDataButton().get("buttonL5"));
        inputLabel6.setText(db.getDataButton().get("buttonL6"));
        inputLabel7.setText(db.getDataButton().get("buttonL7"));
        inputLabel8.setText(db.getDataButton().get("buttonL8"));
        inputLabel9.setText(db.getDataButton().get("buttonL9"));
        inputLabel10.setText(db.getDataButton().get("buttonL10"));

        input1Press.setText(db.getDataButton().get("buttonP1"));
        input2Press.setText(db.getDataButton().get("buttonP2"));
        input3Press.setText(db.getDataButton().get("buttonP3"));
        input4Press.setText(db.getDataButton().get("buttonP4"));
        input5Press.setText(db.getDataButton().get("buttonP5"));
        input6Press.setText(db.getDataButton().get("buttonP6"));
        input7Press.setText(db.getDataButton().get("buttonP7"));
        input8Press.setText(db.getDataButton().get("buttonP8"));
        input9Press.setText(db.getDataButton().get("buttonP9"));
        input10Press.setText(db.getDataButton().get("buttonP10"));

        input1Release.setText(db.getDataButton().get("buttonR1"));
        input2Release.setText(db.getDataButton().get("buttonR2"));
        input3Release.setText(db.getDataButton().get("buttonR3"));
        input4Release.setText(db.getDataButton().get("buttonR4"));
        input5Release.setText(db.getDataButton().get("buttonR5"));
        input6Release.setText(db.getDataButton().get("buttonR6"));
        input7Release.setText(db.getDataButton().get("buttonR7"));
        input8Release.setText(db.getDataButton().get("buttonR8"));
        input9Release.setText(db.getDataButton().get("buttonR9"));
        input10Release.setText(db.getDataButton().get("buttonR10"));


        btnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.d(TAG, "save new data button");
                // ButtonObj is built from the current text of all thirty fields.
                ButtonObj buttonObj = new ButtonObj();
                buttonObj.buttonL1 = inputLabel1.getText().toString();
                buttonObj.buttonL2 = inputLabel2.getText().toString();
                buttonObj.buttonL3 = inputLabel3.getText().toString();
                buttonObj.buttonL4 = inputLabel4.getText().toString();
                buttonObj.buttonL5 = inputLabel5.getText().toString();
                buttonObj.buttonL6 = inputLabel6.getText().toString();
                buttonObj.buttonL7 = inputLabel7.getText().toString();
                buttonObj.buttonL8 = inputLabel8.getText().toString();
                buttonObj.buttonL9 = inputLabel9.getText().toString();
                buttonObj.buttonL10 = inputLabel10.getText().toString();

                buttonObj.buttonP1 = input1Press.getText().toString();
                buttonObj.buttonP2 = input2Press.getText().toString();
                buttonObj.buttonP3 = input3Press.getText().toString();
                buttonObj.buttonP4 = input4Press.getText().toString();
                buttonObj.buttonP5 = input5Press.getText().toString();
                buttonObj.buttonP6 = input6Press.getText().toString();
                buttonObj.buttonP7 = input7Press.getText().toString();
                buttonObj.buttonP8 = input8Press.getText().toString();
                buttonObj.buttonP9 = input9Press.getText().toString();
                buttonObj.buttonP10 = input10Press.getText().toString();

                buttonObj.buttonR1 = input1Release.getText().toString();
                buttonObj.buttonR2 = input2Release.getText().toString();
                buttonObj.buttonR3 = input3Release.getText().toString();
                buttonObj.buttonR4 = input4Release.getText().toString();
                buttonObj.buttonR5 = input5Release.getText().toString();
                buttonObj.buttonR6 = input6Release.getText().toString();
                buttonObj.buttonR7 = input7Release.getText().toString();
                buttonObj.buttonR8 = input8Release.getText().toString();
                buttonObj.buttonR9 = input9Release.getText().toString();
                buttonObj.buttonR10 = input10Release.getText().toString();

                db.resetTables("buttonsSetting");
                db.setValueButtons(buttonObj);
                // setButtonLeble is called on the held sliderAndButtons instance, the screen
                // settingDialog matched before opening this dialog.
                sliderAndButtons.setButtonLeble();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
