package id.go.weldetec.safetravel.persistent;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Index 1 of each table_info row is the column name, and rows come in declaration order; a
     * table that does not exist yields no rows, so the result is an empty string.
     */
    private static String columns(SQLiteDatabase db, String table) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) out.append(out.length() == 0 ? "" : ",").append(c.getString(1));
        }
        return out.toString();
    }

    @Test
    public void eachTableGetsItsOwnSchema() {
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // Each expected string is exact, so a renamed, added, missing or reordered column fails
        // the match.
        assertEquals("id,service,json,last_update", columns(db, DatabaseHelper.TB_SERVICE));
        assertEquals("id,code,flag,name", columns(db, DatabaseHelper.TB_REF_COUNTRY));
        assertEquals("id,name,flag,description", columns(db, DatabaseHelper.TB_CHECKLIST));
        assertEquals("id,message_id,id_user,from_user_id,from_user_email,from_user_name,from_message,status_chat,timestamp,read_chat,delivery_status",
                columns(db, DatabaseHelper.TB_CHAT));
    }
}
