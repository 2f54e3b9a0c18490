// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.InstagramAndroid;

/** The signed-in Instagram account. */
public class InstagramUser {
    public String id;
    public String username;
    public String fullName;
    public String profilPicture;
}
