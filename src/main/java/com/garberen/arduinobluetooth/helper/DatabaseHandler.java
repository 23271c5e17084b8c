/*
 * Keeps three groups of text settings in a local SQLite database and reads them back as string
 * maps. The first getWritableDatabase or getReadableDatabase call creates the three tables through
 * onCreate. Each setValue method copies one settings object into a ContentValues row and appends
 * it to its table. Each getData method reads only the first row its query returns into a HashMap
 * whose keys are camel-case names, not the column names. resetTables and getRowCount work on any
 * table named by the public constants, and each read or write method opens the database itself and
 * closes it before returning.
 */
package com.garberen.arduinobluetooth.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garberen.arduinobluetooth.obj.ArrowObj;
import com.garberen.arduinobluetooth.obj.ButtonObj;
import com.garberen.arduinobluetooth.obj.LedObj;

import java.util.HashMap;

/**
 * As a SQLiteOpenHelper subclass, onCreate and onUpgrade are called by the framework when the
 * database is first opened, not when the object is constructed.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Public so callers can pass these names to getRowCount and resetTables, which put whatever
     * table name they receive straight into SQL.
     */
    public static final String TABLE_LED_CONT = "ledContSetting";
    public static final String TABLE_BUTTONS = "buttonsSetting";
    public static final String TABLE_ARROW_KEY = "arrowKeySetting";

    // Database Name
    private static final String DATABASE_NAME = "appDb";
    //Database Version
    private static final int DATABASE_VERSION = 1;
    // Table ledControll Name and Column names
    private static final String KEY_ID_LED = "id";
    /**
     * Stored as TEXT; getDataLed returns this column under the map key buttonOn and the next under
     * buttonOff, so callers must use those keys rather than the column names.
     */
    private static final String KEY_BUTTON_ON = "btnOn";
    private static final String KEY_BUTTON_OFF = "btnOff";
    //Table Button names and column names
    private static final String KEY_ID_BUTTON = "id";
    /**
     * The P, R and L groups hold ten columns each, numbered 1 to 10. P and R columns put the
     * number before the letter (btn1P), while L columns put it after (btnL1).
     */
    private static final String KEY_BUTTON1_P = "btn1P";
    private static final String KEY_BUTTON2_P = "btn2P";
    private static final String KEY_BUTTON3_P = "btn3P";
    private static final String KEY_BUTTON4_P = "btn4P";
    private static final String KEY_BUTTON5_P = "btn5P";
    private static final String KEY_BUTTON6_P = "btn6P";
    private static final String KEY_BUTTON7_P = "btn7P";
    private static final String KEY_BUTTON8_P = "btn8P";
    private static final String KEY_BUTTON9_P = "btn9P";
    private static final String KEY_BUTTON10_P = "btn10P";
    private static final String KEY_BUTTON1_R = "btn1R";
    private static final String KEY_BUTTON2_R = "btn2R";
    private static final String KEY_BUTTON3_R = "btn3R";
    private static final String KEY_BUTTON4_R = "btn4R";
    private static final String KEY_BUTTON5_R = "btn5R";
    private static final String KEY_BUTTON6_R = "btn6R";
    private static final String KEY_BUTTON7_R = "btn7R";
    private static final String KEY_BUTTON8_R = "btn8R";
    private static final String KEY_BUTTON9_R = "btn9R";
    private static final String KEY_BUTTON10_R = "btn10R";
    private static final String KEY_BUTTON1_L = "btnL1";
    private static final String KEY_BUTTON2_L = "btnL2";
    private static final String KEY_BUTTON3_L = "btnL3";
    private static final String KEY_BUTTON4_L = "btnL4";
    private static final String KEY_BUTTON5_L = "btnL5";
    private static final String KEY_BUTTON6_L = "btnL6";
    private static final String KEY_BUTTON7_L = "btnL7";
    private static final String KEY_BUTTON8_L = "btnL8";
    private static final String KEY_BUTTON9_L = "btnL9";
    private static final String KEY_BUTTON10_L = "btnL10";
    //Table Arrow key names and column names
    private static final String KEY_ID_ARROW = "id";
    /**
     * In the arrow table the arrow columns have the same names as the keys getDataArrow returns,
     * but the button columns differ: column btnAP comes back under key buttonAP.
     */
    private static final String KEY_ARROW_LEFT_P = "arrowLeftP";
    private static final String KEY_ARROW_RIGHT_P = "arrowRightP";
    private static final String KEY_ARROW_UP_P = "arrowUpP";
    private static final String KEY_ARROW_DOWN_P = "arrowDownP";
    private static final String KEY_BUTTON_STOP_P = "btnStopP";
    private static final String KEY_BUTTON_START_P = "btnStartP";
    private static final String KEY_BUTTON_A_P = "btnAP";
    private static final String KEY_BUTTON_B_P = "btnBP";
    private static final String KEY_BUTTON_C_P = "btnCP";
    private static final String KEY_BUTTON_D_P = "btnDP";
    private static final String KEY_ARROW_LEFT_R = "arrowLeftR";
    private static final String KEY_ARROW_RIGHT_R = "arrowRightR";
    private static final String KEY_ARROW_UP_R = "arrowUpR";
    private static final String KEY_ARROW_DOWN_R = "arrowDownR";
    private static final String KEY_BUTTON_STOP_R = "btnStopR";
    private static final String KEY_BUTTON_START_R = "btnStartR";
    private static final String KEY_BUTTON_A_R = "btnAR";
    private static final String KEY_BUTTON_B_R = "btnBR";
    private static final String KEY_BUTTON_C_R = "btnCR";
    private static final String KEY_BUTTON_D_R = "btnDR";

    /**
     * Only records the name and version; no database file is opened or created until the first
     * get...Database call.
     */
    public DatabaseHandler(Context context) {
        // Null passes no CursorFactory, so queries return the default cursor type. The version
        // given here is compared with the one stored in the file each time the database is opened.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file has no schema yet, and the helper wraps it in a
     * transaction. The IF NOT EXISTS clauses keep a repeated run from failing on tables that
     * already exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making table led
        String CREATE_LED_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LED_CONT + "("
                + KEY_ID_LED + " INTEGER PRIMARY KEY," + KEY_BUTTON_ON + " TEXT,"
                + KEY_BUTTON_OFF + " TEXT" + ")";
        // Each id column is INTEGER PRIMARY KEY and so aliases the SQLite rowid. The inserts below
        // leave it out, and SQLite assigns one more than the largest existing id, or 1 in an empty
        // table.
        db.execSQL(CREATE_LED_TABLE);

        // Making table button
        String CREATE_BUTTON_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_BUTTONS + "("
                + KEY_ID_BUTTON + " INTEGER PRIMARY KEY,"
                + KEY_BUTTON1_P + " TEXT," + KEY_BUTTON2_P + " TEXT,"
                + KEY_BUTTON3_P + " TEXT," + KEY_BUTTON4_P + " TEXT,"
                + KEY_BUTTON5_P + " TEXT," + KEY_BUTTON6_P + " TEXT,"
                + KEY_BUTTON7_P + " TEXT," + KEY_BUTTON8_P + " TEXT,"
                + KEY_BUTTON9_P + " TEXT," + KEY_BUTTON10_P + " TEXT,"
                + KEY_BUTTON1_R + " TEXT," + KEY_BUTTON2_R + " TEXT,"
                + KEY_BUTTON3_R + " TEXT," + KEY_BUTTON4_R + " TEXT,"
                + KEY_BUTTON5_R + " TEXT," + KEY_BUTTON6_R + " TEXT,"
                + KEY_BUTTON7_R + " TEXT," + KEY_BUTTON8_R + " TEXT,"
                + KEY_BUTTON9_R + " TEXT," + KEY_BUTTON10_R + " TEXT,"
                + KEY_BUTTON1_L + " TEXT," + KEY_BUTTON2_L + " TEXT,"
                + KEY_BUTTON3_L + " TEXT," + KEY_BUTTON4_L + " TEXT,"
                + KEY_BUTTON5_L + " TEXT," + KEY_BUTTON6_L + " TEXT,"
                + KEY_BUTTON7_L + " TEXT," + KEY_BUTTON8_L + " TEXT,"
                + KEY_BUTTON9_L + " TEXT," + KEY_BUTTON10_L + " TEXT"
                + ")";
        db.execSQL(CREATE_BUTTON_TABLE);


        //Making table arrow key
        String CREATE_ARROW_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_ARROW_KEY + "("
                + KEY_ID_ARROW + " INTEGER PRIMARY KEY,"
                + KEY_ARROW_LEFT_P + " TEXT," + KEY_ARROW_RIGHT_P + " TEXT,"
                + KEY_ARROW_UP_P + " TEXT," + KEY_ARROW_DOWN_P + " TEXT,"
                + KEY_BUTTON_START_P + " TEXT," + KEY_BUTTON_STOP_P + " TEXT,"
                + KEY_BUTTON_A_P + " TEXT," + KEY_BUTTON_B_P + " TEXT,"
                + KEY_BUTTON_C_P + " TEXT," + KEY_BUTTON_D_P + " TEXT,"
                + KEY_ARROW_LEFT_R + " TEXT," + KEY_ARROW_RIGHT_R + " TEXT,"
                + KEY_ARROW_UP_R + " TEXT," + KEY_ARROW_DOWN_R + " TEXT,"
                + KEY_BUTTON_START_R + " TEXT," + KEY_BUTTON_STOP_R + " TEXT,"
                + KEY_BUTTON_A_R + " TEXT," + KEY_BUTTON_B_R + " TEXT,"
                + KEY_BUTTON_C_R + " TEXT," + KEY_BUTTON_D_R + " TEXT"
                + ")";
        // Column order here need not match setValueArrow or getDataArrow, because ContentValues
        // and getColumnIndex both match columns by name.
        db.execSQL(CREATE_ARROW_TABLE);
    }

    /**
     * Opening for writing runs onCreate on a fresh database, after which the helper stores
     * DATABASE_VERSION in the file, so under the current constant this returns 1.
     */
    public int getDatabaseVersion() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.getVersion();
    }

    /**
     * Called when DATABASE_VERSION is raised above the stored version. It changes nothing, so
     * columns added to onCreate only appear in databases created from scratch.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    //All details insert
    public void setValueLed(LedObj obj) {
        // Inserting the values
        SQLiteDatabase db = this.getWritableDatabase();

        // Each call appends a new row and leaves earlier ones in place. getDataLed reads only the
        // first row returned, so a later save is not what it reads unless the table was emptied
        // with resetTables first.
        ContentValues values = new ContentValues();
        values.put(KEY_BUTTON_OFF, obj.ledOff);
        values.put(KEY_BUTTON_ON, obj.ledOn);
        // Inserting Row
        db.insert(TABLE_LED_CONT, null, values);
        // After closing, the next method call reopens the database through the helper.
        db.close(); // Closing database connection
    }

    /**
     * Copies twenty fields, ten P and ten R, each into the column of the same name. Like
     * setValueLed, it appends a row rather than replacing one.
     */
    public void setValueArrow(ArrowObj arrowObj) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ARROW_LEFT_P, arrowObj.arrowLeftP);
        values.put(KEY_ARROW_RIGHT_P, arrowObj.arrowRightP);
        values.put(KEY_ARROW_UP_P, arrowObj.arrowUpP);
        values.put(KEY_ARROW_DOWN_P, arrowObj.arrowDownP);

        values.put(KEY_BUTTON_A_P, arrowObj.buttonAP);
        values.put(KEY_BUTTON_B_P, arrowObj.buttonBP);
        values.put(KEY_BUTTON_C_P, arrowObj.buttonCP);
        values.put(KEY_BUTTON_D_P, arrowObj.buttonDP);
        values.put(KEY_BUTTON_START_P, arrowObj.buttonStartP);
        values.put(KEY_BUTTON_STOP_P, arrowObj.buttonStopP);

        values.put(KEY_ARROW_LEFT_R, arrowObj.arrowLeftR);
        values.put(KEY_ARROW_RIGHT_R, arrowObj.arrowRightR);
        values.put(KEY_ARROW_UP_R, arrowObj.arrowUpR);
        values.put(KEY_ARROW_DOWN_R, arrowObj.arrowDownR);

        values.put(KEY_BUTTON_A_R, arrowObj.buttonAR);
        values.put(KEY_BUTTON_B_R, arrowObj.buttonBR);
        values.put(KEY_BUTTON_C_R, arrowObj.buttonCR);
        values.put(KEY_BUTTON_D_R, arrowObj.buttonDR);
        values.put(KEY_BUTTON_START_R, arrowObj.buttonStartR);
        values.put(KEY_BUTTON_STOP_R, arrowObj.buttonStopR);

        db.insert(TABLE_ARROW_KEY, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Writes thirty columns, ten each for the P, R and L groups. For example, field buttonP1 goes
     * to column btn1P and field buttonL1 to column btnL1. A new row is appended on each call.
     */
    public void setValueButtons(ButtonObj buttonObj) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_BUTTON1_P, buttonObj.buttonP1);
        values.put(KEY_BUTTON2_P, buttonObj.buttonP2);
        values.put(KEY_BUTTON3_P, buttonObj.buttonP3);
        values.put(KEY_BUTTON4_P, buttonObj.buttonP4);
        values.put(KEY_BUTTON5_P, buttonObj.buttonP5);
        values.put(KEY_BUTTON6_P, buttonObj.buttonP6);
        values.put(KEY_BUTTON7_P, buttonObj.buttonP7);
        values.put(KEY_BUTTON8_P, buttonObj.buttonP8);
        values.put(KEY_BUTTON9_P, buttonObj.buttonP9);
        values.put(KEY_BUTTON10_P, buttonObj.buttonP10);

        values.put(KEY_BUTTON1_R, buttonObj.buttonR1);
        values.put(KEY_BUTTON2_R, buttonObj.buttonR2);
        values.put(KEY_BUTTON3_R, buttonObj.buttonR3);
        values.put(KEY_BUTTON4_R, buttonObj.buttonR4);
        values.put(KEY_BUTTON5_R, buttonObj.buttonR5);
        values.put(KEY_BUTTON6_R, buttonObj.buttonR6);
        values.put(KEY_BUTTON7_R, buttonObj.buttonR7);
        values.put(KEY_BUTTON8_R, buttonObj.buttonR8);
        values.put(KEY_BUTTON9_R, buttonObj.buttonR9);
        values.put(KEY_BUTTON10_R, buttonObj.buttonR10);

        values.put(KEY_BUTTON1_L, buttonObj.buttonL1);
        values.put(KEY_BUTTON2_L, buttonObj.buttonL2);
        values.put(KEY_BUTTON3_L, buttonObj.buttonL3);
        values.put(KEY_BUTTON4_L, buttonObj.buttonL4);
        values.put(KEY_BUTTON5_L, buttonObj.buttonL5);
        values.put(KEY_BUTTON6_L, buttonObj.buttonL6);
        values.put(KEY_BUTTON7_L, buttonObj.buttonL7);
        values.put(KEY_BUTTON8_L, buttonObj.buttonL8);
        values.put(KEY_BUTTON9_L, buttonObj.buttonL9);
        values.put(KEY_BUTTON10_L, buttonObj.buttonL10);

        db.insert(TABLE_BUTTONS, null, values);
        db.close(); // Closing database connection
    }


    //Retrieve Data from database
    public HashMap<String, String> getDataLed() {
        // Returns an empty map when the table has no rows, so callers must allow for missing keys.
        // With a row present both keys are set, and a key maps to null if the stored column is
        // NULL.
        HashMap<String, String> ledData = new HashMap<>();

        String selectQuery = "SELECT  * FROM " + TABLE_LED_CONT;

        // getReadableDatabase also runs onCreate on first use, so reading before any save gives
        // empty tables rather than an error.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The result of moveToFirst is not used; the getCount check is what guards the reads. On
        // an empty result the cursor has no row, and reading a column would throw.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            // getColumnIndex finds the column by name, so the column order of SELECT * does not
            // matter.
            ledData.put("buttonOn", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_ON)));
            ledData.put("buttonOff", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_OFF)));
        }
        // Logs the cursor's object description, not the row values.
        Log.d("cursor ", "" + cursor);
        cursor.close();
        db.close(); // Closing database connection
        // return ledData List
        return ledData;
    }

    /**
     * Uses the same steps as getDataLed over twenty columns: only the first row returned is read,
     * and an empty table gives an empty map.
     */
    public HashMap<String, String> getDataArrow() {
        HashMap<String, String> arrowData = new HashMap<>();

        String selectQuery = "SELECT  * FROM " + TABLE_ARROW_KEY;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            // Map keys here match the field names setValueArrow reads from ArrowObj, so a map from
            // this method lines up one to one with that object's fields.
            arrowData.put("arrowLeftP", cursor.getString(cursor.getColumnIndex(KEY_ARROW_LEFT_P)));
            arrowData.put("arrowRightP", cursor.getString(cursor.getColumnIndex(KEY_ARROW_RIGHT_P)));
            arrowData.put("arrowUpP", cursor.getString(cursor.getColumnIndex(KEY_ARROW_UP_P)));
            arrowData.put("arrowDownP", cursor.getString(cursor.getColumnIndex(KEY_ARROW_DOWN_P)));
            arrowData.put("buttonAP", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_A_P)));
            arrowData.put("buttonBP", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_B_P)));
            arrowData.put("buttonCP", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_C_P)));
            arrowData.put("buttonDP", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_D_P)));
            arrowData.put("buttonStartP", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_START_P)));
            arrowData.put("buttonStopP", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_STOP_P)));
            arrowData.put("arrowLeftR", cursor.getString(cursor.getColumnIndex(KEY_ARROW_LEFT_R)));
            arrowData.put("arrowRightR", cursor.getString(cursor.getColumnIndex(KEY_ARROW_RIGHT_R)));
            arrowData.put("arrowUpR", cursor.getString(cursor.getColumnIndex(KEY_ARROW_UP_R)));
            arrowData.put("arrowDownR", cursor.getString(cursor.getColumnIndex(KEY_ARROW_DOWN_R)));
            arrowData.put("buttonAR", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_A_R)));
            arrowData.put("buttonBR", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_B_R)));
            arrowData.put("buttonCR", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_C_R)));
            arrowData.put("buttonDR", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_D_R)));
            arrowData.put("buttonStartR", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_START_R)));
            arrowData.put("buttonStopR", cursor.getString(cursor.getColumnIndex(KEY_BUTTON_STOP_R)));
        }
        Log.d("cursor ", "" + cursor);
        cursor.close();
        db.close(); // Closing database connection
        return arrowData;
    }

    /**
     * Keys put the group letter before the number (buttonP1), while the P and R columns put it
     * after (btn1P). An empty table gives an empty map, and only the first row returned is read.
     */
    public HashMap<String, String> getDataButton() {
        HashMap<String, String> buttonData = new HashMap<>();

        String selectQuery = "SELECT  * FROM " + TABLE_BUTTONS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            buttonData.put("buttonP1", cursor.getString(cursor.getColumnIndex(KEY_BUTTON1_P)));
            buttonData.put("buttonP2", cursor.getString(cursor.getColumnIndex(KEY_BUTTON2_P)));
            buttonData.put("buttonP3", cursor.getString(cursor.getColumnIndex(KEY_BUTTON3_P)));
            buttonData.put("buttonP4", cursor.getString(cursor.getColumnIndex(KEY_BUTTON4_P)));
            buttonData.put("buttonP5", cursor.getString(cursor.getColumnIndex(KEY_BUTTON5_P)));
            buttonData.put("buttonP6", cursor.getString(cursor.getColumnIndex(KEY_BUTTON6_P)));
            buttonData.put("buttonP7", cursor.getString(cursor.getColumnIndex(KEY_BUTTON7_P)));
            buttonData.put("buttonP8", cursor.getString(cursor.getColumnIndex(KEY_BUTTON8_P)));
            buttonData.put("buttonP9", cursor.getString(cursor.getColumnIndex(KEY_BUTTON9_P)));
            buttonData.put("buttonP10", cursor.getString(cursor.getColumnIndex(KEY_BUTTON10_P)));

            buttonData.put("buttonR1", cursor.getString(cursor.getColumnIndex(KEY_BUTTON1_R)));
            buttonData.put("buttonR2", cursor.getString(cursor.getColumnIndex(KEY_BUTTON2_R)));
            buttonData.put("buttonR3", cursor.getString(cursor.getColumnIndex(KEY_BUTTON3_R)));
            buttonData.put("buttonR4", cursor.getString(cursor.getColumnIndex(KEY_BUTTON4_R)));
            buttonData.put("buttonR5", cursor.getString(cursor.getColumnIndex(KEY_BUTTON5_R)));
            buttonData.put("buttonR6", cursor.getString(cursor.getColumnIndex(KEY_BUTTON6_R)));
            buttonData.put("buttonR7", cursor.getString(cursor.getColumnIndex(KEY_BUTTON7_R)));
            buttonData.put("buttonR8", cursor.getString(cursor.getColumnIndex(KEY_BUTTON8_R)));
            buttonData.put("buttonR9", cursor.getString(cursor.getColumnIndex(KEY_BUTTON9_R)));
            buttonData.put("buttonR10", cursor.getString(cursor.getColumnIndex(KEY_BUTTON10_R)));

            // The L keys run buttonL1 to buttonL10 and read columns btnL1 to btnL10, which use the
            // same letter-then-number order as the keys.
            buttonData.put("buttonL1", cursor.getString(cursor.getColumnIndex(KEY_BUTTON1_L)));
            buttonData.put("buttonL2", cursor.getString(cursor.getColumnIndex(KEY_BUTTON2_L)));
            buttonData.put("buttonL3", cursor.getString(cursor.getColumnIndex(KEY_BUTTON3_L)));
            buttonData.put("buttonL4", cursor.getString(cursor.getColumnIndex(KEY_BUTTON4_L)));
            buttonData.put("buttonL5", cursor.getString(cursor.getColumnIndex(KEY_BUTTON5_L)));
            buttonData.put("buttonL6", cursor.getString(cursor.getColumnIndex(KEY_BUTTON6_L)));
            buttonData.put("buttonL7", cursor.getString(cursor.getColumnIndex(KEY_BUTTON7_L)));
            buttonData.put("buttonL8", cursor.getString(cursor.getColumnIndex(KEY_BUTTON8_L)));
            buttonData.put("buttonL9", cursor.getString(cursor.getColumnIndex(KEY_BUTTON9_L)));
            buttonData.put("buttonL10", cursor.getString(cursor.getColumnIndex(KEY_BUTTON10_L)));
        }
        Log.d("cursor ", "" + cursor);
        cursor.close();
        db.close(); // Closing database connection
        return buttonData;
    }

    //Get a number of rows
    public int getRowCount(String table) {
        // Counts rows by fetching every row and asking the cursor for its size. The table name is
        // put into the SQL exactly as given, so it must name an existing table, such as one of the
        // public constants.
        String countQuery = "SELECT  * FROM " + table;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // For a table just emptied by resetTables this is 0. After one save into an empty table it
        // is 1.
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();
        return rowCount;
    }

    /**
     * A null where clause deletes every row but keeps the table and its schema. The ids are rowid
     * aliases without AUTOINCREMENT, so the next insert into the emptied table gets id 1 again.
     */
    public void resetTables(String table) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(table, null, null);
        db.close(); // Closing database connection
    }
}
