package valnovio.voydecompras;

/**
 * One purchase as the list shows it: the amounts come already formatted as currency.
 */
public class itemproducto {

    private String producto;
    private String precio;
    private String descuento;
    private String importefinal;

    // The first argument is not shown anywhere; every caller passes 1.
    public itemproducto(int id, String producto, String precio, String descuento, String importefinal) {
        this.producto = producto;
        this.precio = precio;
        this.descuento = descuento;
        this.importefinal = importefinal;
    }

    public String getProducto() {
        return producto;
    }

    public String getPrecio() {
        return precio;
    }

    public String getDescuento() {
        return descuento;
    }

    public String getImportefinal() {
        return importefinal;
    }
}
