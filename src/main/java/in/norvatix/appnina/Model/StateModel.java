/*
 * Stores FeedStateName and FeedStateID as strings. The ID is compared as text, so "5" and "05" are
 * not equal.
 */
package in.norvatix.appnina.Model;

public class StateModel
{
    String FeedStateName;

    public String getFeedStateID() {
        return FeedStateID;
    }

    public void setFeedStateID(String feedStateID) {
        FeedStateID = feedStateID;
    }

    String FeedStateID;
    public String getFeedStateName() {
        return FeedStateName;
    }

    public void setFeedStateName(String feedStateName) {
        FeedStateName = feedStateName;
    }

}
