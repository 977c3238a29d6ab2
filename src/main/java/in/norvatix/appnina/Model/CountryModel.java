/*
 * Stores FeedCountryname and FeedCountryId as strings. Because the ID is text, "7" and "07"
 * compare as different values under equals.
 */
package in.norvatix.appnina.Model;

public class CountryModel
{
    String FeedCountryname;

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

    String FeedCountryId;
}
