/*
 * Serves the app's JSON API and a few GET pages from state held in memory. register binds api to
 * the API prefixes and page to the page ones; both methods are synchronized on the one AppServer,
 * so its maps and users are changed by one request at a time. api finds the route by exact path,
 * parses the body, resolves the caller with who (the sppid header or cookie, else the body's
 * fields) and answers with ret_code 1 or 0, turning any thrown exception into a failure. Reward
 * data arrives RSA-encrypted with the key pair made at start, whose public half
 * /userinfo/equipment hands out AES-encoded.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's API server (the hosts hidden in UrlYYConstant), which can't be had here. It answers what
 * the app sends (POST, JSON body, "sppid" header = Base64 of "equipmentid:token"; ret_code 1 for success, msg_desc
 * otherwise) from its state in memory: devices, users, steps, rewards, medals and messages. WeChat sign-in is not
 * rebuilt: a WeChat code stands for a WeChat user. SMS codes are printed to this server's log in place of an SMS,
 * and so is each event the app logs (/event/log).
 * The medal catalogue, the task-centre video tasks and the listed app versions are read from
 * stubs/server/app-data.json (run from the project root). GET paths: the task-centre page, plain agreement
 * pages, solid placeholder images and the update download.
 */
public class AppServer {
    /** The AES key placeholder the app decodes SP_URL_USERPIC with. */
    static final String AES_KEY = "YOUR_AES_KEY";
    static final Map<String, String> SLOTS = Map.of("lefttop", "运动积分", "leftbottom", "成就积分",
            "righttop", "时段积分", "rightbottom", "随机积分");
    static final Map<String, String[]> PAGES = Map.of(
            "/page/agreement", new String[]{"用户协议", "使用本应用即表示您同意按本协议使用计步、积分与任务服务。积分仅用于应用内兑换。"},
            "/page/privacy", new String[]{"隐私条款", "我们仅收集计步、设备标识与登录所需的信息，用于提供服务，不向第三方出售。"},
            "/page/offprotocol", new String[]{"注销协议", "注销后账号、积分与勋章将被清除，注销的手机号和微信无法再次注册和绑定。"},
            "/page/rules", new String[]{"积分规则", "每20步可换1积分；每日按步数开放红包，最多同时4个；新手红包一次。"});

    interface Route {
        JSONObject answer(JSONObject req, Who who) throws Exception;
    }

    record Who(String eq, User user) {
    }

    record Sms(String code, long until) {
    }

    static class User {
        final String id, code;
        String name, pic, wx = "", txWx = "", mobile = "", day = "", redkey = "";
        long coins, amount, steps, best, exchanged;
        int redClaimed;
        boolean guide;
        final Set<String> used = new HashSet<>();
        final Map<String, String> medals = new HashMap<>();
        final Map<String, Integer> videos = new HashMap<>();
        final List<JSONObject> messages = new ArrayList<>();

        User(String id, String name, String pic) {
            this.id = id;
            this.code = id.isEmpty() ? "" : "YY" + id;
            this.name = name;
            this.pic = pic;
        }

        /** A new day starts with no steps, exchanges, red packets or video tasks. */
        User today() {
            String now = LocalDate.now().toString();
            if (!now.equals(day)) {
                day = now;
                steps = exchanged = redClaimed = 0;
                videos.clear();
            }
            return this;
        }

        void walked(long work) {
            steps = Math.max(steps, work);
            best = Math.max(best, steps);
        }

        /** Two red packets a day, one more per 2000 steps, at most 10; at most 4 open at a time. */
        int redOpen() {
            return (int) Math.max(0, Math.min(4, Math.min(10, 2 + steps / 2000) - redClaimed));
        }

        void award(long n, String title) {
            coins += n;
            amount += n;
            msg(title, "恭喜获得" + n + "积分");
        }

        void msg(String title, String content) {
            JSONObject m = new JSONObject(true);
            m.put("title", title);
            m.put("content", content);
            m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            messages.add(0, m);
        }
    }

    private final String url;
    private final JSONObject data;
    private final KeyPair rsa;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JSONObject> devices = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    /** "wx:&lt;code&gt;" and "mobile:&lt;number&gt;" to their user; closed holds the cancelled ones. */
    private final Map<String, User> accounts = new HashMap<>();
    private final Set<String> closed = new HashSet<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final List<JSONObject> events = new ArrayList<>(), feedback = new ArrayList<>();
    private int nextId = 100001;

    AppServer(String url) throws IOException {
        this.url = url;
        this.data = JSON.parseObject(Files.readString(Path.of("stubs/server/app-data.json")));
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            this.rsa = gen.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        routes.put("/userinfo/equipment", this::equipment);
        routes.put("/userinfo/reequipment", this::reequipment);
        routes.put("/login/wx", (req, who) -> isBlank(req.getString("wxcode")) ? fail("微信授权失败")
                : login("wx:" + req.getString("wxcode"), "微信用户", req, who));
        routes.put("/login/mobile", (req, who) -> !smsOk(req.getString("mobile"), req.getString("smscode"))
                ? fail("验证码错误或已过期") : login("mobile:" + req.getString("mobile"), "手机用户", req, who));
        routes.put("/mobile/smscode", this::smscode);
        routes.put("/userinfo/bindWx", signedIn(this::bindWx));
        routes.put("/userinfo/unsubscribe", signedIn(this::unsubscribe));
        routes.put("/walk/walkInfo", this::walkInfo);
        routes.put("/walk/walkReward", signedIn(this::walkReward));
        routes.put("/walk/videoReward", signedIn(this::videoReward));
        routes.put("/personalCenter/info", this::mineInfo);
        routes.put("/userMessage/list", signedIn((req, who) -> ok("").fluentPut("messagearr", who.user.messages)));
        routes.put("/feedback/add", signedIn(this::feedback));
        routes.put("/event/log", (req, who) -> {
            events.add(req.fluentPut("equipmentid", who.eq));
            System.out.println("[event] " + req.getString("page") + " " + req.getString("event") + " " + who.eq);
            return ok("");
        });
        for (String path : new String[]{"/medal/medalList", "/medal/myMedalList", "/medal/aMedalList",
                "/medal/exchangeMedal", "/medal/aExchangeMedal"}) {
            routes.put(path, signedIn((req, who) -> medal(path, req, who.user)));
        }
    }

    /** Puts the app's API and pages on the server. */
    public static void register(HttpServer http) throws IOException {
        AppServer app = new AppServer("http://127.0.0.1:" + http.getAddress().getPort());
        for (String p : new String[]{"/userinfo/", "/login/", "/mobile/", "/walk/", "/personalCenter/",
                "/userMessage/", "/feedback/", "/medal/", "/event/"}) {
            http.createContext(p, app::api);
        }
        for (String p : new String[]{"/task/", "/page/", "/img/", "/download/"}) {
            http.createContext(p, app::page);
        }
    }

    private synchronized void api(HttpExchange ex) throws IOException {
        Route route = routes.get(ex.getRequestURI().getPath());
        if (route == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        JSONObject out;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            JSONObject req = body.isBlank() ? new JSONObject() : JSON.parseObject(body);
            out = route.answer(req, who(ex, req.getString("equipmentid"), req.getString("token")));
        } catch (Exception e) {
            out = fail("请求有误: " + e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", out.toJSONString().getBytes(UTF_8));
    }

    // ---- device

    private JSONObject equipment(JSONObject req, Who who) throws Exception {
        String eq = isBlank(who.eq) || who.eq.contains(":") ? UUID.randomUUID().toString().replace("-", "") : who.eq;
        devices.put(eq, req);
        JSONObject out = ok("").fluentPut("equipmentid", eq).fluentPut("hostbus", url)
                .fluentPut("domainbus", "127.0.0.1").fluentPut("hostacs", url)
                .fluentPut("urlagreement", url + "/page/agreement").fluentPut("urlprotocol", url + "/page/privacy")
                .fluentPut("urloffprotocol", url + "/page/offprotocol")
                .fluentPut("urluserpic", aesEncode(Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded())))
                .fluentPut("isanalyze", 0);
        JSONObject latest = null;
        for (JSONObject v : data.getJSONArray("versions").toJavaList(JSONObject.class)) {
            if (latest == null || v.getIntValue("vc") > latest.getIntValue("vc")) {
                latest = v;
            }
        }
        if (latest != null && latest.getIntValue("vc") > req.getIntValue("vc")) {
            out.put("appUp", new JSONObject(true).fluentPut("isforce", latest.getIntValue("isforce"))
                    .fluentPut("installdesc", latest.getString("installdesc"))
                    .fluentPut("installurl", url + "/download/app-" + latest.getString("vn") + ".apk")
                    .fluentPut("downType", 0));
        }
        return out;
    }

    private JSONObject reequipment(JSONObject req, Who who) {
        if (!devices.containsKey(who.eq)) {
            return fail("设备未注册");
        }
        if (isBlank(req.getString("smid")) || isBlank(req.getString("oaid"))) {
            return fail("设备信息不完整");
        }
        devices.get(who.eq).putAll(req);
        return ok("上报成功");
    }

    // ---- accounts

    private JSONObject login(String key, String name, JSONObject req, Who who) {
        if (!devices.containsKey(who.eq)) {
            return fail("设备未注册，请重新打开应用");
        }
        if (closed.contains(key)) {
            return fail("该账号已注销，无法再次注册");
        }
        User u = accounts.computeIfAbsent(key, k -> {
            String id = String.valueOf(nextId++);
            return new User(id, name + id.substring(id.length() - 4), url + "/img/03a9f4.png");
        });
        if (key.startsWith("wx:")) {
            u.wx = key.substring(3);
        } else {
            u.mobile = key.substring(7);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        u.msg("登录提醒", "您的账号在" + req.getString("mobilebrand") + " " + req.getString("mobilemodel") + "上登录");
        return ok("登录成功").fluentPut("token", token).fluentPut("username", u.name).fluentPut("userpic", u.pic)
                .fluentPut("usercode", u.code).fluentPut("userid", u.id);
    }

    private JSONObject smscode(JSONObject req, Who who) {
        String mobile = req.getString("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, new Sms(code, System.currentTimeMillis() + 300_000));
        System.out.println("[sms] " + mobile + " 验证码 " + code + " (codetype " + req.getIntValue("codetype") + ")");
        return ok("验证码已发送");
    }

    /** The last code sent to the number, within 5 minutes, used once. */
    private boolean smsOk(String mobile, String code) {
        Sms s = sms.get(mobile);
        if (s == null || !s.code.equals(code) || s.until < System.currentTimeMillis()) {
            return false;
        }
        sms.remove(mobile);
        return true;
    }

    private JSONObject bindWx(JSONObject req, Who who) {
        String code = req.getString("wxcode");
        if (isBlank(code)) {
            return fail("微信授权失败");
        }
        User u = who.user;
        if ("2".equals(req.getString("postion"))) {
            u.txWx = code;
            u.msg("绑定提醒", "提现微信绑定成功");
            return ok("绑定成功");
        }
        User other = accounts.get("wx:" + code);
        if (closed.contains("wx:" + code) || other != null && other != u) {
            return fail("该微信已绑定其他账号");
        }
        accounts.remove("wx:" + u.wx);
        accounts.put("wx:" + code, u);
        u.wx = code;
        u.msg("绑定提醒", "微信绑定成功");
        return ok("绑定成功");
    }

    private JSONObject unsubscribe(JSONObject req, Who who) {
        User u = who.user;
        if (!u.mobile.isEmpty() && !(u.mobile.equals(req.getString("mobile"))
                && smsOk(u.mobile, req.getString("smscode")))) {
            return fail("验证码错误或已过期");
        }
        tokens.values().removeIf(t -> t == u);
        for (String key : new String[]{"wx:" + u.wx, "mobile:" + u.mobile}) {
            if (accounts.remove(key) != null) {
                closed.add(key);
            }
        }
        return ok("注销成功");
    }

    // ---- walking

    private JSONObject walkInfo(JSONObject req, Who who) {
        User u = (who.user != null ? who.user : new User("", "", "")).today();
        u.walked(req.getLongValue("work"));
        if (who.user != null && u.redkey.isEmpty()) {
            u.redkey = newKey();
        }
        return ok("").fluentPut("walk", u.steps).fluentPut("balance", u.coins).fluentPut("skip_reward_video", 0)
                .fluentPut("workduration", String.valueOf(u.steps / 100))
                .fluentPut("calorie", String.format("%.1f", u.steps * 0.04))
                .fluentPut("workmile", String.format("%.2f", u.steps * 0.0007))
                .fluentPut("red_packet_count", u.redOpen()).fluentPut("redkey", u.redkey)
                .fluentPut("isWalkStep", u.steps - u.exchanged >= 100 ? 1 : 0).fluentPut("helpurl", url + "/page/rules");
    }

    /** data = RSA("P#type#steps#redkey#epochSeconds"), P being step, guide or red (for the four slots). */
    private JSONObject walkReward(JSONObject req, Who who) throws Exception {
        User u = who.user.today();
        String plain = rsaDecode(req.getString("data"));
        String[] f = plain.split("#", -1);
        if (f.length != 5) {
            return fail("数据校验失败");
        }
        if (u.used.contains(plain)) {
            return fail("该奖励已领取，请勿重复领取");
        }
        String type = f[1];
        long steps = Long.parseLong(f[2]);
        if (!(f[0].equals("red") ? SLOTS.containsKey(type) : f[0].equals(type) && (type.equals("step") || type.equals("guide")))) {
            return fail("奖励类型错误");
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(f[4])) > 300) {
            return fail("请求已过期，请校准手机时间");
        }
        if (!f[3].equals(u.redkey)) {
            return fail("红包已失效，请刷新后再试");
        }
        if (steps < 0 || steps > 100000) {
            return fail("步数异常");
        }
        long coins;
        if (type.equals("step")) {
            if (steps - u.exchanged < 100) {
                return fail("步数不足，继续努力");
            }
            coins = (steps - u.exchanged) / 20;
            u.exchanged = steps;
        } else if (type.equals("guide")) {
            if (u.guide) {
                return fail("新手红包已领取");
            }
            coins = 100;
            u.guide = true;
        } else {
            if (u.redOpen() == 0) {
                return fail("暂无可领取的红包");
            }
            coins = 20 + Math.min(60, steps / 500);
            u.redClaimed++;
        }
        u.walked(steps);
        u.used.add(plain);
        u.redkey = newKey();
        u.award(coins, type.equals("step") ? "步数换积分" : type.equals("guide") ? "新手红包" : SLOTS.get(type));
        return ok("领取成功").fluentPut("tips", "恭喜获得" + coins + "金币");
    }

    /** data = RSA("optime#scene#entityId"); the entity is a video task of the data file, limited per day. */
    private JSONObject videoReward(JSONObject req, Who who) throws Exception {
        User u = who.user.today();
        String[] f = rsaDecode(req.getString("data")).split("#", -1);
        if (f.length != 3 || !f[1].equals(req.getString("ctype")) || !f[2].equals(req.getString("transmit_param"))) {
            return fail("数据校验失败");
        }
        if (Math.abs(System.currentTimeMillis() - Long.parseLong(f[0])) > 300_000) {
            return fail("请求已过期，请校准手机时间");
        }
        JSONObject task = find("tasks", "id", f[2]);
        if (task == null || !f[1].equals(task.getString("scene"))) {
            return fail("任务不存在");
        }
        int done = u.videos.getOrDefault(f[2], 0);
        if (done >= task.getIntValue("daily")) {
            return fail("今日该任务已完成");
        }
        u.videos.put(f[2], done + 1);
        u.award(task.getLongValue("coins"), task.getString("name"));
        // the app puts its own title ("恭喜获得") before these tips
        return ok("领取成功").fluentPut("tips", task.getLongValue("coins") + "金币");
    }

    // ---- mine

    private JSONObject mineInfo(JSONObject req, Who who) {
        User u = who.user != null ? who.user : new User("", "未登录", url + "/img/cccccc.png");
        return ok("").fluentPut("userpic", u.pic).fluentPut("username", u.name).fluentPut("usercode", u.code)
                .fluentPut("balance", String.valueOf(u.coins)).fluentPut("amount", String.valueOf(u.amount))
                .fluentPut("hasMedal", 1).fluentPut("hasMessage", u.messages.isEmpty() ? 0 : 1).fluentPut("hasKefu", 1)
                .fluentPut("mobile", u.mobile).fluentPut("bindWx", u.wx.isEmpty() ? 0 : 1);
    }

    private JSONObject feedback(JSONObject req, Who who) {
        if (isBlank(req.getString("content"))) {
            return fail("请输入反馈内容");
        }
        feedback.add(req.fluentPut("userid", who.user.id));
        who.user.msg("反馈已收到", "感谢您的反馈，我们会尽快处理");
        return ok("提交成功");
    }

    // ---- medals: the wall (reached by steps or coins, claimed for coins) and the exchange medals (bought)

    private JSONObject medal(String path, JSONObject req, User u) {
        boolean shop = path.startsWith("/medal/a");
        if (path.endsWith("xchangeMedal")) {
            JSONObject m = find(shop ? "shop" : "medals", "name", req.getString("medalname"));
            if (m == null) {
                return fail("勋章不存在");
            }
            if (u.medals.containsKey(m.getString("id"))) {
                return fail(shop ? "该勋章已兑换" : "该勋章已领取");
            }
            if (!shop && schedule(u, m) < 100) {
                return fail("尚未达成，请继续努力");
            }
            long price = m.getLongValue("price");
            if (u.coins < price) {
                return fail("积分不足");
            }
            u.medals.put(m.getString("id"), LocalDate.now().toString());
            if (shop) {
                u.coins -= price;
                u.msg("兑换勋章", "消耗" + price + "积分兑换" + m.getString("name"));
                return ok("兑换成功");
            }
            u.award(m.getLongValue("reward"), "勋章" + m.getString("name"));
            return ok("领取成功").fluentPut("tips", "恭喜获得" + m.getLongValue("reward") + "金币");
        }
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        JSONArray mine = new JSONArray();
        for (JSONObject m : data.getJSONArray(shop ? "shop" : "medals").toJavaList(JSONObject.class)) {
            String id = m.getString("id"), date = u.medals.get(id);
            int schedule = shop ? 0 : schedule(u, m);
            JSONObject bean = new JSONObject(true).fluentPut("medalname", m.getString("name"))
                    .fluentPut("comments", m.getString("comments")).fluentPut("date", date == null ? "" : date)
                    .fluentPut("activate_img_url", url + "/img/" + m.getString("color") + ".png")
                    .fluentPut("deactivate_img_url", url + "/img/cccccc.png");
            if (shop) {
                bean.fluentPut("flagstatus", date != null ? 2 : u.coins >= m.getLongValue("price") ? 1 : 0)
                        .fluentPut("exchange_coin", m.getLongValue("price"));
            } else {
                bean.fluentPut("flagstatus", date != null ? 2 : schedule >= 100 ? 1 : 0).fluentPut("schedule", schedule)
                        .fluentPut("reward_coin", m.getLongValue("reward"))
                        .fluentPut("reward_text", "奖励" + m.getLongValue("reward") + "积分");
            }
            groups.computeIfAbsent(m.getString("type"), k -> new JSONArray()).add(bean);
            if (schedule > 0) {
                mine.add(bean);
            }
        }
        if (path.equals("/medal/myMedalList")) {
            return ok("").fluentPut("data", mine);
        }
        JSONArray list = new JSONArray();
        groups.forEach((type, beans) -> list.add(new JSONObject(true).fluentPut("medaltype", type).fluentPut("list", beans)));
        return ok("").fluentPut("medalList", list);
    }

    private static int schedule(User u, JSONObject m) {
        long value = "coins".equals(m.getString("measure")) ? u.amount : u.best;
        return (int) Math.min(100, value * 100 / m.getLongValue("target"));
    }

    // ---- GET: task centre, plain pages, placeholder images, update download

    private synchronized void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.matches("/img/[0-9a-fA-F]{6}\\.png")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Integer.parseInt(path.substring(5, 11), 16)));
            g.fillOval(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else if (path.startsWith("/download/app-")) {
            // No build of the app can be had here: the download is a placeholder file naming the version.
            send(ex, 200, "application/vnd.android.package-archive", ("update " + path.substring(14)).getBytes(UTF_8));
        } else if (path.equals("/task/taskCenter")) {
            send(ex, 200, "text/html; charset=utf-8", taskCenter(ex).getBytes(UTF_8));
        } else if (PAGES.containsKey(path)) {
            String[] p = PAGES.get(path);
            send(ex, 200, "text/html; charset=utf-8", html(p[0], "<p>" + p[1] + "</p>").getBytes(UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** Buttons call the app's "mobile" bridge; the app calls back reloadPage, wxAuthBindSuc and wxAuthBindFai. */
    private String taskCenter(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        User u = who(ex, q.get("equipmentid"), q.get("token")).user;
        StringBuilder b = new StringBuilder();
        if (u == null) {
            b.append(row("登录后领取任务奖励", "mobile.action('login','')", "去登录", false));
        } else {
            u.today();
            b.append("<p>当前积分 ").append(u.coins).append(" · 今日步数 ").append(u.steps).append("</p>");
            for (JSONObject t : data.getJSONArray("tasks").toJavaList(JSONObject.class)) {
                int done = u.videos.getOrDefault(t.getString("id"), 0);
                boolean full = done >= t.getIntValue("daily");
                b.append(row(t.getString("name") + " +" + t.getIntValue("coins") + "积分 (" + done + "/" + t.getIntValue("daily") + ")",
                        "mobile.openRewardVideo('" + t.getString("scene") + "','" + t.getString("id") + "')", full ? "已完成" : "去观看", full));
            }
            b.append(row("绑定微信", "mobile.bindWx('login')", u.wx.isEmpty() ? "去绑定" : "已绑定", !u.wx.isEmpty()));
            b.append(row("绑定提现微信", "mobile.bindWx('tx')", u.txWx.isEmpty() ? "去绑定" : "已绑定", !u.txWx.isEmpty()));
        }
        b.append(row("走路赚积分", "mobile.switchTab(1)", "去走路", false));
        b.append(row("我的积分与勋章", "mobile.switchTab(4)", "去看看", false));
        b.append(row("积分规则", "mobile.toast('" + PAGES.get("/page/rules")[1] + "')", "查看", false));
        return html("任务中心", b.toString());
    }

    private static String row(String text, String js, String button, boolean disabled) {
        return "<div class=\"t\"><span>" + text + "</span><button onclick=\"" + js + "\"" + (disabled ? " disabled" : "")
                + ">" + button + "</button></div>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title><style>body{font-family:sans-serif;margin:12px;color:#222}"
                + ".t{display:flex;justify-content:space-between;align-items:center;padding:10px 0;border-bottom:1px solid #eee}"
                + "button{background:#ff8a00;color:#fff;border:0;border-radius:14px;padding:6px 14px}button:disabled{background:#bbb}</style>"
                + "<script>function reloadPage(){location.reload()}function wxAuthBindSuc(){mobile.toast('绑定成功');reloadPage()}"
                + "function wxAuthBindFai(m){mobile.toast(m||'绑定失败')}</script></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }

    // ---- helpers

    /** The caller from the sppid header (or cookie), else from the given equipmentid and token. */
    private Who who(HttpExchange ex, String eq, String token) {
        String sppid = ex.getRequestHeaders().getFirst("sppid");
        for (String c : sppid == null ? ex.getRequestHeaders().getOrDefault("Cookie", List.of()) : List.<String>of()) {
            for (String kv : c.split(";")) {
                if (kv.trim().startsWith("sppid=")) {
                    sppid = kv.trim().substring(6);
                }
            }
        }
        if (sppid != null) {
            try {
                String s = new String(Base64.getDecoder().decode(sppid.trim()), UTF_8);
                int i = s.indexOf(':');
                eq = i < 0 ? s : s.substring(0, i);
                token = i < 0 ? "" : s.substring(i + 1);
            } catch (IllegalArgumentException ignored) {
                // not Base64: fall back to the body's fields
            }
        }
        return new Who(eq == null ? "" : eq, isBlank(token) ? null : tokens.get(token));
    }

    private static Route signedIn(Route route) {
        return (req, who) -> who.user == null ? fail("请先登录") : route.answer(req, who);
    }

    private JSONObject find(String list, String field, String value) {
        for (JSONObject o : data.getJSONArray(list).toJavaList(JSONObject.class)) {
            if (o.getString(field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private String newKey() {
        return Long.toHexString(random.nextLong());
    }

    private String rsaDecode(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), UTF_8);
    }

    /** The inverse of the app's AESUtils.decodeData: AES/ECB/PKCS5 with the key's UTF-8 bytes zero-padded to 16, as hex. */
    static String aesEncode(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(AES_KEY.getBytes(UTF_8), 16), "AES"));
        return HexFormat.of().formatHex(cipher.doFinal(plain.getBytes(UTF_8)));
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JSONObject ok(String msg) {
        return new JSONObject(true).fluentPut("ret_code", 1).fluentPut("msg_desc", msg);
    }

    private static JSONObject fail(String msg) {
        return new JSONObject(true).fluentPut("ret_code", 0).fluentPut("msg_desc", msg);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
