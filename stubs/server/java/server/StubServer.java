// Stands in for the app's backend: answers every HttpIp endpoint from state kept in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import server.Store.Course;
import server.Store.CourseType;
import server.Store.Help;
import server.Store.Message;
import server.Store.Question;
import server.Store.QuestionType;
import server.Store.Reply;
import server.Store.Slider;
import server.Store.User;

/**
 * Every call is a POST of form fields (multipart when it carries files) to /NAME; the header
 * {@code token} names the caller (token = userInfoId). Answers are JSON whose values are all
 * strings: {@code msgcode} "100" with {@code msg} on success, lists in {@code rows}, records in
 * {@code object}. Failures: "101" refused (the msg says why), "102" not logged in or logged out,
 * "104" no such endpoint, "500" server error. Images are served at /img/NAME (the img folder
 * beside the data file) and uploads at /upload/NAME.
 */
public class StubServer {

    static final int PAGE_SIZE = 10;

    interface Handler {
        Map<String, Object> handle(Call c);
    }

    /** One request: its fields and files, and the caller its token names (null if none). */
    static class Call {
        final Form form;
        final String token;
        final User me;

        Call(Form form, String token, User me) {
            this.form = form;
            this.token = token;
            this.me = me;
        }

        /** The field's value, or "" when it was not sent. */
        String get(String name) {
            String v = form.get(name);
            return v == null ? "" : v;
        }

        boolean has(String name) {
            return !get(name).isEmpty();
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(get("page").trim()));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    private final Store store;
    private final Path imgDir;
    private final HttpServer http;
    private final ExecutorService workers;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    /**
     * Each call as it arrives, before it waits for the store's lock: its name and fields, e.g.
     * "help_center {page=2}". A test that holds the lock sees the calls that wait for it.
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.getInteger("jrjz.port", 8080));
        System.out.println("Stand-in server running at " + server.baseUrl());
    }

    /** Starts a server on {@code port} (0 = a free port) with the data file's starting state. */
    public static StubServer start(int port) throws IOException {
        Path data = Paths.get(System.getProperty("jrjz.data", "stubs/server/data.json"));
        return new StubServer(port, data);
    }

    private StubServer(int port, Path dataFile) throws IOException {
        store = Store.load(dataFile);
        Path parent = dataFile.toAbsolutePath().getParent();
        imgDir = parent.resolve("img").normalize();
        addRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        workers = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The server's state, for tests to read (and set up). */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                serveImage(ex, path.substring("/img/".length()));
                return;
            }
            if (path.startsWith("/upload/")) {
                Store.Upload up;
                synchronized (store) {
                    up = store.uploads.get(path.substring("/upload/".length()));
                }
                if (up == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, up.contentType == null ? "application/octet-stream" : up.contentType, up.data);
                }
                return;
            }
            String name = path.replaceAll("^/+|/+$", "");
            Handler handler = routes.get(name);
            if (handler == null) {
                sendJson(ex, 404, fail("104", "接口不存在"));
                return;
            }
            Form form = Form.parse(ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            calls.add(name + " " + form.fields);
            String token = ex.getRequestHeaders().getFirst("token");
            Map<String, Object> answer;
            synchronized (store) {
                User me = token == null || store.loggedOut.contains(token) ? null : store.user(token);
                answer = handler.handle(new Call(form, token, me));
            }
            System.out.println(name + " -> " + answer.get("msgcode") + " " + answer.get("msg"));
            sendJson(ex, 200, answer);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, fail("500", "服务器错误"));
        } finally {
            ex.close();
        }
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        Path file = imgDir.resolve(name).normalize();
        if (!file.startsWith(imgDir) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private void sendJson(HttpExchange ex, int status, Map<String, Object> answer) throws IOException {
        send(ex, status, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- answers ---------------------------------------------------------------------------

    /** An ordered JSON object from name/value pairs; numbers become strings, nulls are left out. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v != null) {
                m.put((String) pairs[i], v instanceof Number ? v.toString() : v);
            }
        }
        return m;
    }

    static Map<String, Object> ok(String msg) {
        return map("msgcode", "100", "msg", msg);
    }

    static Map<String, Object> ok(String msg, String key, Object value) {
        Map<String, Object> m = ok(msg);
        m.put(key, value);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return fail("101", msg);
    }

    static Map<String, Object> fail(String code, String msg) {
        return map("msgcode", code, "msg", msg);
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- rows ------------------------------------------------------------------------------

    private Map<String, Object> userRow(User u) {
        return map("userInfoId", u.userInfoId, "nickName", nz(u.nickName), "userhead", nz(u.userhead),
                "isExpert", u.isExpert, "typeName", nz(u.typeName), "compName", nz(u.compName));
    }

    private Map<String, Object> courseRow(Course c) {
        return map("courseId", c.courseId, "courseTypeId", c.courseTypeId, "title", nz(c.title),
                "cover", nz(c.cover), "link", nz(c.link), "fileType", c.fileType, "joinCount", c.joined.size());
    }

    private Map<String, Object> sliderRow(Slider s) {
        return map("sliderId", s.sliderId, "sliderImg", nz(s.sliderImg), "sliderTitle", nz(s.sliderTitle),
                "sliderType", nz(s.sliderType), "href", nz(s.href));
    }

    /** A question with its author; title and content escaped; image only when it has pictures. */
    private Map<String, Object> questionRow(Question q, User me) {
        User author = store.user(q.userInfoId);
        Map<String, Object> row = map("questionId", q.questionId);
        row.putAll(userRow(author));
        row.putAll(map("questionTypeId", q.questionTypeId,
                "ifCollect", flag(me != null && me.collectQuestions.contains(q.questionId)),
                "replyCount", store.repliesOf(q).size(), "title", Store.escape(q.title),
                "content", Store.escape(q.content), "createDate", q.createDate,
                "image", blank(q.image) ? null : q.image));
        return row;
    }

    /** A reply with its author, counts and the caller's praise/flower flags. */
    private Map<String, Object> replyRow(Reply r, User me) {
        User author = store.user(r.userInfoId);
        Map<String, Object> row = map("replyId", r.replyId, "questionId", r.questionId);
        row.putAll(userRow(author));
        row.putAll(map("repContent", Store.escape(r.repContent), "repImage", blank(r.repImage) ? null : r.repImage,
                "repPraise", r.praisers.size(), "repFlower", r.flowerers.size(),
                "ifPraise", flag(me != null && r.praisers.contains(me.userInfoId)),
                "ifFlower", flag(me != null && r.flowerers.contains(me.userInfoId)),
                "createDate", r.createDate));
        return row;
    }

    /** A reply row plus the title, content and image of the question it answers. */
    private Map<String, Object> replyWithQuestion(Reply r, User me) {
        Map<String, Object> row = replyRow(r, me);
        Question q = store.question(r.questionId);
        if (q != null) {
            row.putAll(map("title", Store.escape(q.title), "content", Store.escape(q.content),
                    "image", blank(q.image) ? null : q.image));
        }
        return row;
    }

    private List<Object> questionRows(List<Question> list, User me) {
        List<Object> rows = new ArrayList<>();
        for (Question q : list) {
            rows.add(questionRow(q, me));
        }
        return rows;
    }

    private List<Object> courseRows(List<Course> list) {
        List<Object> rows = new ArrayList<>();
        for (Course c : list) {
            rows.add(courseRow(c));
        }
        return rows;
    }

    private List<Object> questionTypeRows() {
        List<Object> rows = new ArrayList<>();
        for (QuestionType t : store.questionTypes) {
            rows.add(map("questionTypeId", t.questionTypeId, "typeNo", t.typeNo, "name", nz(t.name),
                    "icon", nz(t.icon), "picture", nz(t.picture)));
        }
        return rows;
    }

    /** The pictures pic, pic0, pic1 … in number order, stored as uploads, joined by commas. */
    private String savePictures(Call c) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Form.FilePart> e : c.form.files.entrySet()) {
            if (e.getKey().matches("pic\\d*") && e.getValue().data.length > 0) {
                names.add(e.getKey());
            }
        }
        names.sort((a, b) -> Integer.compare(number(a), number(b)));
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            paths.add(store.addUpload(c.form.files.get(name)));
        }
        return String.join(",", paths);
    }

    private static int number(String partName) {
        String digits = partName.substring(3);
        return digits.isEmpty() ? -1 : Integer.parseInt(digits);
    }

    // ---- routes ----------------------------------------------------------------------------

    private void addRoutes() {
        routes.put("login_sub", this::loginSub);
        routes.put("logout_sub", auth(this::logoutSub));
        routes.put("identify_getbyforget", this::identifyGetByForget);
        routes.put("pwd_forget_sub", this::pwdForgetSub);
        routes.put("updatepwd_sub", auth(this::updatePwdSub));
        routes.put("userinfo", auth(this::userinfo));
        routes.put("userinfo_update_sub", auth(this::userinfoUpdateSub));
        routes.put("userinfo_uploadhead_sub", auth(this::userinfoUploadHeadSub));
        routes.put("mobile_open", auth(this::mobileOpen));
        routes.put("user_detail", auth(this::userDetail));
        routes.put("user_rank", auth(this::userRank));
        routes.put("home_course_data", auth(this::homeCourseData));
        routes.put("course_list", this::courseList);
        routes.put("course_detail", auth(this::courseDetail));
        routes.put("join_study", auth(this::joinStudy));
        routes.put("home_question_data", auth(this::homeQuestionData));
        routes.put("question_type", c -> ok("请求成功", "rows", questionTypeRows()));
        routes.put("question_list", auth(this::questionList));
        routes.put("question_detail", auth(this::questionDetail));
        routes.put("question_sub", auth(this::questionSub));
        routes.put("reply_list", auth(this::replyList));
        routes.put("reply_detail", auth(this::replyDetail));
        routes.put("reply_sub", auth(this::replySub));
        routes.put("praise_sub", auth(c -> praise(c, true)));
        routes.put("praise_cancel", auth(c -> praise(c, false)));
        routes.put("add_collect", auth(c -> collect(c, true)));
        routes.put("cancel_collect", auth(c -> collect(c, false)));
        routes.put("my_collect", auth(this::myCollect));
        routes.put("at_list", auth(this::atList));
        routes.put("msg_list", auth(this::msgList));
        routes.put("msg_del", this::msgDel);
        routes.put("search_list", auth(this::searchList));
        routes.put("feedback_sub", auth(this::feedbackSub));
        routes.put("help_center", this::helpCenter);
        routes.put("aboutus_data", c -> ok("请求成功", "object", map("title", nz(store.about.title),
                "content", nz(store.about.content), "image", nz(store.about.image))));
    }

    /** Lets the call through only with the token of a user who is logged in. */
    private Handler auth(Handler h) {
        return c -> {
            if (blank(c.token)) {
                return fail("102", "请先登录");
            }
            if (c.me == null) {
                return fail("102", "登录已失效，请重新登录");
            }
            return h.handle(c);
        };
    }

    // ---- account ---------------------------------------------------------------------------

    private Map<String, Object> loginSub(Call c) {
        if (blank(c.get("accountName")) || c.get("password").isEmpty()) {
            return fail("请输入账号和密码");
        }
        User u = store.userByLogin(c.get("accountName").trim());
        if (u == null || !u.password.equals(c.get("password"))) {
            return fail("账号或密码错误");
        }
        store.loggedOut.remove(u.userInfoId);
        return ok("登录成功", "object", map("token", u.userInfoId, "isExpert", u.isExpert));
    }

    private Map<String, Object> logoutSub(Call c) {
        store.loggedOut.add(c.me.userInfoId);
        return ok("退出成功");
    }

    private Map<String, Object> identifyGetByForget(Call c) {
        String mobile = c.get("mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if (store.userByMobile(mobile) == null) {
            return fail("该手机号未注册");
        }
        String code = store.makeSmsCode(mobile);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    private Map<String, Object> pwdForgetSub(Call c) {
        String mobile = c.get("mobile").trim();
        User u = store.userByMobile(mobile);
        if (u == null) {
            return fail("该手机号未注册");
        }
        Store.SmsCode sms = store.smsCodes.get(mobile);
        if (sms == null || sms.expiresAt < System.currentTimeMillis() || !sms.code.equals(c.get("smscode").trim())) {
            return fail("验证码错误或已过期");
        }
        if (c.get("newpwd").length() < 6) {
            return fail("密码长度至少为六位");
        }
        if (!c.get("newpwd").equals(c.get("newpwd2"))) {
            return fail("两次输入的密码不一致");
        }
        u.password = c.get("newpwd");
        store.smsCodes.remove(mobile);
        return ok("密码重置成功，请使用新密码登录");
    }

    private Map<String, Object> updatePwdSub(Call c) {
        if (!c.me.password.equals(c.get("oldPwd"))) {
            return fail("原密码错误");
        }
        if (c.get("newPwd").length() < 6) {
            return fail("密码长度至少为六位");
        }
        if (!c.get("newPwd").equals(c.get("newPwd2"))) {
            return fail("两次输入的密码不一致");
        }
        c.me.password = c.get("newPwd");
        store.loggedOut.add(c.me.userInfoId);
        return ok("密码修改成功，请重新登录");
    }

    // ---- people ----------------------------------------------------------------------------

    /** The user's profile and counts; the mobile only when it is open or the user is the caller. */
    private Map<String, Object> profile(User u, User me) {
        Map<String, Object> o = userRow(u);
        boolean showMobile = "1".equals(u.isOpen) || u == me;
        o.putAll(map("mobile", showMobile ? nz(u.mobile) : "", "deptName", nz(u.deptName),
                "positionName", nz(u.positionName), "telephone", nz(u.telephone), "isOpen", nz(u.isOpen),
                "goodAt", nz(u.goodAt), "motto", nz(u.motto), "praise", store.praiseReceived(u),
                "flower", store.flowersReceived(u), "questionCount", store.questionCount(u),
                "replyCount", store.replyCount(u), "courseCount", store.courseCount(u),
                "liveness", store.liveness(u), "rank", store.rank(u)));
        return o;
    }

    private Map<String, Object> userinfo(Call c) {
        return ok("请求成功", "object", profile(c.me, c.me));
    }

    private Map<String, Object> userDetail(Call c) {
        User u = c.has("userInfoId") ? store.user(c.get("userInfoId")) : c.me;
        if (u == null) {
            return fail("用户不存在");
        }
        Map<String, Object> o = profile(u, c.me);
        o.put("ifCollect", flag(c.me.collectExperts.contains(u.userInfoId)));
        return ok("请求成功", "object", o);
    }

    private Map<String, Object> userinfoUpdateSub(Call c) {
        String[] names = {"nickName", "telephone", "motto", "goodAt"};
        boolean any = false;
        for (String n : names) {
            any |= c.form.get(n) != null;
        }
        if (!any) {
            return fail("没有要修改的资料");
        }
        if (c.form.get("nickName") != null && blank(c.get("nickName"))) {
            return fail("昵称不能为空");
        }
        if (!c.get("telephone").trim().matches("[0-9+\\-]{0,20}")) {
            return fail("电话号码格式不正确");
        }
        if (c.form.get("nickName") != null) {
            c.me.nickName = c.get("nickName").trim();
        }
        if (c.form.get("telephone") != null) {
            c.me.telephone = c.get("telephone").trim();
        }
        if (c.form.get("motto") != null) {
            c.me.motto = c.get("motto");
        }
        if (c.form.get("goodAt") != null) {
            c.me.goodAt = c.get("goodAt");
        }
        return ok("修改成功");
    }

    private Map<String, Object> userinfoUploadHeadSub(Call c) {
        Form.FilePart part = c.form.files.get("userhead");
        if (part == null || part.data.length == 0) {
            return fail("请选择头像图片");
        }
        c.me.userhead = store.addUpload(part);
        return ok("头像上传成功", "object", c.me.userhead);
    }

    private Map<String, Object> mobileOpen(Call c) {
        c.me.isOpen = "1".equals(c.me.isOpen) ? "0" : "1";
        return ok("设置成功", "object", map("isOpen", c.me.isOpen));
    }

    private Map<String, Object> userRank(Call c) {
        String isExpert = c.get("isExpert");
        if (!isExpert.equals("1") && !isExpert.equals("0")) {
            return fail("排名类型错误");
        }
        List<User> ranking = store.ranking(isExpert);
        List<Object> rows = new ArrayList<>();
        int from = (c.page() - 1) * PAGE_SIZE;
        List<User> shown = page(ranking, c.page());
        for (int i = 0; i < shown.size(); i++) {
            Map<String, Object> row = userRow(shown.get(i));
            row.putAll(map("liveness", store.liveness(shown.get(i)), "rank", from + i + 1));
            rows.add(row);
        }
        Map<String, Object> me = userRow(c.me);
        me.putAll(map("liveness", store.liveness(c.me), "rank", store.rank(c.me)));
        return ok("请求成功", "object", map("rankList", rows, "me", me));
    }

    // ---- courses ---------------------------------------------------------------------------

    private Map<String, Object> homeCourseData(Call c) {
        List<Object> types = new ArrayList<>();
        for (CourseType t : store.courseTypes) {
            types.add(map("typeNo", t.typeNo, "name", nz(t.name), "icon", nz(t.icon)));
        }
        List<Course> picked = Store.filter(store.courses, course -> "1".equals(course.recommend));
        List<Object> sliders = new ArrayList<>();
        for (Slider s : store.courseSliders) {
            sliders.add(sliderRow(s));
        }
        return ok("请求成功", "object", map("newsSign", String.valueOf(store.hasUnread(c.me.userInfoId)),
                "courseTypes", types, "courses", courseRows(picked), "sliders", sliders));
    }

    /** A course type's courses (courseTypeId = the type's typeNo); else the picked or all ones. */
    private Map<String, Object> courseList(Call c) {
        List<Course> list = Store.filter(store.courses, course -> c.has("courseTypeId")
                ? course.courseTypeId.equals(c.get("courseTypeId"))
                : !c.get("isPick").equals("1") || "1".equals(course.recommend));
        return ok("请求成功", "rows", courseRows(page(list, c.page())));
    }

    private Map<String, Object> courseDetail(Call c) {
        Course course = store.course(c.get("courseId"));
        if (course == null) {
            return fail("课程不存在");
        }
        Map<String, Object> o = courseRow(course);
        o.putAll(map("content", nz(course.content), "ifJoin", flag(course.joined.contains(c.me.userInfoId)),
                "ifCollect", flag(c.me.collectCourses.contains(course.courseId))));
        List<Course> related = new ArrayList<>();
        for (String id : course.related) {
            if (store.course(id) != null) {
                related.add(store.course(id));
            }
        }
        return ok("请求成功", "object", map("course", o, "courses", courseRows(related)));
    }

    private Map<String, Object> joinStudy(Call c) {
        Course course = store.course(c.get("courseId"));
        if (course == null) {
            return fail("课程不存在");
        }
        if (course.joined.contains(c.me.userInfoId)) {
            return ok("您已加入学习");
        }
        course.joined.add(c.me.userInfoId);
        return ok("加入学习成功");
    }

    // ---- questions and replies -------------------------------------------------------------

    private Map<String, Object> homeQuestionData(Call c) {
        List<Object> sliders = new ArrayList<>();
        for (Slider s : store.questionSliders) {
            sliders.add(sliderRow(s));
        }
        List<Question> shown = page(store.questions, c.page());
        // No "questions" once the pages run out: the app reads that as the end of the list.
        return ok("请求成功", "object", map("sliders", sliders, "questionTypes", questionTypeRows(),
                "questions", shown.isEmpty() ? null : questionRows(shown, c.me)));
    }

    /** The questions of one user (userInfoId) or of one question type (questionTypeId). */
    private Map<String, Object> questionList(Call c) {
        List<Question> list = Store.filter(store.questions, q ->
                (!c.has("userInfoId") || q.userInfoId.equals(c.get("userInfoId")))
                && (!c.has("questionTypeId") || q.questionTypeId.equals(c.get("questionTypeId"))));
        return ok("请求成功", "rows", questionRows(page(list, c.page()), c.me));
    }

    private Map<String, Object> questionDetail(Call c) {
        Question q = store.question(c.get("questionId"));
        if (q == null) {
            return fail("问题不存在");
        }
        store.markRead(c.get("msgReciveId"), c.me);
        List<Object> replies = new ArrayList<>();
        for (Reply r : page(store.repliesOf(q), c.page())) {
            replies.add(replyRow(r, c.me));
        }
        return ok("请求成功", "object", map("question", questionRow(q, c.me), "replies", replies));
    }

    private Map<String, Object> questionSub(Call c) {
        String title = Store.unescape(c.get("title"));
        String content = Store.unescape(c.get("content"));
        if (blank(title)) {
            return fail("请输入问题标题");
        }
        if (blank(content)) {
            return fail("请输入问题内容");
        }
        if (store.questionType(c.get("questionTypeId")) == null) {
            return fail("问题分类不存在");
        }
        Question q = new Question();
        q.questionId = store.newId();
        q.userInfoId = c.me.userInfoId;
        q.questionTypeId = c.get("questionTypeId");
        q.title = title;
        q.content = content;
        q.image = savePictures(c);
        q.createDate = Store.now();
        for (String id : c.get("ids").split(",")) {
            id = id.trim();
            if (store.user(id) != null && !id.equals(c.me.userInfoId) && !q.atIds.contains(id)) {
                q.atIds.add(id);
            }
        }
        store.questions.add(0, q);
        for (String id : q.atIds) {
            store.addMessage(id, "1", q.questionId, c.me.nickName + "在提问中@了你：" + title);
        }
        return ok("发布成功");
    }

    private Map<String, Object> replySub(Call c) {
        Question q = store.question(c.get("questionId"));
        if (q == null) {
            return fail("问题不存在");
        }
        Reply r = new Reply();
        r.repContent = Store.unescape(c.get("repContent"));
        r.repImage = savePictures(c);
        if (blank(r.repContent) && r.repImage.isEmpty()) {
            return fail("请输入内容或者选择照片");
        }
        r.replyId = store.newId();
        r.questionId = q.questionId;
        r.userInfoId = c.me.userInfoId;
        r.createDate = Store.now();
        store.replies.add(0, r);
        if (!q.userInfoId.equals(c.me.userInfoId)) {
            store.addMessage(q.userInfoId, "2", r.replyId, c.me.nickName + "回答了你的问题：" + q.title);
        }
        return ok("回答成功");
    }

    private Map<String, Object> replyList(Call c) {
        String userInfoId = c.has("userInfoId") ? c.get("userInfoId") : c.me.userInfoId;
        List<Object> rows = new ArrayList<>();
        for (Reply r : page(Store.filter(store.replies, r -> r.userInfoId.equals(userInfoId)), c.page())) {
            rows.add(replyWithQuestion(r, c.me));
        }
        return ok("请求成功", "rows", rows);
    }

    private Map<String, Object> replyDetail(Call c) {
        Reply r = store.reply(c.get("replyId"));
        if (r == null) {
            return fail("回答不存在");
        }
        store.markRead(c.get("msgReciveId"), c.me);
        return ok("请求成功", "object", replyWithQuestion(r, c.me));
    }

    /** type "1" praise (赞), "2" flower (花): one of each per user and reply. */
    private Map<String, Object> praise(Call c, boolean add) {
        Reply r = store.reply(c.get("replyId"));
        if (r == null) {
            return fail("回答不存在");
        }
        String type = c.get("type");
        if (!type.equals("1") && !type.equals("2")) {
            return fail("类型错误");
        }
        boolean isPraise = type.equals("1");
        List<String> givers = isPraise ? r.praisers : r.flowerers;
        String me = c.me.userInfoId;
        String msg;
        if (add) {
            if (givers.contains(me)) {
                return fail(isPraise ? "您已经点过赞了" : "您已经送过花了");
            }
            givers.add(me);
            msg = isPraise ? "点赞成功" : "送花成功";
        } else {
            if (!givers.remove(me)) {
                return fail(isPraise ? "您还没有点赞" : "您还没有送花");
            }
            msg = isPraise ? "已取消点赞" : "已取消送花";
        }
        return ok(msg, "object", map("repPraise", r.praisers.size(), "repFlower", r.flowerers.size(),
                "ifPraise", flag(r.praisers.contains(me)), "ifFlower", flag(r.flowerers.contains(me))));
    }

    private Map<String, Object> atList(Call c) {
        List<Question> list = Store.filter(store.questions, q -> q.atIds.contains(c.me.userInfoId));
        return ok("请求成功", "rows", questionRows(page(list, c.page()), c.me));
    }

    // ---- collections -----------------------------------------------------------------------

    /** Collects (or drops) a course (courseId), a question (questionId) or an expert (expertId). */
    private Map<String, Object> collect(Call c, boolean add) {
        String id;
        List<String> list;
        if (c.has("courseId")) {
            id = c.get("courseId");
            if (store.course(id) == null) {
                return fail("课程不存在");
            }
            list = c.me.collectCourses;
        } else if (c.has("questionId")) {
            id = c.get("questionId");
            if (store.question(id) == null) {
                return fail("问题不存在");
            }
            list = c.me.collectQuestions;
        } else if (c.has("expertId")) {
            id = c.get("expertId");
            User expert = store.user(id);
            if (expert == null || !"1".equals(expert.isExpert)) {
                return fail("专家不存在");
            }
            if (expert == c.me) {
                return fail("不能收藏自己");
            }
            list = c.me.collectExperts;
        } else {
            return fail("请选择要收藏的内容");
        }
        if (add) {
            if (list.contains(id)) {
                return fail("您已经收藏过了");
            }
            list.add(0, id);
            return ok("收藏成功");
        }
        if (!list.remove(id)) {
            return fail("您还没有收藏");
        }
        return ok("取消收藏成功");
    }

    /** type "1" courses, "2" questions, "3" experts; the latest collected first. */
    private Map<String, Object> myCollect(Call c) {
        List<Object> rows = new ArrayList<>();
        switch (c.get("type")) {
            case "1":
                for (String id : page(c.me.collectCourses, c.page())) {
                    if (store.course(id) != null) {
                        rows.add(courseRow(store.course(id)));
                    }
                }
                break;
            case "2":
                for (String id : page(c.me.collectQuestions, c.page())) {
                    if (store.question(id) != null) {
                        rows.add(questionRow(store.question(id), c.me));
                    }
                }
                break;
            case "3":
                for (String id : page(c.me.collectExperts, c.page())) {
                    if (store.user(id) != null) {
                        rows.add(userRow(store.user(id)));
                    }
                }
                break;
            default:
                return fail("收藏类型错误");
        }
        return ok("请求成功", "rows", rows);
    }

    // ---- messages, search, help ------------------------------------------------------------

    private Map<String, Object> msgList(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Message m : page(store.messagesOf(c.me.userInfoId), c.page())) {
            rows.add(map("msgReciveId", m.msgReciveId, "type", m.type, "targetId", m.targetId,
                    "title", nz(m.title), "isRead", m.isRead, "createDate", m.createDate));
        }
        return ok("请求成功", "rows", rows);
    }

    /** The app sends no token here; with one, only the caller's own messages can go. */
    private Map<String, Object> msgDel(Call c) {
        Message m = store.message(c.get("msgReciveId"));
        if (m == null) {
            return fail("消息不存在");
        }
        if (c.me != null && !m.userInfoId.equals(c.me.userInfoId)) {
            return fail("不能删除他人的消息");
        }
        store.messages.remove(m);
        return ok("删除成功");
    }

    /** True when the text holds every word of the search (case ignored); no words match all. */
    private static boolean matches(String text, String[] words) {
        String lower = nz(text).toLowerCase();
        for (String w : words) {
            if (!lower.contains(w.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /** mark "1" courses (title), "2" questions (title, content), "3" experts, "4" people to @. */
    private Map<String, Object> searchList(Call c) {
        String text = c.get("searchContent").trim();
        String[] words = text.isEmpty() ? new String[0] : text.split("\\s+");
        List<Object> rows = new ArrayList<>();
        switch (c.get("mark")) {
            case "1":
                rows = courseRows(page(Store.filter(store.courses, course -> matches(course.title, words)), c.page()));
                break;
            case "2":
                rows = questionRows(page(Store.filter(store.questions,
                        q -> matches(q.title + "\n" + q.content, words)), c.page()), c.me);
                break;
            case "3":
            case "4":
                boolean expertsOnly = c.get("mark").equals("3");
                List<User> found = Store.filter(store.users,
                        u -> (expertsOnly ? "1".equals(u.isExpert) : u != c.me) && matches(u.nickName, words));
                for (User u : page(found, c.page())) {
                    rows.add(userRow(u));
                }
                break;
            default:
                return fail("搜索类型错误");
        }
        return ok("请求成功", "rows", rows);
    }

    private Map<String, Object> feedbackSub(Call c) {
        if (blank(c.get("content"))) {
            return fail("请输入您的反馈意见");
        }
        Store.Feedback f = new Store.Feedback();
        f.userInfoId = c.me.userInfoId;
        f.content = c.get("content");
        f.createDate = Store.now();
        store.feedbacks.add(0, f);
        return ok("提交成功，感谢您的反馈");
    }

    private Map<String, Object> helpCenter(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Help h : page(store.helps, c.page())) {
            rows.add(map("helpNo", h.helpNo, "question", nz(h.question), "answer", nz(h.answer)));
        }
        return ok("请求成功", "rows", rows);
    }
}
