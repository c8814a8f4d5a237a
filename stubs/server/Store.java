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
    /** Per collection, groups of field names that the app's several APIs use for one field. */
    private final JsonObject same;
    private int nextId = 1000;
    private final Map<String, Integer> turns = new LinkedHashMap<>();
    private final Media media;

    Store(JsonObject seed, Media media) {
        this.media = media;
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("collections").entrySet()) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                items.add(item.getAsJsonObject());
            }
            collections.put(e.getKey(), items);
        }
        values = seed.getAsJsonObject("values");
        same = seed.has("same") ? seed.getAsJsonObject("same") : new JsonObject();
    }

    /** Sets the field, and the fields that the collection names the same. */
    void put(String collection, JsonObject item, String field, JsonElement value) {
        item.add(field, value);
        if (same.has(collection)) {
            for (JsonElement group : same.getAsJsonArray(collection)) {
                JsonArray names = group.getAsJsonArray();
                if (names.contains(new JsonPrimitive(field))) {
                    for (JsonElement n : names) {
                        item.add(n.getAsString(), value);
                    }
                }
            }
        }
    }

    /** A parameter that holds a JSON object or array (the older server's nested fields) as such, else text. */
    static JsonElement structured(String text) {
        String t = text.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            try {
                return com.google.gson.JsonParser.parseString(t);
            } catch (RuntimeException e) {
                return new JsonPrimitive(text);
            }
        }
        return new JsonPrimitive(text);
    }

    /** A parameter's text as JSON: numbers and true/false as such, else a string. */
    static JsonElement typed(String text) {
        if (text.equals("true") || text.equals("false")) {
            return new JsonPrimitive(Boolean.parseBoolean(text));
        }
        if (text.matches("-?\\d{1,15}")) {
            return new JsonPrimitive(Long.parseLong(text));
        }
        return new JsonPrimitive(text);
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
            case "release": {
                // the newest release, and whether it is newer than the version that the app runs
                JsonObject release = value(route.collection).getAsJsonObject().deepCopy();
                release.addProperty("update", newer(text(release, "newVersion"), req.get("version")));
                return Server.Answer.ok(release);
            }
            case "obj":
                return Server.Answer.ok(obj(route, req, me));
            case "get": {
                JsonObject item = find(route, req, me);
                if (item == null) {
                    return Server.Answer.fail("没有找到");
                }
                // locked=Field: content for members only, and no account here has a membership
                if (route.opts.containsKey("locked") && text(item, route.opt("locked", "")).equals("true")) {
                    return Server.Answer.denied();
                }
                return Server.Answer.ok(shape(route, decorate(route, item, me)));
            }
            case "any":
                return Server.Answer.ok(new JsonPrimitive(!select(route, req, me).isEmpty()));
            case "refuse":
                return Server.Answer.fail(route.opt("msg", ""));
            case "count": {
                // the items per value of the field group=..., as [{"Key", "Value"}]
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (JsonObject item : select(route, req, me)) {
                    String k = text(item, route.opt("group", ""));
                    counts.put(k, counts.containsKey(k) ? counts.get(k) + 1 : 1);
                }
                JsonArray out = new JsonArray();
                for (Map.Entry<String, Integer> e : counts.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("Key", e.getKey());
                    o.addProperty("Value", e.getValue());
                    out.add(o);
                }
                return Server.Answer.ok(out);
            }
            case "setall": {
                for (JsonObject item : select(route, req, me)) {
                    for (String[] fv : pairs(route.opt("put", ""))) {
                        put(route.collection, item, fv[0], typed(fv[1]));
                    }
                }
                return done(route, new JsonObject());
            }
            case "delall":
                // every item that matches goes (a page's media before it is sent again); none is fine too
                items(route.collection).removeAll(select(route, req, me));
                return done(route, new JsonObject());
            case "add": {
                String unique = route.opt("unique", "");
                for (JsonObject old : unique.isEmpty() ? new ArrayList<JsonObject>() : select(route, req, me)) {
                    if (text(old, unique).equals(req.get(unique))) {
                        return done(route, old);
                    }
                }
                JsonObject item = new JsonObject();
                String[] key = key(route);
                put(route.collection, item, key[1], new JsonPrimitive(newId()));
                fill(item, route, req);
                if (me != null) {
                    item.addProperty("owner", me.fid);
                    for (String[] fa : pairs(route.opt("from", ""))) {
                        put(route.collection, item, fa[0], me.record.has(fa[1]) ? me.record.get(fa[1]) : new JsonPrimitive(""));
                    }
                }
                for (String field : route.opt("now", "").split(",")) {
                    if (!field.isEmpty()) {
                        // the gateway gives its dates in seconds, the other servers in milliseconds;
                        // Field:s in seconds, Field:ms in milliseconds, Field:text as "yyyy-MM-dd HH:mm:ss"
                        long now = System.currentTimeMillis();
                        String[] fu = field.split(":");
                        String unit = fu.length > 1 ? fu[1] : "GW".equals(route.envelope) ? "s" : "ms";
                        if (unit.equals("text")) {
                            put(route.collection, item, fu[0], new JsonPrimitive(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now))));
                            continue;
                        }
                        now = unit.equals("s") ? now / 1000 : now;
                        // Field+n: n after now (in the same unit), such as the date a reservation runs out
                        String[] at = fu[0].split("\\+");
                        put(route.collection, item, at[0], new JsonPrimitive(at.length > 1 ? now + Long.parseLong(at[1]) : now));
                    }
                }
                // the referred item's count first, so that a copy joined from it carries the new count
                bump(route, item, 1);
                join(route, item);
                // default=Field:value: a field that neither the request nor the join gave ("@field": that field's value)
                for (String[] fv : pairs(route.opt("default", ""))) {
                    if (!item.has(fv[0])) {
                        put(route.collection, item, fv[0], fv[1].startsWith("@") ? item.get(fv[1].substring(1)) : typed(fv[1]));
                    }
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
                    bump(route, item, -1);
                } else if (op.equals("set")) {
                    fill(item, route, req);
                    // extend=Field:from: Field moves on by its distance from the field from (a renewed loan's due date by its span)
                    for (String[] ff : pairs(route.opt("extend", ""))) {
                        item.addProperty(ff[0], 2 * item.get(ff[0]).getAsLong() - item.get(ff[1]).getAsLong());
                    }
                    // only=field: this item's field becomes true, and the others' false (a default address)
                    if (route.opts.containsKey("only")) {
                        for (JsonObject other : select(route, req, me)) {
                            other.addProperty(route.opt("only", ""), other == item);
                        }
                    }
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
        for (String[] fv : pairs(route.opt("where", ""))) {
            if (!fv[1].equals(text(item, fv[0]))) {
                return false;
            }
        }
        for (String[] pf : pairs(route.opt("by", ""))) {
            String sent = req.get(pf[0]);
            // default=param:value: the value of a filter that the request does not send (the top level)
            for (String[] pv : pairs(route.opt("default", ""))) {
                sent = sent.isEmpty() && pv[0].equals(pf[0]) ? pv[1] : sent;
            }
            // over=a:b: when a is sent, b filters nothing (a dub tag's id that the app also sends as a category)
            for (String[] ab : pairs(route.opt("over", ""))) {
                sent = ab[1].equals(pf[0]) && !req.get(ab[0]).isEmpty() ? "" : sent;
            }
            if (!sent.isEmpty() && !same(sent, item, pf[1])) {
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

    /** Whether the text sent is the item's field; a boolean sent as text matches whatever its case ("True"). */
    private static boolean same(String sent, JsonObject item, String field) {
        JsonElement v = item.get(field);
        boolean bool = v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean();
        return bool ? sent.equalsIgnoreCase(v.getAsString()) : sent.equals(text(item, field));
    }

    private JsonElement list(Server.Route route, Server.Request req, Accounts.Account me) {
        List<JsonObject> all = select(route, req, me);
        if (route.opts.containsKey("unique")) {
            // unique=field: the first item of each value (a kindergarten once, not once per class)
            Set<String> seen = new HashSet<>();
            List<JsonObject> once = new ArrayList<>();
            for (JsonObject item : all) {
                if (seen.add(text(item, route.opt("unique", "")))) {
                    once.add(item);
                }
            }
            all = once;
        }
        String[] ps = route.opt("page", "").split("/");
        String page = ps.length == 2 ? req.get(ps[0]) : req.any(PAGE);
        String size = ps.length == 2 ? req.get(ps[1]) : req.any(SIZE);
        List<JsonObject> shown = all;
        if (route.opts.containsKey("rotate") && !all.isEmpty()) {
            // each call answers the next few ("换一换", another batch), the first after the few that the page shows
            int n = Integer.parseInt(route.opt("size", "3"));
            Integer at = turns.containsKey(route.path) ? turns.get(route.path) : n;
            turns.put(route.path, at + n);
            shown = new ArrayList<>();
            for (int i = 0; i < Math.min(n, all.size()); i++) {
                shown.add(all.get((at + i) % all.size()));
            }
        } else if (!page.isEmpty() || !size.isEmpty()) {
            int n = size.isEmpty() ? Integer.parseInt(route.opt("size", "10")) : Integer.parseInt(size);
            int p = page.isEmpty() ? 0 : Integer.parseInt(page) - (route.opts.containsKey("page0") ? 0 : 1);
            int from = Math.min(Math.max(p, 0) * n, all.size());
            shown = all.subList(from, Math.min(from + n, all.size()));
        }
        JsonArray array = new JsonArray();
        for (JsonObject item : shown) {
            // pluck=field: the list of that field's values
            array.add(route.opts.containsKey("pluck") ? item.get(route.opt("pluck", "")) : decorate(route, item, me));
        }
        if (!route.opts.containsKey("wrap")) {
            return array;
        }
        // wrap=a.b: the list as {"a": {"b": [...]}}, with the total and the put fields beside it
        String[] path = route.opt("wrap", "").split("\\.");
        JsonObject o = new JsonObject();
        o.add(path[path.length - 1], array);
        if (route.opts.containsKey("total")) {
            o.addProperty(route.opt("total", ""), all.size());
        }
        for (String[] fv : pairs(route.opt("put", ""))) {
            o.add(fv[0], typed(fv[1]));
        }
        for (int i = path.length - 2; i >= 0; i--) {
            JsonObject outer = new JsonObject();
            outer.add(path[i], o);
            o = outer;
        }
        return o;
    }

    /**
     * An answer made of several collections: parts=Name:collection (all its items; "!" after the
     * collection: the account's own), one=Name:collection/param:field (the item whose field is the
     * parameter sent, else the first), put=Name:value, leader=Name (a family's answer: whether the
     * account leads its family; the own items are then those of the family, owned by its leader,
     * who owns the guardian row that names the account, or by a member that the leader's rows name).
     */
    private JsonObject obj(Server.Route route, Server.Request req, Accounts.Account me) {
        JsonObject o = new JsonObject();
        String family = me == null ? null : me.fid;
        Set<String> accounts = new HashSet<>();
        if (route.opts.containsKey("leader")) {
            for (JsonObject g : items("guardians")) {
                if (me != null && me.fid.equals(text(g, "MemberId"))) {
                    family = text(g, "owner");
                }
            }
            o.addProperty(route.opt("leader", ""), me != null && me.fid.equals(family));
            for (JsonObject g : items("guardians")) {
                if (text(g, "owner").equals(family)) {
                    accounts.add(text(g, "MemberId"));
                }
            }
        }
        accounts.add(family);
        for (String[] part : pairs(route.opt("parts", ""))) {
            boolean own = part[1].endsWith("!");
            JsonArray array = new JsonArray();
            for (JsonObject item : items(own ? part[1].substring(0, part[1].length() - 1) : part[1])) {
                if (!own || (family != null && accounts.contains(text(item, "owner")))) {
                    array.add(item);
                }
            }
            o.add(part[0], array);
        }
        for (String[] part : pairs(route.opt("one", ""))) {
            String[] cf = part[1].split("/");
            List<String[]> pf = pairs(cf.length > 1 ? cf[1] : "");
            JsonObject found = null;
            for (JsonObject item : items(cf[0])) {
                if (pf.isEmpty() ? found == null : req.get(pf.get(0)[0]).equals(text(item, pf.get(0)[1]))) {
                    found = item;
                }
            }
            o.add(part[0], found);
        }
        for (String[] fv : pairs(route.opt("put", ""))) {
            o.add(fv[0], typed(fv[1]));
        }
        return o;
    }

    /** The item that the key parameter names (or, with "first", the first that the filters let through). */
    JsonObject find(Server.Route route, Server.Request req, Accounts.Account me) {
        String[] key = key(route);
        String wanted = key[0].equals("@me") ? (me == null ? "" : me.fid) : req.get(key[0]);
        for (JsonObject item : select(route, req, me)) {
            if (route.opts.containsKey("first") || wanted.equals(text(item, key[1]))) {
                return item;
            }
        }
        return null;
    }

    private static String[] key(Server.Route route) {
        List<String[]> k = pairs(route.opt("key", "id"));
        return k.get(0);
    }

    /** bump=collection/myField:theirField/counter: counts the referred item's counter up (or down). */
    private void bump(Server.Route route, JsonObject item, int by) {
        String spec = route.opt("bump", "");
        if (spec.isEmpty()) {
            return;
        }
        String[] cfc = spec.split("/");
        String[] mt = cfc[1].split(":");
        for (JsonObject other : items(cfc[0])) {
            if (text(other, mt[1]).equals(text(item, mt[0]))) {
                long n = other.has(cfc[2]) ? other.get(cfc[2]).getAsLong() : 0;
                other.addProperty(cfc[2], Math.max(0, n + by));
            }
        }
    }

    /** join=collection/myField:theirField: the fields of the item that this one refers to, where it has none. */
    private void join(Server.Route route, JsonObject item) {
        for (String spec : route.opt("join", "").split(",")) {
            if (spec.isEmpty()) {
                continue;
            }
            String[] cf = spec.split("/");
            String[] mt = cf[1].split(":");
            for (JsonObject other : items(cf[0])) {
                if (text(other, mt[1]).equals(text(item, mt[0]))) {
                    for (Map.Entry<String, JsonElement> e : other.entrySet()) {
                        if (!item.has(e.getKey()) && !e.getKey().equals("owner")) {
                            item.add(e.getKey(), e.getValue());
                        }
                    }
                    break;
                }
            }
        }
    }

    private void fill(JsonObject item, Server.Route route, Server.Request req) {
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (!NOT_DATA.contains(e.getKey()) && !e.getKey().equals(key(route)[0]) && !e.getKey().equals(key(route)[1])) {
                put(route.collection, item, e.getKey(), structured(e.getValue()));
            }
        }
        for (String[] fv : pairs(route.opt("put", ""))) {
            put(route.collection, item, fv[0], typed(fv[1]));
        }
        // file=Field: a file sent with the request is kept, and the field is its address
        if (route.opts.containsKey("file") && !req.files.isEmpty()) {
            put(route.collection, item, route.opt("file", ""), media.upload(req, route));
        }
        // list=Field:from: Field is a list holding the value of from (the one file of a recording);
        // list=Field:from/name: holding an object with the value under name
        for (String[] lf : pairs(route.opt("list", ""))) {
            String[] fn = lf[1].split("/");
            if (item.has(fn[0])) {
                JsonArray one = new JsonArray();
                if (fn.length > 1) {
                    JsonObject part = new JsonObject();
                    part.add(fn[1], item.get(fn[0]));
                    one.add(part);
                } else {
                    one.add(item.get(fn[0]));
                }
                item.add(lf[0], one);
            }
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
        if (ret.startsWith("@")) {
            return Server.Answer.ok(item.get(ret.substring(1)));
        }
        if (!ret.equals("item")) {
            // the text that the caller shows or checks
            return Server.Answer.said(ret);
        }
        return Server.Answer.ok(shape(route, item));
    }

    /**
     * The item as this account sees it: flag=Field:collection/theirField:myField sets Field to
     * whether the account has an item in that collection whose theirField is this item's myField
     * (a book it collected, an audio it liked).
     */
    private JsonObject decorate(Server.Route route, JsonObject item, Accounts.Account me) {
        if (!route.opts.containsKey("flag") && !route.opts.containsKey("with") && !route.opts.containsKey("tally") && !route.opts.containsKey("own") && !route.opts.containsKey("secs")) {
            return item;
        }
        JsonObject copy = item.deepCopy();
        // secs=Field,...: a date kept in milliseconds, answered in seconds (what this route's callers read)
        for (String[] field : pairs(route.opt("secs", ""))) {
            if (item.has(field[0])) {
                copy.addProperty(field[0], item.get(field[0]).getAsLong() / 1000);
            }
        }
        // with=Name:collection/theirField:myField: the items of another collection that refer to
        // this one (on a route for the account's own items, its own of them)
        for (String[] with : pairs(route.opt("with", ""))) {
            JsonArray list = new JsonArray();
            for (JsonObject other : referring(with[1], item)) {
                boolean others = route.opts.containsKey("mine") && other.has("owner") && !text(other, "owner").equals(me.fid);
                if (!others) {
                    // own=Field: on a route that lists another collection's items (a book's comments), each is marked
                    list.add(route.opts.containsKey("own") ? owned(route, other, me) : other);
                }
            }
            copy.add(with[0], list);
        }
        // tally=Name:collection/theirField:myField: how many items of another collection refer to this one (a book's comments)
        for (String[] tally : pairs(route.opt("tally", ""))) {
            copy.addProperty(tally[0], referring(tally[1], item).size());
        }
        if (route.opts.containsKey("own")) {
            copy = owned(route, copy, me);
        }
        for (String[] flag : pairs(route.opt("flag", ""))) {
            boolean found = false;
            for (JsonObject other : referring(flag[1], item)) {
                found |= me != null && me.fid.equals(text(other, "owner"));
            }
            // a flag that the item keeps as a number or text ("0" when not) answers 1 or 0
            JsonElement kept = item.get(flag[0]);
            boolean number = kept != null && kept.isJsonPrimitive() && !kept.getAsJsonPrimitive().isBoolean();
            copy.add(flag[0], number ? new JsonPrimitive(found ? 1 : 0) : new JsonPrimitive(found));
        }
        return copy;
    }

    /** own=Field: a copy of the item with Field telling whether the account wrote it. */
    private static JsonObject owned(Server.Route route, JsonObject item, Accounts.Account me) {
        JsonObject copy = item.deepCopy();
        copy.addProperty(route.opt("own", ""), me != null && me.fid.equals(text(item, "owner")));
        return copy;
    }

    /**
     * collection/theirField:myField[/field=value]: the items of that collection whose theirField is
     * this item's myField (and whose field has that value: a child's answered records, a comment's likes).
     */
    private List<JsonObject> referring(String spec, JsonObject item) {
        String[] cf = spec.split("/");
        String[] tm = cf[1].split(":");
        String[] fv = cf.length > 2 ? cf[2].split("=") : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject other : items(cf[0])) {
            if (text(other, tm[0]).equals(text(item, tm[1])) && (fv == null || text(other, fv[0]).equals(fv[1]))) {
                found.add(other);
            }
        }
        return found;
    }

    private static JsonElement shape(Server.Route route, JsonObject item) {
        if (!route.opts.containsKey("wrap")) {
            return item;
        }
        JsonObject o = new JsonObject();
        o.add(route.opt("wrap", ""), item);
        return o;
    }

    /** Whether the dotted version a is newer than b ("1.10" is newer than "1.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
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
