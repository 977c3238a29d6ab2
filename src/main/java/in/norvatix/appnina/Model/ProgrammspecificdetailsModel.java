/*
 * Holds seven strings (feedPacakgetype, feedsubtitle, feedContent, feedstrID, feedStrImage,
 * feedstrPackTitle and feedcardcolorname), each with one getter and setter and no logic in
 * between.
 */
package in.norvatix.appnina.Model;

public class ProgrammspecificdetailsModel
{
    String feedPacakgetype;

    public String getFeedsubtitle() {
        return feedsubtitle;
    }

    public void setFeedsubtitle(String feedsubtitle) {
        this.feedsubtitle = feedsubtitle;
    }

    String feedsubtitle;
    public String getFeedPacakgetype() {
        return feedPacakgetype;
    }

    public void setFeedPacakgetype(String feedPacakgetype) {
        this.feedPacakgetype = feedPacakgetype;
    }



    /**
     * Holds whatever text setFeedContent receives, unmodified; the class applies no length limit,
     * trimming or escaping.
     */
    String feedContent;
    public String getFeedContent() {
        return feedContent;
    }

    public void setFeedContent(String feedContent) {
        this.feedContent = feedContent;
    }



    String feedstrID;
    public String getFeedstrID() {
        return feedstrID;
    }

    public void setFeedstrID(String feedstrID) {
        this.feedstrID = feedstrID;
    }

    public String getFeedStrImage() {
        return feedStrImage;
    }

    public void setFeedStrImage(String feedStrImage) {
        this.feedStrImage = feedStrImage;
    }

    String feedStrImage;

    public String getFeedstrPackTitle() {
        return feedstrPackTitle;
    }

    public void setFeedstrPackTitle(String feedstrPackTitle) {
        this.feedstrPackTitle = feedstrPackTitle;
    }

    String feedstrPackTitle;

    public String getFeedcardcolorname() {
        return feedcardcolorname;
    }

    public void setFeedcardcolorname(String feedcardcolorname) {
        this.feedcardcolorname = feedcardcolorname;
    }

    /**
     * Stored as a plain string; nothing maps, checks or converts it.
     */
    String feedcardcolorname;
}
