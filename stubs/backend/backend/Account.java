/*
 * Registers two request handlers and one HTTP context that share backend.data. uploadPhoto creates
 * account_photos on first use and stores each image as Base64 under a name numbered by how many
 * photos are already stored. The /admin/userimage/ context reads that entry back and answers 404
 * when the name is unknown.
 */
package backend;

import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;

/**
 * Stands in for the server's My Account requests: getMyPackageList lists the packages the user's
 * record holds (none is ever added here), and uploadPhoto keeps the posted Base64 image under a new
 * file name in "account_photos" and answers its address under service.imageUrl, where a GET of it
 * returns the stored bytes.
 */
class Account {
    static final String[] PACKAGE = {"module", "submodule", "activedate", "expirdate", "pakamt", "paidamt", "status"};

    static void register(final Backend backend) {
        backend.on("getMyPackageList", params -> {
            JSONObject user = backend.find("users", "front_id", params.get("userid"));
            if (user == null) {
                return new JSONObject().put("Status", "Invalid user");
            }
            JSONArray items = new JSONArray();
            JSONArray packages = user.getJSONArray("packages");
            for (int i = 0; i < packages.length(); i++) {
                JSONObject item = new JSONObject();
                for (String field : PACKAGE) {
                    item.put(field, packages.getJSONObject(i).getString(field));
                }
                items.put(item);
            }
            return new JSONObject().put("Status", "Success").put("Data", items);
        });
        backend.on("uploadPhoto", params -> {
            JSONObject user = backend.find("users", "front_id", params.get("userid"));
            if (user == null) {
                return new JSONObject().put("Status", "Invalid user");
            }
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(params.getOrDefault("image", ""));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) {
                return new JSONObject().put("Status", "Invalid image");
            }
            if (!backend.data.has("account_photos")) {
                backend.data.put("account_photos", new JSONObject());
            }
            JSONObject photos = backend.data.getJSONObject("account_photos");
            String name = "userimage/" + user.getString("front_id") + "_" + (photos.length() + 1) + ".jpg";
            photos.put(name, Base64.getEncoder().encodeToString(image));
            user.put("photo", name);
            return new JSONObject().put("Status", "Success").put("photo", service.imageUrl + "/" + name);
        });
        backend.server.createContext("/admin/userimage/", exchange -> {
            JSONObject photos = backend.data.optJSONObject("account_photos");
            String photo = photos == null ? null : photos.optString(exchange.getRequestURI().getPath().substring("/admin/".length()), null);
            byte[] bytes = photo == null ? new byte[0] : Base64.getDecoder().decode(photo);
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(photo == null ? 404 : 200, photo == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }
}
