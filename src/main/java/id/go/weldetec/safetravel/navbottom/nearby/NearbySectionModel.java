/*
 * Holds a header label and a list of EmbassyModel entries behind plain getters and setters; the
 * list starts empty, so its getter returns non-null until a setter passes null.
 */
package id.go.weldetec.safetravel.navbottom.nearby;

import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.EmbassyModel;

import java.util.ArrayList;
import java.util.List;

public class NearbySectionModel {
    String headerLaber;
    List<EmbassyModel> daftarPerwakilan = new ArrayList<>();

    public String getHeaderLaber() {
        return headerLaber;
    }

    public void setHeaderLaber(String headerLaber) {
        this.headerLaber = headerLaber;
    }

    public List<EmbassyModel> getDaftarPerwakilan() {
        return daftarPerwakilan;
    }

    public void setDaftarPerwakilan(List<EmbassyModel> daftarPerwakilan) {
        this.daftarPerwakilan = daftarPerwakilan;
    }
}
