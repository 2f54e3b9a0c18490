package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.helper;

/**
 * Maps a country-detail tab to the info_id of the matching news category (the ids of
 * NewsJSONHelper.getMenus()).
 */
public class DetailNegaraHelper {

    /**
     * Tab 0 is general information, tabs 1 to 7 the info tabs in DetailNegaraActivity's order. Any
     * other position gives 0, every category.
     */
    public static int getTypeByposition(int position) {
        switch (position) {
            case 0:
                return 2;   // Informasi Umum -> Umum
            case 1:
                return 4;   // Keimigrasian -> Imigrasi
            case 2:
                return 5;   // Keamanan
            case 3:
                return 6;   // Hukum Setempat
            case 4:
                return 7;   // Mata Uang dan Penukaran
            case 5:
                return 10;  // Asuransi dan Kesehatan
            case 6:
                return 9;   // Telekomunikasi
            case 7:
                return 8;   // Cuaca dan Destinasi Lokal -> Perjalanan dan Destinasi Lokal
            default:
                return 0;
        }
    }
}
