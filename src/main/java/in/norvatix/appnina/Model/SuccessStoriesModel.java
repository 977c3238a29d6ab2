/*
 * Holds nine strings for one entry: an ID, a program type, a country name, first and last names,
 * before and after values, a weight-loss value and a short description. Each has a getter and
 * setter, and no field is computed from another.
 */
package in.norvatix.appnina.Model;

public class SuccessStoriesModel
{

    String feedID;
    String feedProgramType;

    public String getFeedCountryName() {
        return feedCountryName;
    }

    public void setFeedCountryName(String feedCountryName) {
        this.feedCountryName = feedCountryName;
    }

    /**
     * Stored as given, with no check against any list of countries.
     */
    String feedCountryName;

    public String getFeedProgramType() {
        return feedProgramType;
    }

    public void setFeedProgramType(String feedProgramType) {
        this.feedProgramType = feedProgramType;
    }

    /**
     * First and last names are kept apart. The class builds no combined name, so callers must join
     * them and handle either one being null.
     */
    String feedFirstName;

    public String getFeedFirstName() {
        return feedFirstName;
    }

    public void setFeedFirstName(String feedFirstName) {
        this.feedFirstName = feedFirstName;
    }



    public String getFeedLastName() {
        return feedLastName;
    }

    public void setFeedLastName(String feedLastName) {
        this.feedLastName = feedLastName;
    }

    String feedLastName;

    public String getFeedAfter() {
        return feedAfter;
    }

    public void setFeedAfter(String feedAfter) {
        this.feedAfter = feedAfter;
    }

    public String getFeedWeightLoss() {
        return feedWeightLoss;
    }

    public void setFeedWeightLoss(String feedWeightLoss) {
        this.feedWeightLoss = feedWeightLoss;
    }

    /**
     * feedAfter, feedBefore and feedWeightLoss are independent. For example, setting feedBefore to
     * "90" and feedAfter to "80" leaves feedWeightLoss null, not "10", until setFeedWeightLoss is
     * called.
     */
    String feedAfter;
    String feedWeightLoss;

    public String getFeedID() {
        return feedID;
    }

    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    public String getFeedtxtShortDescription() {
        return feedtxtShortDescription;
    }

    public void setFeedtxtShortDescription(String feedtxtShortDescription) {
        this.feedtxtShortDescription = feedtxtShortDescription;
    }

    String feedtxtShortDescription;

    public String getFeedBefore() {
        return feedBefore;
    }

    public void setFeedBefore(String feedBefore) {
        this.feedBefore = feedBefore;
    }

    String feedBefore;



}
