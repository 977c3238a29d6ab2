/*
 * Stand-in backend pages for the weight tracker, the profile (account settings) and the country, state and city lists (see StandInServer).
 * A weight is one record of the "weights" list: user_id, date, weight (as typed). The profile fields live in "users";
 * "countries", "states" (with their country_id) and "cities" (with their state_id) are the location catalogue.
 */
package standin.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TrackerProfilePages {

    private static final String[] PROFILE = {"phone", "alternate_phone", "flat", "area", "landmark", "country_id", "state_id", "city_id"};

    private TrackerProfilePages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
        // Page_namegetgetweighttrackerlist: the user's weights, each with its difference from the one before.
        pages.put("getweighttrackerlist", form -> {
            JSONObject user = StandInServer.find("users", "id", StandInServer.field(form, "user_id"));
            if (user == null) {
                return StandInServer.status("FAILURE", "No such user");
            }
            JSONArray weights = StandInServer.list("weights");
            JSONArray result = new JSONArray();
            BigDecimal before = null;
            for (int i = 0; i < weights.length(); i++) {
                JSONObject weight = weights.getJSONObject(i);
                if (!weight.getString("user_id").equals(user.getString("id"))) {
                    continue;
                }
                BigDecimal now = new BigDecimal(weight.getString("weight").trim());
                BigDecimal difference = before == null ? BigDecimal.ZERO : now.subtract(before);
                String text = difference.setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                result.put(new JSONObject().put("date", weight.getString("date")).put("weight", weight.getString("weight"))
                        .put("diffrence", difference.signum() > 0 ? "+" + text : text));
                before = now;
            }
            return StandInServer.result(result).put("user_type", user.getString("user_type"))
                    .put("url", StandInServer.data.getString("account_url"));
        });
        // Page_namegetaddweighttracker: keeps a weight (in kg) with today's date.
        pages.put("addweighttracker", form -> {
            String weight = StandInServer.field(form, "weight").trim();
            if (!weight.matches("\\d+(\\.\\d+)?") || Double.parseDouble(weight) <= 0) {
                return StandInServer.status("FAILURE", "Please enter a valid weight");
            }
            StandInServer.list("weights").put(new JSONObject().put("user_id", StandInServer.field(form, "user_id"))
                    .put("date", LocalDate.now().toString()).put("weight", weight));
            return StandInServer.status("SUCCESS", "Weight added");
        });
        // ACCOUNT_SETTING: the profile with its location names; with "password" posted, an update of it.
        pages.put("accountsetting", form -> {
            JSONObject user = StandInServer.find("users", "id", StandInServer.field(form, "user_id"));
            if (user == null) {
                return StandInServer.status("FAILURE", "No such user");
            }
            if (form.containsKey("password")) {
                for (String name : PROFILE) {
                    user.put(name, StandInServer.field(form, name));
                }
                user.put("pincode", StandInServer.field(form, "zipcode"));
                if (!StandInServer.field(form, "password").isEmpty()) {
                    user.put("password", StandInServer.field(form, "password"));
                }
                return StandInServer.status("SUCCESS", "Profile updated successfully");
            }
            JSONObject country = StandInServer.find("countries", "country_id", user.getString("country_id"));
            JSONObject state = StandInServer.find("states", "state_id", user.getString("state_id"));
            JSONObject city = StandInServer.find("cities", "city_id", user.getString("city_id"));
            JSONObject reply = StandInServer.status("SUCCESS", "");
            for (String name : new String[] {"first_name", "last_name", "email_id", "pincode"}) {
                reply.put(name, user.getString(name));
            }
            for (String name : PROFILE) {
                reply.put(name, user.getString(name));
            }
            return reply.put("country", country == null ? "" : country.getString("country_name"))
                    .put("state", state == null ? "" : state.getString("state_name"))
                    .put("city", city == null ? "" : city.getString("city_name"));
        });
        pages.put("countrylist", form -> StandInServer.result(StandInServer.list("countries")));
        pages.put("statelist", form -> StandInServer.result(within("states", "country_id", StandInServer.field(form, "country_id"))));
        pages.put("citylist", form -> StandInServer.result(within("cities", "state_id", StandInServer.field(form, "state_id"))));
    }

    /** The items of a list whose field equals the value. */
    private static JSONArray within(String list, String field, String value) throws JSONException {
        JSONArray items = StandInServer.list(list);
        JSONArray found = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString(field).equals(value)) {
                found.put(items.getJSONObject(i));
            }
        }
        return found;
    }
}
