/*
 * Plain holder for one biodata row. It carries an icon resource id, an integer row type, a label,
 * the shown value, the raw id value and, for choice rows, a list of options.
 */
package id.go.weldetec.safetravel.mainmenu.user.biodata.model;

import id.go.weldetec.safetravel.data.model.GeneralModel;

import java.util.List;

public class MenuUserUiModel {

    int img ;
    int type ;
    String name ;
    String value ;
    String id_value ;
    List<GeneralModel> datapilihan ;

    /**
     * Leaves datapilihan null, so getDatapilihan returns null for any row built with this
     * constructor.
     */
    public MenuUserUiModel(int img, int type, String name, String value, String id_value) {
        this.img = img;
        this.type = type;
        this.name = name;
        this.value = value;
        this.id_value = id_value;
    }

    /**
     * The option list is stored by reference, so later changes to the caller's list show up in
     * this row.
     */
    public MenuUserUiModel(int img, int type, String name, String value, String id_value, List<GeneralModel> datapilihan) {
        this.img = img;
        this.type = type;
        this.name = name;
        this.value = value;
        this.id_value = id_value;
        this.datapilihan = datapilihan;
    }

    public int getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getId_value() {
        return id_value;
    }

    public List<GeneralModel> getDatapilihan() {
        return datapilihan;
    }
}
