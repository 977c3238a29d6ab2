/*
 * Holds three strings (feedDate, feedWeight and feedDifference), each stored and returned
 * unchanged by its getter and setter.
 */
package in.norvatix.appnina.Model;

public class WeightTrackerModel
{
    String feedDate;

    public String getFeedDate() {
        return feedDate;
    }

    public void setFeedDate(String feedDate) {
        this.feedDate = feedDate;
    }

    public String getFeedWeight() {
        return feedWeight;
    }

    public void setFeedWeight(String feedWeight) {
        this.feedWeight = feedWeight;
    }

    String feedWeight;

    public String getFeedDifference() {
        return feedDifference;
    }

    public void setFeedDifference(String feedDifference) {
        this.feedDifference = feedDifference;
    }

    /**
     * Never computed from feedWeight; a caller must set it, or it stays null.
     */
    String feedDifference;
}
