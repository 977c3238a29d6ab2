/*
 * Holds six strings (MyGoalDescription, ProgrammId, program_img, package_type, ideal_for and
 * banner_image), each with a plain getter and setter that store and return the value unchanged.
 */
package in.norvatix.appnina.Model;

public class MyGoalModel {

    /**
     * Null until setMyGoalDescription runs; no default, trimming or check is applied.
     */
    String MyGoalDescription;


    public String getProgrammId() {
        return ProgrammId;
    }

    public void setProgrammId(String programmId) {
        ProgrammId = programmId;
    }

    String ProgrammId;

    public String getMyGoalDescription() {
        return MyGoalDescription;
    }

    public void setMyGoalDescription(String myGoalDescription) {
        MyGoalDescription = myGoalDescription;
    }

    /**
     * These four fields share their names with fields in ProgrammlistModel, but the two classes
     * have no common type. Moving data between them therefore means calling each getter and setter
     * pair in turn.
     */
    String program_img;
    String package_type;
    String ideal_for;
    String banner_image;

    public String getProgram_img() {
        return program_img;
    }

    public void setProgram_img(String program_img) {
        this.program_img = program_img;
    }

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public String getIdeal_for() {
        return ideal_for;
    }

    public void setIdeal_for(String ideal_for) {
        this.ideal_for = ideal_for;
    }

    public String getBanner_image() {
        return banner_image;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }
}
