package com.elritia.cloud.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.elritia.cloud.backend.Store.obj;
import static com.elritia.cloud.backend.Store.str;

/** The backend stand-in's order paths (see Backend): order lists, counts by status, amounts by kind. */
final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(Backend b) {
        Store s = Store.of(b);
        // the user's orders as buyer or seller, filtered by what was sent, newest first
        b.on("api/trade/v1/orderList", c -> {
            List<JsonObject> list = Store.filter(ofRole(s, c, str(c.requireUser(), "userId")), o ->
                    matches(o, "tradeId", c.param("tradeId")) && matches(o, "orderType", c.param("orderType"))
                            && matches(o, "orderStatus", c.param("orderStatus")) && lineMatches(o, c)
                            && (c.param("months").isEmpty() || Store.month(o.get("createTime").getAsLong()).equals(c.param("months")))
                            && (!c.param("waitRate").equals("true") || (str(o, "orderStatus").equals("10") && !o.get("rated").getAsBoolean())));
            return Store.page(views(s, list), c, 10, "list", "data");
        });
        // data {all, and each status asked for with "true"}
        b.on("api/trade/v1/countOrderStatus", c -> {
            List<JsonObject> mine = ofRole(s, c, str(c.requireUser(), "userId"));
            JsonObject data = obj("all", mine.size());
            String[][] kinds = {{"waitVerify", "1"}, {"waitSigning", "3", "4"}, {"waitBuyerPay", "6"}, {"tradeFinished", "10"}, {"waitRate", "10"}};
            for (String[] k : kinds) {
                if (!c.param(k[0]).equals("true")) continue;
                int n = 0;
                for (JsonObject o : mine) {
                    for (int i = 1; i < k.length; i++) {
                        if (str(o, "orderStatus").equals(k[i]) && !(k[0].equals("waitRate") && o.get("rated").getAsBoolean())) n++;
                    }
                }
                data.addProperty(k[0], n);
            }
            return Backend.ok(data);
        });
        // data {buy, buyPrice, sell, sellPrice} over the orders with orderStatus (any when empty)
        b.on("api/trade/v1/orderAmountCount", c -> {
            JsonObject u = s.userOf(c);
            if (u == null) return Backend.fail("用户不存在");
            JsonObject data = new JsonObject();
            for (String role : new String[]{"buy", "sell"}) {
                int n = 0;
                double sum = 0;
                for (JsonObject o : s.orders) {
                    if (!str(o, role + "erUserId").equals(str(u, "userId"))) continue;
                    if (!matches(o, "orderStatus", c.param("orderStatus")) || str(o, "isDel").equals("1")) continue;
                    n++;
                    sum += Store.total(o);
                }
                data.addProperty(role, String.valueOf(n));
                data.addProperty(role + "Price", String.format("%.2f", sum));
            }
            return Backend.ok(data);
        });
        // top-level amounts of the completed orders (status 10) by kind, as buyer and as seller, in the month if sent
        b.on("api/trade/v1/orderAmountCountByResType", c -> {
            JsonObject u = s.userOf(c);
            if (u == null) return Backend.fail("用户不存在");
            double[] sums = new double[6];
            for (JsonObject o : s.orders) {
                if (!str(o, "orderStatus").equals("10") || str(o, "isDel").equals("1")) continue;
                if (!c.param("months").isEmpty() && !Store.month(o.get("createTime").getAsLong()).equals(c.param("months"))) continue;
                int side = str(o, "buyerUserId").equals(str(u, "userId")) ? 0 : str(o, "sellerUserId").equals(str(u, "userId")) ? 3 : -1;
                if (side < 0) continue;
                for (JsonElement e : o.getAsJsonArray("lines")) {
                    String type = str(e.getAsJsonObject(), "resType");
                    int kind = type.equals("product") ? 0 : type.equals("demand") ? 1 : type.equals("curriculum") ? 2 : -1;
                    if (kind >= 0) sums[side + kind] += Store.money(str(e.getAsJsonObject(), "itemPrice"));
                }
            }
            JsonObject out = Backend.ok(null);
            out.remove("data");
            String[] names = {"buyProPrice", "buyDemPrice", "buyCurPrice", "sellProPrice", "sellDemPrice", "sellCurPrice"};
            for (int i = 0; i < 6; i++) out.add(names[i], Backend.tree(Store.amount(sums[i])));
            return out;
        });
        // the completed orders (status 10) as buyer or seller, by line kind and month
        b.on("api/trade/v1/rakorderList", c -> {
            List<JsonObject> list = Store.filter(ofRole(s, c, str(c.requireUser(), "userId")), o ->
                    str(o, "orderStatus").equals("10") && lineMatches(o, c)
                            && (c.param("months").isEmpty() || Store.month(o.get("createTime").getAsLong()).equals(c.param("months"))));
            return Store.page(views(s, list), c, 10, "data", "list");
        });
    }

    /** The user's orders as requestInitiator (buyer unless "seller"); deleted ones only when isDel is "1". */
    private static List<JsonObject> ofRole(Store s, Backend.Call c, String userId) {
        String field = c.param("requestInitiator").equals("seller") ? "sellerUserId" : "buyerUserId";
        String del = c.param("isDel").equals("1") ? "1" : "0";
        return Store.filter(s.orders, o -> str(o, field).equals(userId) && str(o, "isDel").equals(del));
    }

    private static boolean matches(JsonObject o, String field, String value) {
        return value.isEmpty() || str(o, field).equals(value);
    }

    /** resType and itemTitle (part of) of any line, when sent. */
    private static boolean lineMatches(JsonObject o, Backend.Call c) {
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            if (matches(l, "resType", c.param("resType")) && str(l, "itemTitle").contains(c.param("itemTitle"))) return true;
        }
        return false;
    }

    private static List<JsonObject> views(Store s, List<JsonObject> orders) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) out.add(s.orderView(o));
        return out;
    }
}
