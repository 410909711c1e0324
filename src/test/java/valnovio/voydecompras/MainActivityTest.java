/*
 * Drives MainActivity under Robolectric by typing into the product, price and discount fields and
 * clicking the add button. It then reads the results back through the list adapter and the total
 * TextView. Every screen a test launches goes through iniciar, which records its controller so
 * that cerrarPantallas destroys it after the test. A second launch reads what the first one
 * stored, which is how the persistence and empty-list checks see saved data. conexiones counts the
 * open SQLiteDatabase instances by reflection, so a test can check that adding a purchase leaves
 * no extra database open.
 */
package valnovio.voydecompras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Screens that a test started; each is destroyed afterwards, so no open database outlives it. */
    private final List<ActivityController<MainActivity>> pantallas = new ArrayList<>();

    private MainActivity iniciar() {
        // setup() runs the whole launch sequence, so the views exist and the stored purchases are
        // loaded before the test touches them.
        ActivityController<MainActivity> controlador = Robolectric.buildActivity(MainActivity.class).setup();
        pantallas.add(controlador);
        return controlador.get();
    }

    @After
    public void cerrarPantallas() {
        // This destroys every recorded screen, including the second launches that some tests make
        // without ever using the first screen again.
        for (ActivityController<MainActivity> controlador : pantallas) {
            controlador.destroy();
        }
    }

    private void agregar(MainActivity activity, String producto, String precio, String descuento) {
        ((TextView) activity.findViewById(R.id.producto)).setText(producto);
        ((TextView) activity.findViewById(R.id.precio)).setText(precio);
        ((TextView) activity.findViewById(R.id.descuento)).setText(descuento);
        // The click runs the activity's add handler with whatever the three fields hold at that
        // moment, including empty strings.
        activity.findViewById(R.id.botonagregar).performClick();
    }

    private String total(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.comprastotal)).getText().toString();
    }

    private ListView lista(MainActivity activity) {
        return activity.findViewById(R.id.listadeproductos);
    }

    /** The row as the list draws it: product, price, discount and final amount. */
    private String fila(MainActivity activity, int posicion) {
        // Passing null as convertView forces a fresh inflate, so the row shows the adapter's
        // current data even though the test never lays out the ListView.
        View fila = lista(activity).getAdapter().getView(posicion, null, lista(activity));
        return ((TextView) fila.findViewById(R.id.filaproducto)).getText() + " "
                + ((TextView) fila.findViewById(R.id.filaprecio)).getText() + " "
                + ((TextView) fila.findViewById(R.id.filadescuento)).getText() + " "
                + ((TextView) fila.findViewById(R.id.filaimportefinal)).getText();
    }

    /** The databases open in this process, each with its own connection pool. */
    private int conexiones() throws Exception {
        // The private static map is read through reflection; get(null) works because the field is
        // static.
        Field activas = SQLiteDatabase.class.getDeclaredField("sActiveDatabases");
        activas.setAccessible(true);
        return ((Map<?, ?>) activas.get(null)).size();
    }

    @Test
    public void newDatabaseShowsEmptyListAndZeroTotal() {
        MainActivity activity = iniciar();
        assertEquals(0, lista(activity).getCount());
        assertEquals("Compra acumulada de: 0.0", total(activity));
    }

    @Test
    public void addingStoresFinalAmountAndClearsFields() throws Exception {
        MainActivity activity = iniciar();
        // The baseline is taken after launch, so only databases that the two adds leave open would
        // change the count.
        int abiertas = conexiones();
        agregar(activity, "Leche", "50", "10");
        // A price of 50 with a discount of 10 gives $45.00, that is 50 − 50·10/100. The discount
        // column shows the raw 10.
        assertEquals("Leche $50.00 10 $45.00", fila(activity, 0));
        assertEquals("Compra acumulada de: 45.0", total(activity));
        assertEquals("", ((TextView) activity.findViewById(R.id.producto)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.precio)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.descuento)).getText().toString());

        agregar(activity, "Pan", "20", "");
        // An empty discount is shown as 0, and the final amount equals the price: $20.00. The
        // total becomes 45 + 20 = 65.
        assertEquals("Pan $20.00 0 $20.00", fila(activity, 1));
        assertEquals("Compra acumulada de: 65.0", total(activity));
        // An equal count requires each add to close whatever database it opens.
        assertEquals(abiertas, conexiones());
    }

    @Test
    public void missingProductOrPriceOnlyShowsToast() {
        MainActivity activity = iniciar();
        agregar(activity, "", "20", "");
        assertEquals("Se requiere agregar una descripci\u00f3n y un precio!", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts ensures that the next assertion checks a new toast and not the first
        // one again.
        ShadowToast.reset();
        agregar(activity, "Pan", "", "");
        assertEquals("Se requiere agregar una descripci\u00f3n y un precio!", ShadowToast.getTextOfLatestToast());
        // A fresh launch reads storage, so a count of 0 proves that neither rejected input was
        // saved.
        assertEquals(0, lista(iniciar()).getCount());
    }

    @Test
    public void tappingRowDeletesEveryPurchaseOfThatProduct() {
        MainActivity activity = iniciar();
        agregar(activity, "Leche", "50", "10");
        agregar(activity, "Pan", "20", "");
        agregar(activity, "Leche", "30", "");
        // Clicking position 0 (the first Leche) removes both Leche purchases, so only Pan is left
        // and the total drops to 20.
        lista(activity).performItemClick(null, 0, 0);
        assertEquals(1, lista(activity).getCount());
        assertEquals("Pan $20.00 0 $20.00", fila(activity, 0));
        assertEquals("Compra acumulada de: 20.0", total(activity));
    }

    @Test
    public void menuItemWipesEveryPurchase() {
        MainActivity activity = iniciar();
        agregar(activity, "Leche", "50", "10");
        agregar(activity, "Pan", "20", "");
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(0, lista(activity).getCount());
        assertEquals("Compra acumulada de: 0.0", total(activity));
    }

    @Test
    public void purchasesStayForTheNextLaunch() {
        // The first screen stays alive while the second launches. Both are destroyed in
        // cerrarPantallas.
        agregar(iniciar(), "Leche", "50", "10");
        MainActivity siguiente = iniciar();
        assertEquals("Leche $50.00 10 $45.00", fila(siguiente, 0));
        assertEquals("Compra acumulada de: 45.0", total(siguiente));
    }
}
