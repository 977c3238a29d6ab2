/*
 * Stand-in backend pages for the health-score questionnaire, its reports and the programme suggestion (see
 * StandInServer). A health score is one record of the "health_scores" list: id, user_id, gender and the
 * answers as the questionnaire posts them (age, feet, inch, weight, body_type, ...). The suggestion picks a
 * programme by the "suggestions" rules and adds it to the user's "goals".
 */
package standin.server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HealthScorePages {

    /** The answers each question screen saves; a post to that screen_name keeps only these fields. */
    private static final Map<String, List<String>> SCREENS = new HashMap<>();
    /** Points an answer takes off the BN score (answers not listed take none). */
    private static final Map<String, Integer> PENALTIES = new HashMap<>();

    static {
        SCREENS.put("body_status", Arrays.asList("age", "feet", "inch", "weight", "gender"));
        SCREENS.put("body_types", Arrays.asList("body_type"));
        SCREENS.put("health_issues", Arrays.asList("health_issue", "periods"));
        SCREENS.put("daily_activity", Arrays.asList("sleep", "activity", "smoke", "alcohol"));
        SCREENS.put("consumption_per_day", Arrays.asList("water", "fruits", "phone"));
        String[] penalties = {"< 6 hrs Disturbed", "10", "< 6 hrs Peaceful", "5", "10 > hrs", "5", "Sedentary", "10",
            "Lightly Active", "5", "A few times a week", "5", "More than 2 times a day", "10", "Occasionally", "5",
            "Daily", "10", "< 4 glasses", "10", "4 - 6 glasses", "5", "None", "10", "1 - 2 servings", "5",
            "Irregular", "5", "Underweight", "10", "Overweight", "10", "Obese", "20"};
        for (int i = 0; i < penalties.length; i += 2) {
            PENALTIES.put(penalties[i], Integer.valueOf(penalties[i + 1]));
        }
    }

    private HealthScorePages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
        // PAGENAME_HealthScoreStart: with a health_score_id, that score's answers (questionnaire step 1);
        // without, opens a score for the user: one opened but not yet answered is reused, a new one takes
        // the gender of the user's last score.
        pages.put("healthscorestart", form -> {
            String userId = StandInServer.field(form, "user_id");
            JSONObject score = score(form);
            if (score == null && StandInServer.field(form, "health_score_id").isEmpty()) {
                JSONObject last = latest(userId, false);
                score = last != null && !last.has("age") ? last : new JSONObject()
                        .put("id", StandInServer.nextId("health_scores")).put("user_id", userId)
                        .put("gender", last == null ? "" : last.optString("gender"));
                if (score != last) {
                    StandInServer.list("health_scores").put(score);
                }
            }
            return score == null ? StandInServer.status("ERROR", "No such health score") : answers(score);
        });
        // PAGENAME_healthscore: keeps the answers of the screen named (a load sends none), answers them all.
        pages.put("healthscore", form -> {
            JSONObject score = score(form);
            if (score == null) {
                return StandInServer.status("ERROR", "No such health score");
            }
            for (String name : SCREENS.getOrDefault(StandInServer.field(form, "screen_name"), Arrays.asList())) {
                if (form.containsKey(name)) {
                    score.put(name, form.get(name));
                }
            }
            return answers(score);
        });
        pages.put("healthscoreweightreport", form -> { // PAGENAME_healthscoreweightreport
            JSONObject score = score(form);
            return score == null ? StandInServer.status("ERROR", "No such health score")
                    : weightReport(score).put("response_status", "SUCCESS");
        });
        pages.put("healthscorehealthreport", form -> { // PAGENAME_healthscorehealthreport
            JSONObject score = score(form);
            if (score == null) {
                return StandInServer.status("ERROR", "No such health score");
            }
            int percentage = bnScore(score);
            String colour = percentage < 31 ? "#F44336" : percentage < 51 ? "#FF9800" : percentage < 71 ? "#FFC107"
                    : percentage < 90 ? "#8BC34A" : "#4CAF50";
            return new JSONObject().put("percentage", String.valueOf(percentage)).put("color_img", colour)
                    .put("lead_id", score.getString("user_id")).put("user_id", score.getString("user_id"))
                    .put("gender", score.optString("gender"));
        });
        // PAGENAME_healthscoreprogrammesuggestion
        pages.put("healthscoreprogrammesuggestion", HealthScorePages::suggestion);
    }

    /** The posted health_score_id's score if it is the posted user's, else null. */
    private static JSONObject score(Map<String, String> form) throws JSONException {
        JSONObject score = StandInServer.find("health_scores", "id", StandInServer.field(form, "health_score_id"));
        return score != null && score.optString("user_id").equals(StandInServer.field(form, "user_id")) ? score : null;
    }

    /**
     * A score as the question screens read it: every answer, gender too ("" when not given), the feet
     * also as "height", and the ticked health issues as result [{health_issue}].
     */
    private static JSONObject answers(JSONObject score) throws JSONException {
        JSONObject reply = new JSONObject().put("id", score.getString("id"));
        for (List<String> names : SCREENS.values()) {
            for (String name : names) {
                reply.put(name, score.optString(name));
            }
        }
        JSONArray issues = new JSONArray();
        for (String issue : score.optString("health_issue").split(",")) {
            if (!issue.isEmpty()) {
                issues.put(new JSONObject().put("health_issue", issue));
            }
        }
        return reply.put("height", score.optString("feet")).put("result", issues);
    }

    /**
     * The BN score, 0 to 99: 99 less the PENALTIES of the score's answers (sleep, activity, smoke,
     * alcohol, water, fruits, irregular periods) and of its BMI band (Underweight or Overweight 10, Obese 20),
     * less 5 for each health issue ticked ("None" is none).
     */
    private static int bnScore(JSONObject score) throws JSONException {
        int points = 99 - PENALTIES.getOrDefault(weightReport(score).getString("other_category"), 0);
        for (String name : Arrays.asList("sleep", "activity", "smoke", "alcohol", "water", "fruits", "periods")) {
            points -= PENALTIES.getOrDefault(score.optString(name), 0);
        }
        for (String issue : score.optString("health_issue").split(",")) {
            if (!issue.isEmpty() && !issue.startsWith("None")) {
                points -= 5;
            }
        }
        return Math.max(points, 0);
    }

    /**
     * PAGENAME_healthscoreprogrammesuggestion: the first of the "suggestions" rules that fits picks the
     * programme and coupon: a rule with a "condition" fits when that condition is among the posted
     * "disease" list, one without when its "goal" is "" or the posted goal. The programme is added to the
     * user's "goals" (once), so My goals lists it.
     */
    private static JSONObject suggestion(Map<String, String> form) throws JSONException {
        List<String> conditions = Arrays.asList(StandInServer.field(form, "disease").split(","));
        String goal = StandInServer.field(form, "goal");
        JSONArray rules = StandInServer.list("suggestions");
        JSONObject rule = null;
        for (int i = 0; i < rules.length() && rule == null; i++) {
            JSONObject candidate = rules.getJSONObject(i);
            String ruleGoal = candidate.optString("goal");
            if (candidate.has("condition") ? conditions.contains(candidate.getString("condition"))
                    : ruleGoal.isEmpty() || ruleGoal.equals(goal)) {
                rule = candidate;
            }
        }
        JSONObject programme = StandInServer.find("programmes", "id", rule.getString("programme_id"));
        JSONObject story = StandInServer.find("testimonials", "package_type", programme.getString("package_type"));
        JSONObject score = score(form);
        String userId = StandInServer.field(form, "user_id");
        String id = programme.getString("id");
        boolean listed = false;
        JSONArray goals = StandInServer.list("goals");
        for (int i = 0; i < goals.length(); i++) {
            JSONObject item = goals.getJSONObject(i);
            listed |= item.optString("user_id").equals(userId) && item.optString("programme_id").equals(id);
        }
        if (!listed) {
            goals.put(new JSONObject().put("user_id", userId).put("programme_id", id).put("description",
                    "Suggested by your BN Health Score" + (goal.isEmpty() ? "." : " for your goal: " + goal + ".")));
        }
        return new JSONObject().put("image", programme.getString("program_img"))
                .put("program_name", programme.getString("package_type"))
                .put("photo_before", story == null ? "" : story.getString("photo_before"))
                .put("photo_after", story == null ? "" : story.getString("photo_after"))
                .put("bmi", score == null ? "" : weightReport(score).getString("other_category"))
                .put("programid", id).put("coupon_code", rule.getString("coupon_code"));
    }

    /** Whether the user has a finished health score: one that keeps the answers of every question screen. */
    static boolean finished(String userId) throws JSONException {
        JSONArray scores = StandInServer.list("health_scores");
        for (int i = 0; i < scores.length(); i++) {
            JSONObject score = scores.getJSONObject(i);
            boolean answered = score.optString("user_id").equals(userId);
            for (List<String> names : SCREENS.values()) {
                for (String name : names) {
                    answered &= score.has(name);
                }
            }
            if (answered) {
                return true;
            }
        }
        return false;
    }

    /** The user's latest health score with answers (one only opened is passed over), or null. */
    static JSONObject latestScore(String userId) throws JSONException {
        return latest(userId, true);
    }

    private static JSONObject latest(String userId, boolean answered) throws JSONException {
        JSONArray scores = StandInServer.list("health_scores");
        for (int i = scores.length() - 1; i >= 0; i--) {
            JSONObject score = scores.getJSONObject(i);
            if (score.optString("user_id").equals(userId) && (!answered || score.has("age"))) {
                return score;
            }
        }
        return null;
    }

    /**
     * The weight report of a score, from its height and weight (BMI = kg / m²): other_category (the BMI
     * band), weight, ideal_weight (BMI 22 at that height, in kg) and bg_color (the band's colour).
     */
    static JSONObject weightReport(JSONObject score) throws JSONException {
        double metres = (score.optInt("feet") * 12 + score.optInt("inch")) * 0.0254;
        double weight = parse(score.optString("weight"));
        double bmi = metres > 0 ? weight / (metres * metres) : 0;
        String category;
        String colour;
        if (bmi < 18.5) {
            category = "Underweight";
            colour = "#03A9F4";
        } else if (bmi < 25) {
            category = "Normal";
            colour = "#4CAF50";
        } else if (bmi < 30) {
            category = "Overweight";
            colour = "#FF9800";
        } else {
            category = "Obese";
            colour = "#F44336";
        }
        return new JSONObject()
                .put("other_category", category)
                .put("weight", score.optString("weight"))
                .put("ideal_weight", String.valueOf(Math.round(22 * metres * metres)))
                .put("bg_color", colour);
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
