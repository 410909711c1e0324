/*
 * Keeps shopping entries in one SQLite table and gives the screen its queries: insert an entry,
 * read all rows, sum the final amounts, delete by product name and delete everything. The
 * constructor opens one writable connection through DbHelper, which every method shares, so cerrar
 * must come after the last call.
 */
package valnovio.voydecompras;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseMgr {

    public static final String TABLE_MOVIMIENTOS = "MOVIMIENTOS";

    public static final String MOV_CN_ID = "_id";
    public static final String MOV_CN_PRODUCTO = "producto";
    public static final String MOV_CN_PRECIO = "importe";
    public static final String MOV_CN_DESCUENTO = "descuento";
    public static final String MOV_CN_IMPORTEFINAL = "importefinal";

    /**
     * This column order sets the cursor indices read elsewhere: 0 is _id, 1 producto, 2 importe, 3
     * descuento and 4 importefinal.
     */
    public static final String CREATE_TABLE_MOV = " create table " + TABLE_MOVIMIENTOS
            +" (" + MOV_CN_ID + " integer primary key autoincrement,"
            + MOV_CN_PRODUCTO + " text,"
            + MOV_CN_PRECIO + " REAL not null,"
            + MOV_CN_DESCUENTO +" REAL not null,"
            + MOV_CN_IMPORTEFINAL + " REAL not null );";

    private DbHelper helper;
    private SQLiteDatabase db;

    public DataBaseMgr(Context context)
    {
        helper = new DbHelper(context);
        db = helper.getWritableDatabase();

    }
    /**
     * _id is left out so SQLite assigns it; the discount arrives as text, and the column's REAL
     * affinity stores numeric text such as "15" as a number.
     */
    private ContentValues generarContenedor(String producto, float importe,String descuento, float importefinal) {
        ContentValues valores = new ContentValues();
            valores.put(MOV_CN_PRODUCTO, producto);
            valores.put(MOV_CN_PRECIO, importe);
            valores.put(MOV_CN_DESCUENTO, descuento);
            valores.put(MOV_CN_IMPORTEFINAL, importefinal);
        return valores;

    }

    public void Insertar_mov(String producto ,float importe,String descuento,float importefinal) {
            db.insert(TABLE_MOVIMIENTOS, null, generarContenedor(producto,importe,descuento,importefinal));

    }

    public Cursor Movimientos(){
        return db.rawQuery("SELECT * FROM "+ TABLE_MOVIMIENTOS + " ", null);
    }

    public Cursor CompraAcumulada(){
        // Yields one row with one column, which is NULL when the table has no rows.
        return db.rawQuery("SELECT sum("+MOV_CN_IMPORTEFINAL +") FROM "+TABLE_MOVIMIENTOS + " ",null);

    }

    public void reestablecer_cuentas(){
        // A null where clause removes every row; with autoincrement, later ids do not restart from
        // 1.
        db.delete(TABLE_MOVIMIENTOS, null, null);
    }

    public void eliminarseleccionado(long id,String producto){
        // The name is bound as a parameter, and every row with exactly that name is removed.
        db.execSQL("DELETE FROM MOVIMIENTOS WHERE producto = ?", new Object[]{producto});

    }

    public void cerrar(){
        helper.close();
    }
}
