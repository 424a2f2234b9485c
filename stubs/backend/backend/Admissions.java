package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the server's admissions, admit card (hall ticket) and result lists: getAdmsList
 * and getAdmsDetail give each admission in the asked language (1 English, 2 Marathi), leaving out
 * those not written in it; a document the admission lacks is "" with an empty size.
 */
class Admissions {
    static final String[] TEXTS = {"ad_title", "ad_desc", "ad_sms_title", "ad_extra_info"};
    static final String[] DOCUMENTS = {"ad_info_boucher", "ad_imp_dates", "ad_imp_docs", "ad_notice_board",
            "ad_app_fees", "ad_adv_envolope", "ad_result", "ad_howtofill_form", "ad_round_info", "ad_interview_date",
            "ad_merit_list", "ad_instute_course", "ad_contact_customer", "ad_govpvt_college", "ad_hall_ticket",
            "ad_online_form_link", "ad_offline_form_link"};
    /** The documents whose size the app shows, and the field each size goes in. */
    static final String[][] SIZES = {{"ad_info_boucher", "ad_info_bouchersize"}, {"ad_imp_dates", "ad_imp_datesize"},
            {"ad_imp_docs", "ad_imp_docsize"}, {"ad_notice_board", "ad_notice_boardsize"},
            {"ad_app_fees", "ad_app_feessize"}, {"ad_adv_envolope", "ad_adv_envolopesize"},
            {"ad_result", "ad_resultsize"}, {"ad_howtofill_form", "ad_howtofill_formsize"},
            {"ad_offline_form_link", "ad_offline_form_linksize"}};

    static void register(final Backend backend) {
        backend.on("getAdmsList", params -> {
            JSONArray items = new JSONArray();
            JSONArray all = backend.list("adms_admissions");
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = inLanguage(all.getJSONObject(i), params.get("lang"));
                if (item != null) {
                    items.put(new JSONObject().put("ad_id", item.get("ad_id")).put("ad_title", item.get("ad_title"))
                            .put("ad_desc", item.get("ad_desc")).put("ad_sms_title", item.get("ad_sms_title"))
                            .put("ad_photo", item.get("ad_photo")));
                }
            }
            return new JSONObject().put("Status", "Success").put("Data", items);
        });
        backend.on("getAdmsDetail", params -> {
            JSONObject record = backend.find("adms_admissions", "ad_id", params.get("aid"));
            JSONObject item = record == null ? null : inLanguage(record, params.get("lang"));
            if (item == null) {
                return new JSONObject().put("Status", "No admission found").put("data", new JSONObject());
            }
            JSONObject documents = record.getJSONObject("documents");
            for (String document : DOCUMENTS) {
                JSONObject file = documents.optJSONObject(document);
                item.put(document, file == null ? "" : file.getString("file"));
            }
            for (String[] size : SIZES) {
                JSONObject file = documents.optJSONObject(size[0]);
                item.put(size[1], file == null ? "" : file.optString("size"));
            }
            return new JSONObject().put("Status", "Success").put("data", item);
        });
        backend.on("getHallticketList", params ->
                new JSONObject().put("Status", "Success").put("Data", backend.list("adms_admit_cards")));
        backend.on("getResultList", params ->
                new JSONObject().put("Status", "Success").put("Data", backend.list("adms_results")));
    }

    /** The admission's id, photo and texts in that language, or null when it has none in it. */
    private static JSONObject inLanguage(JSONObject record, String lang) throws Exception {
        if (!record.getJSONObject("ad_title").has(lang)) {
            return null;
        }
        JSONObject item = new JSONObject().put("ad_id", record.get("ad_id")).put("ad_photo", record.get("ad_photo"));
        for (String text : TEXTS) {
            item.put(text, record.getJSONObject(text).getString(lang));
        }
        return item;
    }
}
