/*
 * Stand-in backend pages for success stories, e-kit guides, static texts, terms and experts (see StandInServer).
 * "testimonials" holds the stories, "ekit" the guides (with the url clients are sent to), "terms" the terms of
 * use, "static" the static pages by screen name and "counsellors" the experts.
 */
package standin.server;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

final class StoryPages {

    private StoryPages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
        // PAGENAME_testimonials: every story, or those whose programme or name holds the "search" text.
        pages.put("testimonials", form -> {
            String search = StandInServer.field(form, "search").trim().toLowerCase(Locale.ROOT);
            JSONArray stories = StandInServer.list("testimonials");
            JSONArray result = new JSONArray();
            for (int i = 0; i < stories.length(); i++) {
                JSONObject story = stories.getJSONObject(i);
                String text = story.getString("package_type") + " " + story.getString("first_name") + " " + story.getString("last_name");
                if (text.toLowerCase(Locale.ROOT).contains(search)) {
                    result.put(story);
                }
            }
            return StandInServer.result(result);
        });
        // PAGENAME_programbytestimonials: each programme that has a story, once.
        pages.put("programbytestimonials", form -> {
            JSONArray stories = StandInServer.list("testimonials");
            JSONArray result = new JSONArray();
            Set<String> seen = new HashSet<>();
            for (int i = 0; i < stories.length(); i++) {
                String programme = stories.getJSONObject(i).getString("package_type");
                if (seen.add(programme)) {
                    result.put(new JSONObject().put("package_type", programme));
                }
            }
            return StandInServer.result(result);
        });
        // PAGENAME_TESTIMINALBYID: one story, its fields at the top level.
        pages.put("testimonialbyid", form -> {
            JSONObject story = StandInServer.find("testimonials", "id", StandInServer.field(form, "id"));
            return story == null ? StandInServer.status("FAILURE", "No such story") : story;
        });
        // getstrEkitID: one e-kit guide.
        pages.put("getekitdetails", form -> {
            JSONObject guide = StandInServer.find("ekit", "id", StandInServer.field(form, "id"));
            if (guide == null) {
                return StandInServer.status("FAILURE", "No such guide");
            }
            return new JSONObject().put("lead_ekit_details_title", guide.getString("title"))
                    .put("lead_ekit_details_image1", guide.getString("image1"))
                    .put("lead_ekit_details_image2", guide.getString("image2")).put("url", guide.getString("url"));
        });
        // TERMS_OF_USE and PAGENAME_termsofuse: the terms' title and text.
        pages.put("termsofuse", form -> StandInServer.data.getJSONObject("terms"));
        // PAGENAME_Static: the static page named by "screen_name".
        pages.put("static", form -> {
            JSONObject page = StandInServer.data.getJSONObject("static").optJSONObject(StandInServer.field(form, "screen_name"));
            return page == null ? StandInServer.status("FAILURE", "No such page") : page;
        });
        // PAGENAME_consultation: the experts a user can speak to.
        pages.put("consultation", form -> StandInServer.result(StandInServer.list("counsellors")));
    }
}
