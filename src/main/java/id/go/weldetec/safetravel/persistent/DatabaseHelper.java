/*
 * Defines the app's local SQLite schema and hands out one shared helper. The first getInstance
 * call builds the helper and opens a writable database, kept in a static field. Opening the
 * database runs onCreate, which walks the table-name array and issues one CREATE statement per
 * entry. A later version bump runs onUpgrade, which drops every listed table and rebuilds them
 * through onCreate. The public table and column constants repeat the same names for callers
 * building queries.
 */
package id.go.weldetec.safetravel.persistent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open run onUpgrade on existing installs, which discards
     * all stored rows.
     */
    private static final int DB_VER = 15;
    private static final String DB_NAME = "db_safetravel.db";
    /**
     * Order matters: onCreate picks each schema by comparing against a fixed index, so swapping
     * "service" and "ref_country" here would give ref_country the service columns. onUpgrade also
     * drops only the names listed here.
     */
    String[] table_name={"service","detail_service","ref_country","ref_classification","checklist","chat_room"};

    public static final String TB_SERVICE = "service";
    public static final String TB_DETAIL_SERVICE = "detail_service";
    public static final String TB_REF_COUNTRY = "ref_country";
    public static final String TB_REF_CLASSIFICATION = "ref_classification";
    public static final String TB_CHECKLIST = "checklist";
    public static final String TB_CHAT = "chat_room";

    public static final String COL_ID = "id";
    public static final String COL_NAME = "name";
    public static final String COL_CODE = "code";
    public static final String COL_FLAG= "flag";
    public static final String COL_JSON = "json";
    public static final String COL_LAST_UPDATE = "last_update";
    public static final String COL_SERVICE ="service";
    public static final String COL_DES ="description";
    public static final String COL_ID_USER = "id_user";
    public static final String COL_FROM_USER_ID = "from_user_id";
    public static final String COL_FROM_USER_NAME = "from_user_name";
    public static final String COL_FROM_MESSAGE = "from_message";
    public static final String COL_STATUS_CHAT = "status_chat";
    public static final String COL_READ_CHAT ="read_chat";
    public static final String COL_TIMESTAMP = "timestamp";
    public static final String COL_FROM_USER_EMAIL="from_user_email";
    public static final String COL_MESSAGE_ID = "message_id";
    public static final String COL_DELIVERY_STATUS = "delivery_status";

    /**
     * Both fields are set once by the first getInstance call and reused after that.
     */
    private static DatabaseHelper instance;
    private static SQLiteDatabase db;

    private DatabaseHelper ( Context context ) {

        super(context, DB_NAME, null, DB_VER);
    }

    /**
     * Only the first call's context is used; later calls return the existing helper and ignore
     * their argument.
     */
    public static DatabaseHelper getInstance(Context context) {
        if(instance == null){
            instance = new DatabaseHelper(context);
            // Opening here runs onCreate when the database file is new, or onUpgrade when the
            // stored version is below DB_VER.
            db  = instance.getWritableDatabase();

        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each name is matched case-insensitively against its own array position, so each entry
        // reaches exactly one branch.
        for (int i=0;i<table_name.length;i++) {
            if (table_name[i].equalsIgnoreCase(table_name[0])) {
                String SQL_CREATE_SERVICE = "CREATE TABLE " + table_name[i] +
                        "(" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        COL_SERVICE + " TEXT," +
                        COL_JSON + " TEXT," +
                        COL_LAST_UPDATE + " TEXT)";
                db.execSQL(SQL_CREATE_SERVICE);

            } else if (table_name[i].equalsIgnoreCase(table_name[1])) {
                // The composite key lets one id appear under several services, but a repeated (id,
                // service) pair breaks the key.
                String SQL_CREATE_DETAIL_SERVICE = "CREATE TABLE " + table_name[i] +
                        "(" + COL_ID + " INTEGER," +
                        COL_SERVICE + " TEXT," +
                        COL_JSON + " TEXT," +
                        COL_LAST_UPDATE + " TEXT," +
                        "PRIMARY KEY (" + COL_ID + "," + COL_SERVICE + "))";
                db.execSQL(SQL_CREATE_DETAIL_SERVICE);

            } else if (table_name[i].equalsIgnoreCase(table_name[2])) {
                String SQL_CREATE_REF_COUNTRY = "CREATE TABLE " + table_name[i] +
                        "(" + COL_ID + " INTEGER PRIMARY KEY," +
                        COL_CODE + " TEXT," +
                        COL_FLAG + " TEXT," +
                        COL_NAME + " TEXT)";
                db.execSQL(SQL_CREATE_REF_COUNTRY);

            } else if (table_name[i].equalsIgnoreCase(table_name[3])) {
                String SQL_CREATE_REF_CLASSIFICATION = "CREATE TABLE " + table_name[i] +
                        "(" + COL_ID + " TEXT PRIMARY KEY," +
                        COL_NAME + " TEXT," +
                        COL_DES + " TEXT)";
                db.execSQL(SQL_CREATE_REF_CLASSIFICATION);
            } else if (table_name[i].equalsIgnoreCase(table_name[4])) {
                Log.d("masukkah 4","onCreate: " );
                String SQL_CREATE_CHECKLIST = "CREATE TABLE " + table_name[i] +
                        "(" + COL_ID + " INTEGER PRIMARY KEY," +
                        COL_NAME + " TEXT," +
                        COL_FLAG + " INTEGER," +
                        COL_DES + " TEXT)";
                db.execSQL(SQL_CREATE_CHECKLIST);
            } else if (table_name[i].equalsIgnoreCase(table_name[5])) {
                Log.d("masukkah","onCreate: " );
                String SQL_CREATE_CHAT = "CREATE TABLE " + table_name[i] +
                        "(" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        COL_MESSAGE_ID + " TEXT," +
                        COL_ID_USER + " TEXT," +
                        COL_FROM_USER_ID + " TEXT," +
                        COL_FROM_USER_EMAIL + " TEXT," +
                        COL_FROM_USER_NAME + " TEXT," +
                        COL_FROM_MESSAGE + " TEXT," +
                        COL_STATUS_CHAT + " TEXT," +
                        COL_TIMESTAMP+ " TEXT," +
                        COL_READ_CHAT + " TEXT," +
                        COL_DELIVERY_STATUS + " TEXT)";
                db.execSQL(SQL_CREATE_CHAT);
            }

        }
    }


    // Drops every table and recreates the schema from scratch
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Both version arguments are ignored, so an upgrade from any older version loses
        // everything, chat history included.
        for (int j=0;j<table_name.length;j++) {

            String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + table_name[j];
            db.execSQL(SQL_DELETE_TABLE);

        }
        // The rebuild has to come after the drops; without it the tables would be gone when later
        // queries run.
        onCreate(db);

    }



}
