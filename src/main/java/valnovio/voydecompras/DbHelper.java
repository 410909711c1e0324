/*
 * Creates and opens the app's SQLite file, and builds the purchases table from DataBaseMgr's
 * schema the first time the file is opened.
 */
package valnovio.voydecompras;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "BaseMiBancoPersonal.sqlite";
    /**
     * onUpgrade is empty, so raising this number leaves an existing table unchanged.
     */
    private static final int DB_SCHEME_VERSION = 2;
    public DbHelper(Context context) {super(context, DB_NAME, null, DB_SCHEME_VERSION);}
    /* (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(DataBaseMgr.CREATE_TABLE_MOV);
    }

    /* (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
