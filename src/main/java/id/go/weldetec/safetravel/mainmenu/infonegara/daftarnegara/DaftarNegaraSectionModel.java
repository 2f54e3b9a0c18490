/*
 * Groups country models under one header label for a sectioned list; the model list is public,
 * starts empty, and its getter returns that same list.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara;

import java.util.ArrayList;
import java.util.List;

public class DaftarNegaraSectionModel {
    String headerLaber;
    public List<DaftarNegaraModel> daftarNegaraModel = new ArrayList<>();

    public String getHeaderLaber() {
        return headerLaber;
    }

    public void setHeaderLaber(String headerLaber) {
        this.headerLaber = headerLaber;
    }

    public List<DaftarNegaraModel> getDaftarNegaraModel() {
        return daftarNegaraModel;
    }
}
