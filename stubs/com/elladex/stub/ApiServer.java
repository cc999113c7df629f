/*
 * Serves JSON documents and S3-style uploads from one in-process HTTP server. For uploads it keeps
 * objects only in this JVM's memory and sends back less than S3 does, as noted below.
 */
package com.elladex.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.LongNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server (the old API under server_values and the new one under
 * new_server_values) and for the S3 object store the uploads go to. It runs on 127.0.0.1 and
 * answers from the JSON documents of a data folder:
 * - GET /a/b?id=5 answers a/b/5.json, else a/b/_.json (every all-digit segment may stand as "_"),
 *   else a/b.json; with no id the logged-in user's id is tried first (a/b/7.json). A later page
 *   (page > 1, last_id or last_key set) answers the same document with its lists emptied, or
 *   a/b.page2.json where the folder has it. A list that is not empty comes with a "Link"
 *   header: rel="next" (page + 1) and rel="first", and rel="prev" (page 0: a/b.page0.json, the
 *   items newer than the first page) where the folder has that.
 * - Documents and rules are templates: "{id}" is the request's id parameter, "{path.2}" a path
 *   segment, "{me.username}" the logged-in user, "{host}" this server, "{now+2h}" a GMT time as
 *   text and "{epoch-1d}" one in milliseconds, "{seq}" a new number, "{found.x}" what a find found,
 *   "{full_name.0}" the first word of a text and "{full_name.1+}" its words from the second on.
 * - A request that fits a rule of _rules.json ("METHOD /path", "_" for an all-digit segment, "*"
 *   for any one; the first that fits) runs it instead: the rules of POST and PUT keep what the app
 *   sends in memory, on top of the data folder, so that a later GET shows it (see run()).
 * - Other files of the data folder (images) are served as they are.
 * - A PUT of a body that is not JSON (an S3 object, path-style /bucket/key) is kept as it is and a
 *   later GET returns it.
 * Users are in _users.json; the "token" of each is the bearer token that names the logged-in user.
 * Documents whose name starts with "_" are never served. The PubNub stand-in shares the server.
 */
public class ApiServer implements HttpHandler {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Pattern VAR = Pattern.compile("\\{([\\w.+-]+)\\}");
    private static final Pattern TIME = Pattern.compile("(now|epoch)(?:([+-]\\d+)([smhd]))?");

    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService threads = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "api-stand-in");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<String, JsonNode> docs = new HashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();
    private long seq = 100000;

    private ApiServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        PubNubServer.register(server);
        server.setExecutor(threads);
        server.start();
    }

    /**
     * Starts the server. The JDK server can send no "ETag" header in the spelling the S3 client
     * looks for, so the client's check of an upload against it is turned off for this JVM.
     */
    public static ApiServer start(File dataDir, int port) throws IOException {
        System.setProperty("com.amazonaws.services.s3.disableGetObjectMD5Validation", "true");
        BranchServer.route(port);
        return new ApiServer(dataDir, port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        threads.shutdownNow();
    }

    /** Publishes a document of the data folder (a template like any answer) on a PubNub channel. */
    public synchronized long publish(String channel, String name) throws IOException {
        Map<String, JsonNode> vars = new HashMap<>();
        vars.put("host", TextNode.valueOf("http://127.0.0.1:" + port()));
        return PubNubServer.publish(channel, JSON.writeValueAsString(fill(doc(name), vars)));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            // Trailing slashes are cut, so an object key ending in "/" is stored as the key
            // without it. In S3 these are two different objects.
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            Map<String, JsonNode> vars = new HashMap<>();
            readParams(ex.getRequestURI().getRawQuery(), vars);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonNode json = null;
            if (type.contains("json") && body.length > 0) {
                json = JSON.readTree(body);
                vars.put("body", json);
                for (Iterator<Map.Entry<String, JsonNode>> it = json.fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> e = it.next();
                    if (!vars.containsKey(e.getKey())) vars.put(e.getKey(), e.getValue());
                }
            } else if (type.contains("urlencoded")) {
                readParams(new String(body, StandardCharsets.UTF_8), vars);
            } else if (type.contains("multipart")) {
                readMultipart(new String(body, StandardCharsets.ISO_8859_1), type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), vars);
            }
            String[] segs = path.split("/");
            for (int i = 1; i < segs.length; i++) vars.put("path." + i, value(segs[i]));
            synchronized (this) {
                vars.put("seq", LongNode.valueOf(++seq));
                vars.put("host", TextNode.valueOf("http://" + ex.getRequestHeaders().getFirst("Host")));
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                JsonNode me = auth == null ? null : find(doc("/_users"), null, obj("token", auth.replaceFirst("(?i)^Bearer ", "")));
                if (me != null) vars.put("me", me);
                JsonNode rule = rule(method + " " + path);
                if (rule != null) {
                    run(ex, rule, vars);
                } else if (method.equals("PUT") && json == null) {
                    // Objects are keyed by the URL path alone, so a bucket named in the Host, as
                    // S3's virtual-hosted addresses do, is not told apart. The answer is an empty
                    // 200 with no ETag header, unlike S3, which returns the object's ETag. The
                    // Content-Type and metadata sent with the upload are not kept.
                    blobs.put(path, String.valueOf(ex.getRequestHeaders().getFirst("x-amz-content-sha256")).startsWith("STREAMING") ? unchunk(body) : body);
                    send(ex, 200, new byte[0], null);
                } else if (method.equals("GET") && blobs.containsKey(path)) {
                    // Every object comes back as application/octet-stream, unlike S3, which
                    // returns the Content-Type stored with the object.
                    send(ex, 200, blobs.get(path), "application/octet-stream");
                } else if (method.equals("GET") && new File(dataDir, path).isFile() && !path.contains("/_") && !path.contains("..")) {
                    send(ex, 200, Files.readAllBytes(new File(dataDir, path).toPath()), URLConnection.guessContentTypeFromName(path));
                } else if (method.equals("GET") && !path.contains("/_")) {
                    String name = lookup(path, vars);
                    int page = vars.containsKey("page") ? vars.get("page").asInt() : 1;
                    JsonNode pageDoc = pageDoc(name, vars);
                    JsonNode answer = pageDoc != null ? fill(pageDoc, vars) : page(fill(name == null ? null : doc(name), vars), vars);
                    boolean newer = page == 1 && name != null && doc(name + ".page0") != null;
                    if (answer != null && answer.isArray() && answer.size() > 0) ex.getResponseHeaders().set("Link", links(ex, vars, newer));
                    reply(ex, 200, answer);
                } else {
                    reply(ex, 404, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /**
     * Runs the operations of one rule, in order: find (binds "found", with "all" the list of all
     * that match; ifFound / ifMissing answer instead), append, remove, set (non-null fields), add
     * (a number field), publish (PubNub) and reply. "to" names the document written, "at" a JSON
     * pointer in it, "where" picks list items, "item" or "from" (a document, else the one with
     * "_" for its all-digit segments) gives the value;
     * "if" / "unless" skip an operation when their template is empty / not empty. With no reply
     * the last value written answers. A reply's "keep" leaves only the list items that fit it
     * (see keep), its "at" answers only that part of it, its "location" is sent as the Location
     * header (a created upload's address); the reply to a GET pages as a document does (a later
     * page from the from document's .pageN where the folder has it).
     */
    private void run(HttpExchange ex, JsonNode rule, Map<String, JsonNode> vars) throws IOException {
        JsonNode last = JSON.createObjectNode();
        for (JsonNode op : rule) {
            String kind = op.path("op").asText();
            if (op.has("if") && fill(op.get("if"), vars).asText("").isEmpty()
                    || op.has("unless") && !fill(op.get("unless"), vars).asText("").isEmpty()) continue;
            String at = op.path("at").asText("");
            JsonNode where = op.has("where") ? fill(op.get("where"), vars) : null;
            String fromName = op.has("from") ? fill(op.get("from"), vars).asText() : null;
            JsonNode pageDoc = fromName == null ? null : pageDoc(fromName, vars) != null ? pageDoc(fromName, vars) : pageDoc(wild(fromName), vars);
            JsonNode from = pageDoc != null ? pageDoc : fromName == null ? null : doc(fromName) != null ? doc(fromName) : doc(wild(fromName));
            JsonNode item = from != null ? from.deepCopy() : fill(op.get("item"), vars);
            boolean list = at.isEmpty() && (where != null || kind.equals("append"));
            JsonNode doc = op.has("to") ? writable(fill(op.get("to"), vars).asText(), list) : null;
            if (kind.equals("find")) {
                JsonNode found = op.path("all").asBoolean() ? findAll(doc(fill(op.get("in"), vars).asText()), where) : find(doc(fill(op.get("in"), vars).asText()), at, where);
                if (found != null) vars.put("found", found);
                JsonNode otherwise = op.get(found != null ? "ifFound" : "ifMissing");
                if (otherwise != null) {
                    run(ex, JSON.createArrayNode().add(otherwise), vars);
                    return;
                }
            } else if (kind.equals("append")) {
                ArrayNode target = (ArrayNode) at(doc, at, true);
                if (op.path("first").asBoolean()) target.insert(0, item); else target.add(item);
                last = item;
            } else if (kind.equals("remove") || kind.equals("set") || kind.equals("add")) {
                JsonNode target = at(doc, at, where != null);
                for (Iterator<JsonNode> it = (where != null ? target : JSON.createArrayNode().add(target)).iterator(); it.hasNext(); ) {
                    ObjectNode node = (ObjectNode) it.next();
                    if (where != null && !matches(node, where)) continue;
                    if (kind.equals("remove")) it.remove();
                    if (kind.equals("add")) node.put(op.get("field").asText(), node.path(op.get("field").asText()).asLong() + op.path("by").asLong(1));
                    for (Iterator<Map.Entry<String, JsonNode>> f = kind.equals("set") ? item.fields() : null; f != null && f.hasNext(); ) {
                        Map.Entry<String, JsonNode> e = f.next();
                        if (!e.getValue().isNull()) node.set(e.getKey(), e.getValue());
                    }
                    last = node;
                }
            } else if (kind.equals("publish")) {
                PubNubServer.publish(fill(op.get("channel"), vars).asText(), JSON.writeValueAsString(item));
            } else if (kind.equals("reply")) {
                item = at.isEmpty() ? item : item.at(at);
                JsonNode answer = op.has("keep") ? keep(fill(item, vars), fill(op.get("keep"), vars)) : fill(item, vars);
                if (ex.getRequestMethod().equals("GET")) {
                    answer = pageDoc != null ? answer : page(answer, vars);
                    if (answer != null && answer.isArray() && answer.size() > 0) ex.getResponseHeaders().set("Link", links(ex, vars, false));
                }
                if (op.has("location")) ex.getResponseHeaders().set("Location", fill(op.get("location"), vars).asText());
                reply(ex, op.path("status").asInt(200), answer);
                return;
            }
        }
        reply(ex, 200, fill(last, vars));
    }

    /** The first rule whose key fits: "_" stands for an all-digit path segment, "*" for any one. */
    private JsonNode rule(String request) throws IOException {
        JsonNode rules = doc("/_rules");
        for (Iterator<Map.Entry<String, JsonNode>> it = rules == null ? null : rules.fields(); it != null && it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            String[] key = e.getKey().split("/", -1);
            String[] segs = request.split("/", -1);
            boolean fits = key.length == segs.length;
            for (int i = 0; fits && i < key.length; i++) {
                fits = key[i].equals(segs[i]) || key[i].equals("*") || key[i].equals("_") && segs[i].matches("\\d+");
            }
            if (fits) return e.getValue();
        }
        return null;
    }

    /** The name of the document a GET answers, from the most to the least specific (null: none). */
    private String lookup(String path, Map<String, JsonNode> vars) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        String id = vars.containsKey("id") ? vars.get("id").asText() : vars.containsKey("me") ? vars.get("me").path("id").asText() : null;
        if (id != null && !id.isEmpty()) {
            names.add(path + "/" + id);
            names.add(wild(path + "/" + id));
        }
        names.add(path);
        names.add(wild(path));
        for (String name : names) {
            if (doc(name) != null) return name;
        }
        return null;
    }

    /**
     * The items of a list (or of the lists in an object) that fit every field of keep: a text is
     * found in the field, in any case (an empty text fits nothing); a pair [from, to] holds the
     * field's time between them (a missing end is open); a list of items (a find's "all") holds
     * the field's value in the same field of one of them. "a|b" tries field a, then b; "a/b" is b
     * inside a, or inside any item of a list a.
     */
    private static JsonNode keep(JsonNode answer, JsonNode keep) {
        if (answer.isObject()) {
            Map<String, JsonNode> lists = new HashMap<>();
            for (Iterator<Map.Entry<String, JsonNode>> it = answer.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                if (e.getValue().isArray()) lists.put(e.getKey(), keep(e.getValue(), keep));
            }
            return ((ObjectNode) answer).setAll(lists);
        }
        ArrayNode kept = JSON.createArrayNode();
        for (JsonNode item : answer) {
            boolean fits = true;
            for (Iterator<Map.Entry<String, JsonNode>> it = keep.fields(); fits && it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                fits = false;
                for (String field : e.getKey().split("\\|")) fits = fits || fits(item, field.split("/"), 0, e.getValue());
            }
            if (fits) kept.add(item);
        }
        return kept;
    }

    private static boolean fits(JsonNode node, String[] field, int i, JsonNode value) {
        if (node.isArray()) {
            for (JsonNode item : node) if (fits(item, field, i, value)) return true;
            return false;
        }
        if (i < field.length) return node.has(field[i]) && fits(node.get(field[i]), field, i + 1, value);
        if (value.isArray() && !value.path(0).isValueNode()) {
            for (JsonNode one : value) if (one.path(field[i - 1]).asText().equals(node.asText())) return true;
            return false;
        }
        if (!value.isArray()) return !value.asText("").isEmpty() && node.asText().toLowerCase().contains(value.asText().toLowerCase());
        Long time = time(node), from = time(value.get(0)), to = time(value.get(1));
        return time != null && (from == null || time >= from) && (to == null || time <= to);
    }

    /** A time given in milliseconds or as GMT text "yyyy-MM-dd HH:mm:ss" (a "T" for the space too). */
    private static Long time(JsonNode node) {
        if (node == null || node.isNumber()) return node == null ? null : node.asLong();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(node.asText().replace('T', ' ')).getTime();
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The document of a later page (name.pageN; page 0 the newer items), where the folder has it. */
    private JsonNode pageDoc(String name, Map<String, JsonNode> vars) throws IOException {
        int page = vars.containsKey("page") ? vars.get("page").asInt() : 1;
        return name != null && page != 1 ? doc(name + ".page" + page) : null;
    }

    /** A later page is the first one with its lists emptied, so that endless lists come to an end. */
    private JsonNode page(JsonNode doc, Map<String, JsonNode> vars) {
        boolean later = vars.containsKey("page") && vars.get("page").asInt() > 1
                || !vars.getOrDefault("last_id", NullNode.instance).asText("").isEmpty()
                || !vars.getOrDefault("last_key", NullNode.instance).asText("").isEmpty();
        if (doc == null || !later) return doc;
        JsonNode copy = doc.deepCopy();
        if (copy.isArray()) return JSON.createArrayNode();
        for (JsonNode child : copy) {
            if (child.isObject()) for (JsonNode inner : child) if (inner.isArray()) ((ArrayNode) inner).removeAll();
            if (child.isArray()) ((ArrayNode) child).removeAll();
        }
        return copy;
    }

    /** The paging links of a list answer that is not empty: its next page, its first (and newer). */
    private static String links(HttpExchange ex, Map<String, JsonNode> vars, boolean newer) {
        String query = String.valueOf(ex.getRequestURI().getRawQuery()).replaceAll("(^|&)page=[^&]*|^null$", "").replaceFirst("^&", "");
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getRawPath() + "?" + (query.isEmpty() ? "" : query + "&") + "page=";
        int page = vars.containsKey("page") ? Math.max(1, vars.get("page").asInt()) : 1;
        return "<" + base + (page + 1) + ">; rel=\"next\", <" + base + "1>; rel=\"first\"" + (newer ? ", <" + base + "0>; rel=\"prev\"" : "");
    }

    /** A document by name: what was written, else the data folder's file (null when none). */
    private JsonNode doc(String name) throws IOException {
        if (docs.containsKey(name)) return docs.get(name);
        File file = new File(dataDir, name + ".json");
        return file.isFile() ? JSON.readTree(file) : null;
    }

    /** A document to write to: a copy of what a GET of that name shows, kept in memory from now on. */
    private JsonNode writable(String name, boolean list) throws IOException {
        if (!docs.containsKey(name)) {
            JsonNode base = doc(name) != null ? doc(name) : doc(wild(name)) != null ? doc(wild(name)) : doc(name.replaceAll("/[^/]*$", ""));
            docs.put(name, base != null ? base.deepCopy() : list ? JSON.createArrayNode() : JSON.createObjectNode());
        }
        return docs.get(name);
    }

    /** The node at a JSON pointer of a document, created as a list or an object when missing. */
    private static JsonNode at(JsonNode doc, String pointer, boolean list) {
        JsonNode node = doc;
        String[] keys = pointer.isEmpty() ? new String[0] : pointer.substring(1).split("/");
        for (int i = 0; i < keys.length; i++) {
            JsonNode next = node.isArray() ? node.get(Integer.parseInt(keys[i])) : node.get(keys[i]);
            if (next == null || next.isNull()) {
                ObjectNode parent = (ObjectNode) node;
                next = list && i == keys.length - 1 ? parent.putArray(keys[i]) : parent.putObject(keys[i]);
            }
            node = next;
        }
        return node;
    }

    /** Copies of all the items of a list that match where (for a find with "all"). */
    private static JsonNode findAll(JsonNode doc, JsonNode where) {
        ArrayNode all = JSON.createArrayNode();
        for (JsonNode item : doc == null ? all : doc) if (matches(item, where)) all.add(item.deepCopy());
        return all;
    }

    private static JsonNode find(JsonNode doc, String pointer, JsonNode where) {
        if (doc == null) return null;
        JsonNode list = pointer == null || pointer.isEmpty() ? doc : doc.at(pointer);
        for (JsonNode item : list) {
            if (where.isArray()) {
                for (JsonNode alternative : where) if (matches(item, alternative)) return item;
            } else if (matches(item, where)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Whether the item has every field of where; a value that the request left out fits nothing,
     * and a list "1,2" (as ids come in one parameter) fits each of its values.
     */
    private static boolean matches(JsonNode item, JsonNode where) {
        for (Iterator<Map.Entry<String, JsonNode>> it = where.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if (e.getValue().isNull() || !item.has(e.getKey()) || !item.get(e.getKey()).asText().equals(e.getValue().asText())
                    && !Arrays.asList(e.getValue().asText().split(",")).contains(item.get(e.getKey()).asText())) return false;
        }
        return true;
    }

    /** Fills a template: "{name}" alone gives the value itself, inside text its text. */
    private static JsonNode fill(JsonNode template, Map<String, JsonNode> vars) {
        if (template == null) return NullNode.instance;
        if (template.isTextual()) {
            String s = template.asText();
            Matcher m = VAR.matcher(s);
            if (m.matches()) return var(m.group(1), vars);
            StringBuffer out = new StringBuffer();
            while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(var(m.group(1), vars).asText("")));
            m.appendTail(out);
            return TextNode.valueOf(out.toString());
        }
        if (template.isObject()) {
            ObjectNode out = JSON.createObjectNode();
            for (Iterator<Map.Entry<String, JsonNode>> it = template.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                out.set(e.getKey(), fill(e.getValue(), vars));
            }
            return out;
        }
        if (template.isArray()) {
            ArrayNode out = JSON.createArrayNode();
            for (JsonNode item : template) out.add(fill(item, vars));
            return out;
        }
        return template;
    }

    /** A variable: a request value, "a.b" inside one, or a time: now, now+2h, epoch-3d (GMT). */
    private static JsonNode var(String name, Map<String, JsonNode> vars) {
        if (vars.containsKey(name)) return vars.get(name);
        Matcher time = TIME.matcher(name);
        if (time.matches()) {
            long ms = System.currentTimeMillis() + (time.group(2) == null ? 0
                    : Long.parseLong(time.group(2)) * new long[]{1000, 60000, 3600000, 86400000}["smhd".indexOf(time.group(3))]);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return time.group(1).equals("epoch") ? LongNode.valueOf(ms) : TextNode.valueOf(format.format(new Date(ms)));
        }
        int dot = name.indexOf('.');
        JsonNode node = dot > 0 ? vars.get(name.substring(0, dot)) : null;
        if (node != null && node.isTextual() && name.substring(dot + 1).matches("\\d+\\+?")) {
            int n = Integer.parseInt(name.substring(dot + 1).replace("+", ""));
            String[] words = node.asText().trim().split("\\s+", name.endsWith("+") ? n + 1 : 0);
            return TextNode.valueOf(n < words.length ? words[n] : "");
        }
        return node == null ? NullNode.instance : node.at("/" + name.substring(dot + 1).replace('.', '/'));
    }

    /** Replaces every all-digit path segment by "_". */
    private static String wild(String path) {
        return path.replaceAll("/\\d+(?=/|$)", "/_");
    }

    private static JsonNode value(String s) {
        return s.matches("-?[1-9]\\d{0,17}|0") ? LongNode.valueOf(Long.parseLong(s)) : TextNode.valueOf(s);
    }

    private static ObjectNode obj(String key, String value) {
        ObjectNode node = JSON.createObjectNode();
        node.put(key, value);
        return node;
    }

    private static void readParams(String query, Map<String, JsonNode> vars) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            vars.put(key, value(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
        }
    }

    /**
     * The fields of a multipart body; a file is kept as an upload and its field is the path a GET
     * returns it at, an image's size is its field's ".width" and ".height" ({photo.width}).
     */
    private void readMultipart(String body, String boundary, Map<String, JsonNode> vars) throws IOException {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) continue;
            String text = new String(part.substring(split + 4).replaceAll("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (part.substring(0, split).contains("filename=")) {
                text = "/uploads/" + System.nanoTime() + "-" + name.group(1);
                byte[] file = part.substring(split + 4).replaceAll("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1);
                synchronized (this) { blobs.put(text, file); }
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
                if (image != null) {
                    vars.put(name.group(1) + ".width", LongNode.valueOf(image.getWidth()));
                    vars.put(name.group(1) + ".height", LongNode.valueOf(image.getHeight()));
                }
            }
            vars.put(name.group(1), value(text));
        }
    }

    private void reply(HttpExchange ex, int status, JsonNode body) throws IOException {
        if (body == null || body.isNull()) {
            // A missing object also ends here and is answered with this JSON document or an empty
            // body. S3 sends an XML error instead.
            status = status == 200 ? 404 : status;
            body = doc("/_errors/not_found");
        }
        send(ex, status, body == null ? new byte[0] : JSON.writeValueAsBytes(body), "application/json; charset=utf-8");
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The data of an aws-chunked body ("size;chunk-signature=...\r\ndata\r\n" ... "0;..."). */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int pos = 0, eol = 0, size = 1; size > 0 && pos < body.length; pos = eol + 2 + size + 2) {
            for (eol = pos; eol + 1 < body.length && !(body[eol] == '\r' && body[eol + 1] == '\n'); eol++) ;
            // Only the hex size before ";" is read, and the chunk-signature is never checked. S3
            // rejects a chunk whose signature does not match.
            size = Integer.parseInt(new String(body, pos, eol - pos, StandardCharsets.ISO_8859_1).split(";")[0].trim(), 16);
            out.write(body, eol + 2, size);
        }
        return out.toByteArray();
    }
}
