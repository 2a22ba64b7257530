package com.elritia.cloud.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.elritia.cloud.backend.Store.str;

/** The backend stand-in's "mine" paths (see Backend): user info, avatar, points, feedback, favourites. */
final class MineRoutes {
    private MineRoutes() {
    }

    static void register(Backend b) {
        Store s = Store.of(b);
        b.on("api/user/v1/queryCulturedcUser", c -> {
            JsonObject u = b.users.get(c.param("userId"));
            return u == null ? Backend.fail("用户不存在") : Backend.ok(Store.publicUser(u));
        });
        // userPicUrl: the uploaded object's key (or a URL); data "true"
        b.on("api/user/v1/userinfo/updusericon", c -> {
            JsonObject u = c.requireUser();
            if (c.param("userPicUrl").isEmpty()) return Backend.fail("头像地址不能为空");
            u.addProperty("userPicUrl", s.fileUrl(c.param("userPicUrl")));
            return Backend.ok("true");
        });
        // data: the sum of the user's points, as text
        b.on("api/user/v1/score/scorenum", c -> {
            String id = str(c.requireUser(), "userId");
            int sum = 0;
            for (JsonObject sc : s.scores) if (str(sc, "userId").equals(id)) sum += Store.num(str(sc, "scoreNum"), 0);
            return Backend.ok(String.valueOf(sum));
        });
        b.on("api/user/score/list", c -> {
            String id = str(c.requireUser(), "userId");
            List<JsonObject> mine = Store.filter(s.scores, sc -> str(sc, "userId").equals(id));
            mine.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
            return Store.page(mine, c, 10, "list");
        });
        // the plain body true when the message is kept, false when it is empty
        b.on("api/user/message/smspush", c -> {
            JsonObject u = c.requireUser();
            if (c.param("messageContent").trim().isEmpty()) return "false";
            JsonObject m = new JsonObject();
            for (Map.Entry<String, String> e : c.params().entrySet()) m.addProperty(e.getKey(), e.getValue());
            m.addProperty("fromUserId", str(u, "userId"));
            m.addProperty("createTime", System.currentTimeMillis());
            s.messages.add(m);
            return "true";
        });
        b.on("api/user/collectlist", c -> {
            String id = str(c.requireUser(), "userId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject col : s.collects) {
                JsonObject r = s.resource(str(col, "resId"));
                if (str(col, "userId").equals(id) && r != null) list.add(s.view(r));
            }
            return Store.page(list, c, 10, "list", "data");
        });
    }
}
