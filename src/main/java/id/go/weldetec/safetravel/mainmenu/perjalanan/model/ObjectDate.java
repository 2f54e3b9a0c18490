package id.go.weldetec.safetravel.mainmenu.perjalanan.model;

/**
 * A picked date. month is 0-based, as Calendar and the date picker give it.
 */
public class ObjectDate {
    public int year;
    public int month;
    public int day;

    public ObjectDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
