package com.elritia.cloud.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.elritia.cloud.backend.Store.obj;
import static com.elritia.cloud.backend.Store.str;

/**
 * The backend stand-in's account paths (see Backend): captcha, SMS codes, sign-up, login (password,
 * SMS, QQ/WeChat open id, QR web sign-in), binding a phone, resetting the password; and the two
 * WeChat sign-in calls, which reach this server through the setting.
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Backend b) {
        Store s = Store.of(b);
        // a new answer for the phone each time, drawn as a picture
        b.on("api/sys/captcha/getCaptchax", c -> {
            String code = s.digits(4);
            s.captchas.put(c.param("phone"), code);
            return Store.captchaImage(code);
        });
        // type 1 sign-up/login/bind, type 2 password reset; needs the captcha answer
        b.on("api/sys/v1/sysUser/sendMsg", c -> {
            String phone = c.param("phone");
            String answer = s.captchas.get(phone);
            if (answer == null || !answer.equals(c.param("imgVerifyCode"))) return Backend.fail("图形验证码不正确");
            if (!phone.matches("1\\d{10}")) return Backend.fail("手机号格式不正确");
            if (c.param("type").equals("2") && s.userBy("userMobile", phone) == null) return Backend.fail("该手机号未注册");
            s.captchas.remove(phone);
            s.smsCodes.put(phone, s.digits(6));
            return Backend.ok(true);
        });
        // data 0: the code matches
        b.on("api/sys/v1/sysUser/verifyCode", c -> Backend.ok(codeOk(s, c.param("phone"), c.param("verifyCode")) ? 0 : 1));
        // data 0: the name is free, 1: taken
        b.on("api/sys/v1/sysUser/verifyUser", c -> Backend.ok(s.userBy("userName", c.param("userName")) == null ? 0 : 1));
        // data {status:-1} free, {status:<days since bound>} bound, {message} not a phone number
        Backend.Route verifyPhone = c -> {
            String phone = c.param("userMobile");
            if (!phone.matches("1\\d{10}")) return Backend.ok(obj("message", "请输入正确的手机号"));
            JsonObject u = s.userBy("userMobile", phone);
            long days = u == null ? -1 : (System.currentTimeMillis() - (u.has("bindTime") ? u.get("bindTime").getAsLong() : 0)) / (24L * 3600 * 1000);
            return Backend.ok(obj("status", days));
        };
        b.on("api/sys/v1/sysUser/verifyPhone", verifyPhone);
        b.on("api/v1/sys/sysUser/verifyPhone", verifyPhone);
        b.on("api/sys/v1/sysUser/userRegist", c -> {
            String mobile = c.param("userMobile");
            String name = c.param("userName");
            if (!codeOk(s, mobile, c.param("verifyCode"))) return Backend.fail("短信验证码不正确");
            if (name.isEmpty()) return Backend.fail("用户名不能为空");
            if (s.userBy("userName", name) != null) return Backend.fail("该用户名已经存在");
            if (s.userBy("userMobile", mobile) != null) return Backend.fail("该手机号已被绑定");
            if (c.param("password").isEmpty()) return Backend.fail("密码不能为空");
            String type = c.param("userType").isEmpty() ? "USER_TYPE_PERSON" : c.param("userType");
            JsonObject u = s.addUser(name, c.param("password"), mobile, type, "");
            s.smsCodes.remove(mobile);
            return Backend.ok(s.loginData(u, s.login(u)));
        });
        Backend.Route login = c -> {
            if (c.param("loginType").equals("saomadenglu")) {
                JsonObject u = c.requireUser();
                String name = c.param("userMobileOrUserName");
                if (c.param("UUID").isEmpty() || !(name.equals(str(u, "userName")) || name.equals(str(u, "userMobile")))) {
                    return obj("status", 400, "message", "扫码登录失败");
                }
                s.scanLogins.put(c.param("UUID"), str(u, "userId"));
                return obj("status", 200, "message", "登录成功");
            }
            JsonObject u;
            String openId = c.param("loginOpenId");
            if (!openId.isEmpty()) {
                String type = c.param("openidType");
                u = null;
                for (JsonObject x : b.users.values()) if (str(x.getAsJsonObject("openIds"), type).equals(openId)) u = x;
                if (u == null) {
                    u = s.addUser("", "", "", "USER_TYPE_PERSON", c.param("nickName"));
                    u.addProperty("userName", type + "_" + str(u, "userId"));
                    if (!c.param("userPic").isEmpty()) u.addProperty("userPicUrl", c.param("userPic"));
                    part(u, "openIds", new JsonObject()).addProperty(type, openId);
                }
            } else {
                String name = c.param("userMobileOrUserName");
                u = s.userBy("userName", name);
                if (u == null) u = s.userBy("userMobile", name);
                if (u == null) return Backend.fail("用户不存在");
                if (!c.param("verifyCode").isEmpty()) {
                    if (!codeOk(s, str(u, "userMobile"), c.param("verifyCode"))) return Backend.fail("短信验证码不正确");
                    s.smsCodes.remove(str(u, "userMobile"));
                    if (c.param("checkDevice").equals("ischeck")) addDevice(u, c.param("ip"));
                } else if (c.param("strpwd").isEmpty() || !c.param("strpwd").equals(str(u, "password"))) {
                    return Backend.fail("用户名或密码错误");
                }
            }
            // a known device, or the first one, passes; another device must log in by SMS first
            String ip = c.param("ip");
            JsonArray devices = part(u, "devices", new JsonArray());
            boolean known = ip.isEmpty() || devices.size() == 0;
            for (JsonElement d : devices) known |= d.getAsString().equals(ip);
            if (known) addDevice(u, ip);
            JsonObject data = s.loginData(u, known ? s.login(u) : "");
            data.addProperty("flag", String.valueOf(known));
            return Backend.ok(data);
        };
        b.on("api/sys/v1/sysUser/userLogin", login);
        b.on("api/sys/sysUser/userLogin", login);
        b.on("api/sys/v1/sysUser/userBindPhone", c -> {
            JsonObject u = b.users.get(c.param("userId"));
            String mobile = c.param("userMobile");
            if (u == null) return Backend.fail("用户不存在");
            if (!codeOk(s, mobile, c.param("verifyCode"))) return Backend.fail("短信验证码不正确");
            JsonObject other = s.userBy("userMobile", mobile);
            if (other != null && other != u) return Backend.fail("该手机号已被其他账号绑定");
            u.addProperty("userMobile", mobile);
            u.addProperty("bindTime", System.currentTimeMillis());
            if (!c.param("openId").isEmpty()) part(u, "openIds", new JsonObject()).addProperty(c.param("loginType"), c.param("openId"));
            s.smsCodes.remove(mobile);
            return Backend.ok(s.loginData(u, s.login(u)));
        });
        b.on("api/sys/v1/sysUser/checkUserIsBind", c -> {
            JsonObject u = b.users.get(c.param("userId"));
            if (u == null) return Backend.fail("用户不存在");
            return Backend.ok(obj("userMobile", str(u, "userMobile"), "loginType", c.param("loginType"),
                    "openId", str(u.getAsJsonObject("openIds"), c.param("loginType"))));
        });
        // data "True" when the SMS code matches
        b.on("api/user/v1/userinfo/updatepassword", c -> {
            String mobile = c.param("userMobile");
            JsonObject u = s.userBy("userMobile", mobile);
            if (u == null) return Backend.fail("该手机号未注册");
            if (!codeOk(s, mobile, c.param("verifyCode"))) return Backend.fail("短信验证码不正确");
            if (c.param("password").isEmpty()) return Backend.fail("密码不能为空");
            u.addProperty("password", c.param("password"));
            s.smsCodes.remove(mobile);
            return Backend.ok("True");
        });
        // WeChat: the code handed back by the WeChat app names the account
        b.on("sns/oauth2/access_token", c -> {
            if (c.param("code").isEmpty()) return obj("errcode", 40029, "errmsg", "invalid code");
            String token = s.digits(16);
            s.wxTokens.put(token, "o" + c.param("code"));
            return obj("access_token", token, "expires_in", 7200, "openid", "o" + c.param("code"), "scope", "snsapi_userinfo");
        });
        // This stub answers with only openid, nickname and headimgurl, which it makes up itself;
        // WeChat's userinfo reply also carries fields such as sex, province, city, country and
        // privilege.
        b.on("sns/userinfo", c -> {
            String openId = s.wxTokens.get(c.param("access_token"));
            if (openId == null || !openId.equals(c.param("openid"))) return obj("errcode", 40001, "errmsg", "invalid credential");
            return obj("openid", openId, "nickname", "微信用户" + openId.substring(Math.max(1, openId.length() - 4)),
                    "headimgurl", s.image("img/wx-" + openId + ".png", 0x2ECC71));
        });
    }

    static boolean codeOk(Store s, String phone, String code) {
        return !code.isEmpty() && code.equals(s.smsCodes.get(phone));
    }

    private static void addDevice(JsonObject u, String ip) {
        JsonArray devices = part(u, "devices", new JsonArray());
        if (ip.isEmpty()) return;
        for (JsonElement d : devices) if (d.getAsString().equals(ip)) return;
        devices.add(ip);
    }

    /** The user's member k, added as empty when a user was stored without it. */
    @SuppressWarnings("unchecked")
    private static <T extends JsonElement> T part(JsonObject u, String k, T empty) {
        if (!u.has(k)) u.add(k, empty);
        return (T) u.get(k);
    }
}
