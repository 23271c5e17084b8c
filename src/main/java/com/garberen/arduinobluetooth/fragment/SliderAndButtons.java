/*
 * Shows ten toggle buttons whose labels and outgoing messages come from the stored button data of
 * DatabaseHandler. onCreateView inflates the layout and takes the Global application object. It
 * then registers this fragment as the checked-change listener of every button, creates the
 * database handler and fills in the labels. Each later toggle looks up a press or release value
 * for that button and hands it to global.sendMessage. dialogSetting separately shows a settings
 * dialog.
 */
package com.garberen.arduinobluetooth.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.garberen.arduinobluetooth.Global;
import com.garberen.arduinobluetooth.R;
import com.garberen.arduinobluetooth.helper.DatabaseHandler;

/**
 * A simple {@link Fragment} subclass.
 */
public class SliderAndButtons extends Fragment implements CompoundButton.OnCheckedChangeListener{
    /**
     * Button n is bound to view id toggleButtonn and to the data keys buttonLn, buttonPn and
     * buttonRn; these fields are filled only in onCreateView, so they are null before the view
     * exists.
     */
    ToggleButton btn1, btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn10;
    View layout;
    /**
     * Created in onCreateView and read both for the labels and on every toggle, so
     * onCheckedChanged relies on onCreateView having run first.
     */
    DatabaseHandler db;
    Global global;
    public SliderAndButtons() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        layout = inflater.inflate(R.layout.frag_toggle_button, container, false);
        btn1 = (ToggleButton)layout.findViewById(R.id.toggleButton1);
        btn2 = (ToggleButton)layout.findViewById(R.id.toggleButton2);
        btn3 = (ToggleButton)layout.findViewById(R.id.toggleButton3);
        btn4 = (ToggleButton)layout.findViewById(R.id.toggleButton4);
        btn5 = (ToggleButton)layout.findViewById(R.id.toggleButton5);
        btn6 = (ToggleButton)layout.findViewById(R.id.toggleButton6);
        btn7 = (ToggleButton)layout.findViewById(R.id.toggleButton7);
        btn8 = (ToggleButton)layout.findViewById(R.id.toggleButton8);
        btn9 = (ToggleButton)layout.findViewById(R.id.toggleButton9);
        btn10 = (ToggleButton)layout.findViewById(R.id.toggleButton10);
        // The cast only works if the app's application class is Global; any other application
        // class makes it throw ClassCastException here.
        global = (Global) getActivity().getApplication();
        // One listener serves all ten buttons, and onCheckedChanged tells them apart by view id.
        btn1.setOnCheckedChangeListener(this);
        btn2.setOnCheckedChangeListener(this);
        btn3.setOnCheckedChangeListener(this);
        btn4.setOnCheckedChangeListener(this);
        btn5.setOnCheckedChangeListener(this);
        btn6.setOnCheckedChangeListener(this);
        btn7.setOnCheckedChangeListener(this);
        btn8.setOnCheckedChangeListener(this);
        btn9.setOnCheckedChangeListener(this);
        btn10.setOnCheckedChangeListener(this);
        // Built after the listeners are attached but before any label is set; nothing in between
        // changes a checked state, so db is ready before a user toggle can reach onCheckedChanged.
        db= new DatabaseHandler(getActivity());

        setButtonLeble();


       return layout;
    }
    /**
     * Sets each button's text from keys buttonL1 to buttonL10, calling db.getDataButton() again
     * for every button rather than reusing one result.
     */
    public void setButtonLeble(){

        btn1.setText(db.getDataButton().get("buttonL1"));
        btn2.setText(db.getDataButton().get("buttonL2"));
        btn3.setText(db.getDataButton().get("buttonL3"));
        btn4.setText(db.getDataButton().get("buttonL4"));
        btn5.setText(db.getDataButton().get("buttonL5"));
        btn6.setText(db.getDataButton().get("buttonL6"));
        btn7.setText(db.getDataButton().get("buttonL7"));
        btn8.setText(db.getDataButton().get("buttonL8"));
        btn9.setText(db.getDataButton().get("buttonL9"));
        btn10.setText(db.getDataButton().get("buttonL10"));

    }


    /**
     * Opens a dialog with the setting_arrow layout and no title bar; nothing here reads its views
     * or waits for it to close, and it needs the fragment attached because it uses getActivity().
     */
    public void dialogSetting(){
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.setting_arrow);
        dialog.show();
    }

    /**
     * Fires for user taps and for programmatic setChecked calls alike. Checked sends the press
     * value buttonPn and unchecked sends the release value buttonRn; for example switching
     * toggleButton3 on sends the value stored under buttonP3, and switching it off sends the one
     * under buttonR3.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Ids not listed here match no case and send nothing.
        switch (buttonView.getId()){
            case R.id.toggleButton1:
                if(isChecked){
                    global.sendMessage( db.getDataButton().get("buttonP1"));
                }else{
                    global.sendMessage( db.getDataButton().get("buttonR1"));
                }
                break;
            case R.id.toggleButton2:
                if(isChecked){
                    global.sendMessage(db.getDataButton().get("buttonP2"));
                }else{
                    global.sendMessage(db.getDataButton().get("buttonR2"));
                }
                break;
            case R.id.toggleButton3:
                if(isChecked){
                    global.sendMessage(db.getDataButton().get("buttonP3"));
                }else{
                    global.sendMessage(db.getDataButton().get("buttonR3"));
                }
                break;
            case R.id.toggleButton4:
                if(isChecked){
                    global.sendMessage(db.getDataButton().get("buttonP4"));
                }else{
                    global.sendMessage( db.getDataButton().get("buttonR4"));
                }
                break;
            case R.id.toggleButton5:
                if(isChecked){
                    global.sendMessage( db.getDataButton().get("buttonP5"));
                }else{
                    global.sendMessage( db.getDataButton().get("buttonR5"));
                }
                break;
            case R.id.toggleButton6:
                if(isChecked){
                    global.sendMessage( db.getDataButton().get("buttonP6"));
                }else{
                    global.sendMessage( db.getDataButton().get("buttonR6"));
                }
                break;
            case R.id.toggleButton7:
                if(isChecked){
                    global.sendMessage( db.getDataButton().get("buttonP7"));
                }else{
                    global.sendMessage(db.getDataButton().get("buttonR7"));
                }
                break;
            case R.id.toggleButton8:
                if(isChecked){
                    global.sendMessage( db.getDataButton().get("buttonP8"));
                }else{
                    global.sendMessage(db.getDataButton().get("buttonR8"));
                }
                break;
            case R.id.toggleButton9:
                if(isChecked){
                    global.sendMessage(db.getDataButton().get("buttonP9"));
                }else{
                    global.sendMessage( db.getDataButton().get("buttonR9"));
                }
                break;
            case R.id.toggleButton10:
                if(isChecked){
                    global.sendMessage( db.getDataButton().get("buttonP10"));
                }else{
                    global.sendMessage( db.getDataButton().get("buttonR10"));
                }
                break;

        }
    }

}
