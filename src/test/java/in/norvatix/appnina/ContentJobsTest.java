/*
 * Drives the dashboard's Blogs tab and its recipes screen through Robolectric, checking the lists,
 * the category and hashtag filters, the search, the detail screens and the share intents against
 * the content the server returns. Each test starts with dashboard(), which signs in user 1 and
 * stores the built activity in the dashboard field. blogsTab and recipes then read that field, so
 * dashboard() must run before anything touches it. The helpers open a screen and wait until its
 * lists hold the expected row counts, and texts then reads the rows' visible text. The h2000dp
 * qualifier gives a tall screen, so there is room for every row to be laid out as a child view
 * that texts can read.
 */
package in.norvatix.appnina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.Dashboard.healthread.HealthReadDetailActivity;
import in.norvatix.appnina.Dashboard.healthread.HealthReadFilterCategoryActivity;
import in.norvatix.appnina.Dashboard.healthread.HealthReadFragment;
import in.norvatix.appnina.Dashboard.healthread.SpecificHealthRead;
import in.norvatix.appnina.Dashboard.recipes.ReceipeFragment;
import in.norvatix.appnina.Dashboard.recipes.RecipeDetailActivity;
import in.norvatix.appnina.Dashboard.recipes.RecipeFilterCategoryActivity;
import in.norvatix.appnina.Dashboard.recipes.SpecficRecipies;
import in.norvatix.appnina.Dashboard.weightracker.ConsultationActivity;
import in.norvatix.appnina.bmiquestions.MotivationScreenActivity;
import in.norvatix.appnina.session.LoginPreference;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Health blogs (the dashboard's Blogs tab) and recipes (the dashboard drawer's "BN Recipes"). */
@Config(qualifiers = "h2000dp")
public class ContentJobsTest extends AppTest {

    /**
     * Holds the activity built by the latest dashboard() call, so blogsTab and recipes can reach
     * its fragment manager and pass it to next after dashboard() returns.
     */
    private LeadDashboard dashboard;

    /**
     * Signs in before building the activity, because setup() runs the dashboard's creation against
     * whatever session is stored at that moment.
     */
    private LeadDashboard dashboard() {
        signIn("1", "Asha", "asha@example.com", "lead");
        return dashboard = Robolectric.buildActivity(LeadDashboard.class).setup().get();
    }

    /** The Blogs tab, selected, once its list has come. */
    private View blogsTab() {
        ((TabLayout) dashboard().findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 has just been selected, so the Blogs fragment should be among the attached
        // fragments. If no HealthReadFragment is found, the AssertionError below fails the test.
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HealthReadFragment) {
                // Three is the number of blogs the first test expects in the unfiltered list, so
                // this waits for the whole list and not just its first rows.
                waitFor(() -> texts(fragment.getView().findViewById(R.id.recyclerview), R.id.txtblogtitle).size() == 3);
                return fragment.getView();
            }
        }
        throw new AssertionError("no Blogs tab");
    }

    /** The recipes screen as the drawer opens it, once both its lists have come. */
    private ReceipeFragment recipes() {
        // The drawer's ListView, whose item click listener chooses the screen from the clicked
        // position.
        ListView drawer = dashboard().findViewById(R.id.navList);
        // Position and id 9 select the recipes entry. No row view is passed, so only the position
        // and id reach the listener.
        drawer.performItemClick(null, 9, 9);
        ReceipeFragment recipes = next(dashboard, ReceipeFragment.class);
        // Both replies must have arrived: two recipes in the main list and three hashtags in the
        // second list. Waiting on only one of them would let the tests read a list that is still
        // empty.
        waitFor(() -> texts(recipes.findViewById(R.id.recyclerview), R.id.textdescriptionshort).size() == 2
                && texts(recipes.findViewById(R.id.recyclerview2), R.id.txtTags).size() == 3);
        return recipes;
    }

    /** The text of the view with this id in each shown row of a list. */
    private static List<String> texts(View list, int id) {
        // Only rows currently attached as children are read, so rows scrolled away or not yet laid
        // out are missing from the result. Each attached row must hold a TextView with this id, or
        // the cast or the getText call fails.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            out.add(((TextView) ((ViewGroup) list).getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The checkbox labelled so on a filter screen, once the categories have come. */
    private static CheckBox box(Activity filter, String label) {
        // Three checkboxes is the full category list, so the wait ends only after the categories
        // have loaded. Labels are matched exactly, and the first match wins.
        ViewGroup boxes = filter.findViewById(R.id.linearlayout);
        waitFor(() -> boxes.getChildCount() == 3);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (((CheckBox) boxes.getChildAt(i)).getText().toString().equals(label)) {
                return (CheckBox) boxes.getChildAt(i);
            }
        }
        throw new AssertionError("no category " + label);
    }

    /**
     * Waits until the results screen started from the given activity lists exactly these titles,
     * in this order. Matching the titles, not just a count, also makes sure the right results
     * arrived.
     */
    private static SpecficRecipies recipesFound(Activity from, String... titles) {
        SpecficRecipies found = next(from, SpecficRecipies.class);
        waitFor(() -> texts(found.findViewById(R.id.recyclerview), R.id.textdescriptionshort).equals(List.of(titles)));
        return found;
    }

    /**
     * Consumes the next started intent, which must be a chooser, and returns the text of the
     * intent wrapped inside it. If nothing was started, the getAction call throws a
     * NullPointerException.
     */
    private static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Consumes the next started intent from the queue, so two calls in a row check two successive
     * starts.
     */
    private static void assertStarted(Activity from, Class<?> type) {
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blogsTabListsEveryBlogAndTheFilterShowsOnlyTheCheckedCategories() {
        // Opens the Blogs tab, which has already waited for all three titles.
        View tab = blogsTab();
        assertEquals(List.of("Why protein at breakfast matters", "A 20-minute walk after dinner", "Sleep and your weight"),
                texts(tab.findViewById(R.id.recyclerview), R.id.txtblogtitle));
        // Opens the filter screen from the tab's filter button.
        tab.findViewById(R.id.filter_btn).performClick();
        HealthReadFilterCategoryActivity filter = next(dashboard, HealthReadFilterCategoryActivity.class);
        box(filter, "Mindful Living").setChecked(true);
        box(filter, "Fitness").setChecked(true);
        // Fitness is checked and then unchecked, so the result shows whether unchecking removes it
        // from the selection.
        box(filter, "Fitness").setChecked(false);
        box(filter, "Nutrition").setChecked(true);
        filter.findViewById(R.id.apply).performClick();
        SpecificHealthRead specific = next(filter, SpecificHealthRead.class);
        // Only the two categories left checked are passed on, as ids joined by a comma. Fitness,
        // unchecked again, is absent.
        assertEquals("3,1", specific.getIntent().getStringExtra("category_ids"));
        RecyclerView found = specific.findViewById(R.id.recyclerview);
        waitFor(() -> texts(found, R.id.txtblogtitle).size() == 2);
        // The middle blog falls outside both checked categories, so it drops out while the other
        // two keep their order.
        assertEquals(List.of("Why protein at breakfast matters", "Sleep and your weight"), texts(found, R.id.txtblogtitle));
        // Applying the filter also finishes the filter screen.
        assertTrue(filter.isFinishing());
    }

    @Test
    public void aBlogOpensWithItsTextButtonsAndShare() {
        ((ViewGroup) blogsTab().findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        HealthReadDetailActivity detail = next(dashboard, HealthReadDetailActivity.class);
        waitFor(() -> text(detail, R.id.txttitle).equals("Why protein at breakfast matters"));
        assertEquals("Nutrition", text(detail, R.id.toolbar_title));
        assertEquals("A breakfast with protein keeps you full until lunch.", text(detail, R.id.blog_description).trim());
        assertEquals("121", text(detail, R.id.total_blog_view_count));
        assertEquals("#protein #breakfast", text(detail, R.id.blog_tags));
        detail.findViewById(R.id.get_a_diet_program_btn_lay).performClick();
        assertStarted(detail, MotivationScreenActivity.class);
        detail.findViewById(R.id.speak_to_an_expert_btn_lay).performClick();
        assertStarted(detail, ConsultationActivity.class);
        // The share action here is an options menu item, not a view in the layout.
        shadowOf(detail).clickMenuItem(R.id.txtShareIcon);
        assertEquals("https://play.google.com/store/apps/details?id=in.norvatix.appnina", sharedText(detail));
    }

    @Test
    public void recipesOpenOnVegWithVegHashtagsKeepTheProfileAndTheToggleSwitchesTypes() {
        // The session was stored with food type Veg, so the recipes screen opens on the Veg list.
        ReceipeFragment recipes = recipes();
        View list = recipes.findViewById(R.id.recyclerview);
        assertEquals(List.of("Moong Dal Khichdi", "Palak Paneer"), texts(list, R.id.textdescriptionshort));
        assertEquals(List.of("Dinner", "Lunch"), texts(list, R.id.txtTitle));
        assertEquals(List.of("#HighProtein", "#Quick", "#IronRich"), texts(recipes.findViewById(R.id.recyclerview2), R.id.txtTags));
        // A new LoginPreference on the application context reads the stored session back. Loading
        // recipes must not have changed any of these four fields.
        LoginPreference session = new LoginPreference(RuntimeEnvironment.getApplication());
        assertEquals("Asha asha@example.com lead Veg",
                session.get_USER_NAME() + " " + session.get_USER_EMAIL() + " " + session.get_USER_TYPE() + " " + session.get_USER_FoodType());

        // The first tap switches the list to the other food type, which returns four recipes.
        recipes.findViewById(R.id.veg_checkbox).performClick();
        waitFor(() -> texts(list, R.id.textdescriptionshort).size() == 4);
        // Scrolled on a short screen while the Veg list is on its way, the list binds no row it has dropped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        recipes.findViewById(R.id.veg_checkbox).performClick();
        // Scrolling far past the end while the Veg reply is still pending makes the RecyclerView
        // drop rows it had bound. The wait below then checks that the list ends up with exactly
        // the two Veg rows.
        list.scrollBy(0, 2000);
        waitFor(() -> texts(list, R.id.textdescriptionshort).equals(List.of("Moong Dal Khichdi", "Palak Paneer")));
        // Switching food types leaves the stored user name as it was.
        assertEquals("Asha", session.get_USER_NAME());
    }

    @Test
    public void hashtagSearchAndCategoryFilterOpenTheMatchingRecipes() {
        ReceipeFragment recipes = recipes();
        ((RecyclerView) recipes.findViewById(R.id.recyclerview2)).getChildAt(1).performClick();
        SpecficRecipies byTag = recipesFound(recipes, "Moong Dal Khichdi", "Egg Bhurji");
        // The results screen loads its own hashtag list, with the same three tags.
        waitFor(() -> texts(byTag.findViewById(R.id.recyclerview2), R.id.txtTags).size() == 3);

        ((SearchView) recipes.findViewById(R.id.btn_search)).setQuery("paneer", true);
        recipesFound(recipes, "Palak Paneer");

        // The filter screen is started from the recipes screen, and its results screen is started
        // from the filter screen. That is why recipesFound is given the filter activity here.
        recipes.findViewById(R.id.filter_btn).performClick();
        RecipeFilterCategoryActivity filter = next(recipes, RecipeFilterCategoryActivity.class);
        box(filter, "Lunch").setChecked(true);
        filter.findViewById(R.id.txtApply).performClick();
        // Checking Lunch keeps only the Lunch recipes; Palak Paneer is one of them, as the main
        // list's Lunch row.
        recipesFound(filter, "Grilled Chicken Salad", "Palak Paneer");
    }

    @Test
    public void aRecipeOpensWithItsIngredientsDirectionsAndShare() {
        ReceipeFragment recipes = recipes();
        ((RecyclerView) recipes.findViewById(R.id.recyclerview)).getChildAt(1).findViewById(R.id.recipe_list_1_imageview).performClick();
        RecipeDetailActivity detail = next(recipes, RecipeDetailActivity.class);
        View ingredients = detail.findViewById(R.id.recyclerview1);
        View directions = detail.findViewById(R.id.recyclerview2);
        // The wait needs both the recipe title and its two ingredient rows, which arrive together
        // only once the detail has loaded.
        waitFor(() -> text(detail, R.id.txtcategoryname).equals("Palak Paneer") && texts(ingredients, R.id.txtingredient_name).size() == 2);
        // Category, energy, protein, carbohydrate, fat, view count and food type are joined with
        // spaces so one assertion checks all seven fields.
        assertEquals("Lunch 220 14 10 14 95 Veg", text(detail, R.id.txtbreakfast) + " " + text(detail, R.id.txtEnergyDetails) + " "
                + text(detail, R.id.txtprotien) + " " + text(detail, R.id.carbo) + " " + text(detail, R.id.txtfat) + " "
                + text(detail, R.id.total_recipe_view_count) + " " + text(detail, R.id.foodtype));
        assertEquals(List.of("Spinach", "Paneer"), texts(ingredients, R.id.txtingredient_name));
        assertEquals(List.of("2 bunches", "200 g"), texts(ingredients, R.id.txtingredient_value));
        // Until the directions are asked for, only the ingredients list is visible.
        assertEquals(View.GONE, directions.getVisibility());

        // The second radio button switches the detail screen from ingredients to directions.
        detail.findViewById(R.id.yourRadioBtn2).performClick();
        waitFor(() -> texts(directions, R.id.txtDescription).size() == 2); // the directions come in their own reply
        // Showing the directions hides the ingredients list.
        assertEquals(View.GONE, ingredients.getVisibility());
        assertEquals(List.of("Blanch and purée the spinach.", "Simmer with the paneer cubes."), texts(directions, R.id.txtDescription));

        // On this screen, share is a view in the layout and is clicked directly, not through a
        // menu item.
        detail.findViewById(R.id.txtShareIcon).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=in.norvatix.appnina", sharedText(detail));
    }
}
