/*
 * Holds six strings (feedRecipiesId, feedImage, feedfoodtype, feedRecipiesview,
 * feedRecipiesshortDescription and feedRecipiesTitle), each with a getter and setter that store
 * and return the value unchanged.
 */
package in.norvatix.appnina.Model;

public class RecipiesModelList
{

    String feedRecipiesId;
    String feedImage;

    /**
     * The getter and setter for feedRecipiesview are separated by the feedfoodtype accessors, but
     * both still touch only feedRecipiesview.
     */
    public String getFeedRecipiesview() {
        return feedRecipiesview;
    }

    public String getFeedfoodtype() {
        return feedfoodtype;
    }

    public void setFeedfoodtype(String feedfoodtype) {
        this.feedfoodtype = feedfoodtype;
    }

    String feedfoodtype;


    public void setFeedRecipiesview(String feedRecipiesview) {
        this.feedRecipiesview = feedRecipiesview;
    }

    /**
     * Kept as text, so a caller that wants to count or compare it numerically must parse it and
     * handle null itself.
     */
    String feedRecipiesview;

    public String getFeedImage() {
        return feedImage;
    }

    public void setFeedImage(String feedImage) {
        this.feedImage = feedImage;
    }


    public String getFeedRecipiesId() {
        return feedRecipiesId;
    }

    public void setFeedRecipiesId(String feedRecipiesId) {
        this.feedRecipiesId = feedRecipiesId;
    }

    public String getFeedRecipiesshortDescription() {
        return feedRecipiesshortDescription;
    }

    public void setFeedRecipiesshortDescription(String feedRecipiesshortDescription) {
        this.feedRecipiesshortDescription = feedRecipiesshortDescription;
    }

    public String getFeedRecipiesTitle() {
        return feedRecipiesTitle;
    }

    public void setFeedRecipiesTitle(String feedRecipiesTitle) {
        this.feedRecipiesTitle = feedRecipiesTitle;
    }

    /**
     * Declared below their accessors, which Java allows; each is null until its setter is called.
     */
    String feedRecipiesshortDescription;
    String feedRecipiesTitle;
}
