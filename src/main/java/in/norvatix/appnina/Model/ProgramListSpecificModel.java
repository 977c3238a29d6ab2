/*
 * Holds fourteen string fields for one list entry, each behind a getter and setter that store the
 * value exactly as given. No field is derived from another, and nothing is parsed, so every
 * amount, discount and day count here is plain text.
 */
package in.norvatix.appnina.Model;

public class ProgramListSpecificModel
{
    /**
     * ID and feddtxt_programID are two distinct fields; the class never copies one into the other.
     */
    String ID;
    String feddtxt_programID;
    /**
     * feedtxtdollarBigAmount and feedtxtBigAmount are stored independently, so setting one leaves
     * the other unchanged.
     */
    String feedtxtdollarBigAmount;

    public String getFeedcolorcode() {
        return feedcolorcode;
    }

    public void setFeedcolorcode(String feedcolorcode) {
        this.feedcolorcode = feedcolorcode;
    }

    /**
     * Any string is accepted, including an empty one; no format is checked.
     */
    String feedcolorcode;

    public String getFeedpackage_subtitle() {
        return feedpackage_subtitle;
    }

    public void setFeedpackage_subtitle(String feedpackage_subtitle) {
        this.feedpackage_subtitle = feedpackage_subtitle;
    }

    String feedpackage_subtitle;

    public String getFeedpackage_type() {
        return feedpackage_type;
    }

    public void setFeedpackage_type(String feedpackage_type) {
        this.feedpackage_type = feedpackage_type;
    }

    String feedpackage_type;

    public String getFeedtxt_lose_upto() {
        return feedtxt_lose_upto;
    }

    public void setFeedtxt_lose_upto(String feedtxt_lose_upto) {
        this.feedtxt_lose_upto = feedtxt_lose_upto;
    }

    String feedtxt_lose_upto;

    public String getFeesUsdDiscount() {
        return feesUsdDiscount;
    }

    public void setFeesUsdDiscount(String feesUsdDiscount) {
        this.feesUsdDiscount = feesUsdDiscount;
    }

    /**
     * Neither discount field is computed from the amount fields. For example, setting
     * feedtxtBigAmount to "100" and feedtxt_strikethrough to "150" still leaves feedDiscount null
     * until setFeedDiscount is called.
     */
    String feesUsdDiscount;

    public String getFeedDiscount() {
        return feedDiscount;
    }

    public void setFeedDiscount(String feedDiscount) {
        this.feedDiscount = feedDiscount;
    }

    String feedDiscount;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFeddtxt_programID() {
        return feddtxt_programID;
    }

    public void setFeddtxt_programID(String feddtxt_programID) {
        this.feddtxt_programID = feddtxt_programID;
    }

    public String getFeedtxtdollarBigAmount() {
        return feedtxtdollarBigAmount;
    }

    public void setFeedtxtdollarBigAmount(String feedtxtdollarBigAmount) {
        this.feedtxtdollarBigAmount = feedtxtdollarBigAmount;
    }

    public String getFeedtxtstrike_amountdollar() {
        return feedtxtstrike_amountdollar;
    }

    public void setFeedtxtstrike_amountdollar(String feedtxtstrike_amountdollar) {
        this.feedtxtstrike_amountdollar = feedtxtstrike_amountdollar;
    }

    /**
     * Kept separate from feedtxt_strikethrough; a value set on one is not reflected in the other.
     */
    String feedtxtstrike_amountdollar;

    public String getFeedtxtBigAmount() {
        return feedtxtBigAmount;
    }

    public void setFeedtxtBigAmount(String feedtxtBigAmount) {
        this.feedtxtBigAmount = feedtxtBigAmount;
    }

    String feedtxtBigAmount;

    public String getFeedtxt_strikethrough() {
        return feedtxt_strikethrough;
    }

    public void setFeedtxt_strikethrough(String feedtxt_strikethrough) {
        this.feedtxt_strikethrough = feedtxt_strikethrough;
    }

    String feedtxt_strikethrough;

    public String getFeedtxt_plandays() {
        return feedtxt_plandays;
    }

    public void setFeedtxt_plandays(String feedtxt_plandays) {
        this.feedtxt_plandays = feedtxt_plandays;
    }

    /**
     * Kept as text, so a caller that needs a number must parse it and handle a null or non-numeric
     * value itself.
     */
    String feedtxt_plandays;

}
