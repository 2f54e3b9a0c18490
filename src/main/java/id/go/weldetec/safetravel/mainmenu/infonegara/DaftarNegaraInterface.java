/*
 * Declares getDaftarNegara, which takes a search string, and generateDaftarNegaraWithSection,
 * which takes a list of DaftarNegaraModel.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara;

import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;

import java.util.List;

public interface DaftarNegaraInterface {
    void getDaftarNegara(String search);
    void generateDaftarNegaraWithSection(List<DaftarNegaraModel> daftarNegaraModels);
}
