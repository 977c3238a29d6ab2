/*
 * Carries five separate strings (FeedDesignation, FeedImage, FeedName, Feedcounsellor_id and
 * Feedexperties), each read and written through its own getter and setter with no validation. An
 * object that is only partly filled keeps null in every field whose setter was never called.
 */
package in.norvatix.appnina.Model;

public class ConsultanModel
{
    /**
     * Fields have package access, so classes in in.norvatix.appnina.Model can read or write them
     * directly without using the accessors.
     */
    String FeedDesignation;
    String FeedImage;
    String FeedName;
    String Feedcounsellor_id;
    String Feedexperties;

    public String getFeedcounsellor_id() {
        return Feedcounsellor_id;
    }

    public void setFeedcounsellor_id(String feedcounsellor_id) {
        Feedcounsellor_id = feedcounsellor_id;
    }

    public String getFeedexperties() {
        return Feedexperties;
    }

    public void setFeedexperties(String feedexperties) {
        Feedexperties = feedexperties;
    }

    public String getFeedImage() {
        return FeedImage;
    }

    public void setFeedImage(String feedImage) {
        FeedImage = feedImage;
    }

    public String getFeedName() {
        return FeedName;
    }

    public void setFeedName(String feedName) {
        FeedName = feedName;
    }

    public String getFeedDesignation() {
        return FeedDesignation;
    }

    public void setFeedDesignation(String feedDesignation) {
        FeedDesignation = feedDesignation;
    }
}
