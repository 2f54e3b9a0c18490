/*
 * Empty class with no members; it extends no Android activity type.
 */
package id.go.weldetec.safetravel.mainmenu.asuransi.Fuse;

public class FuseFAQActivity {
}
