/*
 * Holds one insurance item's id, title and content; the id can be set but not read back through
 * this class.
 */
package id.go.weldetec.safetravel.mainmenu.asuransi;

/**
 * One item (title and HTML content) of an insurance topic.
 */
public class AsuransiItemModel {

    int itemId;
    String itemTitle;
    String itemContent;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    /**
     * Returns the content exactly as set, still HTML; turning it into display text is left to the
     * caller.
     */
    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }
}
