/*
 * Contract for loading a country's details by id string and list position, and for delivering the
 * resulting model list.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara;

import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraModel;

import java.util.List;

public interface DetailNegaraInterface {
    void getDetailNegara(String id_negara, int position_negara);
    void generateDetailNegara(List<DetailNegaraModel> mDetail);
}
