package com.elritia.cloud.backend;

import com.google.gson.JsonObject;

import java.util.Map;

import static com.elritia.cloud.backend.Store.obj;
import static com.elritia.cloud.backend.Store.str;

/** The backend stand-in's certification paths (see Backend): ID check, applications, dictionaries, areas, and the token renewal. */
final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(Backend b) {
        Store s = Store.of(b);
        // data 0: the ID number is taken by another user's application, 1: free
        b.on("api/user/v1/verifyAgentId", c -> {
            JsonObject u = c.requireUser();
            if (c.param("agentId").isEmpty()) return Backend.fail("身份证号不能为空");
            return Backend.ok(takenBy(s, c.param("agentId"), u) ? 0 : 1);
        });
        b.on("api/user/v1/applyToAuditUser", c -> apply(s, c, "user", "agentName", "agentCard"));
        b.on("api/user/v1/applyToAuditOrg", c -> apply(s, c, "org", "orgName", "agentName", "agentCard"));
        b.on("api/user/v1/applyToAuditEnt", c -> apply(s, c, "ent", "entName", "agentName", "agentCard"));
        // data [{id, label}] of the dictionary type
        b.on("api/operation/v1/dict/list", c -> Backend.ok(Store.filter(s.dicts, d -> str(d, "type").equals(c.param("type")))));
        // data [{areaId, areaName}] under pid (0: provinces), names containing areaName
        b.on("api/operation/v1/area/list", c -> Backend.ok(Store.filter(s.areas,
                a -> str(a, "pid").equals(c.param("pid")) && str(a, "areaName").contains(c.param("areaName")))));
        // the token sent is replaced by a new one: data {newToken}
        b.on("api/auth/v1/resetAccredit", c -> {
            JsonObject u = c.requireUser();
            b.tokens.remove(c.token());
            return Backend.ok(obj("newToken", s.login(u)));
        });
    }

    private static boolean takenBy(Store s, String agentCard, JsonObject u) {
        for (JsonObject a : s.applications) {
            if (str(a, "agentCard").equals(agentCard) && !str(a, "userId").equals(str(u, "userId"))) return true;
        }
        return false;
    }

    /** Keeps the application (every parameter sent) and sets the user's certification to 9 (待审核); data "true". */
    private static Object apply(Store s, Backend.Call c, String type, String... required) {
        JsonObject u = c.requireUser();
        for (String k : required) if (c.param(k).trim().isEmpty()) return Backend.fail("请填写完整的认证信息: " + k);
        int state = Store.num(str(u, "isCertification"), 0);
        if (state == 1 || state == 9) return Backend.fail(state == 1 ? "您已通过认证" : "您的认证申请正在审核中");
        if (takenBy(s, c.param("agentCard"), u)) return Backend.fail("身份证号已被占用");
        JsonObject a = new JsonObject();
        for (Map.Entry<String, String> e : c.params().entrySet()) a.addProperty(e.getKey(), e.getValue());
        a.addProperty("type", type);
        a.addProperty("userId", str(u, "userId"));
        a.addProperty("status", 9);
        a.addProperty("createTime", System.currentTimeMillis());
        s.applications.add(a);
        u.addProperty("isCertification", 9);
        return Backend.ok("true");
    }
}
