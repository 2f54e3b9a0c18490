/*
 * Serializable holder for one country entry in a list, with plain getters and setters over a flag,
 * name, code, info text, numeric id, an indicator value with its name and image, four string lists
 * and one list of integers. Each list starts as an empty ArrayList, so a fresh instance returns
 * empty lists rather than null. Each list setter stores the caller's reference, so later changes
 * to that list show through the getter.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DaftarNegaraModel implements Serializable {
    private String countryFlag;
    private String countryName;
    private String countryCode;
    private String country_info;
    private String countryIndicatorName;
    private String countryIndicatorImage;
    /**
     * Numeric id, kept apart from the string countryCode; the two are set independently and
     * nothing here keeps them in step.
     */
    private int country_id;
    /**
     * Single indicator value for the whole country, distinct from the per-entry values kept in
     * indicators below.
     */
    private int countryIndicator;


    /**
     * These fields are package-private, so code in this package can reach the four string lists
     * directly without going through the setters.
     */
    List<String> country_indicators_1 = new ArrayList<>();
    List<String> country_indicators_2 = new ArrayList<>();
    List<String> country_indicators_3 = new ArrayList<>();
    List<String> country_indicators_4 = new ArrayList<>();
    /**
     * Integer list with one value per entry; its getter returns the live list, so adding to the
     * returned list changes this model.
     */
    List<Integer> indicators = new ArrayList<>();

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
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

    public String getCountryIndicatorImage() {
        return countryIndicatorImage;
    }

    public void setCountryIndicatorImage(String countryIndicatorImage) {
        this.countryIndicatorImage = countryIndicatorImage;
    }

    public List<String> getCountry_indicators_1() {
        return country_indicators_1;
    }

    /**
     * Replaces the list outright rather than copying it; passing null makes the getter return null
     * from then on.
     */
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

    public List<Integer> getIndicators() {
        return indicators;
    }

    public void setIndicators(List<Integer> indicators) {
        this.indicators = indicators;
    }

    public String getCountry_info() {
        return country_info;
    }

    public void setCountry_info(String country_info) {
        this.country_info = country_info;
    }
}
