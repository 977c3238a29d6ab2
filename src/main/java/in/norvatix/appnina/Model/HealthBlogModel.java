/*
 * Groups six string values (strFeedBlogId, strFeedblog_tags, strFeedDate, strFeedView,
 * strFeedImage and strFeedBlogTitle), with one getter and one setter per field and no logic
 * between them.
 */
package in.norvatix.appnina.Model;

public class HealthBlogModel
{
    /**
     * Package-private like every field in this class. Fields may be declared below the accessors
     * that use them, because Java resolves members regardless of their order in the class.
     */
    String strFeedBlogId;

    public String getStrFeedblog_tags() {
        return strFeedblog_tags;
    }

    public void setStrFeedblog_tags(String strFeedblog_tags) {
        this.strFeedblog_tags = strFeedblog_tags;
    }

    String strFeedblog_tags;

    public String getStrFeedBlogId() {
        return strFeedBlogId;
    }

    public void setStrFeedBlogId(String strFeedBlogId) {
        this.strFeedBlogId = strFeedBlogId;
    }

    public String getStrFeedDate() {
        return strFeedDate;
    }

    public void setStrFeedDate(String strFeedDate) {
        this.strFeedDate = strFeedDate;
    }

    public String getStrFeedView() {
        return strFeedView;
    }

    public void setStrFeedView(String strFeedView) {
        this.strFeedView = strFeedView;
    }

    public String getStrFeedImage() {
        return strFeedImage;
    }

    public void setStrFeedImage(String strFeedImage) {
        this.strFeedImage = strFeedImage;
    }

    /**
     * strFeedDate and strFeedView are kept as text and never parsed. A value such as "12" stays
     * the string "12", so a caller must convert it before doing any arithmetic or date comparison.
     */
    String strFeedDate;
    String strFeedView;
    String strFeedImage;

    public String getStrFeedBlogTitle() {
        return strFeedBlogTitle;
    }

    public void setStrFeedBlogTitle(String strFeedBlogTitle) {
        this.strFeedBlogTitle = strFeedBlogTitle;
    }

    String strFeedBlogTitle;
}
