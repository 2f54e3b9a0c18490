/*
 * Holds one dashboard slider entry plus optional country details. The five slide fields start as
 * empty strings, so their getters return "" until a setter stores something else. The country
 * fields start as null, and countryIndicator starts as 0. DashboardJSONHelper.getAllSlider fills
 * every slide field and mirrors slide_value and slide_name into countryId and countryName. The
 * other country fields are set only through their setters. No setter checks or changes its input.
 */
package id.go.weldetec.safetravel.navbottom.dashboard;

public class DashboardSliderModel {
    /**
     * Defaults to "" rather than null, so a model built with the no-argument constructor can be
     * displayed without null checks on slide text.
     */
    private String slide_photo = "";
    private String slide_name = "";
    private String slide_value = "";
    private String slide_description = "";
    private String slide_type = "";
    
    /**
     * No initializer here, unlike the slide fields: unset country strings are null.
     */
    private String countryId;
    private String countryCode;
    private String countryName;
    private String countryAlias;
    /**
     * A primitive, so it reads 0 until set. 0 cannot be told apart from a real indicator of 0.
     */
    private int countryIndicator;
    private String countryIndicatorName;
    private String countryFlag;
    private String countryLandmark;
    private String countryIndicatorImage;

    /**
     * Leaves every field at its declared default. getAllSlider uses this constructor and then
     * calls the setters.
     */
    public DashboardSliderModel() {
    }

    /**
     * Sets only the photo and the two country values. slide_name, slide_value, slide_description
     * and slide_type stay "", and the other country fields stay null.
     */
    public DashboardSliderModel(String slide_photo, String countryId, String countryName) {
        this.slide_photo = slide_photo;
        this.countryId = countryId;
        this.countryName = countryName;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryAlias() {
        return countryAlias;
    }

    public void setCountryAlias(String countryAlias) {
        this.countryAlias = countryAlias;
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

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public String getCountryLandmark() {
        return countryLandmark;
    }

    public void setCountryLandmark(String countryLandmark) {
        this.countryLandmark = countryLandmark;
    }

    public String getCountryIndicatorImage() {
        return countryIndicatorImage;
    }

    public void setCountryIndicatorImage(String countryIndicatorImage) {
        this.countryIndicatorImage = countryIndicatorImage;
    }

    public String getSlide_photo() {
        return slide_photo;
    }

    public void setSlide_photo(String slide_photo) {
        this.slide_photo = slide_photo;
    }

    public String getSlide_name() {
        return slide_name;
    }

    public void setSlide_name(String slide_name) {
        this.slide_name = slide_name;
    }

    public String getSlide_value() {
        return slide_value;
    }

    public void setSlide_value(String slide_value) {
        this.slide_value = slide_value;
    }

    public String getSlide_description() {
        return slide_description;
    }

    public void setSlide_description(String slide_description) {
        this.slide_description = slide_description;
    }

    public String getSlide_type() {
        return slide_type;
    }

    public void setSlide_type(String slide_type) {
        this.slide_type = slide_type;
    }
}
