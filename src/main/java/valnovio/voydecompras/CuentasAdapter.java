/*
 * Shows a list of itemproducto purchases as rows inflated from item_producto. Each row copies the
 * item's four strings, which are already formatted, into their TextViews.
 */
package valnovio.voydecompras;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each purchase as one row of item_producto: product, price, discount and final amount.
 */
public class CuentasAdapter extends ArrayAdapter<itemproducto> {

    public CuentasAdapter(Context context, ArrayList<itemproducto> itemproductos) {
        // Resource id 0 is passed because getView inflates and fills its own layout, so
        // ArrayAdapter never builds a view from a resource.
        super(context, 0, itemproductos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View fila = convertView;
        // A recycled row is filled again as it is. Only an empty slot inflates a new row, with
        // attachToRoot false so that the ListView attaches it itself.
        if (fila == null) {
            fila = LayoutInflater.from(getContext()).inflate(R.layout.item_producto, parent, false);
        }
        itemproducto item = getItem(position);
        ((TextView) fila.findViewById(R.id.filaproducto)).setText(item.getProducto());
        ((TextView) fila.findViewById(R.id.filaprecio)).setText(item.getPrecio());
        ((TextView) fila.findViewById(R.id.filadescuento)).setText(item.getDescuento());
        ((TextView) fila.findViewById(R.id.filaimportefinal)).setText(item.getImportefinal());
        return fila;
    }
}
