/*
 * Stand-in backend pages for the dashboard: health-score card, tip of the day, testimonials, e-kit tiles, notifications, goals (see StandInServer).
 * A notification is one record of the "notifications" list: id, user_id, title, description, date, read_flag
 * ("unread"/"read"), redirect_id, redirect_page_name. The list page counts what it serves as read. A tip is one record
 * of "tips" (id, title, short_description, description); today's tip goes round the list by the day of the year.
 */
package standin.server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DashboardPages {

    private static final String[] NOTIFICATION = {"id", "title", "description", "date", "read_flag", "redirect_id", "redirect_page_name"};

    private DashboardPages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
        // Page_NewNotification: "unread" while the user has a notification not yet served by the list.
        pages.put("newnotification", form -> {
            JSONArray mine = notifications(StandInServer.field(form, "user_id"));
            String flag = "read";
            for (int i = 0; i < mine.length(); i++) {
                if (mine.getJSONObject(i).getString("read_flag").equals("unread")) {
                    flag = "unread";
                }
            }
            return new JSONObject().put("icon_flag", flag);
        });
        // Page_NotificationList: the user's notifications as they stand; the ones served are read from now on.
        pages.put("notificationlist", form -> {
            JSONArray mine = notifications(StandInServer.field(form, "user_id"));
            JSONArray result = new JSONArray();
            for (int i = 0; i < mine.length(); i++) {
                result.put(new JSONObject(mine.getJSONObject(i), NOTIFICATION));
                mine.getJSONObject(i).put("read_flag", "read");
            }
            return StandInServer.result(result);
        });
        // Page_TipOfTheDay: one tip by its id.
        pages.put("tipoftheday", form -> {
            JSONObject tip = StandInServer.find("tips", "id", StandInServer.field(form, "id"));
            return tip == null ? StandInServer.status("FAILURE", "No such tip") : tip;
        });
        // gettodayscustomnotification: today's tip.
        pages.put("gettodayscustomnotification", form -> {
            JSONArray tips = StandInServer.list("tips");
            return tips.getJSONObject(LocalDate.now().getDayOfYear() % tips.length());
        });
        // GETBMIDASHBOARD: the card of the user's latest health score.
        pages.put("getbmidashboard", form -> {
            JSONObject score = HealthScorePages.latestScore(StandInServer.field(form, "user_id"));
            if (score == null) {
                return StandInServer.status("FAILURE", "No health score yet");
            }
            JSONObject report = HealthScorePages.weightReport(score);
            BigDecimal over = new BigDecimal(report.getString("weight").trim()).subtract(new BigDecimal(report.getString("ideal_weight")));
            return new JSONObject().put("weight_difference", over.max(BigDecimal.ZERO).stripTrailingZeros().toPlainString() + " kg")
                    .put("health_category", "<b>" + report.getString("other_category") + "</b>")
                    .put("bg_color", report.getString("bg_color")).put("health_score_id", score.getString("id"));
        });
        // getdashboardtestimonial: the first two stories as slides; the lead and client cards show the story of the
        // user's goal programme (else the first story), the client's card also the first and latest tracked weights.
        pages.put("getdashboardtestimonial", form -> {
            String userId = StandInServer.field(form, "user_id");
            JSONArray stories = StandInServer.list("testimonials");
            JSONObject reply = new JSONObject();
            for (int n = 1; n <= 2; n++) {
                JSONObject story = stories.getJSONObject(n - 1);
                for (String name : new String[] {"first_name", "country_name", "weight_loss", "photo_before", "photo_after", "id"}) {
                    reply.put("slide" + n + "_" + name, story.getString(name));
                }
            }
            JSONObject goal = StandInServer.find("goals", "user_id", userId);
            JSONObject programme = goal == null ? null : StandInServer.find("programmes", "id", goal.getString("programme_id"));
            JSONObject story = programme == null ? null : StandInServer.find("testimonials", "package_type", programme.getString("package_type"));
            story = story == null ? stories.getJSONObject(0) : story;
            String start = "";
            String end = "";
            JSONArray weights = StandInServer.list("weights");
            for (int i = 0; i < weights.length(); i++) {
                if (weights.getJSONObject(i).optString("user_id").equals(userId)) {
                    start = start.isEmpty() ? weights.getJSONObject(i).getString("weight") : start;
                    end = weights.getJSONObject(i).getString("weight");
                }
            }
            return reply.put("lead_before_photo", story.getString("photo_before")).put("lead_after_photo", story.getString("photo_after"))
                    .put("lead_program_name", story.getString("package_type"))
                    .put("before_photo", story.getString("photo_before")).put("after_photo", story.getString("photo_after"))
                    .put("program_name", story.getString("package_type")).put("start_weight", start).put("end_weight", end)
                    .put("url", StandInServer.data.getString("account_url"));
        });
        // getdashhboardleadekit: the user's type and the e-kit tiles.
        pages.put("getdashboardleadekit", form -> {
            JSONObject user = StandInServer.find("users", "id", StandInServer.field(form, "user_id"));
            if (user == null) {
                return StandInServer.status("FAILURE", "No such user");
            }
            JSONArray ekit = StandInServer.list("ekit");
            JSONArray result = new JSONArray();
            for (int i = 0; i < ekit.length(); i++) {
                JSONObject item = ekit.getJSONObject(i);
                result.put(new JSONObject().put("id", item.getString("id")).put("dashboard_title", item.getString("title"))
                        .put("dashboard_icon", item.getString("icon")));
            }
            return StandInServer.result(result).put("user_type", user.getString("user_type"));
        });
        // PAGENAME_mygoals: the user's goals, each with its programme.
        pages.put("mygoals", form -> {
            JSONArray goals = StandInServer.list("goals");
            JSONArray result = new JSONArray();
            for (int i = 0; i < goals.length(); i++) {
                JSONObject goal = goals.getJSONObject(i);
                JSONObject programme = StandInServer.find("programmes", "id", goal.getString("programme_id"));
                if (goal.getString("user_id").equals(StandInServer.field(form, "user_id")) && programme != null) {
                    result.put(new JSONObject(programme, new String[] {"program_img", "package_type", "ideal_for", "banner_image"})
                            .put("program_id", programme.getString("id")).put("description", goal.getString("description")));
                }
            }
            return StandInServer.result(result);
        });
    }

    /** The stored notifications of a user, newest last. */
    private static JSONArray notifications(String userId) throws JSONException {
        JSONArray all = StandInServer.list("notifications");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("user_id").equals(userId)) {
                mine.put(all.getJSONObject(i));
            }
        }
        return mine;
    }
}
