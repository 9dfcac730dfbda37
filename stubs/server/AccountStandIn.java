/*
 * Plain stand-in for the sign-in, pay and ad services the app calls (unified /syhd/user, /syhd/fund,
 * /syhd/video permission and buy, sdk syhd-login device user and WeChat QR login, pay gateway,
 * dsp pullAd). Accounts and tokens live in memory; every SMS code is 123456. Pay never completes:
 * orders are recorded and pre-pay QR codes issued, but the pay query and the video permission always
 * answer unpaid. An order's goods name and amounts are those of the picked item in the data (GameStore.goods).
 * A WeChat QR login is taken as scanned on the second poll after the QR is issued.
 * The head pictures offered (listImg, usHeadImgs) are the data's "avatars"; the chosen one is kept per account.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static server.GameStore.obj;
import static server.GameStore.ok;
import static server.GameStore.str;

final class AccountStandIn {

    static final String SMS_CODE = "123456";

    /** One account: userName (xyAccount) and what the app reads of it. */
    private static final class Account {
        final String userName;
        final int uuidInt;
        String password = "";
        String phone = "";
        String nickName;
        String headPortrait;

        Account(String userName, int uuidInt) {
            this.userName = userName;
            this.uuidInt = uuidInt;
            this.nickName = userName;
        }
    }

    private final String base;
    private final GameStore store;
    private final List<String> avatars;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> qrPolls = new ConcurrentHashMap<>();
    private final AtomicInteger serial = new AtomicInteger(1000);

    AccountStandIn(String base, GameStore store) {
        this.base = base;
        this.store = store;
        this.avatars = store.avatars();
    }

    String answer(StandInServer.Req r) {
        String p = r.path;
        if (p.contains("/syhd-login/")) return sdk(r);
        if (p.contains("/syhd-pay-gateway/")) return pay(r);
        if (p.contains("/dsp-api/")) return ad(r);
        if (p.contains("/syhd/user/")) return user(r);
        if (p.contains("/syhd/fund/")) return fund(r);
        if (p.contains("/syhd/video/")) return video(r);
        if (r.action.equals("usDeviceInfoAction_userinfo")) return ymUser(r);
        if (r.action.equals("usDeviceInfoAction_usHeadImgs")) return headImgs(account(r.get("userName")));
        if (r.action.equals("usDeviceInfoAction_update")) return headImg(account(r.get("userName")), r.get("usHeadImg"));
        return null;
    }

    static String fail(String message) {
        return obj("status", 0, "code", 500, "flag", "fail", "message", message).toString();
    }

    private static final String TOKEN_GONE = "token失效";

    private Account byToken(StandInServer.Req r) {
        return tokens.get(r.get("userTk"));
    }

    private Account account(String userName) {
        return accounts.computeIfAbsent(userName, n -> new Account(n, serial.incrementAndGet()));
    }

    private JsonObject login(Account a) {
        String token = "tk" + a.uuidInt + "x" + serial.incrementAndGet();
        tokens.put(token, a);
        return obj("userTk", token, "uuidInt", a.uuidInt, "vMacNum", a.uuidInt, "userName", a.userName,
                "xyAccount", a.userName, "syhdUserId", "u" + a.uuidInt);
    }

    private JsonObject userData(Account a, String token) {
        return obj("headPortrait", a.headPortrait == null ? base + "/files/icon.png" : a.headPortrait, "identity", "0",
                "nickName", a.nickName, "phone", a.phone, "userTk", token, "xyAccount", a.userName, "yCoin", 0);
    }

    private String user(StandInServer.Req r) {
        switch (r.action) {
            case "sendMessage":
                return r.get("phone").isEmpty() ? fail("手机号为空") : ok(new JsonObject());
            case "checkSmsCode":
                return SMS_CODE.equals(r.get("code")) ? ok(new JsonObject()) : fail("验证码错误");
            case "login": {
                String name = r.get("userName");
                if (!r.get("code").isEmpty()) {
                    if (!SMS_CODE.equals(r.get("code"))) return fail("验证码错误");
                    Account a = account(name);
                    a.phone = name;
                    return ok(login(a));
                }
                Account a = accounts.get(name);
                return a != null && a.password.equals(r.get("pwd")) ? ok(login(a)) : fail("账号或密码错误");
            }
            case "accountReg": {
                String name = r.get("userName");
                if (name.isEmpty() || accounts.containsKey(name)) return fail("账号已存在");
                account(name).password = r.get("password");
                return ok(new JsonObject());
            }
            case "setNewPassworByCode": {
                if (!SMS_CODE.equals(r.get("code"))) return fail("验证码错误");
                Account a = null;
                for (Account x : accounts.values()) {
                    if (x.userName.equals(r.get("xYAccount")) || (!x.phone.isEmpty() && x.phone.equals(r.get("phone")))) a = x;
                }
                if (a == null) return fail("账号不存在");
                a.password = r.get("password");
                return ok(login(a));
            }
            case "updatePasswordByXYAccount": {
                Account a = accounts.get(r.get("xYAccount"));
                if (a == null || !a.password.equals(r.get("sourcePassword"))) return fail("原密码错误");
                a.password = r.get("newPassword");
                return ok(login(a));
            }
            case "getUserInfo": {
                Account a = byToken(r);
                return a == null ? fail(TOKEN_GONE) : ok(userData(a, r.get("userTk")));
            }
            case "upUserInfo": {
                Account a = byToken(r);
                if (a == null) return fail(TOKEN_GONE);
                if (!r.get("nickName").isEmpty()) a.nickName = r.get("nickName");
                if (!r.get("headPortrait").isEmpty()) a.headPortrait = r.get("headPortrait");
                return ok(userData(a, r.get("userTk")));
            }
            case "listImg": {
                JsonArray icons = new JsonArray();
                for (String url : avatars) icons.add(obj("codeX", String.valueOf(icons.size() + 1), "url", url));
                return ok(icons);
            }
            case "phoneBind": {
                Account a = accounts.get(r.get("xYAccount"));
                if (a == null) return fail("账号不存在");
                if (!SMS_CODE.equals(r.get("code"))) return fail("验证码错误");
                a.phone = r.get("phone");
                return ok(login(a));
            }
            case "getPhoneBindByXYAccount": {
                Account a = accounts.get(r.get("xYAccount"));
                String phone = a == null ? "" : a.phone;
                return ok(obj("phone", phone, "isExist", !phone.isEmpty()));
            }
            case "logout":
                tokens.remove(r.get("userTk"));
                return ok(new JsonObject());
            default:
                return null;
        }
    }

    /** UserInfoGame for a device or a signed-in user; flag "0" is success. */
    private JsonObject userInfoGame(Account a, String token, String flag) {
        return obj("flag", flag, "fastLogin", 0, "accessToken", token, "userType", 1, "vMacNum", a.uuidInt, "uuidInt", a.uuidInt,
                "userName", a.userName, "userNickName", a.nickName, "bindFlag", a.phone.isEmpty() ? 0 : 1, "thirdUserFlag", 0,
                "xyCloudUserName", a.userName, "userTk", token, "syhdUserId", "u" + a.uuidInt);
    }

    private String sdk(StandInServer.Req r) {
        switch (r.action) {
            case "usDeviceInfoAction_userinfo": {
                Account known = byToken(r);
                Account a = known != null ? known : account("device-" + Math.abs((r.get("mac") + r.get("uuid")).hashCode()));
                return userInfoGame(a, known != null ? r.get("userTk") : login(a).get("userTk").getAsString(), "0").toString();
            }
            case "weiXinAction_webChatPublicQrCode":
                qrPolls.put(r.get("vMacNum") + "/" + r.get("uuidInt"), new AtomicInteger());
                return obj("flag", "0", "qrCodeUrl", base + "/wechat/qr?vMacNum=" + r.get("vMacNum")).toString();
            case "usDeviceInfoAction_userWXLogin": {
                AtomicInteger polls = qrPolls.get(r.get("vMacNum") + "/" + r.get("uuidInt"));
                if (polls == null || polls.incrementAndGet() < 2) return obj("flag", "1").toString();
                Account a = account("wx-" + r.get("vMacNum"));
                return userInfoGame(a, login(a).get("userTk").getAsString(), "0").toString();
            }
            case "usDeviceInfoAction_getUserIDCardInfo":
                return obj("flag", "success", "status", 0, "message", "success").toString();
            default:
                return null;
        }
    }

    /** YmUser of the device (games host): mac and model identify it. */
    private String ymUser(StandInServer.Req r) {
        Account a = account("device-" + Math.abs((r.get("mac") + r.get("model")).hashCode()));
        return obj("flag", "0", "vMacNum", String.valueOf(a.uuidInt), "userHeadImgUrl", a.headPortrait == null ? base + "/files/icon.png" : a.headPortrait,
                "userNickname", a.nickName, "userName", a.userName, "accessToken", login(a).get("userTk").getAsString(),
                "userType", 1, "fastLogin", 0).toString();
    }

    /** The head pictures to choose from (a plain array of Avatar), the user's own marked in use. */
    private String headImgs(Account a) {
        JsonArray list = new JsonArray();
        for (String url : avatars) {
            list.add(obj("inUse", url.equals(a.headPortrait) ? "1" : "0", "showOrder", String.valueOf(list.size() + 1), "userHeadImgUrl", url));
        }
        return list.toString();
    }

    /** Sets the user's head picture by its file name; only one of the offered pictures is taken. */
    private String headImg(Account a, String name) {
        for (String url : avatars) {
            if (!name.isEmpty() && url.endsWith("/" + name)) {
                a.headPortrait = url;
                return obj("flag", "0", "userHeadImgUrl", url).toString();
            }
        }
        return fail("头像不存在");
    }

    private String fund(StandInServer.Req r) {
        Account a = byToken(r);
        switch (r.action) {
            case "order": {
                if (a == null) return fail(TOKEN_GONE);
                JsonObject item = store.goods(r.get("commodCode"));
                if (item == null) return fail("商品不存在");
                int num = r.getInt("num", 1);
                double amount = item.get("price").getAsDouble() * num, pay = item.get("payPrice").getAsDouble() * num;
                return ok(obj("orderNo", "ord" + serial.incrementAndGet(), "commodtiyName", str(item, "name"),
                        "orderAmount", amount, "discountAmount", amount - pay, "payAmount", pay));
            }
            case "getWalletInfo":
                if (a == null) return fail(TOKEN_GONE);
                JsonArray wallet = new JsonArray();
                wallet.add(obj("yCoin", 0, "items", store.yCoinOffers()));
                return ok(wallet);
            case "myCoupon":
            case "getUserConsume":
                return a == null ? fail(TOKEN_GONE) : ok(new JsonArray());
            default:
                return null;
        }
    }

    /** Pay gateway: the order is recorded and a pre-pay QR issued, but the query always answers unpaid. */
    private String pay(StandInServer.Req r) {
        switch (r.action) {
            case "gatewayAction_prePay": {
                String trade = "xy" + serial.incrementAndGet();
                return obj("codeUrl", base + "/pay/qr?trade=" + trade, "xiaoyTradeNo", trade, "sign", "stand-in-" + trade,
                        "status", 0).toString();
            }
            case "gatewayAction_query":
                return obj("status", 0, "payStatus", 1, "message", "未支付", "xiaoyTradeNo", r.get("xiaoyTradeNo")).toString();
            case "backupAction_exchange":
                return obj("flag", "success", "status", 0, "message", "recorded").toString();
            default:
                return null;
        }
    }

    /** Video permission and VIP state: never paid; a purchase gives an unpaid order. */
    private String video(StandInServer.Req r) {
        switch (r.action) {
            case "getVideoUserInfo": {
                Account a = byToken(r);
                return a == null ? fail(TOKEN_GONE) : ok(obj("vUserInfo", obj("xyAccount", a.userName, "phone", a.phone, "endTime", "", "vipFlag", 0)));
            }
            case "getVideoPermissionInfo":
                return ok(obj("flag", false, "videoId", r.get("videoId")));
            case "buy": {
                JsonObject item = store.goods(r.get("goods_id"));
                if (item == null) return fail("商品不存在");
                String trade = "xy" + serial.incrementAndGet();
                double price = item.get("price").getAsDouble(), pay = item.get("payPrice").getAsDouble();
                JsonObject order = obj("notifyUrl", base + "/syhd/fund/orderNotifyStream", "create_time", GameStore.now(),
                        "cashFee", pay, "totalFee", price, "discountFee", price - pay, "price", price, "goods_id", r.get("goods_id"), "id", trade,
                        "spay_status", 0, "xiaoy_account", r.get("xiaoy_account"), "xiaoy_trade_no", trade, "body", str(item, "name"),
                        "category", 0);
                order.add("orderInfo", order.deepCopy());
                return ok(order);
            }
            case "videoPlayRecord":
                return ok(new JsonObject());
            default:
                return null;
        }
    }

    /** Ads: one banner for any ad place; its callback URL answers here. */
    private String ad(StandInServer.Req r) {
        if (r.action.equals("callback")) return obj("code", 200).toString();
        if (!r.action.equals("pullAd")) return null;
        JsonArray imgs = new JsonArray();
        imgs.add(base + "/files/banner.png");
        return obj("code", 200, "data", obj("adType", 1, "materialType", 1, "mediaAdplaceId", r.get("mediaAdplaceId"),
                "callback", base + "/dsp-api/callback?mediaAdplaceId=" + r.get("mediaAdplaceId"), "scanCodeUrl", "",
                "materialImgs", imgs, "materialVideoUrl", "", "copyWritingContent", "示例广告")).toString();
    }
}
