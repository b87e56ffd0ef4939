package com.selnolin.jrjz.share;

/**
 * Flags and row indexes that one screen leaves for another: a detail screen records what
 * changed (1 set, 2 unset, or a new count) and the list that opened it applies the change to the
 * row at the stored index when it comes back, then resets the flag to 0.
 */
public class Params {

    // Row indexes of the list that opened a detail screen.
    public static int HD_index;
    public static int AiTeMe_index;
    public static int HuDongAnswer_index;
    public static int ExpertYuanGongMyAnswer_index;
    public static int MyAnswer_index;
    public static int StaffQuestionList_index;
    public static int HuDongMoreQuestion_index;
    public static int MyCollextAnswer_index;
    public static int MyCollextExpert_index;
    public static int MyCollextKeCheng_index;

    // Collect state changed on a detail screen: 1 collected, 2 cancelled.
    public static int HuDongItemDetailIfCollect;
    public static int MoreHaoKeIfCollect;
    public static int IfCollectExpert;

    // Praise and flower state changed on an answer: 1 given, 2 taken back.
    public static int HuDongAnswerIfZan;
    public static int HudongAnswerIfFlower;
    // The answer's praise count after the change.
    public static int zanZongShu;

    // 1 after a reply was posted, with the question's reply count.
    public static int AnswerSuccess;
    public static int AnswerNum;
    public static int AiTeMeAnswerNum;
}
