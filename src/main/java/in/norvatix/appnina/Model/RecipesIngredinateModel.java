/*
 * Holds four strings (feedfoodtype, feedingredinateid, feedingredient_name and
 * feedingredient_value), each read and written through its own getter and setter.
 */
package in.norvatix.appnina.Model;

public class RecipesIngredinateModel
{

   public String getFeedfoodtype() {
       return feedfoodtype;
   }

   public void setFeedfoodtype(String feedfoodtype) {
       this.feedfoodtype = feedfoodtype;
   }

   /**
    * Shares its name with a field in RecipiesModelList, but the two objects are unrelated, so
    * setting one does not affect the other.
    */
   String feedfoodtype;

   public String getFeedingredinateid() {
       return feedingredinateid;
   }

   public void setFeedingredinateid(String feedingredinateid) {
       this.feedingredinateid = feedingredinateid;
   }

   String feedingredinateid;

    public String getFeedingredient_name() {
        return feedingredient_name;
    }

    public void setFeedingredient_name(String feedingredient_name) {
        this.feedingredient_name = feedingredient_name;
    }

    public String getFeedingredient_value() {
        return feedingredient_value;
    }

    public void setFeedingredient_value(String feedingredient_value) {
        this.feedingredient_value = feedingredient_value;
    }

    /**
     * Name and value are separate strings, each stored exactly as set; neither is parsed or
     * checked against the other.
     */
    String feedingredient_name;
    String feedingredient_value;
}
