package com.elritia.cloud.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.elritia.cloud.backend.Store.obj;
import static com.elritia.cloud.backend.Store.str;

/**
 * The backend stand-in's resource paths (see Backend): the resource list and counts, publishing,
 * editing, putting on and off sale and deleting products, courses and videos; categories, labels
 * and speakers.
 */
final class ResRoutes {
    private ResRoutes() {
    }

    static void register(Backend b) {
        Store s = Store.of(b);
        // {returnCode, returnMsg, pages, count, pagesize, pagenumber, data:[resource]}
        b.on("api/res/v1/list", c -> Store.page(list(s, c, false), c, 10, "data"));
        // the same, createTime as "yyyy-MM-dd HH:mm:ss" text (ProcurementDemandBean reads createTime as a date text)
        b.on("api/res/list", c -> Store.page(list(s, c, true), c, 10, "data"));
        b.on("api/res/v1/getResCount", c -> {
            JsonObject u = s.userOf(c);
            if (u == null) return Backend.fail("用户不存在");
            int n = 0;
            for (JsonObject r : s.resources) if (str(r, "resOwner").equals(str(u, "userId")) && !str(r, "resType").equals("news")) n++;
            return Backend.ok(obj("allCount", n));
        });
        // {pages, total, list:[resource]}: the signed-in user's resources, resOnwer/resType/resPlate/state when sent
        b.on("api/res/productlist", c -> {
            c.requireUser();
            List<JsonObject> list = Store.filter(list(s, c, false), r -> eq(r, "resState", c.param("state")));
            return Store.page(list, c, 10, "list");
        });
        b.on("api/res/add", c -> {
            JsonObject u = c.requireUser();
            if (c.param("resName").trim().isEmpty() || c.param("resCatid").isEmpty()) return Backend.fail("请填写名称和类型");
            String type = c.param("resType").isEmpty() ? "product" : c.param("resType");
            JsonObject r = s.addResource(str(u, "userId"), type, c.param("resName"), c.param("resCatid"), 1, "0");
            r.addProperty("resPlate", c.param("resPlate"));
            r.addProperty("resVideoUrl", s.fileUrl(c.param("resVideo")));
            if (!c.param("resPhotoUrl").isEmpty()) s.setPhotos(r, c.param("resPhotoUrl"));
            r.addProperty("description", c.param("description"));
            r.addProperty("lableIds", c.param("lableIds"));
            s.setPrice(r, c.param("priceType").isEmpty() ? "1" : c.param("priceType"), c.param("priceYkj"), c.param("priceXyj"), c.param("priceZhj"));
            return Backend.ok(s.view(r));
        });
        // a new course (empty id) or an edit of the user's own; data: the resource
        b.on("api/res/v1/add", c -> {
            JsonObject u = c.requireUser();
            if (c.param("resName").trim().isEmpty()) return Backend.fail("请填写课程名称");
            JsonObject r;
            if (c.param("id").isEmpty()) {
                String type = c.param("resType").isEmpty() ? "curriculum" : c.param("resType");
                r = s.addResource(str(u, "userId"), type, "", "", 1, "0");
            } else {
                r = s.resource(c.param("id"));
                if (r == null) return Backend.fail("资源不存在");
                if (!str(r, "resOwner").equals(str(u, "userId"))) return Backend.fail("无权修改该资源");
            }
            int state = Store.num(c.param("resState"), 1);
            r.addProperty("resName", c.param("resName"));
            r.addProperty("resCatid", c.param("resCatid"));
            r.addProperty("teacherId", c.param("teacherId"));
            r.addProperty("teacherName", teacherName(s, c.param("teacherId")));
            if (!c.param("resPhotoUrl").isEmpty()) s.setPhotos(r, c.param("resPhotoUrl"));
            r.addProperty("resVideoUrl", s.fileUrl(c.param("resVideoUrl")));
            r.addProperty("price", c.param("price"));
            r.addProperty("sendScore", Store.num(c.param("sendScore"), 0));
            r.addProperty("description", c.param("description"));
            r.addProperty("lableIds", c.param("lableIds"));
            r.addProperty("isRecommend", Store.num(c.param("isRecommend"), 0));
            r.addProperty("resPlate", c.param("resPlate"));
            r.addProperty("resState", state);
            if (state != 2) r.addProperty("onlineStatus", "0");
            r.addProperty("updateTime", System.currentTimeMillis());
            return Backend.ok(s.view(r));
        });
        // the bare resource, with its owner (resOwnerObject), labels (resLabelsId) and, for a course, curriculum
        b.on("api/res/info", c -> {
            JsonObject r = s.resource(c.param("id"));
            if (r == null) return Backend.fail("资源不存在");
            JsonObject v = s.view(r);
            v.addProperty("resLabelsId", str(r, "lableIds"));
            JsonObject owner = b.users.get(str(r, "resOwner"));
            v.add("resOwnerObject", owner == null ? null : Store.publicUser(owner));
            JsonObject u = c.user();
            int collected = 0;
            for (JsonObject col : s.collects) {
                if (u != null && str(col, "userId").equals(str(u, "userId")) && str(col, "resId").equals(str(r, "id"))) collected = 1;
            }
            v.addProperty("isCollect", collected);
            if (str(r, "resType").equals("curriculum")) {
                v.add("curriculum", obj("id", r.get("id"), "resId", str(r, "id"), "resName", str(r, "resName"),
                        "teacherId", str(r, "teacherId"), "teacherName", str(r, "teacherName"), "resPhotoUrl", str(r, "resPhotoUrl"),
                        "resVideoUrl", str(r, "resVideoUrl"), "description", str(r, "description"), "price", str(r, "price"),
                        "createTime", Store.date(r.get("createTime").getAsLong())));
            }
            return v;
        });
        // status 1 on sale, 0 off; only the owner's approved (resState 2) resources
        b.on("api/res/online", c -> {
            JsonObject u = c.requireUser();
            JsonObject r = s.resource(c.param("id"));
            if (r == null) return Backend.fail("资源不存在");
            if (!str(r, "resOwner").equals(str(u, "userId"))) return Backend.fail("无权操作该资源");
            if (r.get("resState").getAsInt() != 2) return Backend.fail("审核通过后才能上下架");
            if (!c.param("status").equals("0") && !c.param("status").equals("1")) return Backend.fail("状态不正确");
            r.addProperty("onlineStatus", c.param("status"));
            r.addProperty("onlineTime", System.currentTimeMillis());
            return Backend.ok(true);
        });
        b.on("api/res/deleteRes", c -> {
            JsonObject r = s.resource(c.param("resId"));
            if (r == null) return Backend.fail("资源不存在");
            JsonObject u = c.user();
            if (u != null && !str(r, "resOwner").equals(str(u, "userId"))) return Backend.fail("无权删除该资源");
            s.resources.remove(r);
            return Backend.ok(true);
        });
        // data {list:[category with its own list of children]}: the children of pid, or the top categories of resType
        b.on("api/operation/v1/pubCatslist", c -> Backend.ok(obj("list", c.param("pid").isEmpty()
                ? tree(s, "0", c.param("resType")) : tree(s, c.param("pid"), ""))));
        b.on("api/operation/pubCatslist", c -> {
            JsonObject o = Backend.ok(null);
            o.remove("data");
            o.add("list", tree(s, c.param("pid"), ""));
            return o;
        });
        // data [{id, name, appPosterUrl, tbpcList:[children]}]: the children of parentId with theirs
        b.on("api/operation/v1/alllist", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject cat : Store.filter(s.categories, x -> str(x, "pid").equals(c.param("parentId")))) {
                JsonObject v = cat.deepCopy();
                v.add("tbpcList", Backend.tree(Store.filter(s.categories, x -> str(x, "pid").equals(str(cat, "id")))));
                out.add(v);
            }
            return Backend.ok(out);
        });
        // bare array [{id, name}]
        b.on("api/operation/lable/list", c -> {
            c.requireUser();
            return s.labels;
        });
        // data [{id, name}] of the label group called name
        b.on("api/operation/v1/userlist", c -> {
            c.requireUser();
            return Backend.ok(Store.filter(s.labels, l -> str(l, "group").equals(c.param("name"))));
        });
        // data [{teacherId, teacherName}] of merchantId
        b.on("api/user/v1/userlist/listbyteacher", c -> {
            c.requireUser();
            return Store.page(Store.filter(s.teachers, t -> str(t, "merchantId").equals(c.param("merchantId"))
                    && (c.param("userType").isEmpty() || str(t, "userType").equals(c.param("userType")))), c, 10, "data");
        });
    }

    /** The resources matching the filters sent (news only when asked for), newest first. */
    static List<JsonObject> list(Store s, Backend.Call c, boolean textTimes) {
        String type = c.param("resType");
        String kw = c.param("keywords").trim();
        List<JsonObject> found = Store.filter(s.resources, r ->
                (type.isEmpty() ? !str(r, "resType").equals("news") : str(r, "resType").equals(type))
                        && eq(r, "onlineStatus", c.param("onlineStatus")) && eq(r, "resState", c.param("state"))
                        && eq(r, "resOwner", c.param("resOnwer")) && eq(r, "resPlate", c.param("resPlate"))
                        && eq(r, "isRecommend", c.param("isRecommend"))
                        && (kw.isEmpty() || str(r, "resName").contains(kw) || str(r, "description").contains(kw))
                        && (c.param("catId").isEmpty() || under(s, str(r, "resCatid"), c.param("catId")))
                        && (c.param("months").isEmpty() || Store.month(r.get("createTime").getAsLong()).equals(c.param("months"))));
        found.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : found) {
            JsonObject v = s.view(r);
            if (textTimes) v.addProperty("createTime", str(v, "createTimeStr"));
            out.add(v);
        }
        return out;
    }

    private static boolean eq(JsonObject r, String field, String value) {
        return value.isEmpty() || str(r, field).equals(value);
    }

    /** Whether category id is ancestor or the category itself. */
    private static boolean under(Store s, String id, String ancestor) {
        for (JsonObject cat = s.category(id); cat != null; cat = s.category(str(cat, "pid"))) {
            if (str(cat, "id").equals(ancestor)) return true;
        }
        return id.equals(ancestor);
    }

    /** The categories under pid (of resType when sent), each with its children under "list". */
    private static JsonArray tree(Store s, String pid, String resType) {
        JsonArray out = new JsonArray();
        for (JsonObject cat : s.categories) {
            if (!str(cat, "pid").equals(pid) || !(resType.isEmpty() || str(cat, "resType").equals(resType))) continue;
            JsonObject v = cat.deepCopy();
            v.add("list", tree(s, str(cat, "id"), ""));
            out.add(v);
        }
        return out;
    }

    private static String teacherName(Store s, String teacherId) {
        for (JsonObject t : s.teachers) if (str(t, "teacherId").equals(teacherId)) return str(t, "teacherName");
        JsonObject u = s.b.users.get(teacherId);
        return u == null ? "" : str(u, "nickName");
    }
}
