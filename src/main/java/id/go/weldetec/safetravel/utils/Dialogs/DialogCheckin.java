package id.go.weldetec.safetravel.utils.Dialogs;

/**
 * Declares an empty class with no fields or methods of its own.
 */
public class DialogCheckin{
}
