/*
 * Stand-in backend pages for blogs and recipes (see StandInServer).
 * "blogs" (id, category_id, title, added_date, total_view, image, tags, blog_banner, blog_description, blog_content)
 * with "blog_categories" (id, title); "recipes" (id, category_id, title, image, type, app_recipes_view_count,
 * hashtags = ids of "recipe_tags", the nutrition fields, meter, ingredients_list, method_list) with
 * "recipe_categories" (category_id, category_name) and "recipe_tags" (id, hashtag_name).
 */
package standin.server;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ContentPages {

    private ContentPages() {
    }

    static void register(Map<String, StandInServer.Page> pages) {
        // PAGENAME_BlogList: every blog, or those of the comma-joined "category_ids".
        pages.put("bloglist", form -> {
            String ids = StandInServer.field(form, "category_ids");
            JSONArray blogs = StandInServer.list("blogs");
            JSONArray result = new JSONArray();
            for (int i = 0; i < blogs.length(); i++) {
                if (ids.isEmpty() || Arrays.asList(ids.split(",")).contains(blogs.getJSONObject(i).getString("category_id"))) {
                    result.put(blogs.getJSONObject(i));
                }
            }
            return StandInServer.result(result);
        });
        // Literal "getblogcategory" (HealthReadFilterCategoryActivity).
        pages.put("getblogcategory", form -> StandInServer.result(StandInServer.list("blog_categories")));
        // PAGENAME_getSepcificblogdetails: one blog, counted as read once more.
        pages.put("getspecificblogdetails", form -> {
            JSONObject blog = StandInServer.find("blogs", "id", StandInServer.field(form, "blog_id"));
            if (blog == null) {
                return StandInServer.status("FAILURE", "No such blog");
            }
            blog.put("total_view", String.valueOf(blog.getInt("total_view") + 1));
            return new JSONObject(blog.toString()).put("blog_title", blog.getString("title"))
                    .put("total_blog_view_count", blog.getString("total_view")).put("blog_tags", blog.getString("tags"))
                    .put("catTitle", StandInServer.find("blog_categories", "id", blog.getString("category_id")).getString("title"));
        });
        // PAGENAME_getapprecipeslist: recipes of the "type" if sent, then of the "filter": "category" (comma-joined
        // ids, "" = all), "recipes_name" (title holds the text) or "hashtag" (tagged with that name).
        pages.put("getapprecipeslist", form -> {
            String type = StandInServer.field(form, "type");
            String asked = StandInServer.field(form, "category");
            String filter = StandInServer.field(form, "filter");
            JSONObject tag = StandInServer.find("recipe_tags", "hashtag_name", asked);
            JSONArray recipes = StandInServer.list("recipes");
            JSONArray result = new JSONArray();
            for (int i = 0; i < recipes.length(); i++) {
                JSONObject recipe = recipes.getJSONObject(i);
                boolean keep = type.isEmpty() || recipe.getString("type").equals(type);
                if (filter.equals("category")) {
                    keep &= asked.isEmpty() || Arrays.asList(asked.split(",")).contains(recipe.getString("category_id"));
                } else if (filter.equals("recipes_name")) {
                    keep &= recipe.getString("title").toLowerCase(Locale.ROOT).contains(asked.trim().toLowerCase(Locale.ROOT));
                } else if (filter.equals("hashtag")) {
                    keep &= tag != null && tagged(recipe, tag.getString("id"));
                }
                if (keep) {
                    result.put(withCategory(recipe));
                }
            }
            return StandInServer.result(result);
        });
        // PAGENAME_gettagsbyrecipeslist: the hashtags used by recipes of the "type" ("" = any).
        pages.put("gettagsbyrecipeslist", form -> {
            String type = StandInServer.field(form, "type");
            JSONArray tags = StandInServer.list("recipe_tags");
            JSONArray recipes = StandInServer.list("recipes");
            JSONArray result = new JSONArray();
            for (int t = 0; t < tags.length(); t++) {
                for (int i = 0; i < recipes.length(); i++) {
                    JSONObject recipe = recipes.getJSONObject(i);
                    if ((type.isEmpty() || recipe.getString("type").equals(type)) && tagged(recipe, tags.getJSONObject(t).getString("id"))) {
                        result.put(tags.getJSONObject(t));
                        break;
                    }
                }
            }
            return StandInServer.result(result);
        });
        // PAGENAME_appcategorylist: the recipe categories.
        pages.put("appcategorylist", form -> StandInServer.result(StandInServer.list("recipe_categories")));
        // PAGENAME_getrecipesdetails: one recipe with its ingredients and directions.
        pages.put("getrecipesdetails", form -> {
            JSONObject recipe = StandInServer.find("recipes", "id", StandInServer.field(form, "recipes_id"));
            if (recipe == null) {
                return StandInServer.status("FAILURE", "No such recipe");
            }
            return withCategory(recipe).put("recipe_image_thumb", recipe.getString("image"))
                    .put("total_recipe_view_count", recipe.getString("app_recipes_view_count"));
        });
    }

    private static boolean tagged(JSONObject recipe, String tagId) throws JSONException {
        JSONArray ids = recipe.getJSONArray("hashtags");
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getString(i).equals(tagId)) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the recipe with its category's name. */
    private static JSONObject withCategory(JSONObject recipe) throws JSONException {
        return new JSONObject(recipe.toString()).put("category_name",
                StandInServer.find("recipe_categories", "category_id", recipe.getString("category_id")).getString("category_name"));
    }
}
