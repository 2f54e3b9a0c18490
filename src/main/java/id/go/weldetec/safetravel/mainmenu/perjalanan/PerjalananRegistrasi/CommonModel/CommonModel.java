/*
 * Mutable list entry shared by many pickers. It holds an id, a name and a general-purpose other
 * value, plus optional contact, location and flag values and a checked state. The three
 * constructors fill different subsets, so which getters return non-null depends on how the entry
 * was built.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel;

import java.io.Serializable;

/**
 * Generic list entry (countries, cities, classifications, contacts, offices and the like): id and
 * name, plus whichever extra values a list needs. Serializable, as it travels as an intent extra.
 * Unset values stay null; callers test notelp and fax against null.
 */
public class CommonModel implements Serializable {

    String id;
    String name;
    /**
     * other carries a different meaning for each list, so callers must know which list an entry
     * came from before reading it.
     */
    String other;
    String emmail;
    String notelp;
    String address;
    String fax;
    /**
     * lat and lng are text, not numbers, so any map or distance use must parse them first.
     */
    String lat;
    String lng;
    String flag;
    /**
     * checked is a primitive boolean, so it starts false; only the boolean constructor or
     * setChecked changes it.
     */
    boolean checked;

    public CommonModel() {
    }

    /**
     * Leaves emmail, notelp, address, fax, lat, lng and flag null, and checked false.
     */
    public CommonModel(String id, String name, String other) {
        this.id = id;
        this.name = name;
        this.other = other;
    }

    /**
     * Leaves other and every optional value null.
     */
    public CommonModel(String id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    /**
     * A country entry: other holds the country code.
     */
    public CommonModel(String id, String name, String other, String lat, String lng, String flag) {
        // emmail, notelp, address and fax stay null, and checked stays false.
        this.id = id;
        this.name = name;
        this.other = other;
        this.lat = lat;
        this.lng = lng;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getEmmail() {
        return emmail;
    }

    public void setEmmail(String emmail) {
        this.emmail = emmail;
    }

    public String getNotelp() {
        return notelp;
    }

    public void setNotelp(String notelp) {
        this.notelp = notelp;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
