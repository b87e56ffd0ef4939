// Part of the stand-in for the app's backend: the server's whole state, kept in memory.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * The starting data (read from data.json) and everything requests change. Lists are kept newest
 * first. Requests run one at a time (the server locks the store around each one); a test may read
 * the state after a request has been answered.
 */
public class Store {

    public static class User {
        public String userInfoId, account, password, mobile, nickName, isExpert, typeName;
        public String compName, deptName, positionName, telephone, isOpen, goodAt, motto, userhead;
        public List<String> collectCourses = new ArrayList<>();
        public List<String> collectQuestions = new ArrayList<>();
        public List<String> collectExperts = new ArrayList<>();
    }

    public static class CourseType {
        public String typeNo, name, icon;
    }

    public static class Course {
        public String courseId, courseTypeId, title, cover, fileType, link, recommend, content;
        public List<String> related = new ArrayList<>();
        public List<String> joined = new ArrayList<>();
    }

    public static class QuestionType {
        public String questionTypeId, typeNo, name, icon, picture;
    }

    public static class Slider {
        public String sliderId, sliderImg, sliderTitle, sliderType, href;
    }

    public static class Question {
        public String questionId, userInfoId, questionTypeId, title, content, image, createDate;
        public List<String> atIds = new ArrayList<>();
    }

    public static class Reply {
        public String replyId, questionId, userInfoId, repContent, repImage, createDate;
        public List<String> praisers = new ArrayList<>();
        public List<String> flowerers = new ArrayList<>();
    }

    public static class Message {
        public String msgReciveId, userInfoId, type, targetId, title, isRead, createDate;
    }

    public static class Help {
        public String helpNo, question, answer;
    }

    public static class About {
        public String title, content, image;
    }

    public static class Feedback {
        public String userInfoId, content, createDate;
    }

    public static class SmsCode {
        public String mobile, code;
        public long expiresAt;
    }

    public static class Upload {
        public final String contentType;
        public final byte[] data;

        Upload(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    // Starting data, as in data.json; the lists below also hold what requests add.
    public List<User> users = new ArrayList<>();
    public List<CourseType> courseTypes = new ArrayList<>();
    public List<Course> courses = new ArrayList<>();
    public List<QuestionType> questionTypes = new ArrayList<>();
    public List<Slider> courseSliders = new ArrayList<>();
    public List<Slider> questionSliders = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();
    public List<Reply> replies = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Help> helps = new ArrayList<>();
    public About about = new About();

    // Made only by requests.
    public transient List<Feedback> feedbacks = new ArrayList<>();
    public transient Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    public transient Set<String> loggedOut = new TreeSet<>();
    public transient Map<String, Upload> uploads = new LinkedHashMap<>();
    private transient int nextId = 10000;
    private transient final Random random = new Random();

    public static Store load(Path dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(in, Store.class);
            store.feedbacks = new ArrayList<>();
            store.smsCodes = new LinkedHashMap<>();
            store.loggedOut = new TreeSet<>();
            store.uploads = new LinkedHashMap<>();
            store.nextId = 10000;
            return store;
        }
    }

    // ---- look-ups -------------------------------------------------------------------------

    /** The first element that passes the test, or null. */
    public static <T> T find(List<T> list, Predicate<T> test) {
        for (T t : list) {
            if (test.test(t)) {
                return t;
            }
        }
        return null;
    }

    /** The elements that pass the test, in the list's order. */
    public static <T> List<T> filter(List<T> list, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        for (T t : list) {
            if (test.test(t)) {
                found.add(t);
            }
        }
        return found;
    }

    public User user(String userInfoId) {
        return find(users, u -> u.userInfoId.equals(userInfoId));
    }

    /** The user whose login name (account) or mobile is {@code name}. */
    public User userByLogin(String name) {
        return find(users, u -> u.account.equals(name) || u.mobile.equals(name));
    }

    public User userByMobile(String mobile) {
        return find(users, u -> u.mobile.equals(mobile));
    }

    public Course course(String courseId) {
        return find(courses, c -> c.courseId.equals(courseId));
    }

    public QuestionType questionType(String questionTypeId) {
        return find(questionTypes, t -> t.questionTypeId.equals(questionTypeId));
    }

    public Question question(String questionId) {
        return find(questions, q -> q.questionId.equals(questionId));
    }

    public Reply reply(String replyId) {
        return find(replies, r -> r.replyId.equals(replyId));
    }

    public Message message(String msgReciveId) {
        return find(messages, m -> m.msgReciveId.equals(msgReciveId));
    }

    public List<Reply> repliesOf(Question q) {
        return filter(replies, r -> r.questionId.equals(q.questionId));
    }

    public List<Message> messagesOf(String userInfoId) {
        return filter(messages, m -> m.userInfoId.equals(userInfoId));
    }

    public boolean hasUnread(String userInfoId) {
        return find(messagesOf(userInfoId), m -> "0".equals(m.isRead)) != null;
    }

    /** The code last sent to {@code mobile} by identify_getbyforget, or null. */
    public String smsCode(String mobile) {
        SmsCode sms = smsCodes.get(mobile);
        return sms == null ? null : sms.code;
    }

    // ---- counts, liveness and rank ----------------------------------------------------------

    public int questionCount(User u) {
        return filter(questions, q -> q.userInfoId.equals(u.userInfoId)).size();
    }

    public int replyCount(User u) {
        return repliesBy(u).size();
    }

    /** Praise ("赞") the user's replies received. */
    public int praiseReceived(User u) {
        int n = 0;
        for (Reply r : repliesBy(u)) {
            n += r.praisers.size();
        }
        return n;
    }

    public int flowersReceived(User u) {
        int n = 0;
        for (Reply r : repliesBy(u)) {
            n += r.flowerers.size();
        }
        return n;
    }

    private List<Reply> repliesBy(User u) {
        return filter(replies, r -> r.userInfoId.equals(u.userInfoId));
    }

    public int courseCount(User u) {
        return filter(courses, c -> c.joined.contains(u.userInfoId)).size();
    }

    /** Liveness = 2 per question + 3 per reply + 1 per praise received + 2 per flower received. */
    public int liveness(User u) {
        return 2 * questionCount(u) + 3 * replyCount(u) + praiseReceived(u) + 2 * flowersReceived(u);
    }

    /** The users with this isExpert value, most lively first (ties keep the data file's order). */
    public List<User> ranking(String isExpert) {
        List<User> list = filter(users, u -> u.isExpert.equals(isExpert));
        list.sort((a, b) -> Integer.compare(liveness(b), liveness(a)));
        return list;
    }

    /** 1-based place of the user among the users of the same kind (experts or staff). */
    public int rank(User u) {
        return ranking(u.isExpert).indexOf(u) + 1;
    }

    // ---- changes ---------------------------------------------------------------------------

    public String newId() {
        return String.valueOf(nextId++);
    }

    public Message addMessage(String toUserInfoId, String type, String targetId, String title) {
        Message m = new Message();
        m.msgReciveId = newId();
        m.userInfoId = toUserInfoId;
        m.type = type;
        m.targetId = targetId;
        m.title = title;
        m.isRead = "0";
        m.createDate = now();
        messages.add(0, m);
        return m;
    }

    /** Marks the message read when it belongs to {@code me}. */
    public void markRead(String msgReciveId, User me) {
        Message m = msgReciveId == null ? null : message(msgReciveId);
        if (m != null && m.userInfoId.equals(me.userInfoId)) {
            m.isRead = "1";
        }
    }

    /** Keeps an uploaded file and answers its path relative to the server's base URL. */
    public String addUpload(Form.FilePart part) {
        String ext = ".jpg";
        String lower = part.fileName.toLowerCase();
        int dot = lower.lastIndexOf('.');
        if (dot >= 0 && lower.length() - dot <= 5) {
            ext = lower.substring(dot);
        } else if (part.contentType != null && part.contentType.contains("png")) {
            ext = ".png";
        }
        String name = "u" + newId() + ext;
        uploads.put(name, new Upload(part.contentType, part.data));
        return "upload/" + name;
    }

    public String makeSmsCode(String mobile) {
        SmsCode sms = new SmsCode();
        sms.mobile = mobile;
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.expiresAt = System.currentTimeMillis() + 10 * 60 * 1000L;
        smsCodes.put(mobile, sms);
        return sms.code;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // ---- the \\uXXXX text form used for title, content and repContent ----------------------

    /** Every character as a literal backslash-u escape, e.g. "你好" gives "\\u4f60\\u597d". */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(String.format("\\u%04x", (int) text.charAt(i)));
        }
        return sb.toString();
    }

    /** Decodes text made only of backslash-u escapes; any other text is returned as it is. */
    public static String unescape(String text) {
        if (text == null || text.isEmpty() || !text.matches("(\\\\u[0-9a-fA-F]{4})+")) {
            return text == null ? "" : text;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i += 6) {
            sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
        }
        return sb.toString();
    }
}
