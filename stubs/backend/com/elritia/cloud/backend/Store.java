package com.elritia.cloud.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: the main app's data in memory (beside Backend's users, tokens and
 * objects), seeded with a small plausible set, and the helpers the *Routes classes share. Every
 * field is public so tests can read and add entries.
 */
public final class Store {

    private static final Map<Backend, Store> STORES = new ConcurrentHashMap<>();
    private static final long DAY = 24L * 3600 * 1000;

    public final Backend b;
    /** Sent SMS codes and captcha answers, by phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Config entries by cfgKey: {cfgKey, cfgDisName, cfgValue}. */
    public final Map<String, JsonObject> configs = new ConcurrentHashMap<>();
    /** Version entries and splash entries by appType. */
    public final Map<String, JsonObject> versions = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> splashes = new ConcurrentHashMap<>();
    /** {id, pid, name, resType, appPosterUrl}; top level has pid 0. */
    public final List<JsonObject> categories = new CopyOnWriteArrayList<>();
    /** {id, type, label}. */
    public final List<JsonObject> dicts = new CopyOnWriteArrayList<>();
    /** {areaId, pid, areaName}; provinces have pid 0. */
    public final List<JsonObject> areas = new CopyOnWriteArrayList<>();
    /** {id, name, group}. */
    public final List<JsonObject> labels = new CopyOnWriteArrayList<>();
    /** {teacherId, teacherName, merchantId, userType}. */
    public final List<JsonObject> teachers = new CopyOnWriteArrayList<>();
    /** Products, courses, demands, videos and news, as the resource list answers them. */
    public final List<JsonObject> resources = new CopyOnWriteArrayList<>();
    /** Recommend columns {id, name, enName, appLink, resType} and their items {id, recommendColumn, type, appLink, resId, title, appPosterUrl, orderNo}. */
    public final List<JsonObject> columns = new CopyOnWriteArrayList<>();
    public final List<JsonObject> recommendItems = new CopyOnWriteArrayList<>();
    public final List<JsonObject> homeTabs = new CopyOnWriteArrayList<>();
    /** {id, appImg, url, status}; status "1" is shown. */
    public final List<JsonObject> adverts = new CopyOnWriteArrayList<>();
    /** {id, orderId, tradeId, buyerUserId, sellerUserId, orderType, orderStatus, createTime, rated, isDel, lines[]}. */
    public final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    /** {userId, scoreNum, scoreDesc, createTime}. */
    public final List<JsonObject> scores = new CopyOnWriteArrayList<>();
    /** {userId, resId, createTime}. */
    public final List<JsonObject> collects = new CopyOnWriteArrayList<>();
    /** Feedback messages, certification applications, page visits, payment orders: the params sent, plus what the route added. */
    public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    public final List<JsonObject> applications = new CopyOnWriteArrayList<>();
    public final List<JsonObject> visits = new CopyOnWriteArrayList<>();
    public final List<JsonObject> payments = new CopyOnWriteArrayList<>();
    /** Web sign-ins by QR: UUID to userId. */
    public final Map<String, String> scanLogins = new ConcurrentHashMap<>();
    /** WeChat access tokens handed out, to their openid. */
    public final Map<String, String> wxTokens = new ConcurrentHashMap<>();

    private final Random random = new Random();

    private Store(Backend b) {
        this.b = b;
    }

    /** The store of this server, seeded on first use. */
    public static Store of(Backend b) {
        return STORES.computeIfAbsent(b, k -> {
            Store s = new Store(k);
            s.seed();
            return s;
        });
    }

    // ---------------------------------------------------------------- small helpers

    public static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static double money(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A whole amount as an integer, any other rounded to cents. */
    public static Number amount(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? (Number) (long) r : (Number) r;
    }

    public static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    public static String month(long ms) {
        return new SimpleDateFormat("yyyyMM").format(new Date(ms));
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], Backend.tree(kv[i + 1]));
        return o;
    }

    public static <T> List<T> filter(List<T> all, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (p.test(t)) out.add(t);
        return out;
    }

    /** The page asked for by pageNumber/pageSize, in the list envelope, under each of the keys. */
    public static JsonObject page(List<JsonObject> all, Backend.Call c, int defSize, String... keys) {
        int size = Math.max(1, num(c.param("pageSize"), defSize));
        int number = Math.max(1, num(c.param("pageNumber"), 1));
        JsonArray items = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) items.add(all.get(i));
        JsonObject o = Backend.ok(null);
        o.remove("data");
        o.addProperty("pages", (all.size() + size - 1) / size);
        o.addProperty("count", all.size());
        o.addProperty("total", all.size());
        o.addProperty("pagesize", size);
        o.addProperty("pagenumber", number);
        for (String k : keys) o.add(k, items);
        return o;
    }

    /** A URL on this server for an uploaded object key; a full URL stays as it is. */
    public String fileUrl(String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : b.url() + key;
    }

    /** Stores a small plain PNG of one colour under key and returns its URL. */
    public String image(String key, int rgb) {
        BufferedImage img = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 24; y++) img.setRGB(x, y, rgb);
        b.objects.put(key, png(img));
        return b.url() + key;
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Digits 0-9 in a 3x5 pixel font, one row of 3 bits each. */
    private static final int[] FONT = {075557, 022222, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

    /** The captcha picture: the answer's digits drawn on a light ground. */
    static byte[] captchaImage(String code) {
        int s = 4;
        BufferedImage img = new BufferedImage((code.length() * 4 + 1) * s, 7 * s, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, 0xEEEEEE);
        for (int d = 0; d < code.length(); d++) {
            int bits = FONT[code.charAt(d) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((bits >> ((4 - row) * 3 + (2 - col)) & 1) == 0) continue;
                    for (int dx = 0; dx < s; dx++) for (int dy = 0; dy < s; dy++) {
                        img.setRGB((1 + d * 4 + col) * s + dx, (1 + row) * s + dy, 0x333366);
                    }
                }
            }
        }
        return png(img);
    }

    public String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---------------------------------------------------------------- users

    public JsonObject addUser(String userName, String password, String mobile, String userType, String nickName) {
        String id = b.newId();
        JsonObject u = obj("id", Integer.parseInt(id), "userId", id, "userName", userName, "password", password,
                "userMobile", mobile, "nickName", nickName, "userPicUrl", image("img/avatar-" + id + ".png", 0x6699CC),
                "userType", userType, "isCertification", 0, "userLabels", "", "userLevel1", "", "userLevel2", "",
                "bindTime", System.currentTimeMillis(), "devices", new JsonArray(), "openIds", new JsonObject());
        b.users.put(id, u);
        return u;
    }

    public JsonObject userBy(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject u : b.users.values()) if (value.equals(str(u, field))) return u;
        return null;
    }

    /** Issues a fresh token for the user. */
    public String login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        b.tokens.put(token, str(u, "userId"));
        return token;
    }

    /** The user as replies show it: no password, devices or open ids. */
    public static JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("devices");
        o.remove("openIds");
        return o;
    }

    /** data {userInfo:{...user, name, id, token}} as the login and sign-up paths answer. */
    public JsonObject loginData(JsonObject u, String token) {
        JsonObject info = publicUser(u);
        info.addProperty("name", str(u, "userName"));
        info.addProperty("id", str(u, "userId"));
        info.addProperty("token", token);
        return obj("userInfo", info);
    }

    /** The user this call is made for: the userId sent, else the token's user. */
    public JsonObject userOf(Backend.Call c) {
        JsonObject u = b.users.get(c.param("userId"));
        return u != null ? u : c.user();
    }

    // ---------------------------------------------------------------- resources

    public JsonObject category(String id) {
        for (JsonObject c : categories) if (str(c, "id").equals(id)) return c;
        return null;
    }

    public JsonObject resource(String id) {
        for (JsonObject r : resources) if (str(r, "id").equals(id)) return r;
        return null;
    }

    public JsonObject addResource(String ownerId, String resType, String name, String catId, int resState, String onlineStatus) {
        String id = b.newId();
        long now = System.currentTimeMillis();
        JsonObject r = obj("id", Integer.parseInt(id), "resId", id, "resType", resType, "resName", name,
                "resOwner", ownerId, "resPlate", "", "resCatid", catId, "posterUrl", "", "appPosterUrl", "",
                "resPhotoUrl", "", "resVideoUrl", "", "resState", resState, "onlineStatus", onlineStatus,
                "sendScore", 0, "isRecommend", 0, "priceType", "1", "priceYkj", "", "priceXyj", "", "priceZhj", "",
                "zhjPrice", 0, "price", "", "description", "", "lableIds", "", "teacherId", "", "demandStatus", "",
                "createTime", now, "updateTime", now, "onlineTime", now, "stock", 100, "sales", 0, "accessNum", 0);
        resources.add(0, r);
        return r;
    }

    /** Sets the pictures (comma-separated object keys or URLs) and the poster taken from the first. */
    public void setPhotos(JsonObject r, String photos) {
        r.addProperty("resPhotoUrl", photos);
        String first = photos.split(",")[0].trim();
        r.addProperty("posterUrl", fileUrl(first));
        r.addProperty("appPosterUrl", fileUrl(first));
    }

    /** Sets the price by type: 1 一口价 (ykj), 2 组合价 (zhj: JSON [{id,text,value}], lowest value shown), 3 面议 (xyj). */
    public void setPrice(JsonObject r, String priceType, String ykj, String xyj, String zhj) {
        r.addProperty("priceType", priceType);
        r.addProperty("priceYkj", ykj);
        r.addProperty("priceXyj", xyj);
        r.addProperty("priceZhj", zhj);
        double low = 0;
        if (zhj != null && zhj.trim().startsWith("[")) {
            low = Double.MAX_VALUE;
            for (JsonElement e : JsonParser.parseString(zhj).getAsJsonArray()) {
                low = Math.min(low, money(str(e.getAsJsonObject(), "value")));
            }
            if (low == Double.MAX_VALUE) low = 0;
        }
        r.add("zhjPrice", Backend.tree(amount(low)));
    }

    /** The price an order line takes from a resource. */
    public static double priceOf(JsonObject r) {
        if (!str(r, "price").isEmpty()) return money(str(r, "price"));
        if (str(r, "priceType").equals("2")) return r.get("zhjPrice").getAsDouble();
        return money(str(r, "priceYkj"));
    }

    /** A resource as lists show it: with its owner's name and picture, category and label names. */
    public JsonObject view(JsonObject r) {
        JsonObject o = r.deepCopy();
        JsonObject owner = b.users.get(str(r, "resOwner"));
        o.addProperty("resOwnerName", owner == null ? "" : str(owner, "nickName"));
        o.addProperty("resOwnerUrl", owner == null ? "" : str(owner, "userPicUrl"));
        JsonObject cat = category(str(r, "resCatid"));
        o.addProperty("resCatName", cat == null ? "" : str(cat, "name"));
        o.addProperty("catsName", cat == null ? "" : str(cat, "name"));
        StringBuilder names = new StringBuilder();
        for (String id : str(r, "lableIds").split(",")) {
            for (JsonObject l : labels) {
                if (str(l, "id").equals(id.trim())) names.append(names.length() > 0 ? "," : "").append(str(l, "name"));
            }
        }
        o.addProperty("resLabelsName", names.toString());
        o.addProperty("lableStr", names.toString());
        o.addProperty("createTimeStr", date(r.get("createTime").getAsLong()));
        o.addProperty("updateTimeStr", date(r.get("updateTime").getAsLong()));
        o.addProperty("onlineTimeStr", date(r.get("onlineTime").getAsLong()));
        return o;
    }

    // ---------------------------------------------------------------- orders

    /** An order by buyerId for one resource, sold by its owner; demands make orderType 2. */
    public JsonObject addOrder(String buyerId, JsonObject res, String orderStatus) {
        String id = b.newId();
        JsonArray lines = new JsonArray();
        lines.add(obj("id", Integer.parseInt(id), "itemId", res.get("id").getAsInt(), "itemTitle", str(res, "resName"),
                "itemPicUrl", str(res, "posterUrl"), "itemPrice", String.format("%.2f", priceOf(res)),
                "resType", str(res, "resType"), "itemNum", 1));
        JsonObject o = obj("id", Integer.parseInt(id), "orderId", id, "tradeId", "T" + id, "buyerUserId", buyerId,
                "sellerUserId", str(res, "resOwner"), "orderType", str(res, "resType").equals("demand") ? 2 : 1,
                "orderStatus", orderStatus, "createTime", System.currentTimeMillis(), "rated", false, "isDel", "0",
                "lines", lines);
        orders.add(0, o);
        return o;
    }

    public JsonObject order(String orderId) {
        for (JsonObject o : orders) if (str(o, "orderId").equals(orderId)) return o;
        return null;
    }

    public static double total(JsonObject order) {
        double sum = 0;
        for (JsonElement l : order.getAsJsonArray("lines")) sum += money(str(l.getAsJsonObject(), "itemPrice"));
        return sum;
    }

    /** An order as the order lists show it, its lines under tradeSoOrderLineModels. */
    public JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("lines");
        JsonObject buyer = b.users.get(str(o, "buyerUserId"));
        JsonObject seller = b.users.get(str(o, "sellerUserId"));
        v.addProperty("buyerName", buyer == null ? "" : str(buyer, "nickName"));
        v.addProperty("buyerUserPicUrl", buyer == null ? "" : str(buyer, "userPicUrl"));
        v.addProperty("sellerName", seller == null ? "" : str(seller, "nickName"));
        v.addProperty("sellerUserPicUrl", seller == null ? "" : str(seller, "userPicUrl"));
        v.addProperty("createTime", date(o.get("createTime").getAsLong()));
        v.addProperty("totalPrice", String.format("%.2f", total(o)));
        JsonArray lines = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.add("orderId", o.get("orderId"));
            l.add("orderStatus", o.get("orderStatus"));
            l.add("orderType", o.get("orderType"));
            lines.add(l);
        }
        v.add("tradeSoOrderLineModels", lines);
        return v;
    }

    // ---------------------------------------------------------------- seed

    private JsonObject cat(int id, int pid, String name, String resType) {
        JsonObject c = obj("id", id, "pid", pid, "name", name, "resType", resType,
                "appPosterUrl", image("img/cat-" + id + ".png", 0x88AA00 + id % 97 * 0x10203));
        categories.add(c);
        return c;
    }

    private JsonObject res(JsonObject owner, String type, String name, int cat, int state, String online, long age, int color) {
        JsonObject r = addResource(str(owner, "userId"), type, name, String.valueOf(cat), state, online);
        long t = System.currentTimeMillis() - age;
        r.addProperty("createTime", t);
        r.addProperty("updateTime", t);
        r.addProperty("onlineTime", t);
        r.addProperty("resPlate", type.equals("product") ? "59" : type.equals("curriculum") ? "60" : type.equals("video") ? "62" : "");
        r.addProperty("description", name + "的介绍。");
        String key = "img/res-" + str(r, "id") + ".png";
        image(key, color);
        setPhotos(r, key);
        return r;
    }

    private void seed() {
        long now = System.currentTimeMillis();
        configs.put("registRule", obj("cfgKey", "registRule", "cfgDisName", "用户注册协议",
                "cfgValue", "<p>欢迎使用文化云平台。注册即表示您同意遵守平台规则，保护个人信息，不发布违法内容。</p>"));
        configs.put("registries", obj("cfgKey", "registries", "cfgDisName", "机构注册说明",
                "cfgValue", "<p>企业与机构用户注册后需提交资质认证材料，审核通过后方可发布资源。</p>"));
        configs.put("needData", obj("cfgKey", "needData", "cfgDisName", "注册前需要准备什么材料?",
                "cfgValue", "<p>营业执照或组织机构代码证、代理人身份证正反面、授权书。</p>"));

        byte[] apk = new byte[8192];
        new Random(11).nextBytes(apk);
        apk[0] = 'P';
        apk[1] = 'K';
        b.objects.put("files/cloud-1.1.apk", apk);
        versions.put("APP_TYPE_MOBILE", obj("appType", "APP_TYPE_MOBILE", "verCode", 1, "verName", "1.0",
                "pushStatus", "1", "isForceUpdate", "0", "verContent", "1. 修复已知问题\n2. 优化首页加载",
                "fileUrl", b.url() + "files/cloud-1.1.apk"));

        JsonObject person = addUser("zhangsan", "abc12345", "13800000001", "USER_TYPE_PERSON", "张三");
        person.addProperty("isCertification", 1);
        person.addProperty("userLabels", "书法爱好者,收藏家");
        JsonObject org = addUser("wenhuaguan", "abc12345", "13800000002", "USER_TYPE_ORG", "市文化馆");
        org.addProperty("isCertification", 1);
        org.addProperty("userLabels", "公共文化机构");
        JsonObject ent = addUser("gongyi", "abc12345", "13800000003", "USER_TYPE_ENT", "青瓷工艺有限公司");
        JsonObject li = addUser("expert_li", "abc12345", "13800000004", "USER_TYPE_EXPERT", "李教授");
        li.addProperty("isCertification", 1);
        li.addProperty("userLevel1", "1");
        JsonObject wang = addUser("expert_wang", "abc12345", "13800000005", "USER_TYPE_EXPERT", "王老师");
        wang.addProperty("isCertification", 1);
        wang.addProperty("userLevel1", "2");
        teachers.add(obj("teacherId", str(li, "userId"), "teacherName", "李教授", "merchantId", str(org, "userId"), "userType", "USER_TYPE_PERSON"));
        teachers.add(obj("teacherId", str(wang, "userId"), "teacherName", "王老师", "merchantId", str(org, "userId"), "userType", "USER_TYPE_PERSON"));

        splashes.put("APP_SPALSH_01", obj("appType", "APP_SPALSH_01", "fileUrl", image("img/splash.png", 0xC0392B),
                "clickUrl", b.url() + "activity?id=1"));

        cat(70, 0, "产品", "product");
        cat(701, 70, "书画", "product");
        cat(7011, 701, "国画", "product");
        cat(7012, 701, "书法", "product");
        cat(702, 70, "工艺品", "product");
        cat(7021, 702, "陶瓷", "product");
        cat(7022, 702, "刺绣", "product");
        cat(71, 0, "分类", "class");
        cat(711, 71, "非遗", "class");
        cat(7111, 711, "剪纸", "class");
        cat(7112, 711, "皮影", "class");
        cat(7113, 711, "泥塑", "class");
        cat(712, 71, "美术", "class");
        cat(7121, 712, "油画", "class");
        cat(7122, 712, "版画", "class");
        cat(713, 71, "音乐", "class");
        cat(7131, 713, "民乐", "class");
        cat(72, 0, "课程", "curriculum");
        cat(721, 72, "书法课", "curriculum");
        cat(7211, 721, "楷书", "curriculum");
        cat(7212, 721, "行书", "curriculum");
        cat(722, 72, "绘画课", "curriculum");
        cat(7221, 722, "素描", "curriculum");
        cat(801, 0, "文化工作者", "party");
        cat(8011, 801, "书法家", "party");
        cat(8012, 801, "画家", "party");
        cat(802, 0, "文化爱好者", "party");
        cat(8021, 802, "学生", "party");
        cat(8022, 802, "其他", "party");
        cat(88, 0, "文化资讯", "news");
        cat(89, 0, "交易动态", "news");

        String[][] dict = {{"unit_type", "事业单位", "社会团体", "民办非企业单位"}, {"unit_level", "国家级", "省级", "市级", "县级"},
                {"ent_type", "有限责任公司", "股份有限公司", "个体工商户"}};
        int dictId = 1;
        for (String[] d : dict) for (int i = 1; i < d.length; i++) dicts.add(obj("id", dictId++, "type", d[0], "label", d[i]));
        String[][] area = {{"110000", "0", "北京市"}, {"110100", "110000", "北京市市辖区"}, {"110101", "110100", "东城区"},
                {"110102", "110100", "西城区"}, {"440000", "0", "广东省"}, {"440100", "440000", "广州市"},
                {"440103", "440100", "荔湾区"}, {"440104", "440100", "越秀区"}, {"440300", "440000", "深圳市"},
                {"440304", "440300", "福田区"}};
        for (String[] a : area) areas.add(obj("areaId", Integer.parseInt(a[0]), "pid", Integer.parseInt(a[1]), "areaName", a[2]));
        String[] labelNames = {"传统", "手工", "名家", "入门"};
        for (int i = 0; i < labelNames.length; i++) labels.add(obj("id", i + 1, "name", labelNames[i], "group", "资源标签"));

        JsonObject vase = res(ent, "product", "青花瓷瓶", 7021, 2, "1", 5 * DAY, 0x2E86C1);
        setPrice(vase, "1", "1280", "", "");
        vase.addProperty("lableIds", "1,3");
        JsonObject fan = res(ent, "product", "苏绣团扇", 7022, 2, "1", 4 * DAY, 0xAF7AC5);
        setPrice(fan, "2", "", "", "[{\"id\":\"1\",\"text\":\"小号\",\"value\":\"300\"},{\"id\":\"2\",\"text\":\"大号\",\"value\":\"560\"}]");
        fan.addProperty("lableIds", "2");
        JsonObject painting = res(ent, "product", "山水国画", 7011, 2, "1", 3 * DAY, 0x27AE60);
        setPrice(painting, "3", "", "面议", "");
        JsonObject scroll = res(ent, "product", "书法条幅", 7012, 1, "0", DAY, 0x7F8C8D);
        setPrice(scroll, "1", "460", "", "");
        JsonObject kaishu = res(org, "curriculum", "楷书入门", 7211, 2, "1", 6 * DAY, 0xD35400);
        kaishu.addProperty("price", "199");
        kaishu.addProperty("teacherId", str(li, "userId"));
        kaishu.addProperty("teacherName", "李教授");
        kaishu.addProperty("lableIds", "4");
        JsonObject sumiao = res(org, "curriculum", "素描基础", 7221, 2, "0", 2 * DAY, 0x5D6D7E);
        sumiao.addProperty("price", "2999");
        sumiao.addProperty("sendScore", 3);
        sumiao.addProperty("teacherId", str(wang, "userId"));
        sumiao.addProperty("teacherName", "王老师");
        JsonObject xingshu = res(org, "curriculum", "行书进阶", 7212, 1, "0", 0, 0x935116);
        xingshu.addProperty("price", "399");
        xingshu.addProperty("teacherId", str(li, "userId"));
        xingshu.addProperty("teacherName", "李教授");
        JsonObject jianzhi = res(person, "demand", "采购一批剪纸作品", 7111, 2, "1", 0, 0xE74C3C);
        jianzhi.addProperty("price", "5000");
        res(person, "demand", "寻找皮影戏演出团队", 7112, 2, "1", DAY, 0xF39C12);
        res(person, "demand", "定制泥塑摆件", 7113, 2, "1", 3 * DAY, 0x16A085);
        JsonObject clip = res(person, "video", "剪纸过程实拍", 7111, 2, "1", 2 * DAY, 0x1ABC9C);
        res(person, "video", "皮影戏片段", 7112, 2, "0", DAY, 0x34495E);
        res(org, "news", "非遗文化节开幕", 88, 2, "1", DAY, 0xC0392B);
        res(org, "news", "传统工艺振兴计划发布", 88, 2, "1", 2 * DAY, 0x8E44AD);
        res(org, "news", "青花瓷瓶成交", 89, 2, "1", 0, 0x2980B9);
        res(org, "news", "苏绣团扇成交", 89, 2, "1", DAY, 0x2C3E50);

        columns.add(obj("id", 31, "name", "人气甄选", "enName", "RES_RECOMMEND_COL_31", "appLink", "popular", "resType", "1"));
        columns.add(obj("id", 32, "name", "文化培训", "enName", "RES_RECOMMEND_COL_32", "appLink", "training", "resType", "1"));
        recommend("RES_RECOMMEND_COL_39", "1", b.url() + "activity?id=1", null, "非遗文化节", 0xE67E22);
        recommend("RES_RECOMMEND_COL_39", "2", "", vase, null, 0);
        recommend("RES_RECOMMEND_COL_39", "2", "", kaishu, null, 0);
        for (JsonObject r : new JsonObject[]{vase, fan, painting}) {
            recommend("RES_RECOMMEND_COL_2", "2", "", r, null, 0);
            recommend("RES_RECOMMEND_COL_31", "2", "", r, null, 0);
            recommend("RES_RECOMMEND_COL_25", "2", "", r, null, 0);
        }
        recommend("RES_RECOMMEND_COL_32", "2", "", kaishu, null, 0);
        recommend("RES_RECOMMEND_COL_32", "2", "", sumiao, null, 0);
        recommend("RES_RECOMMEND_COL_40", "2", "", kaishu, null, 0);
        recommend("RES_RECOMMEND_COL_28", "2", "", clip, null, 0);

        String[][] tabs = {{"非遗", "datongnoodles"}, {"书画", "category-archive"}, {"工艺", "category-archive"},
                {"课程", "training"}, {"演出", "performance"}, {"文创", "creative"}};
        for (int i = 0; i < tabs.length; i++) {
            homeTabs.add(obj("id", i + 1, "name", tabs[i][0], "appLink", tabs[i][1], "orderNo", i,
                    "appPosterUrl", image("img/tab-" + (i + 1) + ".png", 0x3498DB + i * 0x101000)));
        }
        adverts.add(obj("id", 1, "appImg", image("img/advert-1.png", 0xF1C40F), "url", b.url() + "activity?id=2", "status", "1"));

        JsonObject o1 = addOrder(str(person, "userId"), vase, "10");
        o1.addProperty("createTime", now - 40 * DAY);
        addOrder(str(person, "userId"), fan, "7");
        addOrder(str(person, "userId"), kaishu, "6");
        // a demand is bought by its publisher from the one who supplies it
        JsonObject o4 = addOrder(str(person, "userId"), jianzhi, "10");
        o4.addProperty("sellerUserId", str(org, "userId"));
        addOrder(str(org, "userId"), painting, "10");

        scores.add(obj("userId", str(person, "userId"), "scoreNum", "10", "scoreDesc", "注册赠送", "createTime", date(now - 30 * DAY)));
        scores.add(obj("userId", str(person, "userId"), "scoreNum", "5", "scoreDesc", "每日签到", "createTime", date(now - DAY)));
        scores.add(obj("userId", str(person, "userId"), "scoreNum", "-3", "scoreDesc", "积分兑换", "createTime", date(now)));
        collects.add(obj("userId", str(person, "userId"), "resId", str(vase, "id"), "createTime", now));
        collects.add(obj("userId", str(person, "userId"), "resId", str(kaishu, "id"), "createTime", now));
        applications.add(obj("type", "user", "userId", str(person, "userId"), "agentName", "张三", "agentCard", "110101199001010011",
                "status", 1, "createTime", now - 60 * DAY));
    }

    /** A recommend item: a resource's (type "2") or a link of its own (type "1"). */
    public JsonObject recommend(String column, String type, String appLink, JsonObject res, String title, int color) {
        String id = b.newId();
        JsonObject i = obj("id", Integer.parseInt(id), "recommendColumn", column, "type", type, "appLink", appLink,
                "resId", res == null ? 0 : res.get("id").getAsInt(), "title", title == null ? "" : title,
                "appPosterUrl", res == null ? image("img/rec-" + id + ".png", color) : "", "orderNo", recommendItems.size(),
                "createTime", System.currentTimeMillis());
        recommendItems.add(i);
        return i;
    }
}
