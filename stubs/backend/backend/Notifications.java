package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in's notification history, getNotificationList: the messages pushed to one user,
 * newest first. A user with none, or an unknown user, gets an empty list.
 */
class Notifications {
    static void register(final Backend backend) {
        backend.on("getNotificationList", params -> {
            JSONArray all = backend.list("notifications");
            List<JSONObject> mine = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("userid").equals(params.get("userid"))) {
                    mine.add(all.getJSONObject(i));
                }
            }
            mine.sort(Comparator.comparing((JSONObject n) -> n.optString("dateandtime")).reversed());
            JSONArray data = new JSONArray();
            for (JSONObject n : mine) {
                data.put(new JSONObject().put("message", n.getString("message")).put("dateandtime", n.getString("dateandtime")));
            }
            return new JSONObject().put("Status", "Success").put("Data", data);
        });
    }
}
