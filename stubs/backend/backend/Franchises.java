/*
 * Registers three handlers that read the franchise and place lists in backend.data without
 * changing them. Franchise texts go through Backend.inLanguage, but the filter choices always
 * carry the English name. getFrancList drops records whose state, district or taluka id differs
 * from a parameter that was sent. getFrancDetailData looks up the three place names by the
 * record's ids and moves its image files into a separate images array.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The stand-in's franchises: the filter's state, district and taluka choices, the list narrowed
 * by them, and one franchise's detail with its pictures, texts in the asked language (lang "1"
 * English, "2" Marathi; other values get English).
 */
class Franchises {
    static void register(final Backend backend) {
        backend.on("getSelectFranchList", params -> new JSONObject().put("Status", "Success")
                .put("selstate", choices(backend.list("franchise_states"), null, null, "state_name"))
                .put("seldist", choices(backend.list("franchise_districts"), "state_id", params.get("stateid"), "district_name"))
                .put("seltal", choices(backend.list("franchise_talukas"), "dist_id", params.get("distid"), "taluka_name")));
        backend.on("getFrancList", params -> {
            JSONArray records = backend.list("franchises");
            JSONArray data = new JSONArray();
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = Backend.inLanguage(records.getJSONObject(i), params.get("lang"));
                if (matches(record, "state_id", params, "stateid") && matches(record, "dist_id", params, "distid")
                        && matches(record, "tal_id", params, "talid")) {
                    data.put(new JSONObject().put("id", record.getString("id"))
                            .put("franchise_name", record.getString("franchise_name"))
                            .put("propritor_image", record.getString("propritor_image"))
                            .put("propritor_name", record.getString("propritor_name"))
                            .put("franchise_address", record.getString("franchise_address"))
                            .put("franchise_mobile", record.getString("franchise_mobile")));
                }
            }
            return new JSONObject().put("Status", "Success").put("data", data);
        });
        backend.on("getFrancDetailData", params -> {
            JSONObject record = backend.find("franchises", "id", params.get("fid"));
            if (record == null) {
                return new JSONObject().put("Status", "No record found");
            }
            String lang = params.get("lang");
            JSONObject item = Backend.inLanguage(record, lang);
            item.put("state_name", name(backend, "franchise_states", record.getString("state_id"), "state_name", lang));
            item.put("district_name", name(backend, "franchise_districts", record.getString("dist_id"), "district_name", lang));
            item.put("taluka_name", name(backend, "franchise_talukas", record.getString("tal_id"), "taluka_name", lang));
            JSONArray images = new JSONArray();
            JSONArray files = record.getJSONArray("images");
            for (int i = 0; i < files.length(); i++) {
                images.put(new JSONObject().put("image", files.getString(i)));
            }
            item.remove("images");
            return new JSONObject().put("Status", "Success").put("data", new JSONArray().put(item)).put("images", images);
        });
    }

    /** The places (id and English name) whose parent field holds the value; all when field is null. */
    private static JSONArray choices(JSONArray places, String field, String value, String nameField) throws Exception {
        JSONArray result = new JSONArray();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            if (field == null || place.getString(field).equals(value)) {
                result.put(new JSONObject().put("id", place.getString("id"))
                        .put(nameField, place.getJSONObject(nameField).getString("1")));
            }
        }
        return result;
    }

    /** An absent filter parameter matches every record. */
    private static boolean matches(JSONObject record, String field, Map<String, String> params, String param) throws Exception {
        return !params.containsKey(param) || record.getString(field).equals(params.get(param));
    }

    private static String name(Backend backend, String list, String id, String nameField, String lang) throws Exception {
        return Backend.inLanguage(backend.find(list, "id", id), lang).getString(nameField);
    }
}
