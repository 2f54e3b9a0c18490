/*
 * Holds three package-private Strings that are set only by the constructor.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel;

public class PerjalananSementaraModel {
    String id_perjalanan;
    String id_tujuan_perjalanan;
    String tujuan_perjalana;

    /**
     * The arguments come in the order id_perjalanan, tujuan_perjalanan, id_tujuan_perjalanan,
     * which differs from the field order, so callers must pass them in this order.
     */
    public PerjalananSementaraModel(String id_perjalanan, String tujuan_perjalanan,String id_tujuan_perjalanan) {
        this.id_perjalanan = id_perjalanan;
        this.tujuan_perjalana = tujuan_perjalanan;
        this.id_tujuan_perjalanan = id_tujuan_perjalanan;
    }
}
