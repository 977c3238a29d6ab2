/*
 * Holds a title string and an int icon, both set in the constructor.
 */
package in.norvatix.appnina.EditProfile;

public class NavItem {

    String mTitle;
    int mIcon;

    public NavItem(String title , int icon)
    {
        mTitle = title;
        mIcon = icon;
    }
}
