/*
 * Pairs an id string with a list of strings. The two-argument constructor stores the given list
 * reference as it is, while the no-argument constructor leaves both fields null.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model;

import java.util.List;

public class IndikatorModel {
    String id_indikator;
    List<String> negara;

    public IndikatorModel(String id_indikator, List<String> negara) {
        this.id_indikator = id_indikator;
        this.negara = negara;
    }

    public IndikatorModel() {
    }

    public String getId_indikator() {
        return id_indikator;
    }

    public void setId_indikator(String id_indikator) {
        this.id_indikator = id_indikator;
    }

    public List<String> getNegara() {
        return negara;
    }

    public void setNegara(List<String> negara) {
        this.negara = negara;
    }
}
