/*
 * Holds one quiz's details, including its counts, marks and timing, as plain strings for list
 * display. Each accessor only stores or returns its field, with no parsing or validation, so
 * numeric-looking values keep whatever text was set.
 */
package com.privalio.userone.picchartexampleinandroid.Model;

public class Online_test_List_Model {

    /**
     * Declared apart from the other fields. Java allows fields anywhere in the class body, so this
     * placement has no effect on behaviour.
     */
    String quiz_id;

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    String quiz_title;
    String quiz_pic;
    String quiz_pic_thumb;
    String quiz_desc;
    /**
     * Counts, marks and limits are strings, so a caller must parse them before arithmetic. For
     * example, "10" and "2" need Integer.parseInt on each to give a product of 20, and non-numeric
     * text would throw at that point.
     */
    String quiz_no_of_que;
    String quiz_marks_per_que;
    String quiz_time;
    String quiz_que_limit;
    String quiz_passing_marks;
    String quiz_status;
    String quiz_lang;
    String quiz_addedon;
    /**
     * Also a string, so a value such as "0.25" must be parsed before it can be used in a
     * calculation.
     */
    String neigative_mk;

    public String getQuiz_title() {
        return quiz_title;
    }

    public void setQuiz_title(String quiz_title) {
        this.quiz_title = quiz_title;
    }

    public String getQuiz_pic() {
        return quiz_pic;
    }

    public void setQuiz_pic(String quiz_pic) {
        this.quiz_pic = quiz_pic;
    }

    public String getQuiz_pic_thumb() {
        return quiz_pic_thumb;
    }

    /**
     * Stores the thumbnail name that the list adapter appends to imageUrlpdf.
     */
    public void setQuiz_pic_thumb(String quiz_pic_thumb) {
        this.quiz_pic_thumb = quiz_pic_thumb;
    }

    public String getQuiz_desc() {
        return quiz_desc;
    }

    public void setQuiz_desc(String quiz_desc) {
        this.quiz_desc = quiz_desc;
    }

    public String getQuiz_no_of_que() {
        return quiz_no_of_que;
    }

    public void setQuiz_no_of_que(String quiz_no_of_que) {
        this.quiz_no_of_que = quiz_no_of_que;
    }

    public String getQuiz_marks_per_que() {
        return quiz_marks_per_que;
    }

    public void setQuiz_marks_per_que(String quiz_marks_per_que) {
        this.quiz_marks_per_que = quiz_marks_per_que;
    }

    public String getQuiz_time() {
        return quiz_time;
    }

    public void setQuiz_time(String quiz_time) {
        this.quiz_time = quiz_time;
    }

    public String getQuiz_que_limit() {
        return quiz_que_limit;
    }

    public void setQuiz_que_limit(String quiz_que_limit) {
        this.quiz_que_limit = quiz_que_limit;
    }

    public String getQuiz_passing_marks() {
        return quiz_passing_marks;
    }

    public void setQuiz_passing_marks(String quiz_passing_marks) {
        this.quiz_passing_marks = quiz_passing_marks;
    }

    public String getQuiz_status() {
        return quiz_status;
    }

    public void setQuiz_status(String quiz_status) {
        this.quiz_status = quiz_status;
    }

    public String getQuiz_lang() {
        return quiz_lang;
    }

    public void setQuiz_lang(String quiz_lang) {
        this.quiz_lang = quiz_lang;
    }

    public String getQuiz_addedon() {
        return quiz_addedon;
    }

    public void setQuiz_addedon(String quiz_addedon) {
        this.quiz_addedon = quiz_addedon;
    }

    public String getNeigative_mk() {
        return neigative_mk;
    }

    public void setNeigative_mk(String neigative_mk) {
        this.neigative_mk = neigative_mk;
    }


}
