/*
 * Gathers everything kept for one country into a single mutable holder: text sections each paired
 * with a create-date string, an indicator value with its display strings, weather, power details,
 * and nested lists of DetailNegaraHimbauanModel, DetailNegaraPerwakilanModel and PowerPlugModel.
 * There is no logic, because each getter returns the stored reference and each setter replaces it,
 * so any list handed out is the live list the model holds. On creation the five indicator lists
 * start empty, while every other object field, the nested lists included, starts null. The class
 * does not implement Serializable, unlike the DetailNegaraCuacaModel it contains.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model;

import java.util.ArrayList;
import java.util.List;

public class DetailNegaraModel {
    /**
     * Flag, name, city and code are free-form strings that are not validated or normalised, so an
     * empty or null value passes straight through to any reader.
     */
    private String countryFlag;
    private String countryName;
    private String countryCity;
    private String countryCode;
    /**
     * Primitive int that reads 0 until it is set, kept apart from the indicators list and from the
     * countryIndicatorName, ColorBg, ColorTx and Image strings, since no setter keeps these
     * consistent with each other.
     */
    private int countryIndicator;
    /**
     * Each of these section fields holds one block of text, and its matching CreateDate field
     * below is set on its own, so a section can have text without a date or a date without text.
     */
    private String countryInfoHimbauan;
    private String countryInfoUmum;
    private String countryInfoKeluarmasuk;
    private String countryInfoKeamanan;
    private String countryInfoHukum;
    private String countryInfoMatauang;
    private String countryInfoPerjalanan;
    private String countryInfoTelekomunikasi;
    private String countryInfoAsuransi;
    /**
     * Create dates are stored as raw strings, not parsed dates, so any formatting or comparison
     * has to parse them first. There is one for every text section above except
     * countryInfoAsuransi, plus countryInfoPerwakilanCreateDate for the countryInfoPerwakilan
     * list.
     */
    private String countryInfoHimbauanCreateDate;
    private String countryInfoUmumCreateDate;
    private String countryInfoKeluarmasukCreateDate;
    private String countryInfoKeamananCreateDate;
    private String countryInfoHukumCreateDate;
    private String countryInfoMatauangCreateDate;
    private String countryInfoPerjalananCreateDate;
    private String countryInfoTelekomunikasiCreateDate;
    private String countryInfoPerwakilanCreateDate;
    /**
     * Primitive int, so a model that is never given an id reports 0, and that cannot be told apart
     * from a real id of 0.
     */
    private int countryId;
    private String countryLandmark;
    private String countryIndicatorName;
    /**
     * Both colour values are kept as strings, so converting them to colours and handling null or
     * malformed text is left to whoever reads them.
     */
    private String countryIndicatorColorBg;
    private String countryIndicatorColorTx;
    private String countryIndicatorImage;
    /**
     * The single weather entry and the list of entries are held separately, so setting one leaves
     * the other unchanged, and both start null.
     */
    private DetailNegaraCuacaModel countryWeather;
    private List<DetailNegaraCuacaModel> countryWeathers;

    /**
     * Frequency and voltage are strings, so their units and ranges are not checked, and the plug
     * list starts null and must be null-checked before it is iterated.
     */
    private String country_power_frequency;
    private String country_power_voltage;
    private List<PowerPlugModel> country_power_plug;

    /**
     * These four lists and indicators start as empty ArrayLists, so their getters return a
     * non-null list until a setter is passed null. They have package access, so code in the same
     * package can replace them without going through the setters.
     */
    List<String> country_indicators_1 = new ArrayList<>();
    List<String> country_indicators_2 = new ArrayList<>();
    List<String> country_indicators_3 = new ArrayList<>();
    List<String> country_indicators_4 = new ArrayList<>();

    /**
     * The elements are Integer, so a null element placed in the list throws NullPointerException
     * when it is unboxed to int.
     */
    List<Integer> indicators = new ArrayList<>();

    /**
     * Returns the live list: on a fresh model, getIndicators().add(2) makes a later
     * getIndicators() return [2] with no setter call.
     */
    public List<Integer> getIndicators() {
        return indicators;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here, and passing null replaces the empty default with null.
     */
    public void setIndicators(List<Integer> indicators) {
        this.indicators = indicators;
    }

    public List<String> getCountry_indicators_1() {
        return country_indicators_1;
    }

    public void setCountry_indicators_1(List<String> country_indicators_1) {
        this.country_indicators_1 = country_indicators_1;
    }

    public List<String> getCountry_indicators_2() {
        return country_indicators_2;
    }

    public void setCountry_indicators_2(List<String> country_indicators_2) {
        this.country_indicators_2 = country_indicators_2;
    }

    public List<String> getCountry_indicators_3() {
        return country_indicators_3;
    }

    public void setCountry_indicators_3(List<String> country_indicators_3) {
        this.country_indicators_3 = country_indicators_3;
    }

    public List<String> getCountry_indicators_4() {
        return country_indicators_4;
    }

    public void setCountry_indicators_4(List<String> country_indicators_4) {
        this.country_indicators_4 = country_indicators_4;
    }

    /**
     * Can return null, because countryWeathers has no initial value, so check the result before
     * iterating.
     */
    public List<DetailNegaraCuacaModel> getCountryWeathers() {
        return countryWeathers;
    }

    public void setCountryWeathers(List<DetailNegaraCuacaModel> countryWeathers) {
        this.countryWeathers = countryWeathers;
    }



    /**
     * Unlike the indicator lists, these two start null, so "never set" reads as null and can be
     * told apart from an empty list stored through a setter.
     */
    private List<DetailNegaraHimbauanModel> countryInfoHimbauanLists = null;
    private List<DetailNegaraPerwakilanModel> countryInfoPerwakilan = null;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCity() {
        return countryCity;
    }

    public void setCountryCity(String countryCity) {
        this.countryCity = countryCity;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getCountryIndicator() {
        return countryIndicator;
    }

    public void setCountryIndicator(int countryIndicator) {
        this.countryIndicator = countryIndicator;
    }

    public String getCountryIndicatorName() {
        return countryIndicatorName;
    }

    public void setCountryIndicatorName(String countryIndicatorName) {
        this.countryIndicatorName = countryIndicatorName;
    }

    public String getCountryIndicatorColorBg() {
        return countryIndicatorColorBg;
    }

    public void setCountryIndicatorColorBg(String countryIndicatorColorBg) {
        this.countryIndicatorColorBg = countryIndicatorColorBg;
    }

    public String getCountryIndicatorColorTx() {
        return countryIndicatorColorTx;
    }

    public void setCountryIndicatorColorTx(String countryIndicatorColorTx) {
        this.countryIndicatorColorTx = countryIndicatorColorTx;
    }

    public String getCountryIndicatorImage() {
        return countryIndicatorImage;
    }

    public void setCountryIndicatorImage(String countryIndicatorImage) {
        this.countryIndicatorImage = countryIndicatorImage;
    }
    public String getCountryLandmark() {
        return countryLandmark;
    }

    public void setCountryLandmark(String countryLandmark) {
        this.countryLandmark = countryLandmark;
    }

    /**
     * Returns the stored DetailNegaraCuacaModel itself, so calling its setters changes what this
     * model reports.
     */
    public DetailNegaraCuacaModel getCountryWeather() {
        return countryWeather;
    }

    public void setCountryWeather(DetailNegaraCuacaModel countryWeather) {
        this.countryWeather = countryWeather;
    }


    public String getCountryInfoHimbauan() {
        return countryInfoHimbauan;
    }

    public void setCountryInfoHimbauan(String countryInfoHimbauan) {
        this.countryInfoHimbauan = countryInfoHimbauan;
    }


    /**
     * Returns null until the setter runs, and after that the same list object the setter received.
     */
    public List<DetailNegaraHimbauanModel> getCountryInfoHimbauanLists() {
        return countryInfoHimbauanLists;
    }

    public void setCountryInfoHimbauanLists(List<DetailNegaraHimbauanModel> countryInfoHimbauanLists) {
        this.countryInfoHimbauanLists = countryInfoHimbauanLists;
    }

    public String getCountryInfoUmum() {
        return countryInfoUmum;
    }

    public void setCountryInfoUmum(String countryInfoUmum) {
        this.countryInfoUmum = countryInfoUmum;
    }

    /**
     * Returns null until setCountryInfoPerwakilan runs, and after that the caller's own list, so
     * edits to it change this model.
     */
    public List<DetailNegaraPerwakilanModel> getCountryInfoPerwakilan() {
        return countryInfoPerwakilan;
    }

    public void setCountryInfoPerwakilan(List<DetailNegaraPerwakilanModel> countryInfoPerwakilan) {
        this.countryInfoPerwakilan = countryInfoPerwakilan;
    }

    public String getCountryInfoKeluarmasuk() {
        return countryInfoKeluarmasuk;
    }

    public void setCountryInfoKeluarmasuk(String countryInfoKeluarmasuk) {
        this.countryInfoKeluarmasuk = countryInfoKeluarmasuk;
    }

    public String getCountryInfoKeamanan() {
        return countryInfoKeamanan;
    }

    public void setCountryInfoKeamanan(String countryInfoKeamanan) {
        this.countryInfoKeamanan = countryInfoKeamanan;
    }

    public String getCountryInfoHukum() {
        return countryInfoHukum;
    }

    public void setCountryInfoHukum(String countryInfoHukum) {
        this.countryInfoHukum = countryInfoHukum;
    }

    public String getCountryInfoMatauang() {
        return countryInfoMatauang;
    }

    public void setCountryInfoMatauang(String countryInfoMatauang) {
        this.countryInfoMatauang = countryInfoMatauang;
    }

    public String getCountryInfoPerjalanan() {
        return countryInfoPerjalanan;
    }

    public void setCountryInfoPerjalanan(String countryInfoPerjalanan) {
        this.countryInfoPerjalanan = countryInfoPerjalanan;
    }

    public String getCountryInfoTelekomunikasi() {
        return countryInfoTelekomunikasi;
    }

    public void setCountryInfoTelekomunikasi(String countryInfoTelekomunikasi) {
        this.countryInfoTelekomunikasi = countryInfoTelekomunikasi;
    }

    public String getCountryInfoAsuransi() {
        return countryInfoAsuransi;
    }

    public void setCountryInfoAsuransi(String countryInfoAsuransi) {
        this.countryInfoAsuransi = countryInfoAsuransi;
    }

    public String getCountryInfoHimbauanCreateDate() {
        return countryInfoHimbauanCreateDate;
    }

    public void setCountryInfoHimbauanCreateDate(String countryInfoHimbauanCreateDate) {
        this.countryInfoHimbauanCreateDate = countryInfoHimbauanCreateDate;
    }

    public String getCountryInfoUmumCreateDate() {
        return countryInfoUmumCreateDate;
    }

    public void setCountryInfoUmumCreateDate(String countryInfoUmumCreateDate) {
        this.countryInfoUmumCreateDate = countryInfoUmumCreateDate;
    }

    public String getCountryInfoPerwakilanCreateDate() {
        return countryInfoPerwakilanCreateDate;
    }

    public void setCountryInfoPerwakilanCreateDate(String countryInfoPerwakilanCreateDate) {
        this.countryInfoPerwakilanCreateDate = countryInfoPerwakilanCreateDate;
    }

    public String getCountryInfoKeluarmasukCreateDate() {
        return countryInfoKeluarmasukCreateDate;
    }

    public void setCountryInfoKeluarmasukCreateDate(String countryInfoKeluarmasukCreateDate) {
        this.countryInfoKeluarmasukCreateDate = countryInfoKeluarmasukCreateDate;
    }

    public String getCountryInfoKeamananCreateDate() {
        return countryInfoKeamananCreateDate;
    }

    public void setCountryInfoKeamananCreateDate(String countryInfoKeamananCreateDate) {
        this.countryInfoKeamananCreateDate = countryInfoKeamananCreateDate;
    }

    public String getCountryInfoHukumCreateDate() {
        return countryInfoHukumCreateDate;
    }

    public void setCountryInfoHukumCreateDate(String countryInfoHukumCreateDate) {
        this.countryInfoHukumCreateDate = countryInfoHukumCreateDate;
    }

    public String getCountryInfoMatauangCreateDate() {
        return countryInfoMatauangCreateDate;
    }

    public void setCountryInfoMatauangCreateDate(String countryInfoMatauangCreateDate) {
        this.countryInfoMatauangCreateDate = countryInfoMatauangCreateDate;
    }

    public String getCountryInfoPerjalananCreateDate() {
        return countryInfoPerjalananCreateDate;
    }

    public void setCountryInfoPerjalananCreateDate(String countryInfoPerjalananCreateDate) {
        this.countryInfoPerjalananCreateDate = countryInfoPerjalananCreateDate;
    }

    public String getCountryInfoTelekomunikasiCreateDate() {
        return countryInfoTelekomunikasiCreateDate;
    }

    public void setCountryInfoTelekomunikasiCreateDate(String countryInfoTelekomunikasiCreateDate) {
        this.countryInfoTelekomunikasiCreateDate = countryInfoTelekomunikasiCreateDate;
    }

    /**
     * These accessor names keep the underscores of their fields, unlike the camelCase accessors
     * above, so any caller must use the exact names.
     */
    public String getCountry_power_voltage() {
        return country_power_voltage;
    }

    public void setCountry_power_voltage(String country_power_voltage) {
        this.country_power_voltage = country_power_voltage;
    }

    public String getCountry_power_frequency() {
        return country_power_frequency;
    }

    public void setCountry_power_frequency(String country_power_frequency) {
        this.country_power_frequency = country_power_frequency;
    }

    /**
     * Returns null until setCountry_power_plug is called, and its PowerPlugModel elements can be
     * changed in place through their own setters.
     */
    public List<PowerPlugModel> getCountry_power_plug() {
        return country_power_plug;
    }

    public void setCountry_power_plug(List<PowerPlugModel> country_power_plug) {
        this.country_power_plug = country_power_plug;
    }
}
