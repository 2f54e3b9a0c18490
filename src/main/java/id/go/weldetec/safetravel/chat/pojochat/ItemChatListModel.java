/*
 * Holds a list of ItemChat values; the getter returns the very list given to the constructor, so
 * changes to it are shared.
 */
package id.go.weldetec.safetravel.chat.pojochat;

import java.io.Serializable;
import java.util.List;

public class ItemChatListModel implements Serializable {
    List<ItemChat> itemChats;

    public ItemChatListModel(List<ItemChat> itemChats) {
        this.itemChats = itemChats;
    }

    public List<ItemChat> getItemChats() {
        return itemChats;
    }
}
