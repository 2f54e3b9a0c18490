/*
 * Holds one checklist item's text and state. The checked and locked flags are separate booleans
 * that start false, so a new item is unchecked and changeable until its setters say otherwise.
 */
package id.go.weldetec.safetravel.mainmenu.checklist;

/**
 * One item of a trip's checklist. A locked item's box cannot be changed.
 */
public class ChecklistModel {
    private String checklistId;
    private String checklistName;
    private String checklistDescription;
    /**
     * Status kept as an int and apart from checked; setting either one leaves the other as it was.
     */
    private int checklistStatus;
    private boolean checked;
    private boolean locked;

    public String getChecklistId() {
        return checklistId;
    }

    public void setChecklistId(String checklistId) {
        this.checklistId = checklistId;
    }

    public String getChecklistName() {
        return checklistName;
    }

    public void setChecklistName(String checklistName) {
        this.checklistName = checklistName;
    }

    public String getChecklistDescription() {
        return checklistDescription;
    }

    public void setChecklistDescription(String checklistDescription) {
        this.checklistDescription = checklistDescription;
    }

    public void setChecklistStatus(int checklistStatus) {
        this.checklistStatus = checklistStatus;
    }

    /**
     * Named getChecked rather than isChecked, so callers must use this name.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getLocked() {
        return locked;
    }

    /**
     * Only records the flag; nothing in this class stops setChecked on a locked item, so the
     * caller checks getLocked first.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
