/*
 * Holds the app-wide Bluetooth connection and passes its events to listeners, and handles taps on
 * push notifications. onCreate starts OneSignal with a receive handler and an open handler, then
 * creates a BtConnection that posts Message objects to mHandler. mHandler switches on msg.what: it
 * stores received text in incomingValue and calls btListener, btListener1 and callbackBluetooth,
 * each for a different subset of codes. sendMessage writes through the same connection, or reports
 * NOT_CONNECTED when the link is down. Tapping a notification reads "action" and "value" from its
 * payload and opens Instagram, YouTube or an in-app screen, and each of these logs an event
 * through mTracker.
 */
package com.garberen.arduinobluetooth;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garberen.arduinobluetooth.communicator.CallbackBluetooth;
import com.garberen.arduinobluetooth.notification.ExampleNotificationReceivedHandler;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Global extends Application  {

    /**
     * Log tag used by mHandler when it logs writes and the "call home page" step.
     */
    public static final String TAG = "ArduinoBluetooth";
    public static final boolean D = true;

    /**
     * btListener receives read, connected, toast, disconnected and NOT_CONNECTED codes;
     * btListener1 receives only NOT_CONNECTED and MESSAGE_Desconectado.
     */
    private BluetoothListener btListener;
    private BluetoothListener1 btListener1;


    /**
     * The int argument is one of the message codes below, not the data itself; a listener that
     * gets Mensaje_Leido reads the text from incomingValue.
     */
    public interface BluetoothListener{
        void bluetoothRead(int btrXMessage);
    }

    public interface BluetoothListener1{
        void bluetoothRead(int btrXMessage);
    }


    /**
     * mHandler compares msg.what with these codes and passes the same code on to the listeners;
     * NOT_CONNECTED comes only from sendMessage, and no case here handles REQUEST_ENABLE_BT.
     */
    public static final int Mensaje_Estado_Cambiado = 1;
    public static final int Mensaje_Leido = 2;
    public static final int Mensaje_Escrito = 3;
    public static final int Mensaje_Nombre_Dispositivo = 4;
    public static final int Mensaje_TOAST = 5;
    public static final int MESSAGE_Desconectado = 6;
    public static final int REQUEST_ENABLE_BT = 7;
    public static final int NOT_CONNECTED = 8;

    // Key names for the Handler message data
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    /**
     * Set when the device-name message arrives, and then used in the "Connected with" toast and as
     * the analytics label.
     */
    private String mConnectedDeviceName = null;

    private BtConnection btConnection = null;

    /**
     * Latest received text; each read message overwrites it, so a listener sees only the most
     * recent chunk.
     */
    public String incomingValue;

    /**
     * Limits the "Not Connected" toast to one showing per disconnected period; the device-name
     * case sets it back to false.
     */
    public boolean toastNotConnected = false;

    //Loading xml completed
    public boolean xmlLoaded = false;

    public boolean ratingPopTemDisable = false;


    @Override
    public void onCreate() {
        super.onCreate();

        // The open handler is an inner class, so it can reach this Application's startActivity and
        // mTracker; the Notification display option shows notifications even while the app is in
        // the foreground.
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new ExampleNotificationReceivedHandler())
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .init();


        // mHandler is a field initializer, so it already exists when onCreate runs and
        // btConnection can post to it from the start.
        if (btConnection == null) {
            btConnection = new BtConnection(getApplicationContext(), mHandler);
        }

    } //onCreate

    /**
     * Passes the device to the shared connection; if btConnection has not been created yet, the
     * call does nothing.
     */
    public void btConnct(BluetoothDevice btDevice) {
        if (btConnection != null)
            btConnection.connect(btDevice);
    }

    public void btDisconnect() {
        if (btConnection != null)
            btConnection.stop();
    }

    /**
     * Sends text only while connected. Otherwise it notifies the registered listeners with
     * NOT_CONNECTED and returns.
     */
    public void sendMessage(String message) {

        Log.d("Global", "sendMessage: " + message);
        // Worked case: while disconnected, the first call shows the toast and sets
        // toastNotConnected; a second call shows no toast but still tells both listeners.
        if (btConnection.getState() != BtConnection.STATE_CONNECTED) {

            Toast toast = Toast.makeText(getApplicationContext(), "Not Connected", Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.setAlpha(0.7f);
            if(!toastNotConnected){
                toastNotConnected = true;
                toast.show();
            }
            if (btListener != null)
                btListener.bluetoothRead(NOT_CONNECTED);
            if (btListener1 != null)
                btListener1.bluetoothRead(NOT_CONNECTED);

            return;
        }
        //lets send the message
        if (message.length() > 0) {
            // Bytes come from the platform default charset, and an empty message is skipped, so a
            // zero-length write never reaches the connection.
            byte[] send = message.getBytes();
            Log.e("ArduinoBluetooth","Mensaje enviado:"+message);
            btConnection.write(send);
        }
    }

    /**
     * Each call replaces the earlier listener, and passing null stops the callbacks.
     */
    public void setBtReader(BluetoothListener btl) {
        btListener = btl;
    }

    /**
     * Same as setBtReader, but this listener receives only the not-connected and disconnected
     * codes.
     */
    public void setBtReader1(BluetoothListener1 btl) {
        btListener1 = btl;
    }


    /**
     * A Handler made with no Looper binds to the thread that builds the Application, which is the
     * main thread, so listener calls and toasts run on the UI thread.
     */
    final Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {
                // State changes are received but ignored; listeners learn about connections only
                // through the device-name and disconnect codes.
                case Global.Mensaje_Estado_Cambiado:
                    break;
                case Global.Mensaje_Escrito:
                    // msg.obj holds the bytes just written; they are decoded only for logging.
                    byte[] writeBuf = (byte[]) msg.obj;
                    String writeMessage = new String(writeBuf);
                    Log.e(TAG, "Message_write  =w= " + writeMessage);
                    break;

                case Global.Mensaje_Leido:

                    // msg.arg1 is the count of valid bytes: with arg1 = 1 and a buffer that starts
                    // with '1', strIncom is "1" whatever follows in the buffer.
                    byte[] readBuf = (byte[]) msg.obj;
                    // construct a string from the valid bytes in the buffer
                    String strIncom = new String(readBuf, 0, msg.arg1);


                    Log.e("value", strIncom);

                    // Stored before the listeners are called so they can read it; btListener and
                    // callbackBluetooth are told, not btListener1.
                    incomingValue = strIncom;
                    if (btListener != null)
                        btListener.bluetoothRead(Mensaje_Leido);
                    if (callbackBluetooth != null)
                        callbackBluetooth.bluetoothReaderF(Mensaje_Leido);

                    if(strIncom.equals("0")){

                    }

                    if(strIncom.equals("1")){

                    }

                    break;
                case Global.Mensaje_Nombre_Dispositivo:

                    if (D)
                        mConnectedDeviceName = msg.getData().getString(Global.DEVICE_NAME);

                    // Clearing the flag means that after this connection drops, the next failed
                    // send shows its toast again.
                    toastNotConnected = false;
                    // se muestra en un mensaje emergente
                    Toast toasted = Toast.makeText(getApplicationContext(), "Connected with " + mConnectedDeviceName, Toast.LENGTH_SHORT);
                    View view = toasted.getView();
                    view.setAlpha(0.7f);
                    toasted.show();

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("At BtDeviceList")
                            .setAction("Connected")
                            .setLabel(mConnectedDeviceName)
                            .build());

                    // On connect, btListener and callbackBluetooth are told but btListener1 is
                    // not.
                    if(btListener != null)
                        btListener.bluetoothRead(Mensaje_Nombre_Dispositivo);
                    else
                       Log.e("bluetoothRead", "btListener null");
                    if (callbackBluetooth != null)
                        callbackBluetooth.bluetoothReaderF(Mensaje_Nombre_Dispositivo);

                    Log.d(TAG, "call home page");

                    break;
                // No toast is shown here; the code is only forwarded to btListener.
                case Global.Mensaje_TOAST:
                    if (btListener != null)
                        btListener.bluetoothRead(Mensaje_TOAST);
                    break;

                // Disconnect is the only case that reaches all three listeners, and afterwards it
                // shows its own toast.
                case Global.MESSAGE_Desconectado:
                    if (btListener != null)
                        btListener.bluetoothRead(MESSAGE_Desconectado);
                    else
                        Log.e("bluetoothRead", "btListener null");
                    if (btListener1 != null)
                        btListener1.bluetoothRead(MESSAGE_Desconectado);
                    if (callbackBluetooth != null)
                        callbackBluetooth.bluetoothReaderF(MESSAGE_Desconectado);
                    Log.e("Conexion", "Disconnected");
                    Toast toastt = Toast.makeText(getApplicationContext(), "disconnected", Toast.LENGTH_SHORT);
                    view = toastt.getView();
                    view.setAlpha(0.7f);
                    toastt.show();

                    break;
            }
        }
    };

    Boolean startAppend = false;
    String inString = "";
    TextView txtCount;
    StringBuilder sb = new StringBuilder();
    int readNo = 1;

    ArrayList aL = new ArrayList();

    /**
     * Checks every network the ConnectivityManager reports and returns true at the first one in
     * the CONNECTED state; it returns false if the service or the list is null, or if none is
     * connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;

                    }
        }
        return false;
    }

    Tracker mTracker;

    /**
     * Creates the tracker from the XML config on the first call and returns the same instance
     * after that; synchronized so two threads cannot each create one.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    /**
     * Runs when the user opens a notification and chooses what to launch from the notification's
     * additional data.
     */
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
           // mTracker must be set here, because each opener below calls mTracker.send directly.
           mTracker = getDefaultTracker();

          Intent myIntent = new  Intent(getApplicationContext(), BtConnect.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);

            OSNotificationAction.ActionType actionType = result.action.type;
            // additionalData can be null when the notification carries no custom data, which is
            // why each use below checks it.
            JSONObject data = result.notification.payload.additionalData;
            String action = null;
            String value = null;

           Log.e("onesingal","data: " + actionType);
           Log.e("onesingal","data: " + data);


            // getString throws when a key is absent. A missing "action" or "value" leaves it null,
            // so nothing opens.
            try {
                if (data != null) {
                    action = data.getString("action");
                    value = data.getString("value");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Example: data {"action":"youtube","value":"abc"} calls watchYoutubeVideo("abc"); an
            // unrecognised action opens nothing.
            if (data != null && action != null && value != null) {
                if (action.equals("instaUser")) {
                    openInstagramProfile(value);
                }else if (action.equals("youtube")) {
                    watchYoutubeVideo(value);
                }else if (action.equals("app")) {
                    startApp(value);
                }else if (action.equals("instaImage")) {
                    openInstagramImage(value);
                }
            }

            if (data != null) {
                // optString with a null fallback returns null when the key is absent, instead of
                // throwing the way getString does.
                String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            // ActionTaken means a notification button was pressed rather than the notification
            // body being opened.
            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
        }
    }

    /**
     * Tries the YouTube app scheme first; if no activity handles it, ActivityNotFoundException
     * triggers the web URL for the same id.
     */
    public void watchYoutubeVideo(String id) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id));

        // NEW_TASK is required because these activities start from the Application context, which
        // has no task of its own.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        webIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Notification")
                .setAction("YouTube Video")
                .setLabel(id)
                .build());

    }

    /**
     * setPackage limits the intent to the Instagram app; if the app is missing, the fallback opens
     * the web profile with no package restriction.
     */
    public void openInstagramProfile(String userName) {
        Uri uri = Uri.parse("http://instagram.com/_u/" + userName);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);

        likeIng.setPackage("com.instagram.android");

        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + userName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Notification")
                .setAction("Instagram Profile")
                .setLabel(userName)
                .build());

    }

    /**
     * Unlike the profile opener, this has no web fallback: if the app is missing, nothing opens,
     * but the analytics event is still sent.
     */
    public void openInstagramImage(String imgId) {
        Uri uri = Uri.parse("http://instagram.com/p/" + imgId);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);

        likeIng.setPackage("com.instagram.android");

        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
        }

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Notification")
                .setAction("Instagram Image")
                .setLabel(imgId)
                .build());

    }

    /**
     * The exact value "splash" opens SplashScreen; any other value is treated as a URL and passed
     * to the WebView activity in the "url" extra.
     */
    public void startApp(String url) {

        if(url.equals("splash")){

            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Notification")
                    .setAction("App")
                    .setLabel("Splash")
                    .build());

        }else {

            Intent intent = new Intent(getApplicationContext(), com.garberen.arduinobluetooth.WebView.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            startActivity(intent);

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Notification")
                    .setAction("Web View")
                    .setLabel(url)
                    .build());

        }

    }

    /**
     * Set from outside this class; mHandler gives it the read, connected and disconnected codes.
     */
    public CallbackBluetooth callbackBluetooth;

    public String updatedAppVersion, bannerAds, fullScreenAds, forceUpdate, appId, popupText, buttonText, popupDisplay;


}
