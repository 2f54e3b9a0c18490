/*
 * Describes one plug type with a small and a large image string, and DetailNegaraModel holds a
 * list of these in country_power_plug. The only constructor takes all three values, so new
 * PowerPlugModel() does not compile, and every instance starts with whatever values, null
 * included, the caller passes.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model;

public class PowerPlugModel {

    String plug_type;
    String plug_image;
    String plug_image_large;

    public PowerPlugModel(String plug_type, String plug_image, String plug_image_large) {
        this.plug_type = plug_type;
        this.plug_image = plug_image;
        this.plug_image_large = plug_image_large;
    }

    public String getPlug_image_large() {
        return plug_image_large;
    }

    public void setPlug_image_large(String plug_image_large) {
        this.plug_image_large = plug_image_large;
    }

    public String getPlug_type() {
        return plug_type;
    }

    public void setPlug_type(String plug_type) {
        this.plug_type = plug_type;
    }

    public String getPlug_image() {
        return plug_image;
    }

    public void setPlug_image(String plug_image) {
        this.plug_image = plug_image;
    }
}
