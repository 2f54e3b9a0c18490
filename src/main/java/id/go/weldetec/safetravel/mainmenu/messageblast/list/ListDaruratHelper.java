package id.go.weldetec.safetravel.mainmenu.messageblast.list;

/**
 * Declares an empty class with no fields or methods.
 */
public class ListDaruratHelper {
}
