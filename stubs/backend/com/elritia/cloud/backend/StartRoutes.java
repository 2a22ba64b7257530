package com.elritia.cloud.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/** The backend stand-in's paths for the start: config entries, version, splash, page visits (see Backend). */
final class StartRoutes {
    private StartRoutes() {
    }

    static void register(Backend b) {
        Store s = Store.of(b);
        // data {config:{cfgKey, cfgDisName, cfgValue}}, or data {} for an unknown key
        b.on("api/operation/v1/config/detailKey", c -> {
            JsonObject data = new JsonObject();
            JsonObject config = s.configs.get(c.param("cfgKey"));
            if (config != null) data.add("config", config);
            return Backend.ok(data);
        });
        b.on("api/operation/v1/versionDetailShow", c -> {
            JsonObject v = s.versions.get(c.param("appType"));
            return v == null ? Backend.fail("没有该类型的版本信息") : Backend.ok(v);
        });
        b.on("api/operation/v1/appSpalshShow", c -> {
            JsonObject v = s.splashes.get(c.param("appType"));
            return v == null ? Backend.fail("没有启动页广告") : Backend.ok(v);
        });
        // a page visit: every parameter sent is kept
        b.on("api/user/v1/tradeuser/behavior", c -> {
            JsonObject visit = new JsonObject();
            for (Map.Entry<String, String> e : c.params().entrySet()) visit.addProperty(e.getKey(), e.getValue());
            s.visits.add(visit);
            return Backend.ok(true);
        });
    }
}
