package com.garberen.arduinobluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Serial-port (RFCOMM) link to one device. It connects and reads on a background thread and
 * reports each event to the handler with the message codes that Global defines.
 */
public class BtConnection {

    private static final String TAG = "BtConnection";
    // Serial-port profile, the one an Arduino's Bluetooth module speaks
    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final Handler mHandler;
    private int mState = STATE_NONE;
    /**
     * The socket of the current attempt; null once stopped. A background thread whose socket is no
     * longer this one was stopped on purpose and reports nothing.
     */
    private BluetoothSocket mSocket;
    private OutputStream mOutStream;

    public BtConnection(Context context, Handler handler) {
        mHandler = handler;
    }

    public synchronized int getState() {
        return mState;
    }

    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(Global.Mensaje_Estado_Cambiado, state, -1).sendToTarget();
    }

    /**
     * Drops any earlier link, then connects to the device off the main thread.
     */
    public synchronized void connect(BluetoothDevice device) {
        stop();
        final BluetoothSocket socket;
        try {
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
        } catch (IOException e) {
            Log.e(TAG, "socket not created", e);
            sendToast("Unable to connect device");
            return;
        }
        mSocket = socket;
        setState(STATE_CONNECTING);
        final String name = device.getName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                link(socket, name);
            }
        }).start();
    }

    private void link(BluetoothSocket socket, String name) {
        InputStream in;
        try {
            socket.connect();
            in = socket.getInputStream();
            synchronized (this) {
                if (socket != mSocket)
                    return;
                mOutStream = socket.getOutputStream();
                setState(STATE_CONNECTED);
            }
        } catch (IOException e) {
            Log.e(TAG, "connect failed", e);
            if (drop(socket))
                sendToast("Unable to connect device");
            return;
        }

        Message msg = mHandler.obtainMessage(Global.Mensaje_Nombre_Dispositivo);
        Bundle bundle = new Bundle();
        bundle.putString(Global.DEVICE_NAME, name);
        msg.setData(bundle);
        mHandler.sendMessage(msg);

        byte[] buffer = new byte[1024];
        int bytes;
        while (true) {
            try {
                bytes = in.read(buffer);
            } catch (IOException e) {
                bytes = -1;
            }
            if (bytes < 0)
                break;
            mHandler.obtainMessage(Global.Mensaje_Leido, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget();
        }
        if (drop(socket))
            mHandler.obtainMessage(Global.MESSAGE_Desconectado).sendToTarget();
    }

    /**
     * Closes a socket whose link ended by itself. False when stop() or a new connect had already
     * let it go, so that nothing is reported.
     */
    private synchronized boolean drop(BluetoothSocket socket) {
        if (socket != mSocket)
            return false;
        stop();
        return true;
    }

    private void sendToast(String text) {
        Message msg = mHandler.obtainMessage(Global.Mensaje_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString(Global.TOAST, text);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    public void write(byte[] out) {
        OutputStream stream;
        synchronized (this) {
            if (mState != STATE_CONNECTED)
                return;
            stream = mOutStream;
        }
        try {
            stream.write(out);
            mHandler.obtainMessage(Global.Mensaje_Escrito, -1, -1, out).sendToTarget();
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
        }
    }

    /**
     * Closes the link. It reports no disconnection: only a link that breaks does.
     */
    public synchronized void stop() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
            mSocket = null;
        }
        mOutStream = null;
        if (mState != STATE_NONE)
            setState(STATE_NONE);
    }
}
