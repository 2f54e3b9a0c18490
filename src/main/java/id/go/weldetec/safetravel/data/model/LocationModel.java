package id.go.weldetec.safetravel.data.model;

/**
 * The last detected location as Gson reads it back from the stored my-location result, so the
 * field names are that JSON's keys. country_id is sent as a number and read as text.
 */
public class LocationModel {
  String country_id, country_code, country_name;

  public String getCountry_id() {
    return country_id;
  }

  public String getCountry_code() {
    return country_code;
  }

  public String getCountry_name() {
    return country_name;
  }
}
