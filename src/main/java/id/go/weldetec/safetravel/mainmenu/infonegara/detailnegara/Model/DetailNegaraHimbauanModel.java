package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model;

/**
 * Element type of DetailNegaraModel's advisory list; nothing reads or fills its members.
 */
public class DetailNegaraHimbauanModel {
}
