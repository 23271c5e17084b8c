/*
 * Acts as a text terminal over the connection held by the Global application object: typed text
 * goes out through global.sendMessage, and received text is appended to a text view. While its
 * view exists it is Global's Bluetooth listener, so status codes arrive in bluetoothRead. On the
 * read code it pulls the latest text from global.incomingValue.
 */
package com.garberen.arduinobluetooth.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garberen.arduinobluetooth.Global;
import com.garberen.arduinobluetooth.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class TerminalF extends Fragment implements Global.BluetoothListener{

    View layout;
    TextView textView;
    Global global;
    Button btnSend;
    EditText inputTxt;
    /**
     * Status codes matched in bluetoothRead; only BT_READ changes the screen, and the other three
     * are only logged.
     */
    public static final int BT_READ = 2;
    public static final int BT_CONNECT = 4;
    public static final int BT_DISCONNECT = 6;
    public static final int NOT_CONNECTED = 8;

    public TerminalF() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = inflater.inflate(R.layout.frag_terminal, container, false);
        textView = (TextView)layout.findViewById(R.id.txt_view);
        btnSend = (Button)layout.findViewById(R.id.btn_send);
        inputTxt = (EditText)layout.findViewById(R.id.input_txt);
        global = (Global)getActivity().getApplication();
        // Passes this fragment to Global as its Bluetooth listener, until its view is destroyed.
        global.setBtReader(this);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input sends nothing; the field is not cleared after sending, so pressing
                // again resends the same text.
                if(inputTxt.getText().length()>0){
                    global.sendMessage(inputTxt.getText().toString());
                }
            }
        });



        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the listener set in onCreateView, so the reference held by Global does not
        // outlive the textView that btRead appends to.
        global.setBtReader(null);
    }

    /**
     * Appends with no separator, so successive chunks run together unless the received text
     * carries its own line breaks.
     */
    public void btRead(String datanya){
        Log.d("Terminal btRead", datanya);
        textView.append(datanya);
    }

    @Override
    public void bluetoothRead(int status) {
        // Any status other than these four codes is ignored.
        switch(status){
            case BT_CONNECT:
                Log.d("bluetootRead", "connected");
                break;
            case BT_READ:
                Log.d("T bluetootRead", "read");
            btRead(global.incomingValue);
                break;
            case BT_DISCONNECT:
                Log.d("bluetootRead", "disconnected");
                break;
            case NOT_CONNECTED:
                Log.d("bluetootRead", "disconnected");
                break;
        }

    }
}
