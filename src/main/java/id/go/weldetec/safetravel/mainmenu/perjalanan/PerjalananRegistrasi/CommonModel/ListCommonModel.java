package id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel;

/**
 * Only held as a field by MainService; no member of it is used.
 */
public class ListCommonModel {
}
