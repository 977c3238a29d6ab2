/*
 * Holds two strings, feedstep_name and feedstep_value, with a getter and setter for each and no
 * validation.
 */
package in.norvatix.appnina.Model;

public class RecipiesDirectionModel
{
    String feedstep_name;

    public String getFeedstep_name() {
        return feedstep_name;
    }

    public void setFeedstep_name(String feedstep_name) {
        this.feedstep_name = feedstep_name;
    }

    public String getFeedstep_value() {
        return feedstep_value;
    }

    public void setFeedstep_value(String feedstep_value) {
        this.feedstep_value = feedstep_value;
    }

    String feedstep_value;
}
