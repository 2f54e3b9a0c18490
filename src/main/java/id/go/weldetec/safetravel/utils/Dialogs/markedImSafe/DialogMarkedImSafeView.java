/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package id.go.weldetec.safetravel.utils.Dialogs.markedImSafe;

public interface DialogMarkedImSafeView{
}
