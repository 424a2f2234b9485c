package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The stand-in's syllabi, answer sheets and old question papers: the categories of a language
 * (one per post and type: "3" syllabus, "2" answer sheets, "1" question papers), the posts and
 * sub-titles to sort them by, a category's papers and one paper with its document.
 */
class Papers {
    static void register(final Backend backend) {
        backend.on("getSyllabusList", params -> categories(backend, "3", params));
        backend.on("getAnsSheetList", params -> categories(backend, "2", params));
        backend.on("getQuestionPaperList", params -> categories(backend, "1", params));
        backend.on("getSelectList", params -> new JSONObject().put("Status", "Success")
                .put("selsyllbus", posts(backend, "3"))
                .put("selans", posts(backend, "2"))
                .put("selque", posts(backend, "1")));
        backend.on("getSelectListById", params -> {
            JSONArray subtitles = new JSONArray();
            if (category(backend, params) != null) {
                JSONArray all = backend.list("papers_subtitles");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject pt = all.getJSONObject(i);
                    if (pt.getString("qt_id").equals(params.get("qtid"))) {
                        subtitles.put(new JSONObject().put("pt_id", pt.getString("pt_id")).put("pt_name", pt.getString("pt_name")));
                    }
                }
            }
            return new JSONObject().put("Status", "Success").put("ptSubTitle", subtitles);
        });
        backend.on("getAllTypeList", params -> {
            JSONObject category = category(backend, params);
            JSONArray data = new JSONArray();
            if (category != null && category.getString("lang").equals(params.get("lang"))) {
                JSONArray all = backend.list("papers_items");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject item = all.getJSONObject(i);
                    String search = params.get("search");
                    if (item.getString("qt_id").equals(category.getString("qt_id"))
                            && (search == null || item.getString("pt_id").equals(search))) {
                        data.put(paper(backend, item, params.get("lang")));
                    }
                }
            }
            return new JSONObject().put("Status", "Success").put("Data", data);
        });
        backend.on("getAllTypeDetail", params -> {
            JSONObject item = backend.find("papers_items", "que_id", params.get("queid"));
            if (item == null) {
                return new JSONObject().put("Status", "No Record Found");
            }
            return new JSONObject().put("Status", "Success")
                    .put("data", paper(backend, item, params.get("lang")).put("que_file", item.getString("que_file")));
        });
    }

    /** The categories of one type in the asked language, of one post when searched. */
    private static JSONObject categories(Backend backend, String type, Map<String, String> params) throws Exception {
        JSONArray all = backend.list("papers_categories");
        JSONArray data = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject qt = all.getJSONObject(i);
            String search = params.get("search");
            if (qt.getString("type").equals(type) && qt.getString("lang").equals(params.get("lang"))
                    && (search == null || qt.getString("post_id").equals(search))) {
                JSONObject post = backend.find("papers_posts", "post_id", qt.getString("post_id"));
                data.put(new JSONObject().put("que_id", qt.getString("qt_id"))
                        .put("post_name", postName(post, params.get("lang")))
                        .put("postimage", post.getString("postimage")));
            }
        }
        return new JSONObject().put("Status", "Success").put("Data", data);
    }

    /** The posts that have a category of the type, named in English. */
    private static JSONArray posts(Backend backend, String type) throws Exception {
        JSONArray posts = backend.list("papers_posts");
        JSONArray sel = new JSONArray();
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            JSONArray all = backend.list("papers_categories");
            for (int j = 0; j < all.length(); j++) {
                JSONObject qt = all.getJSONObject(j);
                if (qt.getString("type").equals(type) && qt.getString("post_id").equals(post.getString("post_id"))) {
                    sel.put(new JSONObject().put("post_id", post.getString("post_id")).put("post_name", post.getString("post_name_eng")));
                    break;
                }
            }
        }
        return sel;
    }

    /** The category of qtid when it is of the asked type, or null. */
    private static JSONObject category(Backend backend, Map<String, String> params) throws Exception {
        JSONObject qt = backend.find("papers_categories", "qt_id", params.get("qtid"));
        return qt != null && qt.getString("type").equals(params.get("type")) ? qt : null;
    }

    private static JSONObject paper(Backend backend, JSONObject item, String lang) throws Exception {
        JSONObject qt = backend.find("papers_categories", "qt_id", item.getString("qt_id"));
        JSONObject post = backend.find("papers_posts", "post_id", qt.getString("post_id"));
        return new JSONObject().put("que_id", item.getString("que_id"))
                .put("post_name", postName(post, lang))
                .put("postimage", post.getString("postimage"))
                .put("subtitle", backend.find("papers_subtitles", "pt_id", item.getString("pt_id")).getString("pt_name"))
                .put("que_subtitle_with_year", item.getString("que_subtitle_with_year"));
    }

    private static String postName(JSONObject post, String lang) throws Exception {
        return post.getString("1".equals(lang) ? "post_name_eng" : "post_name_mar");
    }
}
