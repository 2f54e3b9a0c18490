/*
 * Mutable holder for one classification's id, name and description, all null until set. Only the
 * name has a getter, so same-package code can read the id and description only as fields.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan;

/**
 * One travel classification as read by PerjalananJSONHelper.getAllKlasifikasi.
 */
public class KlasifikasiWNIModel {

    String classificationId;
    String classificationName;
    String classificationDescription;

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public void setClassificationDescription(String classificationDescription) {
        this.classificationDescription = classificationDescription;
    }
}
