// Part of the back end's stand-in (see Server): the collections in memory and the general operations on them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The collections of data.json ("collections": name to items) and its single values ("values"),
 * and the operations that the routes name: list (filter by=param:field, search q=param:field|field,
 * paging by the page number and size sent), get (by key=param:field), add, set, del, inc (count up
 * a field), value (a stored value). A route marked "mine" works on the items of the account that
 * is logged in (field "owner").
 */
final class Store {
    /** Parameters that carry who and when, not data. */
    private static final Set<String> NOT_DATA = new HashSet<>(Arrays.asList("token", "Token", "time", "appNo", "AppNo",
            "fid", "deviceNo", "sign", "data", "appVersion", "phoneModel", "systVer", "usertoken"));
    private static final String[] PAGE = {"PageIndex", "pageIndex", "pageNo", "PageNo", "pageNum", "PageNum", "page", "Page", "currentPage", "current", "pn"};
    private static final String[] SIZE = {"PageSize", "pageSize", "size", "Size", "rows", "limit", "Limit", "ps"};

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final JsonObject values;
    private int nextId = 1000;

    Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("collections").entrySet()) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                items.add(item.getAsJsonObject());
            }
            collections.put(e.getKey(), items);
        }
        values = seed.getAsJsonObject("values");
    }

    List<JsonObject> items(String collection) {
        List<JsonObject> items = collections.get(collection);
        if (items == null) {
            items = new ArrayList<>();
            collections.put(collection, items);
        }
        return items;
    }

    JsonElement value(String name) {
        return values.get(name);
    }

    int newId() {
        return nextId++;
    }

    Server.Answer answer(String op, Server.Route route, Server.Request req, Accounts.Account me) {
        if (route.opts.containsKey("mine") && me == null) {
            return Server.Answer.unauthorized();
        }
        switch (op) {
            case "list":
                return Server.Answer.ok(list(route, req, me));
            case "value":
                return Server.Answer.ok(value(route.collection));
            case "get": {
                JsonObject item = find(route, req, me);
                return item == null ? Server.Answer.fail("没有找到") : Server.Answer.ok(shape(route, item));
            }
            case "add": {
                JsonObject item = new JsonObject();
                String[] key = key(route);
                item.addProperty(key[1], newId());
                fill(item, route, req);
                if (me != null) {
                    item.addProperty("owner", me.fid);
                }
                items(route.collection).add(0, item);
                return done(route, item);
            }
            case "set":
            case "inc":
            case "del": {
                JsonObject item = find(route, req, me);
                if (item == null) {
                    return Server.Answer.fail("没有找到");
                }
                if (op.equals("del")) {
                    items(route.collection).remove(item);
                } else if (op.equals("set")) {
                    fill(item, route, req);
                } else {
                    String field = route.opt("field", "PlayCount");
                    item.addProperty(field, (item.has(field) ? item.get(field).getAsLong() : 0) + 1);
                }
                return done(route, item);
            }
            default:
                throw new IllegalArgumentException("unknown operation " + op + " in " + route.path);
        }
    }

    /** The items that the route's filters let through, for the account when the route is "mine". */
    List<JsonObject> select(Server.Route route, Server.Request req, Accounts.Account me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items(route.collection)) {
            if (route.opts.containsKey("mine") && (me == null || !me.fid.equals(text(item, "owner")))) {
                continue;
            }
            if (matches(item, route, req)) {
                out.add(item);
            }
        }
        return out;
    }

    private boolean matches(JsonObject item, Server.Route route, Server.Request req) {
        for (String[] pf : pairs(route.opt("by", ""))) {
            String sent = req.get(pf[0]);
            if (!sent.isEmpty() && !sent.equals(text(item, pf[1]))) {
                return false;
            }
        }
        for (String[] pf : pairs(route.opt("q", ""))) {
            String sent = req.get(pf[0]).toLowerCase();
            if (sent.isEmpty()) {
                continue;
            }
            boolean found = false;
            for (String field : pf[1].split("\\|")) {
                found |= text(item, field).toLowerCase().contains(sent);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private JsonElement list(Server.Route route, Server.Request req, Accounts.Account me) {
        List<JsonObject> all = select(route, req, me);
        String[] ps = route.opt("page", "").split("/");
        String page = ps.length == 2 ? req.get(ps[0]) : req.any(PAGE);
        String size = ps.length == 2 ? req.get(ps[1]) : req.any(SIZE);
        List<JsonObject> shown = all;
        if (!page.isEmpty() || !size.isEmpty()) {
            int n = size.isEmpty() ? Integer.parseInt(route.opt("size", "10")) : Integer.parseInt(size);
            int p = page.isEmpty() ? 0 : Integer.parseInt(page) - (route.opts.containsKey("page0") ? 0 : 1);
            int from = Math.min(Math.max(p, 0) * n, all.size());
            shown = all.subList(from, Math.min(from + n, all.size()));
        }
        JsonArray array = new JsonArray();
        for (JsonObject item : shown) {
            array.add(item);
        }
        if (!route.opts.containsKey("wrap")) {
            return array;
        }
        JsonObject o = new JsonObject();
        o.add(route.opt("wrap", ""), array);
        if (route.opts.containsKey("total")) {
            o.addProperty(route.opt("total", ""), all.size());
        }
        return o;
    }

    /** The item that the key parameter names (or, with "first", the first that the filters let through). */
    JsonObject find(Server.Route route, Server.Request req, Accounts.Account me) {
        String[] key = key(route);
        for (JsonObject item : select(route, req, me)) {
            if (route.opts.containsKey("first") || req.get(key[0]).equals(text(item, key[1]))) {
                return item;
            }
        }
        return null;
    }

    private static String[] key(Server.Route route) {
        List<String[]> k = pairs(route.opt("key", "id"));
        return k.get(0);
    }

    private void fill(JsonObject item, Server.Route route, Server.Request req) {
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (!NOT_DATA.contains(e.getKey()) && !e.getKey().equals(key(route)[0])) {
                item.addProperty(e.getKey(), e.getValue());
            }
        }
        for (String[] fv : pairs(route.opt("put", ""))) {
            item.addProperty(fv[0], fv[1]);
        }
    }

    private Server.Answer done(Server.Route route, JsonObject item) {
        String ret = route.opt("ret", "item");
        if (ret.equals("none")) {
            return Server.Answer.ok((JsonElement) null);
        }
        if (ret.equals("id")) {
            return Server.Answer.ok(item.get(key(route)[1]));
        }
        if (ret.equals("true")) {
            return Server.Answer.ok(new JsonPrimitive(true));
        }
        return Server.Answer.ok(shape(route, item));
    }

    private static JsonElement shape(Server.Route route, JsonObject item) {
        if (!route.opts.containsKey("wrap")) {
            return item;
        }
        JsonObject o = new JsonObject();
        o.add(route.opt("wrap", ""), item);
        return o;
    }

    static String text(JsonObject item, String field) {
        JsonElement v = item.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** "a:b,c" as [a,b], [c,c]. */
    static List<String[]> pairs(String spec) {
        List<String[]> out = new ArrayList<>();
        for (String p : spec.split(",")) {
            if (!p.isEmpty()) {
                String[] pf = p.split(":", 2);
                out.add(new String[]{pf[0], pf.length > 1 ? pf[1] : pf[0]});
            }
        }
        return out;
    }
}
