/*
 * Holds a FeedCityName and a FeedCityID as plain strings; each stays null until its setter runs,
 * and nothing is checked or converted.
 */
package in.norvatix.appnina.Model;

public class CityModel
{
    String FeedCityName;

    public String getFeedCityID() {
        return FeedCityID;
    }

    public void setFeedCityID(String feedCityID) {
        FeedCityID = feedCityID;
    }

    String FeedCityID;

    public String getFeedCityName() {
        return FeedCityName;
    }

    public void setFeedCityName(String feedCityName) {
        FeedCityName = feedCityName;
    }

}
