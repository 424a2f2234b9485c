/*
 * Registers six handlers over backend.data. govAdvert drops adverts with no title in the asked
 * language, and the list leaves out advtlink. pvtJob copies a private job and resolves its names
 * by following taluka to district to state, so every job's taluka must exist in pvt_talukas. The
 * list filters on these derived ids. getSelectPvtList gives districts and talukas only for the
 * stateid and distid sent, so without them those lists are empty. applyPvtJob appends to the
 * pvt_applications array held in backend.data, so applications last until the next reset.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's job sections: government job adverts by language (lang "1" English, "2" Marathi)
 * and private jobs with their filter options, detail and applications. An application is kept in
 * pvt_applications and a second one by the same user for the same job is refused.
 */
class Jobs {
    static final String NOT_FOUND = "No record found";

    static void register(final Backend backend) {
        backend.on("getGovJobList", params -> {
            JSONArray adverts = backend.list("govjobs");
            JSONArray list = new JSONArray();
            for (int i = 0; i < adverts.length(); i++) {
                JSONObject advert = govAdvert(adverts.getJSONObject(i), params.get("lang"));
                if (advert != null) {
                    advert.remove("advtlink");
                    list.put(advert);
                }
            }
            return new JSONObject().put("Status", "Success").put("Data", list);
        });
        backend.on("getGovJobDetail", params -> {
            JSONObject record = backend.find("govjobs", "advid", params.get("advid"));
            JSONObject advert = record == null ? null : govAdvert(record, params.get("lang"));
            if (advert == null) {
                return new JSONObject().put("Status", NOT_FOUND);
            }
            return new JSONObject().put("Status", "Success").put("data", advert);
        });
        backend.on("getPvtJobList", params -> {
            JSONArray jobs = backend.list("pvt_jobs");
            JSONArray list = new JSONArray();
            for (int i = 0; i < jobs.length(); i++) {
                JSONObject job = pvtJob(backend, jobs.getJSONObject(i));
                if (matches(params.get("selstate"), job.getString("state_id"))
                        && matches(params.get("seldist"), job.getString("district_id"))
                        && matches(params.get("seledu"), job.getString("edu_id"))) {
                    list.put(new JSONObject().put("job_id", job.getString("job_id"))
                            .put("Comp_name", job.getString("Comp_name"))
                            .put("job_title", job.getString("job_title"))
                            .put("state_name", job.getString("state_name"))
                            .put("district_name", job.getString("district_name"))
                            .put("taluka_name", job.getString("taluka_name"))
                            .put("edu", job.getString("edu"))
                            .put("job_added_by", job.getString("job_added_by")));
                }
            }
            return new JSONObject().put("Status", "Success").put("Data", list);
        });
        backend.on("getSelectPvtList", params -> new JSONObject().put("Status", "Success")
                .put("seledu", backend.list("pvt_education"))
                .put("selstate", backend.list("pvt_states"))
                .put("seldist", select(backend.list("pvt_districts"), "state_id", params.get("stateid")))
                .put("seltal", select(backend.list("pvt_talukas"), "district_id", params.get("distid"))));
        backend.on("getPvtJobDetail", params -> {
            JSONObject record = backend.find("pvt_jobs", "job_id", params.get("jobid"));
            if (record == null) {
                return new JSONObject().put("Status", NOT_FOUND).put("data", new JSONArray());
            }
            return new JSONObject().put("Status", "Success").put("data", new JSONArray().put(pvtJob(backend, record)));
        });
        backend.on("applyPvtJob", params -> {
            if (backend.find("users", "front_id", params.get("userid")) == null
                    || backend.find("pvt_jobs", "job_id", params.get("jobid")) == null) {
                return new JSONObject().put("Status", "Invalid user or job");
            }
            JSONArray applications = backend.list("pvt_applications");
            for (int i = 0; i < applications.length(); i++) {
                JSONObject application = applications.getJSONObject(i);
                if (application.getString("userid").equals(params.get("userid"))
                        && application.getString("jobid").equals(params.get("jobid"))) {
                    return new JSONObject().put("Status", "You have already applied for this job");
                }
            }
            JSONObject application = new JSONObject();
            for (String field : new String[]{"userid", "jobid", "name", "mobile", "email", "address", "edu", "exp"}) {
                application.put(field, params.get(field));
            }
            applications.put(application);
            return new JSONObject().put("Status", "Success");
        });
    }

    /** An advert in one language, or null when it has no text in that language. */
    private static JSONObject govAdvert(JSONObject record, String lang) throws Exception {
        String title = record.getJSONObject("title").optString(lang == null ? "" : lang);
        if (title.isEmpty()) {
            return null;
        }
        return new JSONObject().put("advid", record.getString("advid"))
                .put("advTitle", title)
                .put("advtdescription", record.getJSONObject("description").getString(lang))
                .put("advtimage", record.getString("advtimage"))
                .put("advtlink", record.getString("advtlink"));
    }

    /** A job record with its education, taluka, district and state names and ids filled in. */
    private static JSONObject pvtJob(Backend backend, JSONObject record) throws Exception {
        JSONObject job = new JSONObject(record.toString());
        JSONObject taluka = backend.find("pvt_talukas", "id", record.getString("taluka_id"));
        JSONObject district = backend.find("pvt_districts", "id", taluka.getString("district_id"));
        JSONObject state = backend.find("pvt_states", "id", district.getString("state_id"));
        return job.put("edu", backend.find("pvt_education", "id", record.getString("edu_id")).getString("edu_name"))
                .put("taluka_name", taluka.getString("taluka_name"))
                .put("district_id", district.getString("id"))
                .put("district_name", district.getString("district_name"))
                .put("state_id", state.getString("id"))
                .put("state_name", state.getString("state_name"));
    }

    /** An unset filter matches every record. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.equals(value);
    }

    private static JSONArray select(JSONArray records, String field, String value) throws Exception {
        JSONArray selected = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getString(field).equals(value)) {
                selected.put(records.getJSONObject(i));
            }
        }
        return selected;
    }
}
