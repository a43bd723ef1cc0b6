/*
 * Opens the named SQLite database at the given version, creating an events table of ids and blob
 * payloads on first creation.
 */
package eventstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the events database, making its events table when the database is new. */
public final class EventSchemaHelper extends SQLiteOpenHelper {
    public static final int SCHEMA_VERSION = 1;

    public EventSchemaHelper(int version, Context context, String name) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so rows inserted without an id get
        // one.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, payload BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
