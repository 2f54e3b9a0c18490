/*
 * Holds seven package-private String fields with no constructor or methods, so only code in this
 * package reads or sets them.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel;

public class PerjalananMenetapModel {
    String id_perjalanan;
    String id_negara;
    String negara;
    String id_kota;
    String kota;
    String tujuan_perjalanan;
    String id_tujuan_perjalanan;
}
