/*
 * Holds five strings (banner_image, pack_type_id, program_img, package_type and ideal_for), each
 * with a getter and setter that store and return the value unchanged.
 */
package in.norvatix.appnina.Model;

public class ProgrammlistModel
{
    String banner_image;
    /**
     * pack_type_id and package_type are separate fields, and neither is derived from the other.
     */
    String pack_type_id;

    public String getBanner_image() {
        return banner_image;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public String getPack_type_id() {
        return pack_type_id;
    }

    public void setPack_type_id(String pack_type_id) {
        this.pack_type_id = pack_type_id;
    }

    String program_img;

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

    /**
     * Declared after the accessors that use them, which Java allows; each stays null until its
     * setter is called.
     */
    String package_type;
    String ideal_for;


}
