/*
 * Builds the rows of the user biodata screen from a logged-in user model, and supplies the choice
 * lists and display labels for the two coded fields. listMenuBio turns each profile field into a
 * MenuUserUiModel in a fixed order. For gender and passport type, the row shows the label from
 * jkValue or tipePasporValue, keeps the raw key as its id value, and gets the matching option list
 * attached. The option lists use the same label functions, so a row's shown value and its choices
 * always match in wording.
 */
package id.go.weldetec.safetravel.mainmenu.user.biodata.Helper;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.data.model.GeneralModel;
import id.go.weldetec.safetravel.mainmenu.user.UserLoginModel;
import id.go.weldetec.safetravel.mainmenu.user.biodata.model.MenuUserUiModel;

import java.util.ArrayList;
import java.util.List;

public class UserHelper {

    /**
     * Returns eleven rows in display order. Only the two rows with type 2 get an option list.
     * Every other row passes the same raw field as both its shown value and its id value.
     */
    public static List<MenuUserUiModel> listMenuBio(UserLoginModel model){

        List<MenuUserUiModel> list = new ArrayList<>();

        list.add(new MenuUserUiModel(R.drawable.ic_person_black_24dp,1,"Username",model.getUsername(), model.getUsername()));
        list.add(new MenuUserUiModel(R.drawable.ic_email_black_24dp,1,"Email",model.getEmail(), model.getEmail()));

        list.add(new MenuUserUiModel(R.drawable.ic_person_black_24dp,1,"Nama Lengkap",model.getName(), model.getName()));

        // A null gender makes jkValue throw, because a switch on a null String raises
        // NullPointerException before any case is tested.
        list.add(new MenuUserUiModel(R.drawable.ic_group_black_24dp,2,"Jenis Kelamin",jkValue(model.getGender()), model.getGender(),listJenisKelamin()));

        list.add(new MenuUserUiModel(R.drawable.ic_place_black_24dp,1,"Tempat Lahir",model.getBirth_place(), model.getBirth_place()));
        list.add(new MenuUserUiModel(R.drawable.ic_event_note_black_24dp,4,"Tanggal Lahir",model.getBirth_date(), model.getBirth_date()));
        list.add(new MenuUserUiModel(R.drawable.ic_credit_card_black_24dp,1,"Nomor Identitas (KTP/SIM)",model.getIdentity_number(), model.getIdentity_number()));
        list.add(new MenuUserUiModel(R.drawable.ic_book_black_24dp,1,"Nomor Paspor",model.getPassport_number(), model.getPassport_number()));
        list.add(new MenuUserUiModel(R.drawable.ic_collections_bookmark_black_24dp,2,"Tipe Paspor",tipePasporValue(model.getPassportType()), model.getPassportType(),listTipePaspor()));
        list.add(new MenuUserUiModel(R.drawable.ic_event_black_24dp,4,"Kadarluarsa Paspor",model.getPassport_expired(), model.getPassport_expired()));
        list.add(new MenuUserUiModel(R.drawable.ic_image_black_24dp,3,"Foto Paspor",model.getPassport_file(), model.getPassport_file()));
        return list;
    }

    public static List<GeneralModel> listJenisKelamin(){

        List<GeneralModel> list = new ArrayList<>();

        list.add(new GeneralModel("male",jkValue("male"), ""));
        list.add(new GeneralModel("female", jkValue("female"), ""));
        return list;
    }

    public static List<GeneralModel> listTipePaspor(){

        List<GeneralModel> list = new ArrayList<>();

        list.add(new GeneralModel("diplomatic",tipePasporValue("diplomatic"), ""));
        list.add(new GeneralModel("regular", tipePasporValue("regular"), ""));
        return list;
    }


    /**
     * Any key other than "diplomatic" or "regular" falls to the default and shows "Biasa", the
     * same label as "regular". Null throws NullPointerException from the switch.
     */
    public static String tipePasporValue(String value){
        switch (value) {
            case "diplomatic":
                return "Diplomatik";
            case "regular":
                return "Biasa";
            default:
                return "Biasa";
        }
    }

    /**
     * Keys other than "male" or "female" show "Laki - Laki"; for example, "unknown" gives "Laki -
     * Laki". Null throws NullPointerException from the switch.
     */
    public static String jkValue(String value){
        switch (value) {
            case "male":
                return "Laki - Laki";
            case "female":
                return "Perempuan";
            default:
                return "Laki - Laki";
        }
    }

}
