// Part of the back end's stand-in (see Server): accounts, SMS codes, tokens and payments, the rules the app relies on.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Accounts live in the collection "accounts" (FancyId, Mobile, Password and the profile fields
 * that User/GetUser answers). A code sent by SMS is good once, for the phone it was sent to; a
 * login answers a token, and the token names the account in later calls. Payments are never made
 * here: an order is recorded unpaid, and membership stays none.
 */
final class Accounts {
    static final Set<String> OPS = new HashSet<>(Arrays.asList("sms", "register", "login", "smslogin", "exists",
            "me", "meset", "password", "resetpwd", "phone", "destroy", "time", "pay", "paystate", "cookie", "photo", "unphoto",
            "wechat", "member", "meget", "flowerbalance", "give", "flowerinfo", "paysubmit", "chat", "wallet"));

    private final Store store;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Random random = new Random();

    private final Media media;

    Accounts(Store store, Media media) {
        this.store = store;
        this.media = media;
    }

    /** The account behind a token, or null. */
    static final class Account {
        final JsonObject record;
        final String fid;

        Account(JsonObject record) {
            this.record = record;
            this.fid = Store.text(record, "FancyId");
        }
    }

    Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    String lastCode(String phone) {
        return codes.get(phone);
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject a : store.items("accounts")) {
            if (Store.text(a, "Mobile").equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** Uses up the code sent to the phone; false if it is not the one sent. */
    private boolean takeCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private JsonObject session(JsonObject account) {
        String token = "tk" + Store.text(account, "FancyId") + "x" + Integer.toHexString(random.nextInt());
        tokens.put(token, new Account(account));
        JsonObject out = new JsonObject();
        out.addProperty("Token", token);
        out.addProperty("FancyId", Store.text(account, "FancyId"));
        // the older server's names for the same (net/ApiClient.getToken)
        out.addProperty("token", token);
        out.addProperty("fid", Store.text(account, "FancyId"));
        out.addProperty("account", Store.text(account, "Mobile"));
        out.addProperty("uc_token", token);
        // what the picture-book server's login adds: no third-party library card, no password to change
        out.addProperty("hasKiddieSCYD", false);
        out.addProperty("isHDBBSCYD", false);
        out.addProperty("isEditPassWord", false);
        return out;
    }

    /** A new session for the phone's account if the password is its own, else null. */
    JsonObject login(String phone, String password) {
        JsonObject account = byPhone(phone);
        if (account == null || !Store.text(account, "Password").equals(password)) {
            return null;
        }
        return session(account);
    }

    private static JsonObject profile(JsonObject account) {
        JsonObject out = account.deepCopy();
        out.remove("Password");
        return out;
    }

    Server.Answer answer(String op, Server.Route route, Server.Request req, Account me) {
        String phone = req.any("Mobile", "mobile", "UserIdentity", "phone", "account");
        String password = req.any("Password", "password", "pwd");
        String code = req.any("CheckCode", "checkCode", "code", "Code");
        switch (op) {
            case "time":
                return Server.Answer.ok(new JsonPrimitive(System.currentTimeMillis()));
            case "wechat":
                // sign-in through WeChat is not rebuilt: no WeChat account is known here
                return Server.Answer.fail("微信账号未绑定");
            case "sms": {
                if (phone.isEmpty() && me != null) {
                    phone = Store.text(me.record, "Mobile");
                }
                boolean known = byPhone(phone) != null;
                String purpose = route.opt("for", "");
                if (purpose.equals("new") && known) {
                    return Server.Answer.fail("该手机号已注册");
                }
                if (purpose.equals("known") && !known) {
                    return Server.Answer.fail("该手机号未注册");
                }
                String sent = String.valueOf(100000 + random.nextInt(900000));
                codes.put(phone, sent);
                return Server.Answer.ok(new JsonPrimitive(true));
            }
            case "exists":
                // User/MobileExists answers "true" when the phone is still free (the caller then asks for a password)
                return Server.Answer.ok(new JsonPrimitive(byPhone(phone) == null));
            case "register": {
                if (byPhone(phone) != null) {
                    return Server.Answer.fail("该手机号已注册");
                }
                // the code stays good for the SMS login that the bind page sends next with it
                if (code.isEmpty() || !code.equals(codes.get(phone))) {
                    return Server.Answer.fail("验证码错误");
                }
                JsonObject account = new JsonObject();
                account.addProperty("FancyId", String.valueOf(store.newId()));
                account.addProperty("Mobile", phone);
                account.addProperty("Password", password);
                account.addProperty("NickName", phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone);
                account.addProperty("Portrait", "");
                account.addProperty("Gender", 0);
                account.add("UserPhotos", new JsonArray());
                store.items("accounts").add(account);
                return route.opts.containsKey("session") ? Server.Answer.ok(session(account)) : Server.Answer.ok(new JsonPrimitive(true));
            }
            case "login": {
                JsonObject session = login(phone, password);
                return session == null ? Server.Answer.fail("用户名或密码错误") : Server.Answer.ok(session);
            }
            case "smslogin": {
                JsonObject account = byPhone(phone);
                if (account == null) {
                    return Server.Answer.fail("该手机号未注册");
                }
                if (!takeCode(phone, code)) {
                    return Server.Answer.fail("验证码错误");
                }
                return Server.Answer.ok(session(account));
            }
            case "resetpwd": {
                JsonObject account = byPhone(phone);
                if (account == null) {
                    return Server.Answer.fail("该手机号未注册");
                }
                if (!takeCode(phone, code)) {
                    return Server.Answer.fail("验证码错误");
                }
                account.addProperty("Password", password);
                return Server.Answer.ok(new JsonPrimitive(true));
            }
            default:
                break;
        }
        if (me == null) {
            return Server.Answer.unauthorized();
        }
        switch (op) {
            case "me":
                return Server.Answer.ok(profile(me.record));
            case "cookie": {
                // the user centre's session cookie, for the shop's web pages
                JsonObject c = new JsonObject();
                c.addProperty("Name", "UCToken");
                c.addProperty("Value", req.token());
                c.addProperty("Expires", "2099-12-31T00:00:00");
                c.addProperty("Domain", ".service.example");
                return Server.Answer.ok(c);
            }
            case "photo": {
                JsonPrimitive url = media.upload(req, route);
                if (!me.record.has("UserPhotos")) {
                    me.record.add("UserPhotos", new JsonArray());
                }
                me.record.getAsJsonArray("UserPhotos").add(url);
                return Server.Answer.ok(url);
            }
            case "unphoto": {
                JsonArray photos = me.record.has("UserPhotos") ? me.record.getAsJsonArray("UserPhotos") : new JsonArray();
                String id = req.get("PhotosID");
                for (int i = photos.size() - 1; i >= 0; i--) {
                    if (!id.isEmpty() && photos.get(i).getAsString().endsWith(id)) {
                        photos.remove(i);
                    }
                }
                return Server.Answer.ok(new JsonPrimitive(true));
            }
            case "member": {
                // a family member is added by the code sent to the member's own phone
                JsonObject other = byPhone(phone);
                if (other == null) {
                    return Server.Answer.fail("该手机号未注册");
                }
                for (JsonObject g : store.items(route.collection)) {
                    if (Store.text(g, "owner").equals(me.fid) && Store.text(g, "MemberId").equals(Store.text(other, "FancyId"))) {
                        return Server.Answer.fail("该成员已在您的家庭中");
                    }
                }
                if (!takeCode(phone, code)) {
                    return Server.Answer.fail("验证码错误");
                }
                JsonObject g = new JsonObject();
                g.addProperty("SysNo", store.newId());
                g.addProperty("MemberId", Store.text(other, "FancyId"));
                g.addProperty("Mobile", phone);
                g.addProperty("NickName", Store.text(other, "NickName"));
                g.addProperty("Portrait", Store.text(other, "Portrait"));
                g.addProperty("IsLeader", false);
                g.addProperty("MemberType", 2);
                g.addProperty("CreateDate", "2024-05-01");
                g.addProperty("owner", me.fid);
                store.items(route.collection).add(g);
                return Server.Answer.ok(new JsonPrimitive(true));
            }
            case "meset": {
                // the fields sent go onto the account, or into its object named by "into"
                JsonObject target = me.record;
                String into = route.opt("into", "");
                if (!into.isEmpty()) {
                    target = new JsonObject();
                    me.record.add(into, target);
                }
                for (Map.Entry<String, String> e : req.params.entrySet()) {
                    if (!e.getKey().equals("time") && !e.getKey().equals("AppNo") && !e.getKey().equals("data")) {
                        target.addProperty(e.getKey(), e.getValue());
                    }
                }
                return Server.Answer.ok(new JsonPrimitive(true));
            }
            case "password":
                if (!Store.text(me.record, "Password").equals(req.any("OldPassword", "oldPassword", "oldPass"))) {
                    return Server.Answer.fail("原密码错误");
                }
                me.record.addProperty("Password", req.any("NewPassword", "newPassword", "newPass"));
                return Server.Answer.ok(new JsonPrimitive(true));
            case "phone": {
                // the old phone's code (OrginalCheckCode) and the new phone's code (NewCheckCode)
                String old = Store.text(me.record, "Mobile");
                if (byPhone(phone) != null) {
                    return Server.Answer.fail("该手机号已注册");
                }
                if (!takeCode(old, req.get("OrginalCheckCode")) || !takeCode(phone, req.get("NewCheckCode"))) {
                    return Server.Answer.fail("验证码错误");
                }
                me.record.addProperty("Mobile", phone);
                return Server.Answer.ok(new JsonPrimitive(true));
            }
            case "destroy":
                // User/Destroy is the app's log-out (Setting, AccountSecurity): the session ends, the account stays
                for (java.util.Iterator<Account> it = tokens.values().iterator(); it.hasNext(); ) {
                    if (it.next().record == me.record) {
                        it.remove();
                    }
                }
                return Server.Answer.ok(new JsonPrimitive(true));
            case "chat": {
                // the chat service's sign-in for this account (the chat SDK itself is a stand-in)
                JsonObject c = new JsonObject();
                c.addProperty("Identifier", me.fid);
                c.addProperty("UserSig", "sig-" + me.fid);
                c.addProperty("AccountType", "0");
                c.addProperty("SdkAppId", "1400000000");
                return Server.Answer.ok(c);
            }
            case "meget":
                return Server.Answer.ok(me.record.get(route.opt("field", "")));
            case "flowerbalance":
                return Server.Answer.ok(me.record.get("FlowerBalance"));
            case "give": {
                // little red flowers given from the account's own balance
                int count = req.get("Count").isEmpty() ? 1 : Integer.parseInt(req.get("Count"));
                int balance = me.record.has("FlowerBalance") ? me.record.get("FlowerBalance").getAsInt() : 0;
                String to = req.get("ToUser");
                if (count <= 0 || count > balance) {
                    return Server.Answer.fail("小红花不够了");
                }
                JsonObject other = null;
                for (JsonObject a : store.items("accounts")) {
                    if (Store.text(a, "FancyId").equals(to)) {
                        other = a;
                    }
                }
                me.record.addProperty("FlowerBalance", balance - count);
                JsonObject f = new JsonObject();
                f.addProperty("SysNo", store.newId());
                f.addProperty("FromUser", me.fid);
                f.addProperty("FromNickName", Store.text(me.record, "NickName"));
                f.addProperty("ToUser", to);
                f.addProperty("ToNickName", other == null ? "" : Store.text(other, "NickName"));
                f.addProperty("Amount", count);
                f.addProperty("CreateDate", System.currentTimeMillis() / 1000);
                f.addProperty("ChangeType", 1);
                store.items("flowers").add(0, f);
                return Server.Answer.ok(new JsonPrimitive(true));
            }
            case "flowerinfo": {
                // the flowers the account gave (dir=sent) or got, with their total and its balance
                boolean sent = route.opt("dir", "").equals("sent");
                JsonArray list = new JsonArray();
                int total = 0;
                for (JsonObject f : store.items("flowers")) {
                    if (Store.text(f, sent ? "FromUser" : "ToUser").equals(me.fid)) {
                        // the giver's record counts the flowers as going out
                        JsonObject row = f.deepCopy();
                        row.addProperty("Amount", sent ? -f.get("Amount").getAsInt() : f.get("Amount").getAsInt());
                        list.add(row);
                        total += f.get("Amount").getAsInt();
                    }
                }
                JsonObject details = new JsonObject();
                details.add("TValues", list);
                details.addProperty("TotalCount", list.size());
                JsonObject out = new JsonObject();
                out.addProperty("Balance", sent ? me.record.get("FlowerBalance").getAsInt() : total);
                out.addProperty("Count", total);
                out.add("Details", details);
                return Server.Answer.ok(out);
            }
            case "pay": {
                // the first step of a payment: an order is recorded, unpaid, with the channels to pay it by
                String no = "NO" + System.currentTimeMillis() + store.newId();
                JsonObject order = new JsonObject();
                for (Map.Entry<String, String> e : req.params.entrySet()) {
                    order.addProperty(e.getKey(), e.getValue());
                }
                String amount = req.any("RequestAmount", "amount", "Amount", "payAmount");
                order.addProperty("OrderNo", no);
                order.addProperty("OrderAmount", amount);
                order.addProperty("PayStatus", 0);
                order.addProperty("owner", me.fid);
                store.items("orders").add(0, order);
                JsonArray channels = new JsonArray();
                for (JsonObject c : store.items("channels")) {
                    channels.add(c);
                }
                JsonObject out = new JsonObject();
                out.add("Channels", channels);
                out.addProperty("AccountNo", me.fid);
                out.addProperty("OrderNo", no);
                out.addProperty("OrderAmount", amount);
                out.addProperty("OrderSubject", "%E7%BB%98%E6%9C%AC%E9%A6%86%E5%85%85%E5%80%BC");
                out.addProperty("BizCallbackUrl", "http://mall.service.example/payment/callback");
                out.addProperty("PayUrl", "http://mall.service.example/payment/pay.html?orderNo=" + no);
                return Server.Answer.ok(out);
            }
            case "paysubmit": {
                // the second step: what the payment app is handed; it stays unpaid here
                String channel = req.any("ChannelId", "channelId");
                boolean wechat = false;
                for (JsonObject c : store.items("channels")) {
                    wechat |= Store.text(c, "ChannelId").equals(channel) && Store.text(c, "Category").equals("1");
                }
                String no = req.any("OrderNo", "orderNo");
                if (wechat) {
                    JsonObject w = new JsonObject();
                    w.addProperty("appid", "wx0000000000000000");
                    w.addProperty("partnerid", "1000000000");
                    w.addProperty("prepayid", "prepay" + no);
                    w.addProperty("package", "Sign=WXPay");
                    w.addProperty("noncestr", Integer.toHexString(random.nextInt()));
                    w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    w.addProperty("sign", "unsigned");
                    return Server.Answer.ok(w.toString());
                }
                return Server.Answer.ok("out_trade_no=" + no + "&total_amount=" + req.any("Amount", "amount") + "&subject=" + req.any("Subject", "subject"));
            }
            case "wallet": {
                // the wallet's figures: the deposit is what the account's wallets hold, the coupons
                // its unused ones (type 1, as the unused coupons' page lists them)
                JsonObject out = store.value(route.collection).getAsJsonObject().deepCopy();
                double deposit = 0;
                for (JsonObject w : store.items("wallets")) {
                    deposit += Store.text(w, "owner").equals(me.fid) ? w.get("Balance").getAsDouble() : 0;
                }
                int coupons = 0;
                for (JsonObject c : store.items("coupons")) {
                    coupons += Store.text(c, "owner").equals(me.fid) && Store.text(c, "type").equals("1") ? 1 : 0;
                }
                out.getAsJsonObject("deposit").addProperty("depositAmount", String.format(java.util.Locale.ROOT, "%.2f", deposit));
                out.getAsJsonObject("coupon").addProperty("availableCouponNum", String.valueOf(coupons));
                return Server.Answer.ok(out);
            }
            case "paystate":
                return Server.Answer.fail("未支付");
            default:
                throw new IllegalArgumentException(op);
        }
    }
}
