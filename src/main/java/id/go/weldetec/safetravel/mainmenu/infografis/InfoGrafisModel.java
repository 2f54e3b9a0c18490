/*
 * Holds the id, name and image string for one infographic. The fields stay null until their
 * setters are called, as InfoGrafisJSONHelper does after using the no-argument constructor.
 */
package id.go.weldetec.safetravel.mainmenu.infografis;

public class InfoGrafisModel {
    private String infografisId;
    private String infografisName;
    private String infografisImage;

    public InfoGrafisModel() {
    }

    public String getInfografisId() {
        return infografisId;
    }

    public void setInfografisId(String infografisId) {
        this.infografisId = infografisId;
    }

    public String getInfografisName() {
        return infografisName;
    }

    public void setInfografisName(String infografisName) {
        this.infografisName = infografisName;
    }

    public String getInfografisImage() {
        return infografisImage;
    }

    public void setInfografisImage(String infografisImage) {
        this.infografisImage = infografisImage;
    }
}
