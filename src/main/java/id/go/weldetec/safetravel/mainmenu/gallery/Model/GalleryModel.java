/*
 * Carries one gallery post as plain fields filled through setters and read through getters, with
 * no checks or conversions. Coordinates and like_count are text, so a caller must parse them
 * before any arithmetic. Every field is a String, int or boolean, so the whole post can be
 * serialized into an extra.
 */
package id.go.weldetec.safetravel.mainmenu.gallery.Model;

import java.io.Serializable;

/**
 * One gallery post. Serializable, as it travels as the "gallery" extra. name and photo_profile
 * are the poster's name and photo.
 */
public class GalleryModel implements Serializable {

    String id;
    String user_id;
    String country_id;
    String city_id;
    String address;
    String description;
    /**
     * Latitude and longitude are text; parse before numeric use, as Double.parseDouble("-6.2")
     * gives -6.2.
     */
    String latitude;
    String longitude;
    String created;
    String photo;
    String created_diff;
    String name;
    String photo_profile;
    /**
     * like_count is text and separate from is_liked; changing the flag leaves the count as it was,
     * so a caller toggling a like updates both.
     */
    String like_count;
    /**
     * Has a setter only in this class; no getter reads it back.
     */
    int count;
    /**
     * Both flags start false, so a post is unliked and not public until set.
     */
    boolean is_liked;
    boolean is_public;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * created can be written but not read through this class; created_diff is the one with a
     * getter.
     */
    public void setCreated(String created) {
        this.created = created;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreated_diff() {
        return created_diff;
    }

    public void setCreated_diff(String created_diff) {
        this.created_diff = created_diff;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto_profile() {
        return photo_profile;
    }

    public void setPhoto_profile(String photo_profile) {
        this.photo_profile = photo_profile;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The getters keep the is_ prefix of the fields, giving the names isIs_liked and isIs_public.
     */
    public boolean isIs_liked() {
        return is_liked;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public boolean isIs_public() {
        return is_public;
    }

    public void setIs_public(boolean is_public) {
        this.is_public = is_public;
    }
}
