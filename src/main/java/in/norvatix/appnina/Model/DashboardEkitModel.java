/*
 * Holds three strings (feedEkitID, feedEkitStringName and feedEkitImage) behind getter and setter
 * pairs. The setters use this. because each parameter shadows the field it assigns.
 */
package in.norvatix.appnina.Model;

public class DashboardEkitModel
{
    String feedEkitStringName;

    public String getFeedEkitID() {
        return feedEkitID;
    }

    public void setFeedEkitID(String feedEkitID) {
        this.feedEkitID = feedEkitID;
    }

    String feedEkitID;

    public String getFeedEkitStringName() {
        return feedEkitStringName;
    }

    public void setFeedEkitStringName(String feedEkitStringName) {
        this.feedEkitStringName = feedEkitStringName;
    }

    /**
     * Starts as null, so getFeedEkitImage returns null until setFeedEkitImage has been called.
     */
    String feedEkitImage;

    public String getFeedEkitImage() {
        return feedEkitImage;
    }

    public void setFeedEkitImage(String feedEkitImage) {
        this.feedEkitImage = feedEkitImage;
    }
}
