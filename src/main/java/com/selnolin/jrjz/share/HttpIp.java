/*
 * Builds every endpoint URL once, when the class is first loaded, by appending a fixed name to
 * BASE, and exposes each one as a public constant for the screens. None of these is a compile-time
 * constant, so all are evaluated at class initialisation. Setting jrjz.server after HttpIp has
 * been touched therefore leaves every URL unchanged. ImgIp is the same string as BASE, so relative
 * image paths are joined the same way.
 */
package com.selnolin.jrjz.share;

/**
 * The server addresses. Every address is BASE plus the endpoint's own name; BASE comes from the
 * system property "jrjz.server" and defaults to this machine.
 */
public class HttpIp {

    /**
     * Endpoint names are appended with no separator of their own, so a property value must end in
     * a slash. The default does; a value without one would run the port straight into the endpoint
     * name.
     */
    public static final String BASE = System.getProperty("jrjz.server", "http://127.0.0.1:8080/");

    /**
     * Prefix of the relative image paths in the answers.
     */
    public static final String ImgIp = BASE;

    public static final String aboutus_data = BASE + "aboutus_data";
    public static final String add_collect = BASE + "add_collect";
    public static final String at_list = BASE + "at_list";
    public static final String cancel_collect = BASE + "cancel_collect";
    public static final String course_detail = BASE + "course_detail";
    public static final String course_list = BASE + "course_list";
    public static final String feedback_sub = BASE + "feedback_sub";
    public static final String help_center = BASE + "help_center";
    public static final String home_course_data = BASE + "home_course_data";
    public static final String home_question_data = BASE + "home_question_data";
    public static final String identify_getbyforget = BASE + "identify_getbyforget";
    public static final String join_study = BASE + "join_study";
    public static final String login_sub = BASE + "login_sub";
    public static final String logout_sub = BASE + "logout_sub";
    public static final String mobile_open = BASE + "mobile_open";
    public static final String msg_del = BASE + "msg_del";
    public static final String msg_list = BASE + "msg_list";
    public static final String my_collect = BASE + "my_collect";
    public static final String praise_cancel = BASE + "praise_cancel";
    public static final String praise_sub = BASE + "praise_sub";
    public static final String pwd_forget_sub = BASE + "pwd_forget_sub";
    public static final String question_detail = BASE + "question_detail";
    public static final String question_list = BASE + "question_list";
    public static final String question_sub = BASE + "question_sub";
    public static final String question_type = BASE + "question_type";
    public static final String reply_detail = BASE + "reply_detail";
    public static final String reply_list = BASE + "reply_list";
    public static final String reply_sub = BASE + "reply_sub";
    /**
     * According to the search models, the mark sent with the request decides which of their row
     * shapes the answer has.
     */
    public static final String search_list = BASE + "search_list";
    public static final String updatepwd_sub = BASE + "updatepwd_sub";
    public static final String user_detail = BASE + "user_detail";
    public static final String user_rank = BASE + "user_rank";
    public static final String userinfo = BASE + "userinfo";
    public static final String userinfo_update_sub = BASE + "userinfo_update_sub";
    public static final String userinfo_uploadhead_sub = BASE + "userinfo_uploadhead_sub";
}
