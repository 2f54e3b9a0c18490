/*
 * Holds one weather reading as plain mutable fields with getters and setters and no logic, and
 * DetailNegaraModel keeps one as countryWeather and a list of them as countryWeathers. It
 * implements Serializable, so it can pass through Java object serialization, which works because
 * every field is a String or an int.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model;

import java.io.Serializable;

public class DetailNegaraCuacaModel implements Serializable {

    private String sweatherTemperature;
    private String weatherIcon;
    private String weatherName;
    private String weatherSeasonName;
    /**
     * Primitive int, so an unset value reads as 0 rather than null, and it is stored apart from
     * sweatherTemperature, since neither setter updates the other.
     */
    private int weatherTemperature;

    public String getSweatherTemperature() {
        return sweatherTemperature;
    }

    public void setSweatherTemperature(String sweatherTemperature) {
        this.sweatherTemperature = sweatherTemperature;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getWeatherName() {
        return weatherName;
    }

    public void setWeatherName(String weatherName) {
        this.weatherName = weatherName;
    }


    public int getWeatherTemperature() {
        return weatherTemperature;
    }

    public void setWeatherTemperature(int weatherTemperature) {
        this.weatherTemperature = weatherTemperature;
    }

    public String getWeatherSeasonName() {
        return weatherSeasonName;
    }

    public void setWeatherSeasonName(String weatherSeasonName) {
        this.weatherSeasonName = weatherSeasonName;
    }
}
