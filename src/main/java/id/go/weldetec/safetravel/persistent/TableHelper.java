/*
 * Wraps the app's SQLite database, obtained from DatabaseHelper.getInstance, with per-table
 * helpers for cached service JSON, detail services, country references, classifications,
 * checklists and chat messages. Write methods open a writable handle, run one insert, update or
 * delete, and usually close it again. Count methods run a SELECT * and return the cursor's row
 * count. Readers either copy a fixed number of leading columns per row as strings into nested
 * lists, or map chat rows by column name into ItemChat objects. The insert methods never check for
 * an existing row, so the count methods are what let a caller choose between insert and update.
 */
package id.go.weldetec.safetravel.persistent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import id.go.weldetec.safetravel.chat.pojochat.ItemChat;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

public class TableHelper {

    /**
     * Static, so every instance and the static deleteAllMessage share it; it is reassigned by each
     * write and count method, while the list readers use a local variable instead.
     */
    private static SQLiteDatabase db;
    /**
     * Static so deleteAllMessage can set it without an instance; both the constructor and
     * deleteAllMessage assign it from DatabaseHelper.getInstance.
     */
    private static DatabaseHelper dbHelper;

    /**
     * Only stores the helper; no database handle is opened until a method runs.
     */
    public TableHelper(Context c) {
        dbHelper = DatabaseHelper.getInstance(c);
    }

    /**
     * Adds a new row on every call, even when the service name already exists; countService tells
     * whether updateService fits better. The value SQLiteDatabase.insert returns is ignored, so a
     * failed insert goes unnoticed here.
     */
    public void insertService(String service, String json, String last_update) {
        db = dbHelper.getWritableDatabase();
        ContentValues val = new ContentValues();
        val.put("service", service);
        val.put("json", json);
        val.put("last_update", last_update);
        db.insert("service", null, val);
        db.close();
    }

    /**
     * Removes every row with this service name. String.valueOf on a null String returns the text
     * "null", so a null argument matches only rows whose service column holds that text.
     */
    public void deleteService(String service) {
        db = dbHelper.getWritableDatabase();
        String q = "DELETE FROM service WHERE service=?";
        db.execSQL(q, new Object[]{String.valueOf(service)});
        db.close();
    }

    /**
     * Returns how many rows carry this service name, 0 when none; the cursor is only counted, not
     * read.
     */
    public int countService(String service) {
        Cursor c;
        String q = "SELECT * FROM service WHERE service=?";
        db = dbHelper.getReadableDatabase();
        c = db.rawQuery(q, new String[]{String.valueOf(service)});
        int total = c.getCount();
        c.close();
        return total;
    }

    /**
     * Overwrites json and last_update on all rows with this name. When no row matches, nothing is
     * changed and no row is created.
     */
    public void updateService(String service, String json, String lastupdate) {
        db = dbHelper.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put("json", json);
        args.put("last_update", lastupdate);
        db.update("service", args, "service=?", new String[]{String.valueOf(service)});
        db.close();
    }

    /**
     * Returns one inner list per matching row, each holding columns 0 to 3 as strings in table
     * column order. For example, two stored rows give two lists of four strings each.
     */
    public ArrayList<ArrayList<Object>> getServiceByName(String service) {
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        String q = "SELECT * FROM service WHERE service=?";
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor detail_cursor = null;
        try {
            detail_cursor = database.rawQuery(q, new String[]{String.valueOf(service)});
            if (detail_cursor.moveToFirst()) {
                do {
                    ArrayList<Object> listdata = new ArrayList<Object>();
                    // Columns are read by position, so this relies on the service table having at
                    // least four columns in the expected order.
                    for (int i = 0; i <= 3; i++) {
                        listdata.add(detail_cursor.getString(i));
                    }
                    rows.add(listdata);
                } while (detail_cursor.moveToNext());
            }
        } catch (Exception e) {
            // The failure is only logged; rows added before it stay in the result and are
            // returned.
            SafeTravelFunction.DEBUG("TableHelper.getServiceByName", "Error getServiceByName :" + e.toString());
        }
        detail_cursor.close();
        database.close();

        return rows;

    }


    /**
     * Detail rows are keyed by the pair of service name and id, so the same id may appear under
     * different services.
     */
    public void insertDetailService(String service, int id, String json, String last_update) {
        db = dbHelper.getWritableDatabase();
        ContentValues val = new ContentValues();
        val.put("id", id);
        val.put("service", service);
        val.put("json", json);
        val.put("last_update", last_update);
        db.insert("detail_service", null, val);
        db.close();
    }

    public void deleteDetailService(String service, int id) {
        db = dbHelper.getWritableDatabase();
        // The int id is written into the SQL as a decimal literal while service stays a bound
        // parameter; id 7 gives "... service=? AND id=7".
        String q = "DELETE FROM detail_service WHERE service=? AND id=" + id;
        db.execSQL(q, new Object[]{String.valueOf(service)});
        db.close();
    }

    /**
     * Counts rows matching both service and id, letting a caller choose between
     * insertDetailService and updateDetailService.
     */
    public int countDetailService(String service, int id) {
        Cursor c;
        String q = "SELECT * FROM detail_service WHERE service=? AND id=" + id;
        db = dbHelper.getReadableDatabase();
        c = db.rawQuery(q, new String[]{String.valueOf(service)});
        int total = c.getCount();
        c.close();
        return total;
    }

    /**
     * Changes json and last_update only where both service and id match; no row is added when none
     * does.
     */
    public void updateDetailService(String service, int id, String json, String lastupdate) {
        db = dbHelper.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put("json", json);
        args.put("last_update", lastupdate);
        db.update("detail_service", args, "service=? AND id=" + id, new String[]{String.valueOf(service)});
        db.close();
    }

    /**
     * Same positional four-column copy as getServiceByName, filtered by service and id.
     */
    public ArrayList<ArrayList<Object>> getDetailServiceByNameAndID(String service, int id) {
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        String q = "SELECT * FROM detail_service WHERE service=? AND id=" + id;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor detail_cursor = null;
        try {
            detail_cursor = database.rawQuery(q, new String[]{String.valueOf(service)});
            if (detail_cursor.moveToFirst()) {
                do {
                    ArrayList<Object> listdata = new ArrayList<Object>();
                    for (int i = 0; i <= 3; i++) {
                        listdata.add(detail_cursor.getString(i));
                    }
                    rows.add(listdata);
                } while (detail_cursor.moveToNext());
            }
        } catch (Exception e) {
            SafeTravelFunction.DEBUG("TableHelper.getDetailServiceByName", "Error getDetailServiceByName :" + e.toString());
        }
        detail_cursor.close();
        database.close();

        return rows;
    }

    // Insert into table ref_country
    public void insertRefCountry(int id, String name, String code, String flag) {
        // The row id comes from the caller rather than from SQLite.
        db = dbHelper.getWritableDatabase();
        ContentValues val = new ContentValues();
        val.put("id", id);
        val.put("name", name);
        val.put("code", code);
        val.put("flag", flag);
        db.insert("ref_country", null, val);
        db.close();
    }

    // count table ref_country
    public int countRefCountry() {
        // Counts all country rows; a result of 0 means the reference table has not been filled
        // yet.
        Cursor c;
        db = dbHelper.getReadableDatabase();
        String q = "SELECT * FROM ref_country";
        c = db.rawQuery(q, null);
        int total = c.getCount();
        c.close();
        return total;
    }

    /**
     * Matches name exactly through a bound parameter and returns the number of rows found.
     */
    public int countRefCountryBYName(String name) {
        Cursor c;
        db = dbHelper.getReadableDatabase();
        String q = "SELECT * FROM ref_country WHERE name=?";
        c = db.rawQuery(q, new String[]{String.valueOf(name)});
        int total = c.getCount();
        c.close();
        return total;
    }

    /**
     * The id is written directly into the SQL text, so no selection arguments are passed.
     */
    public int countRefCountryBYID(int id) {
        Cursor c;
        db = dbHelper.getReadableDatabase();
        String q = "SELECT * FROM ref_country WHERE id=" + id;
        c = db.rawQuery(q, null);
        int total = c.getCount();
        c.close();
        return total;
    }

    /**
     * Same exact-match count as countRefCountryBYName, using the code column instead.
     */
    public int countRefCountryBYCODE(String code) {
        Cursor c;
        db = dbHelper.getReadableDatabase();
        String q = "SELECT * FROM ref_country WHERE code=?";
        c = db.rawQuery(q, new String[]{String.valueOf(code)});
        int total = c.getCount();
        c.close();
        return total;
    }

    /**
     * Builds one ItemChat per chat_room row for the user, reading each column by name, so column
     * order does not matter here, unlike the positional readers. The status_chat column maps to
     * status and read_chat maps to readable. There is no ORDER BY, so the list follows SQLite's
     * row order, which insertMessageMore arranges.
     */
    public List<ItemChat> getAllChat(String id_user) {
        List<ItemChat> rows = new ArrayList<>();
        String q = "SELECT * FROM chat_room WHERE id_user=?";
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor detail_cursor = null;
        try {
            detail_cursor = database.rawQuery(q, new String[]{String.valueOf(id_user)});
            if (detail_cursor != null) {
                while (detail_cursor.moveToNext()) {
                    ItemChat data = new ItemChat();


                    // Logs each message text before the object is filled.
                    Log.d("getAllChat", "getAllChat: "+detail_cursor.getString(detail_cursor.getColumnIndex("from_message")));
                    data.setId_user(detail_cursor.getString(detail_cursor.getColumnIndex("id_user")));
                    data.setMessage_id(detail_cursor.getString(detail_cursor.getColumnIndex("message_id")));
                    data.setFrom_user_id(detail_cursor.getString(detail_cursor.getColumnIndex("from_user_id")));
                    data.setFrom_user_email(detail_cursor.getString(detail_cursor.getColumnIndex("from_user_email")));
                    data.setFrom_user_name(detail_cursor.getString(detail_cursor.getColumnIndex("from_user_name")));
                    data.setFrom_message(detail_cursor.getString(detail_cursor.getColumnIndex("from_message")));
                    data.setStatus(detail_cursor.getString(detail_cursor.getColumnIndex("status_chat")));
                    data.setTimestamp(detail_cursor.getString(detail_cursor.getColumnIndex("timestamp")));
                    data.setReadable(detail_cursor.getString(detail_cursor.getColumnIndex("read_chat")));
                    data.setDelivery_status(detail_cursor.getString(detail_cursor.getColumnIndex("delivery_status")));

                    rows.add(data);
                }
            }
        } catch (Exception e) {
            SafeTravelFunction.DEBUG("TableHelper.getRefCountryByID", "Error getRefCountryByID :" + e.toString());
        }
        detail_cursor.close();
        database.close();

        return rows;
    }

    /**
     * Walks all of the user's rows and keeps the message_id of the final one in cursor order, not
     * the largest. For rows "5", "12", "9" the result is 9, and 0 when there are no rows. A
     * non-numeric id throws inside the loop, so the last id parsed before it is returned.
     */
    public int getLastIdMessage(String id_user) {
        int firstid = 0;
        String q = "SELECT * FROM chat_room WHERE id_user=?";
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor detail_cursor = null;
        try {
            detail_cursor = database.rawQuery(q, new String[]{String.valueOf(id_user)});
            if (detail_cursor != null) {
                while (detail_cursor.moveToNext()) {
                    firstid = Integer.valueOf(detail_cursor.getString(detail_cursor.getColumnIndex("message_id")));
                }
            }
        } catch (Exception e) {
            SafeTravelFunction.DEBUG("TableHelper.getRefCountryByID", "Error getRefCountryByID :" + e.toString());
        }
        detail_cursor.close();
        database.close();

        return firstid;
    }

    /**
     * Returns the message_id of the first row in cursor order as a string, or null when the user
     * has no rows.
     */
    public String getFirstIdMessage(String id_user) {
        String firstid = null;

        String q = "SELECT * FROM chat_room WHERE id_user=?";
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor detail_cursor = null;
        try {
            detail_cursor = database.rawQuery(q, new String[]{String.valueOf(id_user)});
            if (detail_cursor.moveToFirst()) {

                firstid = detail_cursor.getString(detail_cursor.getColumnIndex("message_id"));
                Log.d("firstidMessage", "getFirstIdMessage: "+firstid);


            }
        } catch (Exception e) {
            SafeTravelFunction.DEBUG("TableHelper.getRefCountryByID", "Error getRefCountryByID :" + e.toString());
        }
        detail_cursor.close();
        database.close();

        return firstid;
    }

    /**
     * Counts incoming rows (status_chat RECEIVER) whose delivery_status is 3, the value
     * updateStatusBacaChat stores for "DELIVERED". Rows that reached "READ" (4) are therefore
     * excluded. On error the count stays 0.
     */
    public int getTotalNotRead(String id_user) {
        int total = 0;
        String q = "SELECT * FROM chat_room WHERE id_user=? AND  status_chat = 'RECEIVER' AND  delivery_status = " + 3;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor detail_cursor = null;
        try {
            detail_cursor = database.rawQuery(q, new String[]{String.valueOf(id_user)});
            total = detail_cursor.getCount();
            detail_cursor.close();
        } catch (Exception e) {
            SafeTravelFunction.DEBUG("TableHelper.getTotalNotRead", "Error getTotalNotRead :" + e.toString());
        }
        return total;
    }

    // insert into chat_room
    public void insertNewMessage(ItemChat itemChat) {
        // Writes each ItemChat field to the column that getAllChat reads it back from, including
        // status to status_chat and readable to read_chat.
        db = dbHelper.getWritableDatabase();
        ContentValues val = new ContentValues();
        val.put("id_user", itemChat.getId_user());
        val.put("message_id", itemChat.getMessage_id());
        val.put("from_user_id", itemChat.getFrom_user_id());
        val.put("from_user_email", itemChat.getFrom_user_email());
        val.put("from_user_name", itemChat.getFrom_user_name());
        val.put("from_message", itemChat.getFrom_message());
        val.put("status_chat", itemChat.getStatus());
        val.put("timestamp", itemChat.getTimestamp());
        val.put("read_chat", itemChat.getReadable());
        val.put("delivery_status", itemChat.getDelivery_status());
        db.insert("chat_room", null, val);
        db.close();
    }

    /**
     * Marks every message of the user as read by setting read_chat to the text "1"; there is no
     * filter on sender or status.
     */
    public void updateReadableMessage(String id_user) {
        db = dbHelper.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put("read_chat", "1");
        db.update("chat_room", args, "id_user=?", new String[]{String.valueOf(id_user)});
    }
    /**
     * Maps the incoming status name to the numeric code stored in delivery_status. A switch on a
     * null String throws NullPointerException, so delivry must not be null.
     */
    public void updateStatusBacaChat(List<String> idmessage,String delivry) {
        // Unknown statuses are stored unchanged
        String deliv = delivry;
        switch (delivry) {
            case "DELIVERED":
                deliv="3";
                break;
            case "READ":
                deliv="4";
                break;
        }
        db = dbHelper.getWritableDatabase();
        // Each message id gets its own update, so ids that match no row are skipped silently and
        // do not stop the others.
        for(int i=0; i< idmessage.size();i++) {
            ContentValues args = new ContentValues();
            args.put("delivery_status", deliv);
            try {
                db.update("chat_room", args, "message_id=?", new String[]{String.valueOf(idmessage.get(i))});
            } catch (IllegalStateException ex) {
            }
        }
    }

    /**
     * Replaces the user's chat rows so that the supplied messages come before the ones already
     * stored. The old rows must be read before emptyRoom deletes them. With stored ids [10, 11]
     * and a new list [8, 9], the table order becomes 8, 9, 10, 11, so getFirstIdMessage then
     * yields 8 and getLastIdMessage 11. The return value is the size of the new list (2 here),
     * whether or not any of those ids were already stored.
     */
    public int insertMessageMore(List<ItemChat> listMessage, String id_user) {
        int brapa=listMessage.size();
        List<ItemChat> ab = getAllChat(id_user);
        emptyRoom(id_user);
        for (ItemChat itemChat:listMessage
             ) {
            insertNewMessage(itemChat);
        }
        for (ItemChat itemChat:ab
        ) {
            insertNewMessage(itemChat);
        }
        return brapa;


    }

    /**
     * The argument is matched against the id_user column, so all of that user's messages are
     * removed.
     */
    public void emptyRoom(String id_message) {
        db = dbHelper.getWritableDatabase();
        String q = "DELETE FROM chat_room WHERE id_user=?";
        db.execSQL(q, new Object[]{String.valueOf(id_message)});
        db.close();
    }

    /**
     * Loads all of the user's messages and compares ids case-insensitively, returning false on the
     * first match and true when none is found. A null id_message throws NullPointerException as
     * soon as a row exists.
     */
    public boolean isMessageNew(String id_user, String id_message) {
        boolean newmessage = true;
        List<ItemChat> chatroom = getAllChat(id_user);
        for (ItemChat single:chatroom
             ) {
            if (id_message.equalsIgnoreCase(single.getMessage_id())) {
                newmessage=false;
                break;
            }
        }
        return newmessage;
    }



    /**
     * Clears chat_room for every user at once. It sets the static helper itself, so it works even
     * before any instance has been created.
     */
    public static void deleteAllMessage(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
        String q1 = "DELETE FROM chat_room";
        db.execSQL(q1);
        db.close();

    }

    /**
     * Returns true when the cursor can move to a first row, meaning at least one message exists
     * for the user. It returns false when the user has no rows or the query throws.
     */
    public boolean isChatAvailable(String id_user) {
        String q = "SELECT * FROM chat_room WHERE id_user=?";
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor detail_cursor;
        try {
            detail_cursor = database.rawQuery(q, new String[]{String.valueOf(id_user)});
            if (detail_cursor.moveToFirst()) {
                if (detail_cursor.getCount() != 0) {
                    detail_cursor.close();
                    database.close();
                    return true;
                } else {
                    detail_cursor.close();
                    database.close();
                    return false;
                }
            }
            detail_cursor.close();
        } catch (Exception e) {
            SafeTravelFunction.DEBUG("TableHelper.getRefCountryByID", "Error getRefCountryByID :" + e.toString());
            return false;
        }
        return false;
    }

    /**
     * Copies columns 0 to 3 of each country row with this id; the id is written directly into the
     * SQL.
     */
    public ArrayList<ArrayList<Object>> getRefCountryByID(int id_country) {
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        String q = "SELECT * FROM ref_country WHERE id=" + id_country;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor detail_cursor = null;
        try {
            detail_cursor = database.rawQuery(q, null);
            if (detail_cursor.moveToFirst()) {
                do {
                    ArrayList<Object> listdata = new ArrayList<Object>();
                    for (int i = 0; i <= 3; i++) {
                        listdata.add(detail_cursor.getString(i));
                    }
                    rows.add(listdata);
                } while (detail_cursor.moveToNext());
            }
        } catch (Exception e) {
            SafeTravelFunction.DEBUG("TableHelper.getRefCountryByID", "Error getRefCountryByID :" + e.toString());
        }
        detail_cursor.close();
        database.close();

        return rows;
    }


    // Select from table ref_country by name
    public ArrayList<ArrayList<Object>> getRefCountryByName(String name) {
        // Same four-column copy, matching name exactly through a bound parameter.
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        String q = "SELECT * FROM ref_country WHERE name=?";
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor detail_cursor = null;
        try {
            detail_cursor = database.rawQuery(q, new String[]{String.valueOf(name)});
            if (detail_cursor.moveToFirst()) {
                do {
                    ArrayList<Object> listdata = new ArrayList<Object>();
                    for (int i = 0; i <= 3; i++) {
                        listdata.add(detail_cursor.getString(i));
                    }
                    rows.add(listdata);
                } while (detail_cursor.moveToNext());
            }
        } catch (Exception e) {
            SafeTravelFunction.DEBUG("TableHelper.getRefCountryByName", "Error getRefCountryByName :" + e.toString());
        }
        detail_cursor.close();
        database.close();

        return rows;
    }

    // Select from table ref_country by code
    public ArrayList<ArrayList<Object>> getRefCountryByCode(String code) {
        // Same four-column copy keyed by code; only the cursor is closed here, the database handle
        // is not.
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        String q = "SELECT * FROM ref_country WHERE code=?";
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor detail_cursor = null;
        try {
            detail_cursor = database.rawQuery(q, new String[]{String.valueOf(code)});
            if (detail_cursor.moveToFirst()) {
                do {
                    ArrayList<Object> listdata = new ArrayList<Object>();
                    for (int i = 0; i <= 3; i++) {
                        listdata.add(detail_cursor.getString(i));
                    }
                    rows.add(listdata);
                } while (detail_cursor.moveToNext());
            }
        } catch (Exception e) {
            SafeTravelFunction.DEBUG("TableHelper.getRefCountryByCode", "Error getRefCountryByCode :" + e.toString());
        }
        detail_cursor.close();

        return rows;
    }

    // Select all ref_country
    public ArrayList<ArrayList<Object>> getAllRefCountry() {

        // Returns every country row as a four-string list and logs how many rows the query found.
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        String q = "SELECT * FROM ref_country";
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor detail_cursor = null;
        try {
            detail_cursor = database.rawQuery(q, null);
            Log.d("country", "getAllRefCountry: " + detail_cursor.getCount());
            if (detail_cursor.moveToFirst()) {
                do {
                    ArrayList<Object> listdata = new ArrayList<Object>();
                    for (int i = 0; i <= 3; i++) {
                        listdata.add(detail_cursor.getString(i));
                    }
                    rows.add(listdata);
                } while (detail_cursor.moveToNext());
            }
        } catch (Exception e) {
            SafeTravelFunction.DEBUG("TableHelper.getAllRefCountry", "Error getAllRefCountry :" + e.toString());
        }
        detail_cursor.close();
        return rows;
    }

    /*
     * Method for ref_classification
     */

    // Insert into ref_classification
    public void insertRefKlasifikasi(String id, String name, String description) {
        // Unlike the other reference tables, the id is passed as a String.
        db = dbHelper.getWritableDatabase();
        ContentValues val = new ContentValues();
        val.put("id", id);
        val.put("name", name);
        val.put("description", description);
        db.insert("ref_classification", null, val);
        db.close();
    }

    // Count data ref_classification
    public int countRefKlasifikasi() {
        // Counts all classification rows; 0 tells the caller the table is still empty.
        Cursor c;
        db = dbHelper.getReadableDatabase();
        String q = "SELECT * FROM ref_classification";
        c = db.rawQuery(q, null);
        int total = c.getCount();
        c.close();
        return total;
    }

    /**
     * Copies only columns 0 to 2, matching the three values insertRefKlasifikasi stores.
     */
    public ArrayList<ArrayList<Object>> getAllRefKlasifikasi() {
        ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
        String q = "SELECT * FROM ref_classification";
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor detail_cursor = null;
        try {
            detail_cursor = database.rawQuery(q, null);
            if (detail_cursor.moveToFirst()) {
                do {
                    ArrayList<Object> listdata = new ArrayList<Object>();
                    for (int i = 0; i <= 2; i++) {
                        listdata.add(detail_cursor.getString(i));
                    }
                    rows.add(listdata);
                } while (detail_cursor.moveToNext());
            }
        } catch (Exception e) {
            SafeTravelFunction.DEBUG("TableHelper.getAllRefKlasifikasi", "Error getAllRefKlasifikasi :" + e.toString());
        }
        detail_cursor.close();

        return rows;
    }


    /*
     * Method for checklist
     */
    // Insert into checklist
    public void insertChecklist(int id, String name, int flag, String description) {
        // The flag is stored as an int; updateChecklist later changes only this column.
        db = dbHelper.getWritableDatabase();
        ContentValues val = new ContentValues();
        val.put("id", id);
        val.put("name", name);
        val.put("flag", flag);
        val.put("description", description);
        db.insert("checklist", null, val);
        db.close();
    }

    // Count data checklist
    public int countChecklist() {
        // Counts all checklist rows, for example to decide whether the defaults still have to be
        // inserted.
        Cursor c;
        db = dbHelper.getReadableDatabase();
        String q = "SELECT * FROM checklist";
        c = db.rawQuery(q, null);
        int total = c.getCount();
        c.close();
        return total;
    }

    // Update checklist
    public void updateChecklist(int id, int flag) {
        db = dbHelper.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put("flag", flag);
        db.update("checklist", args, "id=" + id, null);
        db.close();
    }

    // Select all checklist
    public ArrayList<ArrayList<Object>> getAllChecklist() {
        ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
        String q = "SELECT * FROM checklist";
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor detail_cursor = null;
        try {
            detail_cursor = database.rawQuery(q, null);
            if (detail_cursor.moveToFirst()) {
                do {
                    ArrayList<Object> listdata = new ArrayList<>();
                    for (int i = 0; i <= 3; i++) {
                        listdata.add(detail_cursor.getString(i));
                    }
                    rows.add(listdata);
                } while (detail_cursor.moveToNext());
            }
        } catch (Exception e) {
            SafeTravelFunction.DEBUG("TableHelper.getAllChecklist", "Error getAllChecklist :" + e.toString());
        }
        detail_cursor.close();

        return rows;
    }


}
