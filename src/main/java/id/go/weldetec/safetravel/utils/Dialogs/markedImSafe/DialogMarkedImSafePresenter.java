/*
 * Declares a class with no members, so it adds no behavior of its own.
 */
package id.go.weldetec.safetravel.utils.Dialogs.markedImSafe;

public class DialogMarkedImSafePresenter {
}
