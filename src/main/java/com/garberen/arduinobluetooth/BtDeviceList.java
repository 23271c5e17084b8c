/*
 * Lists Bluetooth devices, paired ones first and then ones found by discovery, and starts a
 * connection when a row is tapped. On creation it registers itself with Global as the Bluetooth
 * listener, creates a BtConnection on Global's handler and registers one receiver for adapter
 * state, discovery and device-found broadcasts. If Bluetooth is off it asks the user to enable it,
 * and the STATE_ON broadcast then fills the list and starts discovery. A tap calls Global's
 * btConnct and blocks further taps. Global reports back through bluetoothRead: a connect moves on
 * to MainController, and an error resets the row so another device can be tried.
 */
package com.garberen.arduinobluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BtDeviceList extends Activity implements Global.BluetoothListener, RecyclerAdapter.ClickListener {

    private BluetoothAdapter BA;
    /**
     * Built in getPairedDevices, which runs before startDiscovery in both paths, so found devices
     * always have a list to be appended to.
     */
    private List<Items> pairedDevices;
    Set<BluetoothDevice> devicesArray;
    private RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;
    LinearLayoutManager linearLayoutManager;
    private Global global;
    /**
     * Number of bonded devices at the front of the list, passed to RecyclerAdapter along with it.
     */
    private int totalPaired;


    // Bluetooth message types passed to bluetoothRead
    private static final int BT_READ = 2;
    /**
     * Compared against the value Global passes to bluetoothRead.
     */
    private static final int BT_CONNECT = 4;
    private static final int BT_CONNECTION_ERROR = 5;
    private static final int BT_DISCONNECT = 6;

    final int PERMISSIONS_REQUEST_LOCATION_REQUEST_CODE=1;
    ProgressBar pB;
    /**
     * Discovered devices are numbered on their own, starting at 1: with two paired rows "1." and
     * "2.", the first found device is also "1.".
     */
    private int newdeviceCounter=1;
    //Tracker
    Tracker mTracker;
    private BtConnection btConnection = null;
    /**
     * Blocks further taps while a connection is pending; only BT_CONNECTION_ERROR clears it.
     */
    private boolean conncting=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_device_list);

        global = (Global) getApplicationContext();
        // Lets Global deliver connection results to bluetoothRead.
        global.setBtReader(this);

        if (btConnection == null) {
            btConnection = new BtConnection(getApplicationContext(), global.mHandler);
        }


        // Obtain the shared Tracker instance.

        mTracker = global.getDefaultTracker();
        Log.i("Analytics", "Setting screen name: BtConnect");
        mTracker.setScreenName("Screen~Bt Device List");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        // Must run before the checks below, because it assigns BA.
        init();
        if (BA != null) {
            if (!BA.isEnabled()) {
                // The listing then waits for the STATE_ON broadcast handled in mReceiver; the
                // activity result itself is not read here.
                turnOnBT();
            } else {
                getPairedDevices();
                startDiscovery();
            }

        } else {
            Toast.makeText(getApplicationContext(), "Your device does not support Bluetooth", Toast.LENGTH_LONG).show();
        }


    }

    private void setRecyclerAdapter() {
        recyclerView = (RecyclerView) findViewById(R.id.device_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        if (pairedDevices != null) {
            // The adapter holds the same list object, so later appends show up after
            // notifyDataSetChanged.
            adapter = new RecyclerAdapter(this, pairedDevices,totalPaired);
            adapter.setClickListener(this);
            recyclerView.setAdapter(adapter);
        } else{
            Log.e("pairedDevice=", "null");
        }

    }


    private void init() {
        BA = BluetoothAdapter.getDefaultAdapter();
        // All four filters go to the same receiver, which onDestroy unregisters once.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, filter);
        IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        registerReceiver(mReceiver, filter2);
        IntentFilter filter3 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter3);
        IntentFilter filter5 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver, filter5);


    }


    private void turnOnBT() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(intent, 1);
    }


    private void getPairedDevices() {

        devicesArray = BA.getBondedDevices();
        // A fresh list is built on every call.
        pairedDevices = new ArrayList<Items>();
        Log.d("device Array", String.valueOf(devicesArray.size()));
        Items current;
        int i=0;
        totalPaired = devicesArray.size();
        // The adapter is built only when at least one device is paired; otherwise the first found
        // device builds it. With three bonded devices the rows read "1.", "2.", "3." and
        // totalPaired is 3.
        if (devicesArray.size() > 0) {
            for (BluetoothDevice device : devicesArray) {
                i++;
                current = new Items();
                current.deviceName = (device.getName());
                current.deviceIp = (device.getAddress());
                current.counterNum=String.valueOf(i)+".";
                pairedDevices.add(current);
            }

            setRecyclerAdapter();

        }


    }


    private void startDiscovery() {

        // This toggles: if discovery is already running, the call cancels it instead of restarting
        // it.
        if (!BA.isDiscovering()) {

            BA.startDiscovery();

        } else {

            BA.cancelDiscovery();

        }

    }



    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Log.d("action", action);

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {

                // Defaults to ERROR when the extra is missing, which matches no case below.
                final int state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);

                switch (state) {

                    case BluetoothAdapter.STATE_OFF:

                        Log.d("BReceiver", "Bluetooth off");

                        break;

                    case BluetoothAdapter.STATE_TURNING_OFF:

                        Log.d("BReceiver", "Turning Bluetooth off...");

                        break;

                    case BluetoothAdapter.STATE_ON:

                        Log.d("BReceiver", "Bluetooth on");
                        // Fills the list and starts discovery once the user has turned Bluetooth
                        // on.
                        getPairedDevices();
                        startDiscovery();
                        break;

                    case BluetoothAdapter.STATE_TURNING_ON:

                        Log.d("BReceiver", "Turning Bluetooth on...");

                        break;

                }
            }


            if (action.equals(BluetoothDevice.ACTION_FOUND)) {

                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Items current = new Items();
                current.deviceName = (device.getName());
                current.deviceIp = (device.getAddress());
                current.counterNum=String.valueOf(newdeviceCounter)+".";
                newdeviceCounter++;
                pairedDevices.add(current);
                // no adapter yet when there were no paired devices
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    setRecyclerAdapter();
                }


            }
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                Log.d("bluetoothAdapter", "disovery started");

            }

            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

                Log.d("bluetoothAdapter", "disovery finished");


            }

        }

    };

    /**
     * Always returns null.
     */
    public static List<Items> getDeviceData() {
        return null;
    }

    /**
     * Builds four fixed sample rows; the loop stops at the shorter array, and counterNum has no
     * trailing dot, unlike the real rows.
     */
    public static List<Items> getData() {
        List<Items> data = new ArrayList<Items>();
        String[] name = {"Hc-009", "sound system", "printer", "arduino"};
        String[] ip = {"United State", "Dubai", "London", "Canada"};

        for (int i = 0; i < name.length && i < ip.length; i++) {
            Items current = new Items();
            current.deviceName = name[i];
            current.deviceIp = ip[i];
            current.counterNum=String.valueOf(i);
            data.add(current);
        }
        return data;
    }

    @Override
    public void itemClicked(View v, String d_ip) {
        if (!conncting) {
            // d_ip is the address stored in deviceIp from getAddress, so it can be passed straight
            // to getRemoteDevice.
            BluetoothDevice device = BA.getRemoteDevice(d_ip);
            global.btConnct(device);

            // v is the tapped row; its spinner is kept so the error case can hide it again.
            pB=(ProgressBar) v.findViewById(R.id.loader);
            pB.setVisibility(View.VISIBLE);
            conncting=true;

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("At BtDeviceList")
                    .setAction("Device Clicked")
                    .build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in init and stops the connection this screen created.
        unregisterReceiver(mReceiver);
        if (btConnection != null)
            btConnection.stop();

    }

    @Override
    public void bluetoothRead(int mValue) {
        Log.d("bluetoothRead", String.valueOf(mValue));
        switch (mValue) {
            case BT_CONNECT:
                Log.d("bluetoothRead", "bt connected");
                // Finishing first keeps Back from returning to this list after a connect.
                finish();
                Intent intent = new Intent(this, MainController.class);
                startActivity(intent);

                break;
            case BT_DISCONNECT:

                break;
            case BT_CONNECTION_ERROR:
                // Hides the spinner of the tapped row and allows a new tap.
                pB.setVisibility(View.GONE);
                conncting=false;
                Toast toast= Toast.makeText(this, "Connection Error", Toast.LENGTH_LONG);
                // Makes the error toast partly transparent.
                toast.getView().setAlpha(.7f);
                toast.show();

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At BtDeviceList")
                        .setAction("Connection Error")
                        .build());
                break;
        }


    }

}
