// Stand-in for the app's backend server (every ".../app.php/<controller>/<action>" the app calls,
// and the chat server side the chat SDK stand-in talks to). NanoHTTPD on a loopback port, state in
// memory, loaded at start from one seed file (stubs/seed.json).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

public class BackendServer extends NanoHTTPD {

    static final String COOKIE = "THUMBSID";
    static final int PAGE_SIZE = 10;
    static final long DAY = 24L * 60 * 60 * 1000;

    // ---- state (shapes of the seed file) ----
    static class User {
        String uid, phone, nickname, hxname, hxpwd, userpic, area;
        int balance;
        boolean frozen, phoneApproved, idcard;
    }

    static class Reward {
        String id, name, detail;
        int money, count, date;
        boolean express;
    }

    static class Project {
        String id, owner, name, article, phone, weixin, weibo, voice, time;
        int money, day, endDay;
        /** Supporters from before the seed's supports rows (counted, not listed). */
        int backers;
        boolean finished;
        List<String> images = new ArrayList<>();
        List<Reward> rewards = new ArrayList<>();
        long added, ends;
    }

    /** Supports, favourites, bills, friend requests and notices: a user, maybe a project, a time. */
    static class Row {
        String uid, projectid, rewardid, content, type, moneytype, time;
        String id, from, to, state;
        int money, day;
        long at, answered;
    }

    static class Group {
        String groupid, groupname, groupimg, owner;
        List<String> members = new ArrayList<>();
        List<String> blocked = new ArrayList<>();
    }

    static class Seed {
        String host;
        Map<String, String> pay;
        List<User> users;
        List<List<String>> friendships;
        List<Row> requests, supports, favourites, bills;
        List<Group> groups;
        List<Project> projects;
        Map<String, String> images;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final String host;
    private final Map<String, String> pay;
    private final List<User> users;
    private final Set<String> friendships = new HashSet<>();
    private final List<Row> requests, supports, favourites, bills;
    private final List<Row> notices = new ArrayList<>();
    private final List<Row> orders = new ArrayList<>();
    private final List<Row> reports = new ArrayList<>();
    private final List<Row> feedbacks = new ArrayList<>();
    private final List<Row> withdrawals = new ArrayList<>();
    private final List<Group> groups;
    private final List<Project> projects;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private int nextId = 1000;

    public BackendServer(int port, String seedPath) throws IOException {
        super("127.0.0.1", port);
        Seed seed = gson.fromJson(new String(Files.readAllBytes(new File(seedPath).toPath()),
                StandardCharsets.UTF_8), Seed.class);
        host = seed.host;
        pay = seed.pay;
        users = seed.users;
        for (List<String> f : seed.friendships) {
            friendships.add(pair(f.get(0), f.get(1)));
        }
        requests = seed.requests;
        supports = seed.supports;
        favourites = seed.favourites;
        bills = seed.bills;
        groups = seed.groups;
        projects = seed.projects;
        for (Row r : requests) {
            r.at = seedTime(r.day, r.time);
            r.answered = "2".equals(r.state) ? 0 : r.at + 60 * 60 * 1000;
        }
        for (Row r : supports) r.at = seedTime(r.day, r.time);
        for (Row r : favourites) r.at = seedTime(r.day, r.time);
        for (Row r : bills) r.at = seedTime(r.day, r.time);
        for (Project p : projects) {
            p.added = seedTime(p.day, p.time);
            p.ends = seedTime(p.endDay, "23:59:59");
        }
        for (Map.Entry<String, String> e : seed.images.entrySet()) {
            files.put(e.getKey(), Base64.getDecoder().decode(e.getValue()));
        }
    }

    /** The last SMS code made for a phone (null if none). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/seed.json";
        BackendServer server = new BackendServer(port, seed);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("backend listening on http://127.0.0.1:" + server.getListeningPort());
    }

    // ---- HTTP ----

    @Override
    public synchronized Response serve(IHTTPSession session) {
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        try {
            String type = session.getHeaders().get("content-type");
            if (type != null && type.startsWith("multipart/form-data")) {
                // read by hand: NanoHTTPD 2.3.1 renames every file part after the first (msg1
                // arrives as "msg11") and reads text parts as US-ASCII
                readMultipart(session, type, p, parts);
            } else if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                session.parseBody(new HashMap<String, String>());
            }
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
            p.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        String uri = session.getUri();
        int at = uri.indexOf("/app.php/");
        if (at < 0) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        String path = uri.substring(at + "/app.php/".length());
        if (path.startsWith("file/")) {
            byte[] bytes = files.get(path.substring(5));
            if (bytes == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
            }
            return newFixedLengthResponse(Response.Status.OK, mime(path),
                    new ByteArrayInputStream(bytes), bytes.length);
        }
        User me = userById(sessions.get(session.getCookies().read(COOKIE)));
        Response r;
        if (path.equals("index/login")) {
            return login(p);
        } else if (path.equals("index/logout")) {
            // no session to end (never logged in, or lost when the server restarted)
            if (me == null) return json(status("1"));
            sessions.remove(session.getCookies().read(COOKIE));
            r = json(status("2"));
            r.addHeader("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
            return r;
        }
        JsonObject answer = route(path, p, parts, me);
        if (answer == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such path: " + path);
        }
        if (answer.has("plain")) {
            return newFixedLengthResponse(Response.Status.OK, "text/plain; charset=utf-8",
                    answer.get("plain").getAsString());
        }
        return json(answer);
    }

    /** Text parts go to params (UTF-8), file parts to parts (bytes) with their file name in params. */
    private static void readMultipart(IHTTPSession session, String type, Map<String, String> params,
                                      Map<String, byte[]> parts) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        String length = session.getHeaders().get("content-length");
        if (!b.find() || length == null) return;
        byte[] body = new byte[Integer.parseInt(length.trim())];
        new DataInputStream(session.getInputStream()).readFully(body);
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 1 < body.length && body[pos + delim.length] != '-') {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) return;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (name.find()) {
                if (file.find()) {
                    parts.put(name.group(1), data);
                    params.put(name.group(1), file.group(1));
                } else {
                    params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private JsonObject route(String path, Map<String, String> p, Map<String, byte[]> parts, User me) {
        // paths that answer without a session
        switch (path) {
            case "index/yzm": return yzm(p);
            case "project/square": return square(p, me);
            case "project/detail": return detail(p, me);
            case "project/author": return author(p);
            case "chat/login": return chatLogin(p);
            case "chat/logout": return status("2");
            case "chat/deletecontact": return chatDeleteContact(p);
            case "chat/group": return chatGroup(p);
            case "chat/leavegroup": return chatLeaveGroup(p);
            case "chat/blockgroup": return chatBlock(p, true);
            case "chat/unblockgroup": return chatBlock(p, false);
            default: break;
        }
        if (me == null) {
            return isKnown(path) ? status("100") : null;
        }
        switch (path) {
            case "project/index": return page(sortedProjects(), p, me, false);
            case "user/userinformation": return userInformation(me);
            case "user/index": return userIndex(me);
            case "user/upname": return upName(p, me);
            case "user/uparea": return upArea(p, me);
            case "user/upphone": return upPhone(p, me);
            case "user/upuserpic": return upUserPic(parts, p, me);
            case "user/upload_card": return uploadCard(parts, me);
            case "user/feedback": return feedback(p, me);
            case "user/balance": return balance(me);
            case "user/projectsave": return projectSave(p, parts, me);
            case "operation/userproject": return userProject(me);
            case "operation/userreport": return userReport(me);
            case "operation/usercollect": return userCollect(me);
            case "operation/projectcollect": return projectCollect(p, me);
            case "operation/projectreturn": return projectReturn(p);
            case "operation/projectaccuse": return projectAccuse(p, me);
            case "operation/userbill": return userBill(me);
            case "pay/recharge": return recharge(p, me);
            case "pay/financial": return financial(p, me);
            case "message/friends": return friends(me);
            case "message/request_save": return requestSave(p, me);
            case "message/sys_message": return sysMessage(me);
            case "message/requestadd": return answerRequest(p, me, true);
            case "message/requestdel": return answerRequest(p, me, false);
            case "message/liftreport": return liftReport(p, me);
            case "message/qunuser": return qunUser(p);
            default: return null;
        }
    }

    private static boolean isKnown(String path) {
        return path.startsWith("project/") || path.startsWith("user/") || path.startsWith("operation/")
                || path.startsWith("pay/") || path.startsWith("message/");
    }

    // ---- index ----

    private JsonObject yzm(Map<String, String> p) {
        String phone = trim(p.get("phone"));
        if (phone.isEmpty()) return status("1");
        // The code is only printed to standard output and kept in codes, where lastCode and
        // codeMatches read it; unlike a live SMS gateway, nothing is sent to the phone.
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return status("2");
    }

    private boolean codeMatches(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(phone));
    }

    private Response login(Map<String, String> p) {
        String phone = trim(p.get("phone"));
        if (phone.isEmpty()) return json(status("1"));
        if (!codeMatches(phone, trim(p.get("yzm")))) return json(status("3"));
        codes.remove(phone);
        User u = null;
        for (User x : users) if (phone.equals(x.phone)) u = x;
        if (u == null) {
            // a new phone registers a new user
            u = new User();
            u.uid = String.valueOf(users.size() + 1);
            while (userById(u.uid) != null) u.uid = String.valueOf(Integer.parseInt(u.uid) + 1);
            u.phone = phone;
            u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            u.hxname = "thumb" + (1000 + Integer.parseInt(u.uid));
            u.hxpwd = "hx" + new BigInteger(40, random).toString(16);
            u.userpic = "";
            u.area = "";
            users.add(u);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, u.uid);
        JsonArray data = new JsonArray();
        data.add(obj("hxname", u.hxname, "hxpwd", u.hxpwd));
        Response r = json(obj("status", "2", "data", data));
        r.addHeader("Set-Cookie", COOKIE + "=" + token + "; Path=/");
        return r;
    }

    // ---- projects ----

    private List<Project> sortedProjects() {
        List<Project> list = new ArrayList<>(projects);
        Collections.sort(list, new Comparator<Project>() {
            @Override
            public int compare(Project a, Project b) {
                return Long.compare(b.added, a.added);
            }
        });
        return list;
    }

    /** One page of a project list: status "2" when the page has rows, "1" past the end. */
    private JsonObject page(List<Project> list, Map<String, String> p, User me, boolean square) {
        int page = Math.max(1, toInt(p.get("page"), 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            data.add(square ? squareRow(list.get(i), me) : listRow(list.get(i)));
        }
        return obj("status", data.size() > 0 ? "2" : "1", "data", data);
    }

    private JsonObject square(Map<String, String> p, User me) {
        return page(sortedProjects(), p, me, true);
    }

    private JsonObject listRow(Project x) {
        return obj("projectid", x.id, "projectname", x.name, "projectimg", firstImage(x),
                "projectuser", supporters(x), "projecturl", projectUrl(x), "projectmoney", x.money,
                "projectstatus", ended(x) ? "已结束" : "众筹中");
    }

    private JsonObject squareRow(Project x, User me) {
        User owner = userById(x.owner);
        return obj("projectid", x.id, "projectname", x.name, "collect", collect(x, me),
                "projectmoney", x.money, "projectuser", supporters(x), "projecturl", projectUrl(x),
                "userpic", fileUrl(owner.userpic), "projectcompleteness", completeness(x),
                "projectaddtime", date(x.added, "yyyy-MM-dd"), "projectcollect", collectCount(x),
                "nickname", owner.nickname, "projectimg", images(x), "userurl", userUrl(owner));
    }

    private JsonObject detail(Map<String, String> p, User me) {
        Project x = projectById(p.get("projectid"));
        if (x == null) return status("1");
        User owner = userById(x.owner);
        JsonObject data = obj("projectid", x.id, "projectname", x.name, "projectuser", supporters(x),
                "userpic", fileUrl(owner.userpic), "userurl", userUrl(owner), "projectmoney", x.money,
                "projectaddtime", date(x.added, "yyyy-MM-dd"), "projectnum", raised(x),
                "projectarticle", x.article, "projectcompleteness", completeness(x),
                "projectcollect", collectCount(x), "collect", collect(x, me),
                "projectendtime", date(x.ends, "yyyy-MM-dd"), "nickname", owner.nickname,
                "projectimgs", images(x));
        return obj("status", "2", "data", data);
    }

    /** The author's page (userurl): profile and one page of their projects. */
    private JsonObject author(Map<String, String> p) {
        User u = userById(p.get("uid"));
        if (u == null) return status("1");
        List<Project> own = new ArrayList<>();
        for (Project x : sortedProjects()) if (x.owner.equals(u.uid)) own.add(x);
        Set<String> supported = new HashSet<>();
        for (Row s : supports) if (s.uid.equals(u.uid)) supported.add(s.projectid);
        int page = Math.max(1, toInt(p.get("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(own.size(), page * PAGE_SIZE); i++) {
            Project x = own.get(i);
            list.add(obj("projectid", x.id, "projectname", x.name, "projectuser", supporters(x),
                    "projectmoney", x.money, "projectaddtime", date(x.added, "yyyy-MM-dd"),
                    "projecturl", projectUrl(x), "projectimgs", images(x)));
        }
        JsonObject data = obj("userpic", fileUrl(u.userpic), "nickname", u.nickname, "pic", pic(u),
                "projectusernum", own.size(), "sustainusernum", supported.size(), "area", u.area,
                "friend_name", u.hxname, "project", list);
        return obj("status", "2", "data", data);
    }

    private JsonObject projectSave(Map<String, String> p, Map<String, byte[]> parts, User me) {
        JsonObject bean;
        try {
            bean = JsonParser.parseString(trim(p.get("project"))).getAsJsonObject();
        } catch (RuntimeException e) {
            return status("1");
        }
        String name = str(bean, "projectname");
        int money = bean.has("projectmoney") ? bean.get("projectmoney").getAsInt() : 0;
        int days = bean.has("projectendtime") ? bean.get("projectendtime").getAsInt() : 0;
        if (name.isEmpty() || money <= 0 || days <= 0) return status("1");
        Project x = new Project();
        x.id = String.valueOf(projects.size() + 1);
        while (projectById(x.id) != null) x.id = String.valueOf(Integer.parseInt(x.id) + 1);
        x.owner = me.uid;
        x.name = name;
        x.article = str(bean, "projectarticle");
        x.money = money;
        x.phone = str(bean, "projectphone");
        x.weibo = str(bean, "projectweibo");
        x.weixin = str(bean, "projectweixin");
        x.added = System.currentTimeMillis();
        x.ends = x.added + days * DAY;
        for (int i = 0; parts.containsKey("msg" + i); i++) {
            String file = "p" + x.id + "_" + i + ext(p.get("msg" + i), ".jpg");
            files.put(file, parts.get("msg" + i));
            x.images.add(file);
        }
        if (parts.containsKey("file_v")) {
            x.voice = "p" + x.id + "_voice" + ext(p.get("file_v"), ".amr");
            files.put(x.voice, parts.get("file_v"));
        }
        if (bean.has("report") && bean.get("report").isJsonArray()) {
            for (JsonElement e : bean.getAsJsonArray("report")) {
                JsonObject o = e.getAsJsonObject();
                Reward w = new Reward();
                w.id = String.valueOf(++nextId);
                w.name = str(o, "backName");
                w.detail = str(o, "backDetail");
                w.money = o.has("moneyCount") ? o.get("moneyCount").getAsInt() : 0;
                w.count = o.has("backCount") ? o.get("backCount").getAsInt() : 0;
                w.date = o.has("backDate") ? o.get("backDate").getAsInt() : 0;
                w.express = o.has("isexpressage") && o.get("isexpressage").getAsBoolean();
                x.rewards.add(w);
            }
        }
        projects.add(x);
        return obj("status", "2", "data", obj("projecturl", projectUrl(x)));
    }

    private JsonObject userProject(User me) {
        JsonArray data = new JsonArray();
        for (Project x : sortedProjects()) {
            if (!x.owner.equals(me.uid)) continue;
            data.add(obj("projectimg", firstImage(x), "projectname", x.name, "projectuser", supporters(x),
                    "projectmoney", x.money, "projectstatus", ended(x) ? "已结束" : "众筹中",
                    "projecturl", projectUrl(x),
                    "projectaccuse", ended(x) ? "" : host + "/app.php/operation/projectaccuse?projectid=" + x.id,
                    "projecttime", date(x.added, "HH:mm"), "projectdate", date(x.added, "yyyy-MM-dd")));
        }
        return obj("status", "2", "data", data);
    }

    /** Apply to finish: the project stops its funding; its supporters get a notice. */
    private JsonObject projectAccuse(Map<String, String> p, User me) {
        Project x = projectById(p.get("projectid"));
        if (x == null || !x.owner.equals(me.uid) || ended(x)) return status("1");
        x.finished = true;
        Set<String> told = new HashSet<>();
        for (Row s : supports) {
            if (s.projectid.equals(x.id) && told.add(s.uid)) {
                Row n = new Row();
                n.to = s.uid;
                n.from = x.owner;
                n.projectid = x.id;
                n.at = System.currentTimeMillis();
                notices.add(n);
            }
        }
        return status("2");
    }

    private JsonObject userReport(User me) {
        List<Row> mine = new ArrayList<>();
        for (Row s : supports) if (s.uid.equals(me.uid)) mine.add(s);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        Set<String> seen = new HashSet<>();
        for (Row s : newestFirst(mine)) {
            String day = date(s.at, "yyyyMMdd");
            Project x = projectById(s.projectid);
            if (x == null || !seen.add(day + "/" + x.id)) continue;
            long left = x.ends - System.currentTimeMillis();
            group(days, day).add(obj("projectname", x.name, "projecturl", projectUrl(x),
                    "projectimg", firstImage(x),
                    "projecttime", ended(x) ? "已结束" : "剩余" + ((left + DAY - 1) / DAY) + "天"));
        }
        return obj("status", "2", "data", grouped(days, "starttime", "sustain"));
    }

    private JsonObject userCollect(User me) {
        List<Row> mine = new ArrayList<>();
        for (Row f : favourites) if (f.uid.equals(me.uid)) mine.add(f);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (Row f : newestFirst(mine)) {
            Project x = projectById(f.projectid);
            if (x != null) group(days, date(f.at, "yyyyMMdd")).add(listRow(x));
        }
        return obj("status", "2", "data", grouped(days, "collecttime", "collect"));
    }

    private JsonObject projectCollect(Map<String, String> p, User me) {
        Project x = projectById(p.get("projectid"));
        if (x == null) return status("1");
        Row found = null;
        for (Row f : favourites) if (f.uid.equals(me.uid) && f.projectid.equals(x.id)) found = f;
        if ("1".equals(p.get("collect"))) {
            if (found == null) {
                Row f = new Row();
                f.uid = me.uid;
                f.projectid = x.id;
                f.at = System.currentTimeMillis();
                favourites.add(f);
            }
            return status("2");
        } else if ("2".equals(p.get("collect")) && found != null) {
            favourites.remove(found);
            return status("2");
        }
        return status("1");
    }

    private JsonObject projectReturn(Map<String, String> p) {
        Project x = projectById(p.get("projectid"));
        if (x == null) return status("1");
        if (ended(x)) return status("9");
        JsonArray data = new JsonArray();
        for (Reward w : x.rewards) {
            data.add(obj("reportid", w.id, "reportname", w.name, "reportarticle", w.detail,
                    "reportmoney", w.money));
        }
        return obj("status", "2", "data", data);
    }

    // ---- money ----

    /** Supports (cause 2) and red envelopes (cause 4); chargetype 1 Alipay, 2 WeChat, 3 balance. */
    private JsonObject recharge(Map<String, String> p, User me) {
        int money = toInt(p.get("money"), 0);
        String cause = trim(p.get("cause"));
        String chargetype = trim(p.get("chargetype"));
        if (money <= 0) return status("1");
        Project x = null;
        Reward reward = null;
        User to = null;
        if ("2".equals(cause)) {
            x = projectById(p.get("projectid"));
            if (x == null) return status("1");
            if (ended(x)) return status("9");
            String rid = trim(p.get("reportid"));
            if (!rid.isEmpty() && !"-1".equals(rid) && !"0".equals(rid)) {
                for (Reward w : x.rewards) if (w.id.equals(rid)) reward = w;
                if (reward == null) return status("1");
            }
        } else if ("4".equals(cause)) {
            to = userByHx(p.get("hxname"));
            if (to == null || to == me) return status("1");
        } else {
            return status("1");
        }
        Row order = new Row();
        order.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++nextId);
        order.uid = me.uid;
        order.money = money;
        order.type = cause;
        order.moneytype = chargetype;
        order.projectid = x == null ? null : x.id;
        order.rewardid = reward == null ? "-1" : reward.id;
        order.to = to == null ? null : to.uid;
        order.at = System.currentTimeMillis();
        String subject = x != null ? "支持项目" + x.name : "给" + to.nickname + "发红包";
        if ("3".equals(chargetype)) {
            if (me.frozen) return status("10");
            if (me.balance < money) return status("11");
            me.balance -= money;
            if (x != null) {
                Row s = new Row();
                s.uid = me.uid;
                s.projectid = x.id;
                s.rewardid = order.rewardid;
                s.money = money;
                s.at = order.at;
                supports.add(s);
                addBill(me, money, "2", "1", subject);
            } else {
                to.balance += money;
                addBill(me, money, "4", "1", subject);
                addBill(to, money, "5", "2", "收到" + me.nickname + "的红包");
            }
            return status("2");
        } else if ("2".equals(chargetype)) {
            orders.add(order);
            // The prepay id is built here from the local order id. WeChat Pay issues prepay ids
            // from its unified-order call, so this one is known only to this server.
            String prepay = "wx" + order.id;
            String nonce = new BigInteger(64, random).toString(16);
            String stamp = String.valueOf(order.at / 1000);
            Map<String, String> fields = new TreeMap<>();
            fields.put("appid", pay.get("wxappid"));
            fields.put("partnerid", pay.get("wxpartnerid"));
            fields.put("prepayid", prepay);
            fields.put("noncestr", nonce);
            fields.put("timestamp", stamp);
            fields.put("package", "Sign=WXPay");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            sb.append("key=").append(pay.get("wxkey"));
            JsonObject data = obj("appid", fields.get("appid"), "partnerid", fields.get("partnerid"),
                    "prepayid", prepay, "noncestr", nonce, "timestamp", stamp, "package", "Sign=WXPay",
                    "sign", md5(sb.toString()).toUpperCase());
            return obj("status", "2", "data", data);
        } else if ("1".equals(chargetype)) {
            orders.add(order);
            // Alipay calls the notify_url once a payment succeeds, but route has no pay/notify
            // case. Orders made through Alipay or WeChat therefore stay in orders and never add a
            // support row, a bill or balance. Only chargetype 3 does that, inside this method.
            String info = "partner=\"" + pay.get("alipartner") + "\"&seller_id=\"" + pay.get("aliseller")
                    + "\"&out_trade_no=\"" + order.id + "\"&subject=\"" + subject + "\"&body=\"" + subject
                    + "\"&total_fee=\"" + money + ".00\"&notify_url=\"" + host + "/app.php/pay/notify"
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
                    + "&it_b_pay=\"30m\"";
            return obj("plain", info + "&sign=\"" + md5(info + pay.get("alikey")) + "\"&sign_type=\"MD5\"");
        }
        return status("1");
    }

    private JsonObject financial(Map<String, String> p, User me) {
        String idcard = trim(p.get("progectid"));
        int money = toInt(p.get("money"), 0);
        if (idcard.length() != 18) return status("12");
        if (money <= 0 || me.frozen || me.balance < money || trim(p.get("account")).isEmpty()
                || trim(p.get("name")).isEmpty()) {
            return status("1");
        }
        me.balance -= money;
        Row w = new Row();
        w.uid = me.uid;
        w.money = money;
        w.content = trim(p.get("name")) + "/" + trim(p.get("account")) + "/" + idcard;
        w.at = System.currentTimeMillis();
        withdrawals.add(w);
        addBill(me, money, "6", "1", "提现到支付宝" + trim(p.get("account")));
        return status("2");
    }

    private JsonObject balance(User me) {
        return obj("status", "2", "data", obj("balance", me.balance, "frozen", me.frozen ? "2" : "1"));
    }

    private JsonObject userBill(User me) {
        List<Row> mine = new ArrayList<>();
        for (Row b : bills) if (b.uid.equals(me.uid)) mine.add(b);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (Row b : newestFirst(mine)) {
            String day = date(b.at, "yyyyMMdd");
            group(days, day).add(obj("time", date(b.at, "HHmmss"), "date", day, "money", b.money,
                    "type", b.type, "moneytype", b.moneytype, "content", b.content));
        }
        return obj("status", "2", "data", grouped(days, "datetime", "userbill"));
    }

    private void addBill(User u, int money, String type, String moneytype, String content) {
        Row b = new Row();
        b.uid = u.uid;
        b.money = money;
        b.type = type;
        b.moneytype = moneytype;
        b.content = content;
        b.at = System.currentTimeMillis();
        bills.add(b);
    }

    // ---- user ----

    private JsonObject userInformation(User me) {
        String step = !me.phoneApproved ? "1" : !me.idcard ? "2" : "3";
        String label = "1".equals(step) ? "未认证" : "2".equals(step) ? "手机已认证" : "已认证";
        return obj("status", "2", "data", obj("nickname", me.nickname, "phone", step,
                "userpic", fileUrl(me.userpic), "hxname", me.hxname, "hxpwd", me.hxpwd,
                "authentication", label, "pic", pic(me)));
    }

    private JsonObject userIndex(User me) {
        return obj("status", "2", "data", obj("area", me.area, "nickname", me.nickname,
                "phone", me.phone, "userpic", fileUrl(me.userpic)));
    }

    private JsonObject upName(Map<String, String> p, User me) {
        String nick = trim(p.get("nickname"));
        if (nick.isEmpty()) return status("1");
        me.nickname = nick;
        return status("2");
    }

    private JsonObject upArea(Map<String, String> p, User me) {
        String area = trim(p.get("area"));
        if (area.isEmpty()) return status("1");
        me.area = area;
        return status("2");
    }

    /** Phone change and the first approval step: "3" wrong code, "4" phone of another user. */
    private JsonObject upPhone(Map<String, String> p, User me) {
        String phone = trim(p.get("phone"));
        if (phone.isEmpty()) return status("1");
        if (!codeMatches(phone, trim(p.get("yzm")))) return status("3");
        for (User u : users) if (u != me && phone.equals(u.phone)) return status("4");
        codes.remove(phone);
        me.phone = phone;
        me.phoneApproved = true;
        return status("2");
    }

    private JsonObject upUserPic(Map<String, byte[]> parts, Map<String, String> p, User me) {
        byte[] img = parts.get("img");
        if (img == null || img.length == 0) return status("1");
        String file = "head_" + me.uid + "_" + (++nextId) + ext(p.get("img"), ".jpg");
        files.put(file, img);
        me.userpic = file;
        return status("2");
    }

    private JsonObject uploadCard(Map<String, byte[]> parts, User me) {
        if (!me.phoneApproved || parts.get("img1") == null || parts.get("img2") == null) return status("1");
        files.put("card_" + me.uid + "_front.jpg", parts.get("img1"));
        files.put("card_" + me.uid + "_back.jpg", parts.get("img2"));
        me.idcard = true;
        return status("2");
    }

    private JsonObject feedback(Map<String, String> p, User me) {
        String content = trim(p.get("content"));
        if (content.isEmpty()) return status("1");
        Row f = new Row();
        f.uid = me.uid;
        f.content = content;
        f.at = System.currentTimeMillis();
        feedbacks.add(f);
        return status("2");
    }

    // ---- friends, groups, messages ----

    private JsonObject friends(User me) {
        JsonArray gr = new JsonArray();
        for (User u : users) {
            if (u != me && friendships.contains(pair(me.uid, u.uid))) {
                gr.add(obj("userpic", fileUrl(u.userpic), "nickname", u.nickname, "hxname", u.hxname));
            }
        }
        JsonArray qun = new JsonArray();
        for (Group g : groups) {
            if (g.members.contains(me.uid)) {
                qun.add(obj("groupname", g.groupname, "groupimg", fileUrl(g.groupimg), "groupid", g.groupid));
            }
        }
        return obj("status", "2", "data", obj("gr", gr, "qun", qun));
    }

    /** "7" yourself, "6" already friends, "8" already asked. */
    private JsonObject requestSave(Map<String, String> p, User me) {
        User to = userByHx(p.get("friend_name"));
        if (to == null) return status("1");
        if (to == me) return status("7");
        if (friendships.contains(pair(me.uid, to.uid))) return status("6");
        for (Row r : requests) {
            if (r.from.equals(me.uid) && r.to.equals(to.uid) && "2".equals(r.state)) return status("8");
        }
        Row r = new Row();
        r.id = String.valueOf(++nextId);
        r.from = me.uid;
        r.to = to.uid;
        r.state = "2";
        r.at = System.currentTimeMillis();
        requests.add(r);
        return status("2");
    }

    /** Types: "2" a pending friend request, "1" accepted, "0" refused, "3" a supported project ended. */
    private JsonObject sysMessage(User me) {
        List<Object[]> rows = new ArrayList<>();
        for (Row r : requests) {
            if (r.to.equals(me.uid)) {
                User from = userById(r.from);
                String text = "2".equals(r.state) ? from.nickname + "请求添加你为好友"
                        : ("1".equals(r.state) ? "你已同意" : "你已拒绝") + from.nickname + "的好友请求";
                boolean open = "2".equals(r.state);
                rows.add(new Object[]{r.at, obj("type", r.state, "userpic", fileUrl(from.userpic),
                        "username", text,
                        "requestadd", open ? host + "/app.php/message/requestadd?requestid=" + r.id : "",
                        "requestdel", open ? host + "/app.php/message/requestdel?requestid=" + r.id : "")});
            } else if (r.from.equals(me.uid) && !"2".equals(r.state)) {
                User to = userById(r.to);
                rows.add(new Object[]{r.answered, obj("type", r.state, "userpic", fileUrl(to.userpic),
                        "username", to.nickname + ("1".equals(r.state) ? "同意了" : "拒绝了") + "你的好友请求",
                        "requestadd", "", "requestdel", "")});
            }
        }
        for (Row n : notices) {
            if (n.to.equals(me.uid)) {
                Project x = projectById(n.projectid);
                rows.add(new Object[]{n.at, obj("type", "3", "userpic", fileUrl(userById(n.from).userpic),
                        "username", "你支持的项目" + x.name + "已停止筹款", "requestadd", "", "requestdel", "")});
            }
        }
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Long.compare((Long) b[0], (Long) a[0]);
            }
        });
        JsonArray data = new JsonArray();
        for (Object[] row : rows) data.add((JsonObject) row[1]);
        return obj("status", "2", "data", data);
    }

    private JsonObject answerRequest(Map<String, String> p, User me, boolean accept) {
        for (Row r : requests) {
            if (r.id.equals(p.get("requestid")) && r.to.equals(me.uid) && "2".equals(r.state)) {
                r.state = accept ? "1" : "0";
                r.answered = System.currentTimeMillis();
                if (accept) friendships.add(pair(r.from, r.to));
                return status("2");
            }
        }
        return status("1");
    }

    private JsonObject liftReport(Map<String, String> p, User me) {
        String content = trim(p.get("content"));
        if (content.isEmpty()) return status("1");
        Row r = new Row();
        r.uid = me.uid;
        r.to = trim(p.get("hxname"));
        r.type = trim(p.get("type"));
        r.content = content;
        r.at = System.currentTimeMillis();
        reports.add(r);
        return status("2");
    }

    private JsonObject qunUser(Map<String, String> p) {
        Group g = groupById(p.get("group_id"));
        JsonArray data = new JsonArray();
        if (g != null) {
            for (String uid : g.members) {
                User u = userById(uid);
                data.add(obj("userpic", fileUrl(u.userpic), "nickname", u.nickname, "hxname", u.hxname));
            }
        }
        return obj("status", g == null ? "1" : "2", "data", data);
    }

    // ---- chat server side ----

    private JsonObject chatLogin(Map<String, String> p) {
        User u = userByHx(p.get("hxname"));
        return u != null && u.hxpwd.equals(p.get("hxpwd")) ? status("2") : status("1");
    }

    private JsonObject chatDeleteContact(Map<String, String> p) {
        User u = userByHx(p.get("hxname"));
        User f = userByHx(p.get("friend"));
        if (u == null || f == null || !friendships.remove(pair(u.uid, f.uid))) return status("1");
        return status("2");
    }

    private JsonObject chatGroup(Map<String, String> p) {
        Group g = groupById(p.get("groupid"));
        User u = userByHx(p.get("hxname"));
        if (g == null) return status("1");
        JsonArray members = new JsonArray();
        for (String uid : g.members) members.add(userById(uid).hxname);
        return obj("status", "2", "data", obj("groupid", g.groupid, "groupname", g.groupname,
                "owner", userById(g.owner).hxname, "members", members,
                "blocked", u != null && g.blocked.contains(u.uid) ? "1" : "0"));
    }

    private JsonObject chatLeaveGroup(Map<String, String> p) {
        Group g = groupById(p.get("groupid"));
        User u = userByHx(p.get("hxname"));
        if (g == null || u == null || g.owner.equals(u.uid) || !g.members.remove(u.uid)) return status("1");
        g.blocked.remove(u.uid);
        return status("2");
    }

    private JsonObject chatBlock(Map<String, String> p, boolean block) {
        Group g = groupById(p.get("groupid"));
        User u = userByHx(p.get("hxname"));
        if (g == null || u == null || !g.members.contains(u.uid)) return status("1");
        g.blocked.remove(u.uid);
        if (block) g.blocked.add(u.uid);
        return status("2");
    }

    // ---- helpers ----

    private User userById(String uid) {
        if (uid != null) for (User u : users) if (uid.equals(u.uid)) return u;
        return null;
    }

    private User userByHx(String hxname) {
        if (hxname != null) for (User u : users) if (hxname.equals(u.hxname)) return u;
        return null;
    }

    private Project projectById(String id) {
        if (id != null) for (Project x : projects) if (id.equals(x.id)) return x;
        return null;
    }

    private Group groupById(String id) {
        if (id != null) for (Group g : groups) if (id.equals(g.groupid)) return g;
        return null;
    }

    private boolean ended(Project x) {
        return x.finished || System.currentTimeMillis() > x.ends;
    }

    private int raised(Project x) {
        int sum = 0;
        for (Row s : supports) if (s.projectid.equals(x.id)) sum += s.money;
        return sum;
    }

    private int supporters(Project x) {
        Set<String> who = new HashSet<>();
        for (Row s : supports) if (s.projectid.equals(x.id)) who.add(s.uid);
        return who.size() + x.backers;
    }

    private int completeness(Project x) {
        return (int) (raised(x) * 100L / x.money);
    }

    private int collectCount(Project x) {
        int n = 0;
        for (Row f : favourites) if (f.projectid.equals(x.id)) n++;
        return n;
    }

    private String collect(Project x, User me) {
        if (me != null) for (Row f : favourites) if (f.uid.equals(me.uid) && f.projectid.equals(x.id)) return "1";
        return "2";
    }

    private String pic(User u) {
        return u.userpic == null || u.userpic.isEmpty() ? "1" : "2";
    }

    private JsonArray images(Project x) {
        JsonArray a = new JsonArray();
        for (String name : x.images) a.add(fileUrl(name));
        return a;
    }

    private String firstImage(Project x) {
        return x.images.isEmpty() ? "" : fileUrl(x.images.get(0));
    }

    private String projectUrl(Project x) {
        return host + "/app.php/project/detail?projectid=" + x.id;
    }

    private String userUrl(User u) {
        return host + "/app.php/project/author?uid=" + u.uid;
    }

    private String fileUrl(String name) {
        return name == null || name.isEmpty() ? "" : host + "/app.php/file/" + name;
    }

    private static List<Row> newestFirst(List<Row> rows) {
        List<Row> list = new ArrayList<>(rows);
        Collections.sort(list, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                return Long.compare(b.at, a.at);
            }
        });
        return list;
    }

    private static JsonArray group(Map<String, JsonArray> days, String day) {
        JsonArray a = days.get(day);
        if (a == null) days.put(day, a = new JsonArray());
        return a;
    }

    private static JsonArray grouped(Map<String, JsonArray> days, String dayKey, String listKey) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) data.add(obj(dayKey, e.getKey(), listKey, e.getValue()));
        return data;
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "/" + b : b + "/" + a;
    }

    private static long seedTime(int day, String time) {
        Calendar c = Calendar.getInstance();
        String[] hms = (time == null ? "12:00:00" : time).split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
        c.set(Calendar.SECOND, Integer.parseInt(hms[2]));
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, day);
        return c.getTimeInMillis();
    }

    private static String date(long at, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(at));
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(trim(s));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    private static String ext(String filename, String fallback) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? fallback : filename.substring(dot).toLowerCase();
    }

    private static String mime(String name) {
        String e = ext(name, "");
        return ".png".equals(e) ? "image/png" : ".jpg".equals(e) || ".jpeg".equals(e) ? "image/jpeg"
                : ".amr".equals(e) ? "audio/amr" : "application/octet-stream";
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject status(String s) {
        return obj("status", s);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    private Response json(JsonObject o) {
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(o));
    }
}
