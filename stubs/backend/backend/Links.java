/*
 * Four requests share two helpers: list keeps the named fields of each translated record, and
 * detail gives one whole translated record or No record found.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * The stand-in's scholarships and important links: their lists and detail pages, each text in the
 * asked language (lang "1" English, "2" Marathi; other values get English).
 */
class Links {
    static void register(final Backend backend) {
        backend.on("getScholarshipList", params -> list(backend.list("scholarships"), params.get("lang"),
                "sc_id", "sc_title", "sc_desc", "sc_photo"));
        backend.on("getScholarshipDetail", params -> detail(backend.find("scholarships", "sc_id", params.get("scid")),
                params.get("lang")));
        backend.on("getImpLinksList", params -> list(backend.list("imp_links"), params.get("lang"),
                "id", "link_name", "image"));
        backend.on("getImpLinkDetail", params -> detail(backend.find("imp_links", "id", params.get("id")),
                params.get("lang")));
    }

    private static JSONObject list(JSONArray records, String lang, String... fields) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = Backend.inLanguage(records.getJSONObject(i), lang);
            JSONObject item = new JSONObject();
            for (String field : fields) {
                item.put(field, record.getString(field));
            }
            data.put(item);
        }
        return new JSONObject().put("Status", "Success").put("data", data);
    }

    private static JSONObject detail(JSONObject record, String lang) throws Exception {
        if (record == null) {
            return new JSONObject().put("Status", "No record found");
        }
        return new JSONObject().put("Status", "Success").put("data", Backend.inLanguage(record, lang));
    }
}
