/*
 * Plain holder for an id, a name, an extra string and a checked flag; among its methods only
 * setChecked changes a field after construction.
 */
package id.go.weldetec.safetravel.data.model;

public class GeneralModel {
  String id, name, other;
  boolean checked;

  /**
   * Leaves checked at false, the default for a boolean field.
   */
  public GeneralModel(String id, String name, String other) {
    this.id = id;
    this.name = name;
    this.other = other;
  }

  public GeneralModel(String id, String name, String other, boolean checked) {
    this.id = id;
    this.name = name;
    this.other = other;
    this.checked = checked;
  }


  public GeneralModel() {
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getOther() {
    return other;
  }

  public boolean isChecked() {
    return checked;
  }
}
