/*
 * Holds four strings (feedtxtOrderID, feedtxtSessionID, feedtxtProgrammname and feedtxtDate), each
 * with a getter and setter and no validation.
 */
package in.norvatix.appnina.Model;

public class MyOrderHistoryListModel
{
    String feedtxtOrderID;

    public String getFeedtxtOrderID() {
        return feedtxtOrderID;
    }

    public void setFeedtxtOrderID(String feedtxtOrderID) {
        this.feedtxtOrderID = feedtxtOrderID;
    }


    public String getFeedtxtSessionID() {
        return feedtxtSessionID;
    }

    public void setFeedtxtSessionID(String feedtxtSessionID) {
        this.feedtxtSessionID = feedtxtSessionID;
    }

    String feedtxtSessionID;

    public String getFeedtxtProgrammname() {
        return feedtxtProgrammname;
    }

    public void setFeedtxtProgrammname(String feedtxtProgrammname) {
        this.feedtxtProgrammname = feedtxtProgrammname;
    }

    String feedtxtProgrammname;


    public String getFeedtxtDate() {
        return feedtxtDate;
    }

    public void setFeedtxtDate(String feedtxtDate) {
        this.feedtxtDate = feedtxtDate;
    }

    /**
     * Stored as a string, so sorting these objects by this field is lexical. For example, "9"
     * sorts after "10" unless the caller parses the value first.
     */
    String feedtxtDate;

}
