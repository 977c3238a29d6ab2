/*
 * Holds a feedProgrammName and a feedProgrammID as strings, each behind a getter and setter with
 * no validation or conversion.
 */
package in.norvatix.appnina.Model;

public class SuccessStoriesprogramModel
{
    String feedProgrammName;

    public String getFeedProgrammID() {
        return feedProgrammID;
    }

    public void setFeedProgrammID(String feedProgrammID) {
        this.feedProgrammID = feedProgrammID;
    }

    String feedProgrammID;

    public String getFeedProgrammName() {
        return feedProgrammName;
    }

    public void setFeedProgrammName(String feedProgrammName) {
        this.feedProgrammName = feedProgrammName;
    }
}
