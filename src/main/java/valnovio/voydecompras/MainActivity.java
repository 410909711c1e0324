/*
 * Runs the shopping screen, where the user enters a product, a price and an optional percentage
 * discount. The final amount is computed, saved through DataBaseMgr, and then the list and running
 * total are rebuilt. actualizatabla is the refresh path after each add, each item tap and the menu
 * reset. It rebuilds the adapter from obtenercuenta and reads the total from CompraAcumulada. The
 * manager must exist before the first refresh, so onCreate creates it ahead of the list setup.
 */
package valnovio.voydecompras;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    TextView Producto, Importe, descuento;
    TextView acumulado;
    Button agregar;
    ListView listadodeproductos;
    Cursor cursor1, cursor2;
    /**
     * resultado1 holds the discount amount and resultado2 the final amount of the last entry
     * added.
     */
    float resultado1, resultado2;
    DataBaseMgr manager;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        // Hides the keyboard if a view already has focus; this early there may be none, and then
        // nothing happens.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        Producto = findViewById(R.id.producto);
        Importe = findViewById(R.id.precio);
        descuento = findViewById(R.id.descuento);
        listadodeproductos = findViewById(R.id.listadeproductos);
        acumulado = findViewById(R.id.comprastotal);
        agregar = findViewById(R.id.botonagregar);
        agregar.setOnClickListener(this);
        // One manager, so one connection, for the whole screen; onDestroy closes it.
        manager = new DataBaseMgr(this);

        ArrayList<itemproducto> itemproductos = obtenercuenta();
        CuentasAdapter adapter = new CuentasAdapter(MainActivity.this, itemproductos);
        listadodeproductos.setAdapter(adapter);
        listadodeproductos.setClickable(true);

        // Tapping an item deletes every row with that product name
        listadodeproductos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is read back from the adapter for its product name, which is
                // what the delete matches on.
                itemproducto elegido = (itemproducto) parent.getItemAtPosition(position);

                manager.eliminarseleccionado(position,elegido.getProducto());
                actualizatabla();
            }
        });
        actualizatabla();

    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu){
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        boolean redo = false;
        int id = item.getItemId();

        // Handled here: all rows are deleted, the list and total are refreshed, and true stops
        // further dispatch; other items go to the superclass.
        if (id == R.id.action_settings) {
            manager.reestablecer_cuentas();
            actualizatabla();
            redo = true;
        }

        return redo || super.onOptionsItemSelected(item);
    }

    private void actualizatabla(){
        ArrayList<itemproducto> itemproductos = obtenercuenta();
        CuentasAdapter adapter = new CuentasAdapter(MainActivity.this, itemproductos);
        listadodeproductos.setAdapter(adapter);
        listadodeproductos.setClickable(true);
        // SUM returns a single row, so the loop body runs once.
        cursor2 = manager.CompraAcumulada();
        if (cursor2.moveToFirst()) {
            do{

                float numero = 0;
                try{
                    // With an empty table the sum is NULL, so parsing throws and numero stays 0,
                    // and the label reads "Compra acumulada de: 0.0".
                    numero = Float.parseFloat(cursor2.getString(0));
                } catch (Exception e){
                }

                acumulado.setText("Compra acumulada de: " + numero);
            }while (cursor2.moveToNext());
        }
        cursor2.close();

    }

    private ArrayList<itemproducto> obtenercuenta(){
        cursor1 = manager.Movimientos();
        ArrayList<itemproducto> items = new ArrayList<>();

        if (cursor1.moveToFirst()) {
            do{
                // Amounts are shown as US currency, so 170.0 becomes "$170.00"; the discount is
                // shown as stored, without formatting.
                NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.US);
                // Indices follow the table's column order: 2 is importe and 4 is importefinal.
                float numero = Float.parseFloat(cursor1.getString(2));
                float numero1 = Float.parseFloat(cursor1.getString(4));
                items.add(new itemproducto(1,cursor1.getString(1),nf.format(numero),cursor1.getString(3),
                        nf.format(numero1)));

            } while (cursor1.moveToNext());
        }
        cursor1.close();
        return items;
    }

    @Override
    protected void onDestroy (){
        // Closing the helper releases the connection opened in onCreate, and the manager cannot be
        // used after this.
        manager.cerrar();
        super.onDestroy();
    }

    @Override
    public void onClick (View v){
        if(v.getId() == R.id.botonagregar) {
            // Product and price are required; the discount may be left blank.
            if (Producto.getText().toString().isEmpty() || Importe.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Se requiere agregar una descripci\u00f3n y un precio!", Toast.LENGTH_SHORT).show();
            } else {
                float importe = Float.parseFloat(Importe.getText().toString());
                // A blank discount is written as "0" before the insert reads the field, so the
                // stored discount is never empty and the final amount equals the price.
                if (descuento.getText().toString().length() == 0) {
                    descuento.setText("0");
                    resultado2 = importe;
                } else {
                    // The discount is read as a whole-number percentage: a price of 200 with 15
                    // gives resultado1 = 30 and resultado2 = 170.
                    int Descuento = Integer.parseInt(descuento.getText().toString());
                    resultado1 = (Descuento * importe) / 100;
                    resultado2 = importe - resultado1;
                    descuento.setTextSize(18);
                }
                // The insert must run before the fields are cleared, because it reads the product
                // and discount text from them.
                manager.Insertar_mov(Producto.getText().toString(),importe, descuento.getText().toString(), resultado2);
                Producto.setText("");
                Importe.setText("");
                descuento.setText("");
                Producto.requestFocus();
                // Refreshing right after the insert shows the new row and the new total at once.
                actualizatabla();
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        }
    }
}
