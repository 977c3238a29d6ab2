/*
 * Stand-in backend pages for the health-score questionnaire, its reports and the programme suggestion (see
 * StandInServer). A health score is one record of the "health_scores" list: id, user_id, gender and the
 * answers as the questionnaire posts them (age, feet, inch, weight, body_type, ...).
 */
package standin.server;

import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HealthScorePages {

    private HealthScorePages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
    }

    /** The user's latest health score, or null. */
    static JSONObject latestScore(String userId) throws JSONException {
        JSONArray scores = StandInServer.list("health_scores");
        for (int i = scores.length() - 1; i >= 0; i--) {
            if (scores.getJSONObject(i).optString("user_id").equals(userId)) {
                return scores.getJSONObject(i);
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
