/*
 * Launches MainActivity, draws its whole window into a bitmap and writes it to
 * target/voydecompras.png. It then prints the total line and every row of the list.
 */
package valnovio.voydecompras;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: Robolectric, its host, launches MainActivity as Android would, then the
 * screen is saved as a PNG and the total line and the list's rows are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // setup() measures and lays out the views, which gives the decor view the nonzero width
        // and height that createBitmap requires.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View pantalla = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        // Under the NATIVE graphics mode declared on the class, draw rasterizes the real view tree
        // into the bitmap.
        pantalla.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. If target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/voydecompras.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Pantalla: " + png.getAbsolutePath());
        System.out.println(((TextView) activity.findViewById(R.id.comprastotal)).getText());
        ListView lista = activity.findViewById(R.id.listadeproductos);
        System.out.println(lista.getCount() + " productos");
        for (int i = 0; i < lista.getCount(); i++) {
            // getItemAtPosition returns the adapter's own itemproducto, so the printed values are
            // the formatted strings the rows show.
            itemproducto item = (itemproducto) lista.getItemAtPosition(i);
            System.out.println(item.getProducto() + "  " + item.getPrecio() + "  " + item.getDescuento()
                    + "  " + item.getImportefinal());
        }
    }
}
