package backend;

import org.json.JSONObject;

import java.util.Random;

/**
 * The stand-in's user records: login, the splash screen's re-check, registration and its OTP.
 * No answer here ever grants a package: records keep the front_status and user_modules that
 * their data file or registration gave them.
 */
class Users {
    static final String REFUSED = "Invalid Username or password or already used login to another device";
    static final String[] PROFILE = {"front_status", "front_name", "front_user_name", "front_email_address",
            "front_mobile_number", "front_id", "front_user_type", "user_modules", "allmodules", "fr_image",
            "fr_propritor_name", "fr_name_eng", "fr_name_mar", "fr_id"};
    private static final Random random = new Random();

    static void register(final Backend backend) {
        backend.on("login", params -> {
            JSONObject user = backend.find("users", "front_user_name", params.get("username"));
            if (user == null || !user.getString("password").equals(params.get("password"))) {
                return new JSONObject().put("Status", REFUSED);
            }
            user.put("gcm_id", params.get("gcm_id"));
            return profile(backend, user);
        });
        backend.on("loginUpdate", params -> {
            JSONObject user = backend.find("users", "front_user_name", params.get("username"));
            if (user == null || !user.getString("front_id").equals(params.get("uid"))) {
                return new JSONObject().put("Status", REFUSED);
            }
            user.put("gcm_id", params.get("gcm_id"));
            return profile(backend, user);
        });
        backend.on("registration", params -> {
            if (backend.find("users", "front_user_name", params.get("username")) != null) {
                return new JSONObject().put("Status", "User name already exists");
            }
            JSONObject user = new JSONObject()
                    .put("front_id", String.valueOf(1000 + backend.list("users").length()))
                    .put("front_name", params.get("name"))
                    .put("front_user_name", params.get("username"))
                    .put("password", params.get("password"))
                    .put("front_email_address", params.get("email"))
                    .put("front_mobile_number", params.get("mobile"))
                    .put("gcm_id", params.get("gcm_id"))
                    .put("front_user_type", "1")
                    .put("front_status", "0")
                    .put("user_modules", "")
                    .put("allmodules", backend.data.getString("allmodules"))
                    .put("fr_image", "").put("fr_propritor_name", "").put("fr_name_eng", "")
                    .put("fr_name_mar", "").put("fr_id", "")
                    .put("otp", String.valueOf(100000 + random.nextInt(900000)))
                    .put("otp_verified", false);
            backend.list("users").put(user);
            return profile(backend, user);
        });
        backend.on("verifyOTP", params -> {
            JSONObject user = backend.find("users", "front_id", params.get("userid"));
            String status = "Invalid OTP";
            if (user != null && user.optString("otp").equals(params.get("otp"))) {
                user.put("otp_verified", true);
                status = "Success";
            }
            return new JSONObject().put("data", new JSONObject().put("Status", status));
        });
    }

    /** The profile fields the app stores; a franchise's picture as a full address, as the app loads it. */
    private static JSONObject profile(Backend backend, JSONObject user) throws Exception {
        JSONObject data = new JSONObject();
        for (String field : PROFILE) {
            data.put(field, user.getString(field));
        }
        if (!user.getString("fr_image").isEmpty()) {
            data.put("fr_image", backend.base + "/admin/" + user.getString("fr_image"));
        }
        return new JSONObject().put("Status", "Success").put("Data", data);
    }
}
