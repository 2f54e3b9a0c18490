/*
 * Builds a fixed, hardcoded list of five country entries and returns them in insertion order:
 * Inggris Raya, Indonesia, Belanda, Denmark, Jerman. Each entry is a CommonModel holding
 * coordinates, a two-letter code in the "other" field, an id and a name. Every entry except
 * Indonesia also gets a flag image address. Each call rebuilds the list with new objects, using
 * the static field as a scratch holder.
 */
package id.go.weldetec.safetravel.mainmenu.pengaturan;

import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;

import java.util.ArrayList;
import java.util.List;

public class DataNegara {
/**
 * This static field is shared by every call, and after a call it still points at the last entry
 * added (Jerman).
 */
static CommonModel commonModel;
    public static List<CommonModel> getDataNegara(){
        List<CommonModel> list = new ArrayList<>();
        commonModel = new CommonModel();

        //INGGRIS
        commonModel.setLat("54.6633452");
        commonModel.setLng("-2.7867885");
        commonModel.setName("Inggris Raya");
        commonModel.setOther("GB");
        commonModel.setId("78");
        commonModel.setFlag("http://dev.flags-host.example/bo/assets/flag/gb.png");
        list.add(commonModel);

        //INDONESIA
        commonModel = new CommonModel();
        commonModel.setLat("-7.7760047");
        commonModel.setLng("110.3729653");
        commonModel.setOther("ID");
        // The Indonesia entry gets id "0" and no flag, matching the Indonesia entry that
        // PengaturanActivity prepends in getContinent.
        commonModel.setId("0");
        commonModel.setName("Indonesia");
        list.add(commonModel);


        //BELANDA
        commonModel = new CommonModel();
        commonModel.setLat("51.8351341");
        commonModel.setLng("4.9303048");
        commonModel.setName("Belanda");
        commonModel.setId("23");
        commonModel.setOther("NL");
        commonModel.setFlag("http://dev.flags-host.example/bo/assets/flag/nl.png");
        list.add(commonModel);

        //DENMARK
        commonModel = new CommonModel();
        commonModel.setLat("55.5383343");
        commonModel.setLng("10.1413152");
        commonModel.setOther("DK");
        commonModel.setId("44");
        commonModel.setFlag("http://dev.flags-host.example/bo/assets/flag/dk.png");
        commonModel.setName("Denmark");
        list.add(commonModel);

        //JERMAN
        commonModel = new CommonModel();
        commonModel.setLat("50.9903285");
        commonModel.setLng("10.4267724");
        commonModel.setOther("DE");
        commonModel.setId("87");
        commonModel.setFlag("http://dev.flags-host.example/bo/assets/flag/de.png");
        commonModel.setName("Jerman");
        list.add(commonModel);
        return list;
    }
}
