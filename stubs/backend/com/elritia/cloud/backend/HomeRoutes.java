package com.elritia.cloud.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.elritia.cloud.backend.Store.obj;
import static com.elritia.cloud.backend.Store.str;

/** The backend stand-in's home-tab paths (see Backend): advert, recommend columns and items, experts, news, icon tabs. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(Backend b) {
        Store s = Store.of(b);
        b.on("api/operation/v1/advertising/list", c ->
                Backend.ok(obj("advertisingVos", Store.filter(s.adverts, a -> str(a, "status").equals("1")))));
        // data [{id, name, enName, appLink, resType}] of the columns of that resType
        b.on("api/operation/v1/bizRecommend/columnList", c -> Backend.ok(Store.filter(s.columns,
                col -> c.param("resType").isEmpty() || str(col, "resType").equals(c.param("resType")))));
        b.on("api/user/v1/expert/list", c -> {
            List<JsonObject> experts = Store.filter(Store.filter(
                    new ArrayList<>(b.users.values()), u -> str(u, "userType").equals("USER_TYPE_EXPERT")),
                    u -> (c.param("userLevel1").isEmpty() || str(u, "userLevel1").equals(c.param("userLevel1")))
                            && (c.param("userLevel2").isEmpty() || str(u, "userLevel2").equals(c.param("userLevel2"))));
            experts.sort((x, y) -> x.get("id").getAsInt() - y.get("id").getAsInt());
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject u : experts) views.add(Store.publicUser(u));
            return Store.page(views, c, 10, "data");
        });
        // the bare array and the envelope forms of a column's items
        b.on("api/operation/bizRecommend/recommendlist", c -> items(s, c));
        b.on("api/operation/v1/bizRecommend/recommendlist", c -> Backend.ok(items(s, c)));
        // the online news of categories 88 and 89, newest first
        b.on("api/res/v1/news/list", c -> {
            JsonArray out = new JsonArray();
            List<JsonObject> news = new ArrayList<>(s.resources);
            news.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
            for (JsonObject r : news) {
                if (!str(r, "resType").equals("news") || r.get("resState").getAsInt() != 2) continue;
                if (!c.param("onlineStatus").isEmpty() && !str(r, "onlineStatus").equals(c.param("onlineStatus"))) continue;
                String time = Store.date(r.get("createTime").getAsLong());
                out.add(obj("id", r.get("id"), "resId", str(r, "id"), "title", str(r, "resName"), "resCatid", str(r, "resCatid"),
                        "appPosterUrl", str(r, "appPosterUrl"), "description", str(r, "description"),
                        "createTime", time, "createTimeStr", time));
            }
            return Backend.ok(out);
        });
        b.on("api/operation/v1/homeTab/list", c -> {
            List<JsonObject> tabs = new ArrayList<>(s.homeTabs);
            tabs.sort((x, y) -> x.get("orderNo").getAsInt() - y.get("orderNo").getAsInt());
            return Backend.ok(tabs);
        });
    }

    /** The items of recommendColumn (at most pageSize), a resource's item taking its fields from the resource; offline or deleted ones left out. */
    private static JsonArray items(Store s, Backend.Call c) {
        JsonArray out = new JsonArray();
        int max = Store.num(c.param("pageSize"), Integer.MAX_VALUE);
        for (JsonObject item : s.recommendItems) {
            if (out.size() >= max) break;
            if (!str(item, "recommendColumn").equals(c.param("recommendColumn"))) continue;
            JsonObject v = item.deepCopy();
            // as text: HomeBannerListBean reads resId untyped into the page URL
            v.addProperty("resId", str(item, "resId"));
            String time = Store.date(item.get("createTime").getAsLong());
            v.addProperty("createTime", time);
            v.addProperty("createTimeStr", time);
            if (item.get("resId").getAsInt() != 0) {
                JsonObject r = s.resource(str(item, "resId"));
                if (r == null || !str(r, "onlineStatus").equals("1")) continue;
                JsonObject rv = s.view(r);
                if (str(v, "title").isEmpty()) v.addProperty("title", str(r, "resName"));
                if (str(v, "appPosterUrl").isEmpty()) v.addProperty("appPosterUrl", str(r, "appPosterUrl"));
                for (String k : new String[]{"resType", "priceType", "priceYkj", "priceXyj", "priceZhj", "zhjPrice",
                        "catsName", "lableStr", "stock", "sales", "accessNum", "description"}) {
                    v.add(k, rv.get(k));
                }
                v.addProperty("resDesc", str(r, "description"));
                v.addProperty("orgName", str(rv, "resOwnerName"));
            }
            out.add(v);
        }
        return out;
    }
}
