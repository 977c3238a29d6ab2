/*
 * Holds seven strings: feedNotificationDetailsId, feedNotificationTitle, feedNotificationDetails,
 * strredirectID, strredirectpagename, txtstrReadFlag and txtnotificationDate. Each field has one
 * getter and one setter, and no check or conversion happens between them.
 */
package in.norvatix.appnina.Model;

public class NotificationListModel
{
    String feedNotificationDetailsId;
    String feedNotificationTitle;
    String feedNotificationDetails;

    public String getStrredirectID() {
        return strredirectID;
    }

    public void setStrredirectID(String strredirectID) {
        this.strredirectID = strredirectID;
    }

    /**
     * strredirectID and strredirectpagename are separate fields. Setting one never changes or
     * clears the other, so an old value stays until it is overwritten.
     */
    String strredirectID;

    public String getStrredirectpagename() {
        return strredirectpagename;
    }

    public void setStrredirectpagename(String strredirectpagename) {
        this.strredirectpagename = strredirectpagename;
    }

    String strredirectpagename;

    public String getTxtstrReadFlag() {
        return txtstrReadFlag;
    }

    public void setTxtstrReadFlag(String txtstrReadFlag) {
        this.txtstrReadFlag = txtstrReadFlag;
    }

    /**
     * The flag is a String rather than a boolean, so tests must compare its content with equals.
     * If the flag is null, flag.equals(...) throws NullPointerException, while "x".equals(flag)
     * simply returns false.
     */
    String txtstrReadFlag;

    public String getTxtnotificationDate() {
        return txtnotificationDate;
    }

    public void setTxtnotificationDate(String txtnotificationDate) {
        this.txtnotificationDate = txtnotificationDate;
    }

    String txtnotificationDate;

    public String getFeedNotificationDetailsId() {
        return feedNotificationDetailsId;
    }

    public void setFeedNotificationDetailsId(String feedNotificationDetailsId) {
        this.feedNotificationDetailsId = feedNotificationDetailsId;
    }

    public String getFeedNotificationTitle() {
        return feedNotificationTitle;
    }

    public void setFeedNotificationTitle(String feedNotificationTitle) {
        this.feedNotificationTitle = feedNotificationTitle;
    }

    public String getFeedNotificationDetails() {
        return feedNotificationDetails;
    }

    public void setFeedNotificationDetails(String feedNotificationDetails) {
        this.feedNotificationDetails = feedNotificationDetails;
    }
}
