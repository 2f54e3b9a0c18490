/*
 * Callback contract whose single method receives a tips name.
 */
package id.go.weldetec.safetravel.mainmenu.tips;

public interface TipsInterface {
    void getTips(String TipsName);
}
