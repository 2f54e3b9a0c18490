package id.go.weldetec.safetravel.mainmenu.places.model;

/**
 * One place. distance (km) is boxed and stays null until set; it is set for every place of a list
 * read with a known location, which is when the list is sorted by it.
 */
public class PlacesModel {

    int placeId;
    String placeName;
    String placeAddress;
    String placeDescription;
    String placeImagePath;
    String placeLatitude;
    String placeLongitude;
    Double distance;

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public String getPlaceDescription() {
        return placeDescription;
    }

    public void setPlaceDescription(String placeDescription) {
        this.placeDescription = placeDescription;
    }

    public String getPlaceImagePath() {
        return placeImagePath;
    }

    public void setPlaceImagePath(String placeImagePath) {
        this.placeImagePath = placeImagePath;
    }

    public String getPlaceLatitude() {
        return placeLatitude;
    }

    public void setPlaceLatitude(String placeLatitude) {
        this.placeLatitude = placeLatitude;
    }

    public String getPlaceLongitude() {
        return placeLongitude;
    }

    public void setPlaceLongitude(String placeLongitude) {
        this.placeLongitude = placeLongitude;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }
}
