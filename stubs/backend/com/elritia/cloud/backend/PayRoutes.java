package com.elritia.cloud.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.elritia.cloud.backend.Store.obj;
import static com.elritia.cloud.backend.Store.str;

/**
 * The backend stand-in's payment paths (see Backend): a payment order for the user's unpaid
 * orders (by tradeId, or orderId) with the parameters WeChat Pay or Alipay would be started with.
 * No payment can happen here: the payment stays unpaid.
 */
final class PayRoutes {
    private PayRoutes() {
    }

    private static final String APP_ID = "wx-standin-app";
    private static final String MCH_ID = "1900000001";
    private static final String KEY = "standin-merchant-key";

    static void register(Backend b) {
        Store s = Store.of(b);
        // data {appid, partnerid, prepay_id, package, nonceStr, timeStamp, signType, paySign}
        b.on("api/trade/v1/initWechatPay/v2", c -> {
            JsonObject pay = payable(s, c);
            if (pay.has("returnCode")) return pay;
            pay.addProperty("channel", "wechat");
            Map<String, String> p = new TreeMap<>();
            p.put("appid", APP_ID);
            p.put("partnerid", MCH_ID);
            // WeChat Pay issues a prepay_id only from its unified order call, but this stub builds
            // one from its own payment number, so the app's payment request can start without any
            // real WeChat Pay order behind it.
            p.put("prepayid", "wx" + str(pay, "payNo"));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", s.digits(16));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            String sign = hex(MessageDigest.getInstance("MD5").digest((sb + "key=" + KEY).getBytes(StandardCharsets.UTF_8))).toUpperCase();
            s.payments.add(pay);
            return Backend.ok(obj("appid", APP_ID, "partnerid", MCH_ID, "prepay_id", p.get("prepayid"), "package", p.get("package"),
                    "nonceStr", p.get("noncestr"), "timeStamp", p.get("timestamp"), "signType", "MD5", "paySign", sign));
        });
        // data {aliPay: the signed order string}
        b.on("api/trade/v1/alipay", c -> {
            JsonObject pay = payable(s, c);
            if (pay.has("returnCode")) return pay;
            pay.addProperty("channel", "alipay");
            String biz = obj("out_trade_no", str(pay, "payNo"), "total_amount", str(pay, "amount"),
                    "subject", str(pay, "subject"), "product_code", "QUICK_MSECURITY_PAY").toString();
            String content = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(Store.date(System.currentTimeMillis()), "UTF-8") + "&version=1.0";
            // Alipay's RSA2 sign_type means a SHA256withRSA signature made with the merchant's
            // private key, but this stub signs with a bare Base64 SHA-256 digest of the content.
            String sign = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8)));
            s.payments.add(pay);
            return Backend.ok(obj("aliPay", content + "&sign=" + URLEncoder.encode(sign, "UTF-8")));
        });
    }

    /** The payment for the orders named by tradeId (all of the trade) or orderId: the user's own, waiting for payment (status 6); else the failure reply. */
    private static JsonObject payable(Store s, Backend.Call c) {
        JsonObject u = c.requireUser();
        String tradeId = c.param("tradeId");
        String orderId = c.param("orderId");
        if (tradeId.isEmpty() && orderId.isEmpty()) return Backend.fail("缺少订单号");
        List<JsonObject> orders = Store.filter(s.orders, o -> tradeId.isEmpty() ? str(o, "orderId").equals(orderId) : str(o, "tradeId").equals(tradeId));
        if (orders.isEmpty()) return Backend.fail("订单不存在");
        double amount = 0;
        JsonArray ids = new JsonArray();
        for (JsonObject o : orders) {
            if (!str(o, "buyerUserId").equals(str(u, "userId"))) return Backend.fail("不是您的订单");
            if (!str(o, "orderStatus").equals("6")) return Backend.fail("订单当前状态不可支付");
            amount += Store.total(o);
            ids.add(str(o, "orderId"));
        }
        String subject = str(orders.get(0).getAsJsonArray("lines").get(0).getAsJsonObject(), "itemTitle");
        return obj("payNo", "P" + s.b.newId(), "userId", str(u, "userId"), "orderIds", ids,
                "amount", String.format("%.2f", amount), "subject", subject, "payType", c.param("payType"), "status", "unpaid");
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
