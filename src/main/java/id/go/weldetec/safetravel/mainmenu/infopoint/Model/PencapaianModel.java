/*
 * Holds one badge's name, image URL, description and country list, each stored by its setter and
 * returned unchanged by its getter.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint.Model;

import java.util.List;

/**
 * One badge: name, image URL, HTML description and its countries.
 */
public class PencapaianModel {

    String name;
    String badge;
    String description;
    /**
     * Null until setCountries runs; the list is stored by reference, so later changes to it show
     * here, and each Countries entry carries its own unlocked flag.
     */
    List<Countries> countries;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Countries> getCountries() {
        return countries;
    }

    public void setCountries(List<Countries> countries) {
        this.countries = countries;
    }
}
