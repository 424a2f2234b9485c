package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's online tests: the quiz list of a language (getOnlineTestList) and one quiz's
 * questions for a known user (getOnlineTest), each with the text of its right option as
 * answer_value.
 */
class Quizzes {
    static void register(final Backend backend) {
        backend.on("getOnlineTestList", params -> {
            JSONArray quizzes = backend.list("quizzes");
            JSONArray data = new JSONArray();
            for (int i = 0; i < quizzes.length(); i++) {
                JSONObject quiz = quizzes.getJSONObject(i);
                if (quiz.getString("quiz_lang").equals(params.get("lang"))) {
                    data.put(new JSONObject(quiz.toString())
                            .put("quiz_no_of_que", String.valueOf(questions(backend, quiz.getString("quiz_id")).length())));
                }
            }
            return new JSONObject().put("Status", "Success").put("data", data);
        });
        backend.on("getOnlineTest", params -> {
            if (backend.find("users", "front_id", params.get("qu_front_id")) == null) {
                return new JSONObject().put("Status", "Invalid user");
            }
            JSONArray questions = questions(backend, params.get("quizid"));
            if (questions.length() == 0) {
                return new JSONObject().put("Status", "No Record Found");
            }
            JSONArray data = new JSONArray();
            for (int i = 0; i < questions.length(); i++) {
                JSONObject q = questions.getJSONObject(i);
                data.put(new JSONObject().put("qus", q.getString("qus"))
                        .put("1", q.getString("1")).put("2", q.getString("2"))
                        .put("3", q.getString("3")).put("4", q.getString("4"))
                        .put("answer_value", q.getString(q.getString("answer"))));
            }
            return new JSONObject().put("Status", "Success").put("data", data);
        });
    }

    private static JSONArray questions(Backend backend, String quizId) throws Exception {
        JSONArray all = backend.list("quiz_questions");
        JSONArray questions = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("quiz_id").equals(quizId)) {
                questions.put(all.getJSONObject(i));
            }
        }
        return questions;
    }
}
