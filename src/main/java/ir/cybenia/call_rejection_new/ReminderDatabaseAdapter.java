/*
 * Keeps a local SQLite database of banks, their Shobeh rows, their Hesab rows, check records,
 * scheduled SMS rows, reminder-time rows and login passwords, and offers insert, query, update and
 * delete calls over them. Constructing the adapter builds one ReminderHelper and opens it at once,
 * so the schema is created on first use; every data method then asks that same helper for its
 * writable database. The nested table classes hold only table names, column names and the CREATE
 * and DROP statements, and both the helper and the data methods build their SQL from those
 * constants. Rows link only by integer ids (BankId, ShobehId, ReminderId) that the schema does not
 * enforce. Each query method copies cursor rows into DataInfo objects and closes the cursor before
 * returning the list.
 */
package ir.cybenia.call_rejection_new;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Holds one helper for its whole lifetime; no method closes the database, so each call reuses the
 * connection that the helper keeps open.
 */
public class ReminderDatabaseAdapter {

    /**
     * Shared by every data method below; set once in the constructor and never replaced.
     */
    ReminderHelper reminderHelper;
    public ReminderDatabaseAdapter(Context context) {
        reminderHelper = new ReminderHelper(context);
        // Opening here, with the result discarded, forces the helper to create or upgrade the
        // database file during construction rather than on the first insert or query.
        reminderHelper.getWritableDatabase();
    }
    /**
     * Opens the database named MainDb at version 1 and owns its schema: onCreate builds all seven
     * tables and onUpgrade rebuilds them from scratch.
     */
    static class ReminderHelper extends SQLiteOpenHelper {
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already have
         * version 1, which drops every table and all stored rows before recreating them.
         */
        public static final int DATABASE_VERSION = 1;
        public static final String DATABASE_NAME = "MainDb";


        /**
         * Kept only so that the catch blocks in onCreate and onUpgrade can pass it to
         * Message.message.
         */
        private Context context;

        public ReminderHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context=context;
        }



        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database has no schema yet; the seven statements run in this
            // order, and a SQLException from one stops the rest, since they share a single try
            // block.
            try {
                db.execSQL(BankTable.CREATE_TABLE_BANK);
                db.execSQL(BankShobehTable.CREATE_TABLE_BANKSHOBEH);
                db.execSQL(BankHesabTable.CREATE_TABLE_BANKHESAB);
                db.execSQL(CheckTable.CREATE_TABLE_REMINDER);
                db.execSQL(SMSTable.CREATE_TABLE_SMS);
                db.execSQL(ReminderTimeTable.CREATE_TABLE_REMINDERTIME);
                db.execSQL(LogInTable.CREATE_TABLE_LOGIN);
            } catch (SQLException e) {
                // Concatenating with an empty string turns the exception into its toString text;
                // because the exception is caught here, onCreate returns normally and the helper
                // finishes opening with whichever tables were made.
                Message.message(context, "" + e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each drop uses IF EXISTS, so a table missing from an older file does not throw and
            // stop the sequence; the tables have no foreign keys, so the drop order does not
            // matter.
            try {
                db.execSQL(BankTable.DROP_TABLE_BANK);
                db.execSQL(BankShobehTable.DROP_TABLE_BANKSHOBEH);
                db.execSQL(BankHesabTable.DROP_TABLE_BANKHESAB);
                db.execSQL(CheckTable.DROP_TABLE_REMINDER);
                db.execSQL(SMSTable.DROP_TABLE_SMS);
                db.execSQL(ReminderTimeTable.DROP_TABLE_REMINDERTIME);
                db.execSQL(LogInTable.DROP_TABLE_LOGIN);
                // Rebuilding through onCreate keeps the upgraded schema identical to a fresh
                // install, but every row from the old version is gone at this point.
                onCreate(db);
            } catch (SQLException e) {
                Message.message(context, "" + e);
            }
        }
    }
    //==================Tables
    static class BankTable {
        /**
         * Bank rows hold only an id and a name; Shobeh rows point back to them through their
         * BankId column.
         */
        public static final String TABLE_BANK = "Tbl_Bank";
        /**
         * Every table in this class uses the same id column name, so the delete and update methods
         * can all filter on "_Id=" plus a value.
         */
        public static final String TABLE_BANK_ID = "_Id";
        public static final String TABLE_BANK_NAME = "Name";

        /**
         * AUTOINCREMENT means an id is never handed out again, even after DeleteBank removes its
         * row; Name is NOT NULL, so InsertBank(null) makes insert fail and return -1.
         */
        public static final String CREATE_TABLE_BANK = "CREATE TABLE "+TABLE_BANK+" ("+
                TABLE_BANK_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                TABLE_BANK_NAME+" NVARCHAR(255) NOT NULL);";

        public static final String DROP_TABLE_BANK = "DROP TABLE IF EXISTS "+TABLE_BANK;
    }
    static class BankShobehTable {
        public static final String TABLE_BANKSHOBEH = "Tbl_BankShobeh";
        public static final String TABLE_BANKSHOBEH_ID = "_Id";
        public static final String TABLE_BANKSHOBEH_IDBANK = "BankId";
        public static final String TABLE_BANKSHOBEH_TEL = "BankTel";
        public static final String TABLE_BANKSHOBEH_NAME = "Name";

        /**
         * BankId is NOT NULL while BankTel and Name may be null, so InsertShobeh fails and returns
         * -1 only when the row cannot be stored, not for a missing name or phone.
         */
        public static final String CREATE_TABLE_BANKSHOBEH = "CREATE TABLE "+TABLE_BANKSHOBEH+" ("+
                TABLE_BANKSHOBEH_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                TABLE_BANKSHOBEH_IDBANK+" INTEGER NOT NULL," +TABLE_BANKSHOBEH_TEL+" NVARCHAR(255), " +
                TABLE_BANKSHOBEH_NAME+" NVARCHAR(255));";

        public static final String DROP_TABLE_BANKSHOBEH = "DROP TABLE IF EXISTS "+TABLE_BANKSHOBEH;

    }
    static class BankHesabTable {
        public static final String TABLE_BANKHESAB = "Tbl_BankHesab";
        public static final String TABLE_BANKHESAB_ID = "_Id";
        public static final String TABLE_BANKHESAB_IDSHOBEH = "ShobehId";
        public static final String TABLE_BANKHESAB_HESABNO = "HesabNo";

        /**
         * Both ShobehId and HesabNo are NOT NULL, so a Hesab row always names its Shobeh and a
         * null number makes InsertHesab return -1.
         */
        public static final String CREATE_TABLE_BANKHESAB = "CREATE TABLE "+TABLE_BANKHESAB+" ("+
                TABLE_BANKHESAB_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                TABLE_BANKHESAB_IDSHOBEH+" INTEGER NOT NULL, " +
                TABLE_BANKHESAB_HESABNO+" NVARCHAR(255) NOT NULL);";

        public static final String DROP_TABLE_BANKHESAB = "DROP TABLE IF EXISTS "+TABLE_BANKHESAB;

    }
    /**
     * Check records live in the table named Tbl_Reminder; its _Id is the value that SMS and
     * reminder-time rows store in their ReminderId column, as getAllReminderData passes its
     * Check_Id argument as that filter.
     */
    static class CheckTable {
        public static final String TABLE_REMINDER = "Tbl_Reminder";
        public static final String TABLE_REMINDER_ID = "_Id";
        public static final String TABLE_REMINDER_CHECKNO = "CheckNo";
        public static final String TABLE_REMINDER_HESAB = "HesabName";
        public static final String TABLE_REMINDER_SHOBEH = "ShobehName";
        public static final String TABLE_REMINDER_BANK = "BankName";
        public static final String TABLE_REMINDER_BABAT = "Babat";
        public static final String TABLE_REMINDER_DATE = "Date";
        public static final String TABLE_REMINDER_PHONE = "Phone";
        public static final String TABLE_REMINDER_HESABID = "HesabId";
        public static final String TABLE_REMINDER_ISPASS = "IsPass";
        public static final String TABLE_REMINDER_ISDELETE = "IsDelete";
        public static final String TABLE_REMINDER_ISBARGASHTI = "IsBargashti";
        public static final String TABLE_REMINDER_ISPARDAKHTI = "IsPardakhti";
        public static final String TABLE_REMINDER_NAMEPERSON = "PersonName";
        public static final String TABLE_REMINDER_PRICE = "Price";

        /**
         * Under SQLite type affinity the NVARCHAR columns are TEXT, while DATE and BOOL get
         * NUMERIC affinity, so a Date string that reads as a number is stored as a number; Price
         * is kept as text. Boolean values put through ContentValues are stored as 1 or 0, which
         * getAllCheck turns back into true or false.
         */
        public static final String CREATE_TABLE_REMINDER = "CREATE TABLE "+TABLE_REMINDER+" ("+
                TABLE_REMINDER_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                TABLE_REMINDER_HESABID+" INTEGER, " +
                TABLE_REMINDER_CHECKNO+" NVARCHAR(255), " +
                TABLE_REMINDER_BANK+" NVARCHAR(255), " +
                TABLE_REMINDER_SHOBEH+" NVARCHAR(255), " +
                TABLE_REMINDER_HESAB+" NVARCHAR(255), " +
                TABLE_REMINDER_PRICE+" NVARCHAR(255), " +
                TABLE_REMINDER_DATE+" DATE, " +
                TABLE_REMINDER_BABAT+" NVARCHAR(255), " +
                TABLE_REMINDER_PHONE+" NVARCHAR(255), " +
                TABLE_REMINDER_NAMEPERSON+" NVARCHAR(255), " +
                TABLE_REMINDER_ISPASS+" BOOL, " +
                TABLE_REMINDER_ISDELETE+" BOOL, " +
                TABLE_REMINDER_ISBARGASHTI+" BOOL, " +
                TABLE_REMINDER_ISPARDAKHTI+" BOOL);";

        /**
         * Used only by onUpgrade; IF EXISTS lets it run even when onCreate never made this table.
         */
        public static final String DROP_TABLE_REMINDER = "DROP TABLE IF EXISTS "+TABLE_REMINDER;


    }
    /**
     * SMS rows are tied to a check by ReminderId and carry an IsActive flag: 0 while pending, 1
     * once SmsIsChecked has marked them.
     */
    static class SMSTable {
        public static final String TABLE_SMS = "Tbl_Sms";
        public static final String TABLE_SMS_ID = "_Id";
        public static final String TABLE_SMS_REMINDERID = "ReminderId";
        public static final String TABLE_SMS_MATN = "Matn";
        public static final String TABLE_SMS_PHONE = "Phone";
        public static final String TABLE_SMS_DATE = "Date";
        public static final String TABLE_SMS_TIME = "Time";
        public static final String TABLE_SMS_ISACTIVE = "IsActive";

        /**
         * DATETIME and TIME give NUMERIC affinity, so these columns follow the same storage rule
         * as the check Date column.
         */
        public static final String CREATE_TABLE_SMS = "CREATE TABLE "+TABLE_SMS+" ("+
                TABLE_SMS_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                TABLE_SMS_REMINDERID+" INTEGER, " +
                TABLE_SMS_MATN+" NVARCHAR(255), " +
                TABLE_SMS_PHONE+" NVARCHAR(255), " +
                TABLE_SMS_DATE+" DATETIME," +
                TABLE_SMS_TIME+" TIME," +
                TABLE_SMS_ISACTIVE+" INTEGER);";

        public static final String DROP_TABLE_SMS = "DROP TABLE IF EXISTS "+TABLE_SMS;
    }
    /**
     * Reminder-time rows mirror the SMS rows, with a file path in PathMp3 instead of a phone
     * number, and use the same IsActive 0/1 flag.
     */
    static class ReminderTimeTable {
        public static final String TABLE_REMINDERTIME = "Tbl_ReminderTime";
        public static final String TABLE_REMINDERTIME_ID = "_Id";
        public static final String TABLE_REMINDERTIME_REMINDERID = "ReminderId";
        public static final String TABLE_REMINDERTIME_DATE = "Date";
        public static final String TABLE_REMINDERTIME_MATN = "Matn";
        public static final String TABLE_REMINDERTIME_TIME = "Time";
        public static final String TABLE_REMINDERTIME_PATHMP3 = "PathMp3";
        public static final String TABLE_REMINDERTIME_ISACTIVE = "IsActive";

        /**
         * IsActive is an INTEGER set to 0 by InsertReminder and to 1 by ReminderIsChecked;
         * getAllReminderService returns only rows still at 0.
         */
        public static final String CREATE_TABLE_REMINDERTIME = "CREATE TABLE "+TABLE_REMINDERTIME+" ("+
                TABLE_REMINDERTIME_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                TABLE_REMINDERTIME_REMINDERID+" INTEGER, " +
                TABLE_REMINDERTIME_PATHMP3+" NVARCHAR(255), " +
                TABLE_REMINDERTIME_DATE+" DATETIME," +
                TABLE_REMINDERTIME_TIME+" TIME," +
                TABLE_REMINDERTIME_MATN+" NVARCHAR(255)," +
                TABLE_REMINDERTIME_ISACTIVE+" INTEGER);";

        public static final String DROP_TABLE_REMINDERTIME = "DROP TABLE IF EXISTS "+TABLE_REMINDERTIME;
    }
    /**
     * Holds password rows keyed by _Id; nothing in the schema limits the table to a single row.
     */
    static class LogInTable {
        public static final String TABLE_LOGIN= "Tbl_LogIn";
        public static final String TABLE_LOGIN_ID = "_Id";
        public static final String TABLE_LOGIN_PASSWORD = "PassWord";

        /**
         * PassWord has no NOT NULL or UNIQUE clause, so duplicate or null passwords can be stored.
         */
        public static final String CREATE_TABLE_LOGIN = "CREATE TABLE "+TABLE_LOGIN+" ("+
                TABLE_LOGIN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                TABLE_LOGIN_PASSWORD+" NVARCHAR(255));";

        public static final String DROP_TABLE_LOGIN = "DROP TABLE IF EXISTS "+TABLE_LOGIN;
    }
    //==================Methods
    public long InsertBank(String bankName){
        // Returns the row id from SQLiteDatabase.insert, which is the new _Id or -1 if the insert
        // failed, for example on a null name.
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put(BankTable.TABLE_BANK_NAME, bankName);
        long Id = db.insert(BankTable.TABLE_BANK, null, contentValue);
        return Id;
    }
    /**
     * Each call adds a new row without looking for an existing one, so calling it twice leaves two
     * rows that getAllLogIn both returns.
     */
    public long InsertLogIn(String password){
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put(LogInTable.TABLE_LOGIN_PASSWORD, password);
        long Id = db.insert(LogInTable.TABLE_LOGIN, null, contentValue);
        return Id;
    }
    /**
     * BankId is stored as an integer, and the returned id is the value getAllShobehData later
     * reports for this row and that InsertHesab expects as ShobehId.
     */
    public long InsertShobeh(int BankId,String Name,String Phone){
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put(BankShobehTable.TABLE_BANKSHOBEH_IDBANK, BankId);
        contentValue.put(BankShobehTable.TABLE_BANKSHOBEH_NAME, Name);
        contentValue.put(BankShobehTable.TABLE_BANKSHOBEH_TEL, Phone);
        long Id = db.insert(BankShobehTable.TABLE_BANKSHOBEH, BankShobehTable.TABLE_BANKSHOBEH_TEL, contentValue);
        return Id;
    }
    /**
     * The Name argument is written to the HesabNo column, which is NOT NULL, so a null Name makes
     * insert return -1.
     */
    public long InsertHesab(int ShobehId,String Name){
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put(BankHesabTable.TABLE_BANKHESAB_IDSHOBEH, ShobehId);
        contentValue.put(BankHesabTable.TABLE_BANKHESAB_HESABNO, Name);
        long Id = db.insert(BankHesabTable.TABLE_BANKHESAB, null, contentValue);
        return Id;
    }
    /**
     * Each Boolean flag is stored as 1 or 0, and a null one as NULL; hesabNo is written to the
     * HesabName column. Its parameter order differs from the DataInfo argument order used in
     * getAllCheck, so match fields by name when editing either method.
     */
    public long InsertCheck(int hesab_Id,String date, String babate, String phone,String person_Name,
                            Boolean isPass,Boolean isDeleted,Boolean isBargashti,Boolean isPardakhti,
                            String bank_Name,String shobehName,String hesabNo,String checkNo,String Price){
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CheckTable.TABLE_REMINDER_HESABID, hesab_Id);
        contentValues.put(CheckTable.TABLE_REMINDER_DATE, date);
        contentValues.put(CheckTable.TABLE_REMINDER_BABAT, babate);
        contentValues.put(CheckTable.TABLE_REMINDER_PHONE, phone);
        contentValues.put(CheckTable.TABLE_REMINDER_NAMEPERSON, person_Name);
        contentValues.put(CheckTable.TABLE_REMINDER_ISPASS, isPass);
        contentValues.put(CheckTable.TABLE_REMINDER_ISDELETE, isDeleted);
        contentValues.put(CheckTable.TABLE_REMINDER_ISBARGASHTI, isBargashti);
        contentValues.put(CheckTable.TABLE_REMINDER_ISPARDAKHTI, isPardakhti);

        contentValues.put(CheckTable.TABLE_REMINDER_BANK, bank_Name);
        contentValues.put(CheckTable.TABLE_REMINDER_SHOBEH, shobehName);
        contentValues.put(CheckTable.TABLE_REMINDER_HESAB, hesabNo);
        contentValues.put(CheckTable.TABLE_REMINDER_CHECKNO, checkNo);
        contentValues.put(CheckTable.TABLE_REMINDER_PRICE, Price);


        // Returns the new _Id, which callers can then pass as reminderId to InsertSms and
        // InsertReminder to attach messages and alarms to this check.
        long Id= db.insert(CheckTable.TABLE_REMINDER, CheckTable.TABLE_REMINDER_HESABID, contentValues);
        return Id;
    }
    /**
     * Adds one pending message for the check whose id is reminderId; date and time are stored as
     * given, so their format must match the value later passed to getAllSmsService.
     */
    public long InsertSms(String date, String matn, String phone,int reminderId,String time){
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put(SMSTable.TABLE_SMS_DATE, date);
        contentValue.put(SMSTable.TABLE_SMS_MATN, matn);
        contentValue.put(SMSTable.TABLE_SMS_PHONE, phone);
        contentValue.put(SMSTable.TABLE_SMS_REMINDERID, reminderId);
        contentValue.put(SMSTable.TABLE_SMS_TIME, time);
        // Starting at 0 makes the row visible to getAllSmsService until SmsIsChecked sets it to 1.
        contentValue.put(SMSTable.TABLE_SMS_ISACTIVE, 0);
        long Id = db.insert(SMSTable.TABLE_SMS, SMSTable.TABLE_SMS_MATN, contentValue);
        return Id;
    }
    /**
     * Adds one pending reminder-time row for the check whose id is reminderId, storing the Song
     * argument in the PathMp3 column.
     */
    public long InsertReminder(String date, String matn, String Song,int reminderId,String time){
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put(ReminderTimeTable.TABLE_REMINDERTIME_DATE, date);
        contentValue.put(ReminderTimeTable.TABLE_REMINDERTIME_MATN, matn);
        contentValue.put(ReminderTimeTable.TABLE_REMINDERTIME_PATHMP3, Song);
        contentValue.put(ReminderTimeTable.TABLE_REMINDERTIME_REMINDERID, reminderId);
        contentValue.put(ReminderTimeTable.TABLE_REMINDERTIME_TIME, time);
        // Starting at 0 makes the row visible to getAllReminderService until ReminderIsChecked
        // sets it to 1.
        contentValue.put(ReminderTimeTable.TABLE_REMINDERTIME_ISACTIVE, 0);
        long Id = db.insert(ReminderTimeTable.TABLE_REMINDERTIME, ReminderTimeTable.TABLE_REMINDERTIME_MATN, contentValue);
        return Id;
    }

    /**
     * Reads every bank row with no filter and no ORDER BY, so the list order is whatever SQLite
     * returns; an empty table gives an empty list.
     */
    public ArrayList<DataInfo> getAllData() {
        ArrayList<DataInfo> dataInfo = new ArrayList<>();
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        String[] columns = {BankTable.TABLE_BANK_ID, BankTable.TABLE_BANK_NAME};
        Cursor cursor = db.query(BankTable.TABLE_BANK, columns, null, null, null, null, null);

        while (cursor.moveToNext()) {
            int index0 = cursor.getColumnIndex(BankTable.TABLE_BANK_ID);
            int index1 = cursor.getColumnIndex(BankTable.TABLE_BANK_NAME);
            int Id = cursor.getInt(index0);
            String Name = cursor.getString(index1);
            dataInfo.add(new DataInfo(Id, Name));
        }
        cursor.close();
        return dataInfo;
    }
    /**
     * The id is turned into a String before building DataInfo, so this picks a different DataInfo
     * constructor from the (int, String) one that getAllData uses.
     */
    public ArrayList<DataInfo> getAllLogIn() {
        ArrayList<DataInfo> dataInfo = new ArrayList<>();
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        String[] columns = {LogInTable.TABLE_LOGIN_ID, LogInTable.TABLE_LOGIN_PASSWORD};
        Cursor cursor = db.query(LogInTable.TABLE_LOGIN, columns, null, null, null, null, null);

        while (cursor.moveToNext()) {
            int index0 = cursor.getColumnIndex(LogInTable.TABLE_LOGIN_ID);
            int index1 = cursor.getColumnIndex(LogInTable.TABLE_LOGIN_PASSWORD);
            int Id = cursor.getInt(index0);
            String Password = cursor.getString(index1);
            dataInfo.add(new DataInfo(Id+"", Password));
        }
        cursor.close();
        return dataInfo;
    }
    /**
     * Returns the login rows whose PassWord equals the argument, for example one row when it
     * matches a stored password and an empty list when none does. The value goes in as a bound
     * selection argument, not as SQL text.
     */
    public ArrayList<DataInfo> getLogInByPass(String PassWord) {
        ArrayList<DataInfo> dataInfo = new ArrayList<>();
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        String[] columns = {LogInTable.TABLE_LOGIN_ID, LogInTable.TABLE_LOGIN_PASSWORD};
        Cursor cursor=null;
        try{
            cursor = db.query(LogInTable.TABLE_LOGIN, columns,LogInTable.TABLE_LOGIN_PASSWORD + "=?",new String[]{PassWord}, null, null, null);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        while (cursor.moveToNext()) {
            int index0 = cursor.getColumnIndex(LogInTable.TABLE_LOGIN_ID);
            int index1 = cursor.getColumnIndex(LogInTable.TABLE_LOGIN_PASSWORD);
            int Id = cursor.getInt(index0);
            String Password = cursor.getString(index1);
            dataInfo.add(new DataInfo(Id+"", Password));
        }
        cursor.close();
        return dataInfo;
    }

    /**
     * bankId is appended to the WHERE text as it stands, so "3" gives the clause BankId=3; the
     * rows come back with id, name and phone for the (int, String, String) DataInfo constructor.
     */
    public ArrayList<DataInfo> getAllShobehData(String bankId) {
        ArrayList<DataInfo> dataInfo = new ArrayList<>();
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        String[] columns = {BankShobehTable.TABLE_BANKSHOBEH_ID, BankShobehTable.TABLE_BANKSHOBEH_NAME,BankShobehTable.TABLE_BANKSHOBEH_TEL};
        Cursor cursor = db.query(BankShobehTable.TABLE_BANKSHOBEH, columns, BankShobehTable.TABLE_BANKSHOBEH_IDBANK + "=" + bankId, null, null, null, null);

        while (cursor.moveToNext()) {
            int index0 = cursor.getColumnIndex(BankShobehTable.TABLE_BANKSHOBEH_ID);
            int index1 = cursor.getColumnIndex(BankShobehTable.TABLE_BANKSHOBEH_NAME);
            int index2 = cursor.getColumnIndex(BankShobehTable.TABLE_BANKSHOBEH_TEL);
            int Id = cursor.getInt(index0);
            String Name = cursor.getString(index1);
            String Phone = cursor.getString(index2);
            dataInfo.add(new DataInfo(Id, Name,Phone));
        }
        cursor.close();
        return dataInfo;
    }
    /**
     * Returns the Hesab rows of one Shobeh; the number comes first and the id second here, so this
     * uses the (String, int) DataInfo constructor, not the (int, String) one.
     */
    public ArrayList<DataInfo> getAllHesabData(String ShobehId) {
        ArrayList<DataInfo> dataInfo = new ArrayList<>();
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        String[] columns = {BankHesabTable.TABLE_BANKHESAB_HESABNO, BankHesabTable.TABLE_BANKHESAB_ID};
        Cursor cursor = db.query(BankHesabTable.TABLE_BANKHESAB, columns, BankHesabTable.TABLE_BANKHESAB_IDSHOBEH + "=" + ShobehId, null, null, null, null);

        while (cursor.moveToNext()) {
            int index0 = cursor.getColumnIndex(BankHesabTable.TABLE_BANKHESAB_HESABNO);
            int index1 = cursor.getColumnIndex(BankHesabTable.TABLE_BANKHESAB_ID);
            String Name = cursor.getString(index0);
            int Id = cursor.getInt(index1);
            dataInfo.add(new DataInfo(Name,Id));
        }
        cursor.close();
        return dataInfo;
    }
    /**
     * WhereItems and OrderByItems are raw SQL fragments passed straight to query, and null for
     * either means all rows or no ordering. The null column list selects every column, and
     * soft-deleted rows are included unless WhereItems filters on IsDelete, for example
     * "IsDelete=0".
     */
    public ArrayList<DataInfo> getAllCheck(String WhereItems,String OrderByItems) {
        ArrayList<DataInfo> dataInfo = new ArrayList<>();
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        Cursor cursor = db.query(CheckTable.TABLE_REMINDER, null, WhereItems, null, null, null, OrderByItems);
        while (cursor.moveToNext()) {
            int index0 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_ID);
            int index1 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_BANK);
            int index2 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_SHOBEH);
            int index3 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_HESAB);
            int index4 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_CHECKNO);
            int index5 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_DATE);
            int index6 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_PRICE);
            int index7 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_BABAT);
            int index8 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_NAMEPERSON);
            int index9 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_PHONE);
            int index10 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_ISPASS);
            int index11 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_ISBARGASHTI);
            int index12 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_ISPARDAKHTI);
            int index13 = cursor.getColumnIndex(CheckTable.TABLE_REMINDER_ISDELETE);

            int Id = cursor.getInt(index0);
            String Bank = cursor.getString(index1);
            String Shobeh = cursor.getString(index2);
            String Hesab = cursor.getString(index3);
            String CheckNo = cursor.getString(index4);
            String Date = cursor.getString(index5);
            String Price = cursor.getString(index6);
            String Babat = cursor.getString(index7);
            String NamePerson = cursor.getString(index8);
            String Phone = cursor.getString(index9);

            // A stored 1 gives true and anything else, including 0, gives false; for example a
            // check saved with isPass true and then PassedCheck run again still reads back as
            // true.
            Boolean ispass = cursor.getInt(index10)==1;
            Boolean isbargashty = cursor.getInt(index11)==1;
            Boolean ispardakhty = cursor.getInt(index12)==1;
            Boolean isDeleted = cursor.getInt(index13)==1;

            dataInfo.add(new DataInfo(Id, Date, Bank, Shobeh, Hesab, CheckNo,Price,
                    Babat, NamePerson,Phone,ispass,isbargashty,ispardakhty,isDeleted));
        }
        cursor.close();
        return dataInfo;
    }
    /**
     * Returns every SMS row of one check, pending or already marked, with the id converted to a
     * String and the fields in the order Id, Date, Matn, Phone, Time.
     */
    public ArrayList<DataInfo> getAllSmsData(String REMINDER_Id) {
        ArrayList<DataInfo> dataInfo = new ArrayList<>();
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        String[] columns = {SMSTable.TABLE_SMS_ID, SMSTable.TABLE_SMS_DATE,SMSTable.TABLE_SMS_MATN,SMSTable.TABLE_SMS_PHONE,SMSTable.TABLE_SMS_TIME};
        Cursor cursor = db.query(SMSTable.TABLE_SMS, columns, SMSTable.TABLE_SMS_REMINDERID + "=" + REMINDER_Id, null, null, null, null);

        while (cursor.moveToNext()) {
            int index0 = cursor.getColumnIndex(SMSTable.TABLE_SMS_ID);
            int index1 = cursor.getColumnIndex(SMSTable.TABLE_SMS_DATE);
            int index2 = cursor.getColumnIndex(SMSTable.TABLE_SMS_MATN);
            int index3 = cursor.getColumnIndex(SMSTable.TABLE_SMS_PHONE);
            int index4 = cursor.getColumnIndex(SMSTable.TABLE_SMS_TIME);

            String Id = cursor.getInt(index0)+"";
            String Date = cursor.getString(index1);
            String Matn = cursor.getString(index2);
            String Phone = cursor.getString(index3);
            String Time = cursor.getString(index4);

            dataInfo.add(new DataInfo(Id, Date,Matn,Phone,Time));
        }
        cursor.close();
        return dataInfo;
    }
    /**
     * Returns every reminder-time row of one check regardless of IsActive, as Id, Date, Matn, Time
     * strings.
     */
    public ArrayList<DataInfo> getAllReminderData(String Check_Id) {
        ArrayList<DataInfo> dataInfo = new ArrayList<>();
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        String[] columns = {ReminderTimeTable.TABLE_REMINDERTIME_ID, ReminderTimeTable.TABLE_REMINDERTIME_DATE,ReminderTimeTable.TABLE_REMINDERTIME_MATN,ReminderTimeTable.TABLE_REMINDERTIME_TIME};
        Cursor cursor = db.query(ReminderTimeTable.TABLE_REMINDERTIME, columns, ReminderTimeTable.TABLE_REMINDERTIME_REMINDERID + "=" + Check_Id, null, null, null, null);

        while (cursor.moveToNext()) {
            int index0 = cursor.getColumnIndex(ReminderTimeTable.TABLE_REMINDERTIME_ID);
            int index1 = cursor.getColumnIndex(ReminderTimeTable.TABLE_REMINDERTIME_DATE);
            int index2 = cursor.getColumnIndex(ReminderTimeTable.TABLE_REMINDERTIME_MATN);
            int index3 = cursor.getColumnIndex(ReminderTimeTable.TABLE_REMINDERTIME_TIME);

            String Id = cursor.getInt(index0)+"";
            String Date = cursor.getString(index1);
            String Matn = cursor.getString(index2);
            String Time = cursor.getString(index3);

            dataInfo.add(new DataInfo(Id, Date,Matn,Time));
        }
        cursor.close();
        return dataInfo;
    }

    /**
     * The Date argument is appended to the WHERE text without quotes, so SQLite parses it as an
     * expression: 12345 gives Date<=12345 AND IsActive=0, a numeric test. Stored dates kept as
     * TEXT always compare greater than numbers in SQLite and so never match.
     */
    public ArrayList<DataInfo> getAllReminderService(String Date) {
        ArrayList<DataInfo> dataInfo = new ArrayList<>();
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        String[] columns = {ReminderTimeTable.TABLE_REMINDERTIME_ID, ReminderTimeTable.TABLE_REMINDERTIME_DATE,ReminderTimeTable.TABLE_REMINDERTIME_MATN,ReminderTimeTable.TABLE_REMINDERTIME_TIME};
        Cursor cursor = db.query(ReminderTimeTable.TABLE_REMINDERTIME, columns, ReminderTimeTable.TABLE_REMINDERTIME_DATE +"<="+Date+" AND " + ReminderTimeTable.TABLE_REMINDERTIME_ISACTIVE + "=0", null, null, null, null);
        while (cursor.moveToNext()) {
            int index0 = cursor.getColumnIndex(ReminderTimeTable.TABLE_REMINDERTIME_ID);
            // Indexes are looked up by column name, so numbering Matn before Date here still
            // yields the same Id, Date, Matn, Time argument order as getAllReminderData.
            int index1 = cursor.getColumnIndex(ReminderTimeTable.TABLE_REMINDERTIME_MATN);
            int index2 = cursor.getColumnIndex(ReminderTimeTable.TABLE_REMINDERTIME_DATE);
            int index3 = cursor.getColumnIndex(ReminderTimeTable.TABLE_REMINDERTIME_TIME);

            String Id = cursor.getInt(index0)+"";
            String Matn = cursor.getString(index1);
            String ThisDate = cursor.getString(index2);
            String ThisTime = cursor.getString(index3);

            dataInfo.add(new DataInfo(Id, ThisDate,Matn,ThisTime));
        }
        cursor.close();
        return dataInfo;
    }
    /**
     * Uses the same unquoted <= comparison and IsActive=0 filter as getAllReminderService, so only
     * pending messages up to the given value come back.
     */
    public ArrayList<DataInfo> getAllSmsService(String Date) {
        ArrayList<DataInfo> dataInfo = new ArrayList<>();
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        String[] columns = {SMSTable.TABLE_SMS_ID, SMSTable.TABLE_SMS_DATE,SMSTable.TABLE_SMS_MATN,SMSTable.TABLE_SMS_TIME,SMSTable.TABLE_SMS_PHONE};
        Cursor cursor = db.query(SMSTable.TABLE_SMS, columns,SMSTable.TABLE_SMS_DATE+"<="+Date+" AND " + SMSTable.TABLE_SMS_ISACTIVE + "=0", null, null, null, null);

        while (cursor.moveToNext()) {
            int index0 = cursor.getColumnIndex(SMSTable.TABLE_SMS_ID);
            int index1 = cursor.getColumnIndex(SMSTable.TABLE_SMS_MATN);
            int index2 = cursor.getColumnIndex(SMSTable.TABLE_SMS_DATE);
            int index3 = cursor.getColumnIndex(SMSTable.TABLE_SMS_TIME);
            int index4 = cursor.getColumnIndex(SMSTable.TABLE_SMS_PHONE);

            String Id = cursor.getInt(index0)+"";
            String Matn = cursor.getString(index1);
            String ThisDate = cursor.getString(index2);
            String ThisTime = cursor.getString(index3);
            String ThisPhone = cursor.getString(index4);

            // The Id, Date, Matn, Phone, Time order matches getAllSmsData, so both methods fill
            // DataInfo the same way.
            dataInfo.add(new DataInfo(Id, ThisDate,Matn,ThisPhone,ThisTime));
        }
        cursor.close();
        return dataInfo;
    }

    /**
     * Marks the check as deleted by setting IsDelete to 1 instead of removing the row, so its SMS
     * and reminder-time rows stay; returns the number of rows updated, 1 for an existing id and 0
     * otherwise.
     */
    public int DeleteCheck(int Id) {
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CheckTable.TABLE_REMINDER_ISDELETE, 1);
        int id = db.update(CheckTable.TABLE_REMINDER, contentValues, CheckTable.TABLE_REMINDER_ID+"=" + Id, null);
        return id;
    }
    /**
     * Removes one SMS row for good and returns how many rows were deleted, 0 when the id does not
     * exist.
     */
    public int DeleteSms(String Id) {
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        int id = db.delete(SMSTable.TABLE_SMS, SMSTable.TABLE_SMS_ID+"=" + Id, null);
        return id;
    }
    /**
     * Removes every SMS row of one check; for a check with three messages it returns 3.
     */
    public int DeleteAllSms(String ReminderId) {
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        int id = db.delete(SMSTable.TABLE_SMS, SMSTable.TABLE_SMS_REMINDERID+"=" + ReminderId, null);
        return id;
    }
    /**
     * Removes one reminder-time row by its own _Id and returns the deleted count.
     */
    public int DeleteReminder(String Id) {
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        int id = db.delete(ReminderTimeTable.TABLE_REMINDERTIME, ReminderTimeTable.TABLE_REMINDERTIME_ID+"=" + Id, null);
        return id;
    }
    /**
     * Removes all reminder-time rows whose ReminderId matches, pending or not, and returns how
     * many went.
     */
    public int DeleteAllReminder(String ReminderId) {
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        int id = db.delete(ReminderTimeTable.TABLE_REMINDERTIME, ReminderTimeTable.TABLE_REMINDERTIME_REMINDERID+"=" + ReminderId, null);
        return id;
    }

    /**
     * A null Id turns into the text _Id=null, which matches no row in SQL, so the call deletes
     * nothing and returns 0.
     */
    public int DeleteHesab(Integer Id) {
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        int id = db.delete(BankHesabTable.TABLE_BANKHESAB, BankHesabTable.TABLE_BANKHESAB_ID+"=" + Id, null);
        return id;
    }
    /**
     * Deletes only the Shobeh row; Hesab rows that carry its id as ShobehId remain and still
     * appear in getAllHesabData for that id.
     */
    public int DeleteShobeh(Integer Id) {
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        int id = db.delete(BankShobehTable.TABLE_BANKSHOBEH, BankShobehTable.TABLE_BANKSHOBEH_ID+"=" + Id, null);
        return id;
    }
    /**
     * Deletes only the bank row; its Shobeh rows keep their BankId and still appear in
     * getAllShobehData for that id.
     */
    public int DeleteBank(Integer Id) {
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        int id = db.delete(BankTable.TABLE_BANK, BankTable.TABLE_BANK_ID+"=" + Id, null);
        return id;
    }
    /**
     * Replaces the stored password of the row with this _Id and returns 1 if that row exists, 0 if
     * not.
     */
    public int UpdatePassword(String Id,String PassWord) {
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(LogInTable.TABLE_LOGIN_PASSWORD, PassWord);
        int id = db.update(LogInTable.TABLE_LOGIN, contentValues,LogInTable.TABLE_LOGIN_ID+"="+Id, null);
        return id;
    }
    /**
     * Sets IsBargashti to 1 and leaves the other flags untouched, so getAllCheck reports the check
     * with that flag true from then on.
     */
    public int BargashtyCheck(int Id) {
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CheckTable.TABLE_REMINDER_ISBARGASHTI, 1);
        int id = db.update(CheckTable.TABLE_REMINDER, contentValues, CheckTable.TABLE_REMINDER_ID+"=" + Id, null);
        return id;
    }
    /**
     * Sets IsPass to 1 for one check and returns the number of rows changed; the other flags keep
     * their values.
     */
    public int PassedCheck(int Id) {
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CheckTable.TABLE_REMINDER_ISPASS, 1);
        int id = db.update(CheckTable.TABLE_REMINDER, contentValues, CheckTable.TABLE_REMINDER_ID+"=" + Id, null);
        return id;
    }
    /**
     * Setting IsActive to 1 drops the row from later getAllReminderService results, while
     * getAllReminderData still lists it.
     */
    public int ReminderIsChecked(String Id) {
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ReminderTimeTable.TABLE_REMINDERTIME_ISACTIVE, 1);
        int id = db.update(ReminderTimeTable.TABLE_REMINDERTIME, contentValues, ReminderTimeTable.TABLE_REMINDERTIME_ID+"=" + Id, null);
        return id;
    }
    /**
     * Setting IsActive to 1 drops the message from later getAllSmsService results, while
     * getAllSmsData still returns it until DeleteSms removes it.
     */
    public int SmsIsChecked(String Id) {
        SQLiteDatabase db = reminderHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SMSTable.TABLE_SMS_ISACTIVE, 1);
        int id = db.update(SMSTable.TABLE_SMS, contentValues, SMSTable.TABLE_SMS_ID+"=" + Id, null);
        return id;
    }
}
