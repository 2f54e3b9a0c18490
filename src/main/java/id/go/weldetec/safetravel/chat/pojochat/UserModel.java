/*
 * Holds one chat user's data as plain fields, written through setters or the three-argument
 * constructor and read back through getters; no method checks or converts a value. Because it is
 * Serializable and every field is a String or an int, a whole instance can be put into an intent
 * extra.
 */
package id.go.weldetec.safetravel.chat.pojochat;

import java.io.Serializable;

/**
 * A chat user as the chat server lists it (user_id, user_name, ...), passed to the chat screen as
 * the extra DATA_USER. The user search fills id instead, with the user_id it gets as text.
 */
public class UserModel implements Serializable {
    /**
     * Numeric id that stays 0 unless set, so a model the user search fills through id instead
     * keeps user_id at 0.
     */
    private int user_id;
    private String user_name, user_username, user_email, user_photo, user_location, user_distance, user_flag;
    /**
     * Online flag kept as an int rather than a boolean; it is 0 until setUser_online runs.
     */
    private int user_online;
    /**
     * Text id kept apart from user_id; setting one never changes the other, and it is null unless
     * setId is called.
     */
    private String id;

    public UserModel() {
    }

    /**
     * Fills only id, name and email; every other String field stays null and user_online stays 0.
     */
    public UserModel(int user_id, String user_name, String user_email) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_email = user_email;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_username(String user_username) {
        this.user_username = user_username;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getUser_location() {
        return user_location;
    }

    public void setUser_location(String user_location) {
        this.user_location = user_location;
    }

    public String getUser_distance() {
        return user_distance;
    }

    public void setUser_distance(String user_distance) {
        this.user_distance = user_distance;
    }

    public void setUser_flag(String user_flag) {
        this.user_flag = user_flag;
    }

    public void setUser_online(int user_online) {
        this.user_online = user_online;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
