/*
 * Shows the app's first screen: it asks for location permission, wires the connect and allow
 * buttons, and starts a background download of a remote XML config. The parsed config values are
 * written into the shared Global application object, and xmlLoaded is set there once parsing
 * succeeds. On creation the screen also sends an analytics screen view, calls Global's
 * btDisconnect and subscribes to a push topic. Pressing connect opens BtDeviceList, pressing allow
 * asks for permission again, and the permission result shows or hides the allow button.
 */
package com.garberen.arduinobluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BtConnect extends Activity implements View.OnTouchListener {
    private BluetoothAdapter BA;
    private ArrayList<String> pairedDevices;
    Set<BluetoothDevice> devicesArray;
    LinearLayout btnConnect, btnAllow;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final int REQUEST_CODE_LOC=1;
    Tracker mTracker;
    /**
     * Kept so startTask can tell whether a download has already been created.
     */
    TechCrunchTask downloadTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_connect);

        // The answer arrives later through onRequestPermissionsResult, which uses btnAllow,
        // assigned just below.
        askForPermission();
        btnConnect=(LinearLayout)findViewById(R.id.btnConnect);
        btnAllow=(LinearLayout)findViewById(R.id.btn_allow);
        btnConnect.setOnTouchListener(this);
        btnAllow.setOnTouchListener(this);

        // On a new activity downloadTask is still null, so this creates and runs the download.
        startTask();
        // Obtain the shared Tracker instance.
        Global global = (Global) getApplicationContext();
        mTracker = global.getDefaultTracker();
        Log.i("Analytics", "Setting screen name: BtConnect");
        mTracker.setScreenName("Screen~Bt Connect");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Runs on every creation of this screen.
        global.btDisconnect();
        subscribeToPushService();

    }


    private void subscribeToPushService() {
        FirebaseMessaging.getInstance().subscribeToTopic("news");

        Log.d("AndroidBash", "Subscribed");
        // The token can be null before one has been generated; String.valueOf then logs "null"
        // instead of throwing.
        String token = FirebaseInstanceId.getInstance().getToken();

        Log.d("AndroidBash", String.valueOf(token));
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(v.getId()){
            case R.id.btnConnect:
                // Only the first touch-down acts, so one press opens one activity and move or up
                // events do nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("onTouch", "connect btn");
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("At BtConnect")
                                .setAction("Connect")
                                .build());
                        Intent intent = new Intent(this, BtDeviceList.class);
                        startActivity(intent);
                        break;
                }
                break;

            case R.id.btn_allow:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        askForPermission();
                        Log.d("onTouch", "ask permission btn");
                        break;
                }
                break;

            }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }



public void startTask(){
    // Once a task exists, later calls only cancel it; downloadTask is never reset to null here, so
    // this method never starts a second download.
    if (downloadTask != null) {
        downloadTask.cancel(true);
        Log.d("startTask", "task cancel");
    } else {
        downloadTask = new TechCrunchTask();
        // config must run before execute, because doInBackground writes to the Global it stores.
        downloadTask.config(getApplicationContext());
        downloadTask.execute();
        Log.d("startTask", "task execute");
    }
}

    // Downloads the remote config XML and stores its values in Global
    public static class TechCrunchTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set by config from the application context, which is cast to Global.
         */
        Global global;
        public void config(Context context){
            global=(Global)context;
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            String urlPath = "https://config.example/android-app/android-bluetooth/config.xml";
            try {
                URL url = new URL(urlPath);
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                connection.setRequestMethod("GET");
                InputStream inputStream = connection.getInputStream();
                // The finally block closes the stream and the connection even when parsing throws;
                // the exception still reaches the outer catch.
                try {
                    processXML(inputStream);
                } finally {
                    inputStream.close();
                    connection.disconnect();
                }


                // Set only after processXML returns without throwing.
                global.xmlLoaded=true;


            } catch (Exception e) {
                e.printStackTrace();
                Log.e("URL", "" + e);
            }

            return null;
        }

        public void processXML(InputStream inputStream) throws Exception {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            try {
                // Rejects any document that declares a DOCTYPE.
                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // parser does not support this feature
            }
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document xmlDocument = documentBuilder.parse(inputStream);
            // Merges adjacent text nodes so each element's text comes back as one string.
            xmlDocument.getDocumentElement().normalize();

            Log.d("xml node", getNodeText(xmlDocument,"updatedAppVersion",0,""));
            Log.d("xml node", getNodeText(xmlDocument,"bannerAds",0,""));
            Log.d("xml node", getNodeText(xmlDocument,"fullScreenAds",0,""));
            Log.d("xml attribute", getNodeText(xmlDocument,"updatedAppVersion",0,"popupDisplay"));
            // Each value is the text of the first element with that tag name.
            global.updatedAppVersion=getNodeText(xmlDocument,"updatedAppVersion",0,"");
            global.bannerAds=getNodeText(xmlDocument,"bannerAds",0,"");
            global.fullScreenAds=getNodeText(xmlDocument,"fullScreenAds",0,"");
            global.popupText=getNodeText(xmlDocument,"popupText",0,"");
            global.buttonText=getNodeText(xmlDocument,"buttonText",0,"");
            global.appId=getNodeText(xmlDocument,"appId",0,"");

            // popupDisplay and forceUpdate are attributes of the updatedAppVersion element: for
            // <updatedAppVersion popupDisplay="a" forceUpdate="b">2.0</updatedAppVersion>,
            // updatedAppVersion becomes "2.0", popupDisplay "a" and forceUpdate "b".
            global.popupDisplay=getNodeText(xmlDocument,"updatedAppVersion",0,
                "popupDisplay");


            global.forceUpdate=getNodeText(xmlDocument,"updatedAppVersion",0,
                    "forceUpdate");
        }


        /**
         * Returns the text of the pos-th element named tag when attr is "", otherwise that
         * element's attribute. If fewer than pos+1 elements exist, item returns null and the call
         * throws; doInBackground catches it. A missing attribute yields "" under the DOM rules.
         */
        public String getNodeText(Document xmlDocument, String tag, int pos, String attr) {
            NodeList nodeList = xmlDocument.getElementsByTagName(tag);
            Node node = nodeList.item(pos);
            Element eElement;
            eElement = (Element) node;

            if(attr.equals(""))
                return node.getTextContent();

            else

                return eElement.getAttribute(attr);
        }

    }


    /**
     * Requests only the location permissions that are not yet granted, in one dialog.
     */
    private void askForPermission(){
        // Below API 23 both stay granted, so nothing is requested there.
        int permissionCheck1 = PackageManager.PERMISSION_GRANTED, permissionCheck2 = PackageManager.PERMISSION_GRANTED;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCheck1 = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissionCheck2 = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
               Log.d("per", ">=M");
        }
        else{
              Log.d("per", "<M");
        }


        List<String> listRequestPermission = new ArrayList<String>();

        if(permissionCheck1!=PackageManager.PERMISSION_GRANTED){
            listRequestPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if(permissionCheck2!=PackageManager.PERMISSION_GRANTED){
            listRequestPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // When nothing is missing, no dialog is shown; the second version check is still needed
        // because requestPermissions exists only from API 23.
        if(!listRequestPermission.isEmpty()){
            String[] strRequestPermission =
                    listRequestPermission.toArray(new String[listRequestPermission.size()]);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(strRequestPermission,
                        REQUEST_CODE_LOC);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOC: {
                //If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Stays true only if every result is granted; a single denial makes it false.
                    boolean alow = true;
                    for (int gr : grantResults) {
                        // Check if request is granted or not
                        if (gr != PackageManager.PERMISSION_GRANTED) {
                            alow = false;
                            break;
                        }
                    }

                    if (alow) {
                        Log.d("onRequestPerm", "alow");
                        // Hidden once both are granted; after a denial the button stays visible so
                        // the user can ask again.
                        btnAllow.setVisibility(View.GONE);
                    } else {
                        Log.d("onRequestPerm", "dismiss");
                        btnAllow.setVisibility(View.VISIBLE);

                    }
                }
            }

        }
    }
}
