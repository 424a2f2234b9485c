/*
 * Holds one answer-list row as strings (a serial number, a question, and the currectAnswar and
 * solverdAnswar values) with plain accessors. Nothing here compares the two answers, and because
 * Srno is text it needs parsing before it can be put in numeric order.
 */
package com.privalio.userone.picchartexampleinandroid.Model;

public class AnswarlistModel   {
    String Srno;
    String Question;
    String currectAnswar;
    String solverdAnswar;

    public String getSrno() {
        return Srno;
    }

    public void setSrno(String srno) {
        Srno = srno;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getCurrectAnswar() {
        return currectAnswar;
    }

    public void setCurrectAnswar(String currectAnswar) {
        this.currectAnswar = currectAnswar;
    }

    public String getSolverdAnswar() {
        return solverdAnswar;
    }

    public void setSolverdAnswar(String solverdAnswar) {
        this.solverdAnswar = solverdAnswar;
    }


}
