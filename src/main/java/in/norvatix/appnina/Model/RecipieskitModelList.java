/*
 * Plain bean with a getter and a setter for each field. Nothing is validated, and both values stay
 * null until their setters are called.
 */
package in.norvatix.appnina.Model;

/**
 * One recipe hashtag: its id and its name.
 */
public class RecipieskitModelList
{
    String feedid;

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    String feedTextName;

    public String getFeedTextName() {
        return feedTextName;
    }

    public void setFeedTextName(String feedTextName) {
        this.feedTextName = feedTextName;
    }
}
