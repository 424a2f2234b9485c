package com.privalio.userone.picchartexampleinandroid.fragment;

import com.privalio.userone.picchartexampleinandroid.R;

/**
 * Old question papers by post: Syllabus_fragment's list, sort dialog and franchise header over
 * getQuestionPaperList, with the posts of "selque" to sort by and Syllabuslistflag "1".
 */
public class Old_exam_paper extends Syllabus_fragment {
    public Old_exam_paper() {
        layout = R.layout.old_exam_paper;
        listRqst = "getQuestionPaperList";
        sortKey = "selque";
        listflag = "1";
    }
}
