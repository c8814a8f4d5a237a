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
            "me", "meset", "password", "resetpwd", "phone", "destroy", "time", "pay", "paystate"));

    private final Store store;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Random random = new Random();

    Accounts(Store store) {
        this.store = store;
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
        // what the picture-book server's login adds: no third-party library card, no password to change
        out.addProperty("hasKiddieSCYD", false);
        out.addProperty("isHDBBSCYD", false);
        out.addProperty("isEditPassWord", false);
        return out;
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
                if (!takeCode(phone, code)) {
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
                JsonObject account = byPhone(phone);
                if (account == null || !Store.text(account, "Password").equals(password)) {
                    return Server.Answer.fail("用户名或密码错误");
                }
                return Server.Answer.ok(session(account));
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
                store.items("accounts").remove(me.record);
                for (java.util.Iterator<Account> it = tokens.values().iterator(); it.hasNext(); ) {
                    if (it.next().record == me.record) {
                        it.remove();
                    }
                }
                return Server.Answer.ok(new JsonPrimitive(true));
            case "pay": {
                // an order is recorded, unpaid; no payment is ever made by the stand-in
                JsonObject order = new JsonObject();
                String no = String.valueOf(System.currentTimeMillis()) + store.newId();
                order.addProperty(route.opt("key", "OrderNo"), no);
                for (Map.Entry<String, String> e : req.params.entrySet()) {
                    order.addProperty(e.getKey(), e.getValue());
                }
                order.addProperty("owner", me.fid);
                order.addProperty("PayStatus", 0);
                store.items("orders").add(0, order);
                JsonObject out = new JsonObject();
                out.addProperty(route.opt("key", "OrderNo"), no);
                return Server.Answer.ok(out);
            }
            case "paystate":
                return Server.Answer.fail("未支付");
            default:
                throw new IllegalArgumentException(op);
        }
    }
}
