package com.elritia.cloud.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's short-video API (ApiService.APP_URL, paths under v1/api/, replies
 * {code, code_msg, data}) and the user search of the main gateway (api/v1/encrypt). It holds
 * videos, likes, follows, view counts and play logs in memory; tests may add to them through the
 * public fields and {@link #addVideo}. Users are those of {@link Backend#users} (userName,
 * userPicUrl) or, for an id it doesn't know, the name and picture the requests sent.
 */
public final class VideoRoutes {
    /** Every video, oldest first: fileId, playUrl, frontCover, title, userId, userName, userImg, review_status, createTime. */
    public static final List<JsonObject> videos = new ArrayList<>();
    /** Likes, each "userId fileId". */
    public static final Set<String> likes = new HashSet<>();
    /** Follows, each {userId, userName, userImg, likeUserId, likeUserName, likeUserImg}: userId follows likeUserId. */
    public static final List<JsonObject> follows = new ArrayList<>();
    /** Views by fileId. */
    public static final Map<String, Integer> views = new LinkedHashMap<>();
    /** The JSON bodies sent to uploadLogs. */
    public static final List<JsonObject> logs = new ArrayList<>();

    private static Backend backend;

    private VideoRoutes() {
    }

    static void register(Backend b) {
        backend = b;
        String a = b.newId();
        String c = b.newId();
        String aImg = image("video/avatar/" + a + ".png", new Color(0x8D6E63));
        String cImg = image("video/avatar/" + c + ".png", new Color(0x5C6BC0));
        addVideo(a, "非遗传承人", aImg, "苏绣针法演示", "1");
        addVideo(a, "非遗传承人", aImg, "剪纸：十二生肖", "1");
        addVideo(c, "文化达人", cImg, "昆曲选段《游园》", "1");
        addVideo(c, "文化达人", cImg, "皮影戏幕后", "0");
        addVideo(a, "非遗传承人", aImg, "年画套色", "2");

        on(b, "v1/api/videoList", call -> Backend.video(one("video_list",
                page(call, newest(v -> matches(call, v.get("title"), v.get("userName")))))));
        on(b, "v1/api/myUgcList", call -> Backend.video(one("my_ugc_list", page(call, newest(v ->
                str(v, "userId").equals(call.param("userId")) && matches(call, v.get("title")))))));
        on(b, "v1/api/myLikeVodList", call -> Backend.video(one("my_like_vod_list", page(call, newest(v ->
                likes.contains(call.param("userId") + " " + str(v, "fileId")) && matches(call, v.get("title")))))));
        on(b, "v1/api/del_ugc", call -> {
            String userId = call.param("userId");
            JsonObject video = find(call.param("fileId"));
            if (video == null) return Backend.videoFail("视频不存在");
            if (!userId.equals(backend.tokens.get(call.param("token")))) return Backend.videoFail("登录已失效，请重新登录");
            if (!userId.equals(str(video, "userId"))) return Backend.videoFail("只能删除自己的视频");
            videos.remove(video);
            likes.removeIf(l -> l.endsWith(" " + call.param("fileId")));
            views.remove(call.param("fileId"));
            return Backend.video(one("fileId", call.param("fileId")));
        });
        on(b, "v1/api/vodLike", call -> {
            JsonObject video = find(call.param("fileId"));
            if (video == null) return Backend.videoFail("视频不存在");
            if (signedOut(call.param("userId"))) return Backend.videoFail("请先登录");
            String like = call.param("userId") + " " + call.param("fileId");
            if ("1".equals(call.param("type"))) likes.add(like); else likes.remove(like);
            return Backend.video(one("likeCount", likeCount(call.param("fileId"))));
        });
        on(b, "v1/api/vodView", call -> {
            JsonObject body = call.json();
            String fileId = str(body, "fileId");
            if (find(fileId) == null) return Backend.videoFail("视频不存在");
            views.merge(fileId, Integer.parseInt(str(body, "times")), Integer::sum);
            JsonObject data = one("fileId", fileId);
            data.addProperty("viewCount", views.get(fileId));
            return Backend.video(data);
        });
        on(b, "v1/api/uploadLogs", call -> {
            logs.add(call.json());
            return Backend.video(one("count", logs.size()));
        });
        on(b, "v1/api/userLike", call -> {
            String userId = call.param("userId");
            String likeUserId = call.param("likeUserId");
            if (signedOut(userId)) return Backend.videoFail("请先登录");
            if (likeUserId.isEmpty()) return Backend.videoFail("缺少关注对象");
            follows.removeIf(f -> str(f, "userId").equals(userId) && str(f, "likeUserId").equals(likeUserId));
            boolean follow = "1".equals(call.param("type"));
            if (follow) {
                JsonObject f = new JsonObject();
                for (String k : new String[]{"userId", "userName", "userImg", "likeUserId", "likeUserName", "likeUserImg"}) {
                    f.addProperty(k, call.param(k));
                }
                follows.add(f);
            }
            return Backend.video(one("isMyLikeUser", follow ? 1 : 0));
        });
        on(b, "v1/api/userListLikeMe", call -> {
            List<JsonObject> fans = new ArrayList<>();
            for (JsonObject f : follows) {
                if (str(f, "likeUserId").equals(call.param("userId"))) {
                    fans.add(person(str(f, "userId"), str(f, "userName"), str(f, "userImg")));
                }
            }
            Collections.reverse(fans);
            return Backend.video(one("my_fans_list", page(call, fans)));
        });
        on(b, "v1/api/myLikeUserList", call -> {
            List<JsonObject> liked = new ArrayList<>();
            for (JsonObject f : follows) {
                if (!str(f, "userId").equals(call.param("userId"))) continue;
                JsonObject p = person(str(f, "likeUserId"), str(f, "likeUserName"), str(f, "likeUserImg"));
                if (!matches(call, p.get("userName"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("userId", str(f, "userId"));
                row.addProperty("likeUserId", str(p, "userId"));
                row.addProperty("likeUserName", str(p, "userName"));
                row.addProperty("likeUserImg", str(p, "userImg"));
                liked.add(row);
            }
            Collections.reverse(liked);
            return Backend.video(one("my_like_user_list", page(call, liked)));
        });
        on(b, "v1/api/isLikeUserVod", call -> {
            JsonObject data = one("isMyLikeUser", following(call.param("userId"), call.param("likeUserId")) ? 1 : 0);
            data.addProperty("isMyLikeVod", likes.contains(call.param("userId") + " " + call.param("likeFileId")) ? 1 : 0);
            return Backend.video(data);
        });
        on(b, "v1/api/fansAndLikeNum", call -> {
            String userId = call.param("userId");
            int fans = 0;
            int liked = 0;
            for (JsonObject f : follows) {
                if (str(f, "likeUserId").equals(userId)) fans++;
                if (str(f, "userId").equals(userId)) liked++;
            }
            JsonObject data = one("pubUgcNum", String.valueOf(newest(v -> str(v, "userId").equals(userId)).size()));
            data.addProperty("likeUgcNum", String.valueOf(newest(v -> likes.contains(userId + " " + str(v, "fileId"))).size()));
            data.addProperty("fansNum", String.valueOf(fans));
            data.addProperty("userLikeNum", String.valueOf(liked));
            return Backend.video(data);
        });
        Backend.Route search = call -> {
            if (!"api_get_getSearchUserList".equals(call.param("apiKey"))) {
                JsonObject o = new JsonObject();
                o.addProperty("returnCode", 0);
                o.addProperty("code_msg", "unknown apiKey: " + call.param("apiKey"));
                return o;
            }
            Map<String, JsonObject> people = new LinkedHashMap<>();
            for (String id : backend.users.keySet()) people.put(id, person(id, "", ""));
            for (JsonObject v : videos) people.putIfAbsent(str(v, "userId"), person(str(v, "userId"), str(v, "userName"), str(v, "userImg")));
            for (JsonObject f : follows) {
                people.putIfAbsent(str(f, "userId"), person(str(f, "userId"), str(f, "userName"), str(f, "userImg")));
                people.putIfAbsent(str(f, "likeUserId"), person(str(f, "likeUserId"), str(f, "likeUserName"), str(f, "likeUserImg")));
            }
            String key = call.param("searchKey");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : people.values()) {
                if (str(p, "userName").contains(key) || str(p, "userId").equals(key)) found.add(p);
            }
            int pageNumber = number(call.param("pageNumber"), 1);
            JsonObject o = new JsonObject();
            o.addProperty("returnCode", 1);
            o.add("returnData", slice(found, pageNumber, number(call.param("pageSize"), 30)));
            o.addProperty("totalRow", found.size());
            o.addProperty("pageNumber", pageNumber);
            o.addProperty("code_msg", "成功");
            return o;
        };
        on(b, "api/v1/encrypt", search);
        on(b, "national-culture-cloud-app/api/v1/encrypt", search);
    }

    /** Adds a video by userId (review_status "1" approved, "0" under review, "2" rejected) with a cover of its own. */
    public static synchronized JsonObject addVideo(String userId, String userName, String userImg, String title, String reviewStatus) {
        String fileId = backend.newId();
        JsonObject v = new JsonObject();
        v.addProperty("fileId", fileId);
        v.addProperty("playUrl", backend.url() + "video/" + fileId + ".mp4");
        v.addProperty("frontCover", image("video/cover/" + fileId + ".png", Color.getHSBColor(videos.size() * 0.17f, 0.5f, 0.7f)));
        v.addProperty("title", title);
        v.addProperty("userId", userId);
        v.addProperty("userName", userName);
        v.addProperty("userImg", userImg);
        v.addProperty("review_status", reviewStatus);
        v.addProperty("createTime", System.currentTimeMillis());
        videos.add(v);
        return v;
    }

    /** Serves path with the routes' data held for the whole call. */
    private static void on(Backend b, String path, Backend.Route route) {
        b.on(path, call -> {
            synchronized (VideoRoutes.class) {
                return route.handle(call);
            }
        });
    }

    /** The videos that pass, newest first, as the app reads them (current author, likes and views). */
    private static List<JsonObject> newest(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videos) {
            if (!test.test(v)) continue;
            JsonObject o = v.deepCopy();
            JsonObject p = person(str(v, "userId"), str(v, "userName"), str(v, "userImg"));
            o.addProperty("userName", str(p, "userName"));
            o.addProperty("userImg", str(p, "userImg"));
            o.addProperty("likeCount", String.valueOf(likeCount(str(v, "fileId"))));
            o.addProperty("viewCount", String.valueOf(views.getOrDefault(str(v, "fileId"), 0)));
            out.add(0, o);
        }
        return out;
    }

    private static int likeCount(String fileId) {
        int n = 0;
        for (String l : likes) if (l.endsWith(" " + fileId)) n++;
        return n;
    }

    private static JsonObject find(String fileId) {
        for (JsonObject v : videos) if (str(v, "fileId").equals(fileId)) return v;
        return null;
    }

    private static boolean following(String userId, String likeUserId) {
        for (JsonObject f : follows) {
            if (str(f, "userId").equals(userId) && str(f, "likeUserId").equals(likeUserId)) return true;
        }
        return false;
    }

    /** The app sends "" or, after logging out, "0" as its user id. */
    private static boolean signedOut(String userId) {
        return userId.isEmpty() || userId.equals("0");
    }

    /** {userId, userName, userImg}: from Backend.users when it knows id, else the given name and picture. */
    private static JsonObject person(String id, String name, String img) {
        JsonObject u = backend.users.get(id);
        JsonObject p = new JsonObject();
        p.addProperty("userId", id);
        p.addProperty("userName", u != null && u.has("userName") ? str(u, "userName") : name);
        p.addProperty("userImg", u != null && u.has("userPicUrl") ? str(u, "userPicUrl") : img);
        return p;
    }

    /** True when the call's keyWord is empty or one of the texts contains it. */
    private static boolean matches(Backend.Call call, JsonElement... texts) {
        String key = call.param("keyWord");
        if (key.isEmpty()) return true;
        for (JsonElement t : texts) if (t != null && !t.isJsonNull() && t.getAsString().contains(key)) return true;
        return false;
    }

    /** The page the call asks for by page and size (30 by default). */
    private static JsonArray page(Backend.Call call, List<JsonObject> all) {
        return slice(all, number(call.param("page"), 1), number(call.param("size"), 30));
    }

    private static JsonArray slice(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) out.add(all.get(i));
        return out;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject one(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, Backend.tree(value));
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Stores a small plain PNG of one colour at path and returns its address. */
    private static String image(String path, Color color) {
        BufferedImage img = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 90; x++) for (int y = 0; y < 160; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        backend.objects.put(path, out.toByteArray());
        return backend.url() + path;
    }
}
