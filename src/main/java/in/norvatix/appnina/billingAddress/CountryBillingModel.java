/*
 * Holds one country entry, a display name and an id, which the adapter binds into each row and
 * reads back on a tap.
 */
package in.norvatix.appnina.billingAddress;

public class CountryBillingModel {
    String FeedCountryname,FeedCountryId;

    public String getFeedCountryname() {
        return FeedCountryname;
    }

    public void setFeedCountryname(String feedCountryname) {
        FeedCountryname = feedCountryname;
    }

    public String getFeedCountryId() {
        return FeedCountryId;
    }

    public void setFeedCountryId(String feedCountryId) {
        FeedCountryId = feedCountryId;
    }
}
