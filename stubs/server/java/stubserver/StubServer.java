/*
 * Stand-in for the app's backend, for tests and the start command. Not the real service: one JDK HttpServer
 * answering the endpoints the app calls from the files in stubs/data, with its state (user ids, free-plan
 * counts, likes, AI jobs) in memory. Encrypted request parts are taken as they come and never decoded; AI
 * results are plain stand-ins computed from the uploaded images.
 *
 * Start on its own: java -cp target/test-classes:<gson jar> stubserver.StubServer [port, 0 = free] [data dir]
 * (prints the base URL; the data dir defaults to stubs/data under the working directory).
 * From a test: String base = StubServer.start(0); ... StubServer.stop();
 *
 * Routing looks only at the end of the path, so every host of the app (api.example, service.example,
 * api.faceswap.example, api.service.example, push.example, stats.example) can point at
 * http://127.0.0.1:<port>/, keeping its path, with or without the host name kept as a first path segment:
 *   .../themePackage ?type&currentPage&showCount  themePackage/<type>.json: the package list, paged over its
 *                                                  themes, as {"data":{"themePackageList":[...]}}
 *   .../createuserid, .../activeuser              {"data":{"userid"}} (one id per androidid), {"code":0}
 *   .../abtesting                                 abtesting.json ({"keyInfo":[{key: string value}]})
 *   .../favor (mid)                               counts a like; the feed's likeNum for that fileId shows it
 *   .../reckon, .../upMobileData, .../reportRegistToken.html   accepted
 *   .../multifunction (type)                      PNG bytes: a drawn watermark, or the art named <type>.png
 *   .../<name>.htm (zone/1.0.1/appsflyer/...)     free plan per x-uuId header: ServiceFreePlanInfoBean JSON;
 *                                                  upImgNumberById counts a use, upStartTimeById restarts the
 *                                                  period, upAppsflyerById resets, deleteAppsflyerAll drops
 *   .../getUuid                                   AIServiceBean, content = a new uuid
 *   .../changeFacePic, animeAvatar, increase, upload, changeFaceVideo, picFaceDriven (multipart)
 *                                                  AIServiceBean, content = job key
 *   .../downLoad/<key>                            code 409 on the first poll, then content = the result URL
 *   .../result/<key>.png|.avi                     the result: face swap = the faces drawn onto the template
 *                                                  (the largest upload, or the art a part names); animeAvatar,
 *                                                  upload = posterized; increase = doubled; video jobs = a
 *                                                  Motion-JPEG AVI of those frames
 *   .../files/<name>                              stubs/data/files/<name>, else made: .png/.jpg a solid
 *                                                  placeholder, .zip the folder files/<stem>/ with the images
 *                                                  its faceInfo.txt names (or one <stem>.jpg), .wav a tone,
 *                                                  .avi a short clip
 * URLs in answers are built from the request's Host header ("{base}" in the data files). Images that ImageIO
 * cannot read (WEBP) stand in as a block of their header's size, shaded from their bytes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static HttpServer server;
    private static int lastPort;
    private static ExecutorService pool;
    private static Path data = Paths.get("stubs/data");
    private static final AtomicInteger ids = new AtomicInteger(10000);
    private static final Map<String, String> users = new ConcurrentHashMap<>();
    private static final Map<String, long[]> plans = new ConcurrentHashMap<>();
    private static final Map<String, Integer> likes = new ConcurrentHashMap<>();
    private static final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private static final Pattern IMAGE_NAME = Pattern.compile("\"([^\"/\\\\]+\\.(?:png|jpg|jpeg))\"");

    private static final class Job {
        final byte[] bytes;
        final String ext;
        int polls;

        Job(byte[] bytes, String ext) {
            this.bytes = bytes;
            this.ext = ext;
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 1) data = Paths.get(args[1]);
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /**
     * Starts the server on 127.0.0.1 and returns its base URL, ending in "/". Port 0 takes the port of the last start
     * when it is free (clients that keep their base URL, like RetrofitClient, reach the next server too), else a free one.
     */
    public static synchronized String start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port == 0 ? lastPort : port), 0);
        } catch (BindException e) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        }
        lastPort = server.getAddress().getPort();
        server.createContext("/", StubServer::handle);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] seg = path.replaceAll("/+$", "").split("/");
        String last = seg[seg.length - 1], prev = seg.length > 1 ? seg[seg.length - 2] : "";
        String base = "http://" + Optional.ofNullable(ex.getRequestHeaders().getFirst("Host"))
                .orElse("127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        if (type.startsWith("application/x-www-form-urlencoded")) p.putAll(form(new String(body, UTF_8)));
        int files = path.indexOf("/files/");
        if (files >= 0) {
            byte[] b = file(URLDecoder.decode(path.substring(files + 7), UTF_8));
            if (b == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, mime(path), b);
            return;
        }
        if (prev.equals("result") && jobs.containsKey(last.replaceAll("\\..*", ""))) {
            send(ex, 200, mime(last), jobs.get(last.replaceAll("\\..*", "")).bytes);
            return;
        }
        if (prev.equals("downLoad")) {
            Job job = jobs.get(last);
            if (job == null) json(ex, bean(410, "", "no such job"));
            else if (job.polls++ == 0) json(ex, bean(409, "", "busy"));
            else json(ex, bean(0, base + "result/" + last + "." + job.ext, "success"));
            return;
        }
        if (last.endsWith(".htm")) {
            freePlan(ex, last);
            return;
        }
        switch (last) {
            case "themePackage":
                json(ex, themePackage(p, base));
                return;
            case "createuserid":
                String id = users.computeIfAbsent(p.getOrDefault("androidid", ""), k -> "u" + ids.incrementAndGet());
                json(ex, "{\"data\":{\"userid\":\"" + id + "\"}}");
                return;
            case "abtesting":
                json(ex, Files.readString(data.resolve("abtesting.json")));
                return;
            case "favor":
                likes.merge(p.getOrDefault("mid", ""), 1, Integer::sum);
                json(ex, bean(0, "", "success"));
                return;
            case "multifunction":
                String key = p.getOrDefault("type", "");
                send(ex, 200, "image/png", key.equals("watermark") ? watermark() : encode(art(key + ".png"), "png"));
                return;
            case "getUuid":
                json(ex, bean(0, UUID.randomUUID().toString(), "success"));
                return;
            case "changeFacePic": case "animeAvatar": case "increase": case "upload":
            case "changeFaceVideo": case "picFaceDriven":
                String job = UUID.randomUUID().toString().replace("-", "");
                jobs.put(job, compute(last, multipart(type, body)));
                json(ex, bean(0, job, "success"));
                return;
            case "activeuser": case "reckon": case "upMobileData": case "reportRegistToken.html":
                json(ex, bean(0, "", "success"));
                return;
            default:
                send(ex, 404, "text/plain", ("no stand-in for " + path).getBytes(UTF_8));
        }
    }

    private static String themePackage(Map<String, String> p, String base) throws IOException {
        String type = p.getOrDefault("type", "");
        Path f = data.resolve("themePackage/" + type + ".json");
        JsonArray out = new JsonArray();
        if (type.matches("[\\w.-]+") && Files.exists(f)) {
            int count = Integer.parseInt(p.getOrDefault("showCount", "50"));
            int skip = (Integer.parseInt(p.getOrDefault("currentPage", "1")) - 1) * count, n = 0;
            for (JsonElement e : JsonParser.parseString(Files.readString(f).replace("{base}", base)).getAsJsonArray()) {
                JsonObject pkg = e.getAsJsonObject();
                JsonArray themes = new JsonArray();
                for (JsonElement theme : pkg.getAsJsonArray("themeList")) {
                    if (n++ < skip || n > skip + count) continue;
                    themes.add(theme);
                    for (JsonElement app : list(theme.getAsJsonObject(), "appList"))
                        for (JsonElement pic : list(app.getAsJsonObject(), "picList")) {
                            JsonObject o = pic.getAsJsonObject();
                            int liked = likes.getOrDefault(o.has("fileId") ? o.get("fileId").getAsString() : "", 0);
                            o.addProperty("likeNum", (o.has("likeNum") ? o.get("likeNum").getAsInt() : 0) + liked);
                        }
                }
                if (themes.size() > 0) {
                    pkg.add("themeList", themes);
                    out.add(pkg);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("themePackageList", out);
        JsonObject r = new JsonObject();
        r.add("data", d);
        return r.toString();
    }

    private static JsonArray list(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static void freePlan(HttpExchange ex, String name) throws IOException {
        String user = Optional.ofNullable(ex.getRequestHeaders().getFirst("x-uuId")).orElse("");
        long now = System.currentTimeMillis();
        if (name.equals("deleteAppsflyerAll.htm")) plans.remove(user);
        long[] s = plans.computeIfAbsent(user, k -> new long[]{now, 0, 0}); // startTime, imgNumber, excitationNumber
        synchronized (s) {
            if (name.equals("upImgNumberById.htm")) s[1]++;
            if (name.equals("upStartTimeById.htm") || name.equals("upAppsflyerById.htm")) s[0] = now;
            if (name.equals("upAppsflyerById.htm")) s[1] = 0;
            json(ex, "{\"currentTime\":" + now + ",\"excitationNumber\":" + s[2] + ",\"imgNumber\":" + s[1]
                    + ",\"startTime\":" + s[0] + ",\"status\":\"success\"}");
        }
    }

    private static String bean(int code, String content, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("currentTime", System.currentTimeMillis());
        o.addProperty("content", content);
        o.addProperty("message", message);
        o.addProperty("success", code == 0);
        return o.toString();
    }

    // ---- AI jobs

    private static Job compute(String api, List<Object[]> parts) throws IOException {
        List<BufferedImage> images = new ArrayList<>();
        BufferedImage named = null;
        for (Object[] part : parts) {
            if (part[1] != null) images.add(decode((byte[]) part[2]));
            else if (named == null && IMAGE_NAME.matcher("\"" + new String((byte[]) part[2], UTF_8) + "\"").matches())
                named = art(new String((byte[]) part[2], UTF_8));
        }
        if (images.isEmpty()) images.add(solid(256, 256, 0));
        BufferedImage first = images.get(0);
        switch (api) {
            case "animeAvatar": case "upload":
                return new Job(encode(posterize(first), "png"), "png");
            case "increase":
                return new Job(encode(scaled(first, first.getWidth() * 2, first.getHeight() * 2), "png"), "png");
            case "picFaceDriven":
                return new Job(avi(first, new ArrayList<>()), "avi");
        }
        BufferedImage tpl = named;
        if (tpl == null && images.size() > 1) tpl = images.stream().max((a, b) -> a.getWidth() * a.getHeight() - b.getWidth() * b.getHeight()).get();
        if (tpl == null) tpl = art("template.jpg");
        images.remove(tpl);
        return api.equals("changeFaceVideo") ? new Job(avi(tpl, images), "avi") : new Job(encode(swap(tpl, images, 0), "png"), "png");
    }

    private static BufferedImage swap(BufferedImage tpl, List<BufferedImage> faces, int dy) {
        BufferedImage out = scaled(tpl, tpl.getWidth(), tpl.getHeight());
        Graphics2D g = out.createGraphics();
        int n = faces.size(), w = out.getWidth() / (n + 2);
        for (int i = 0; i < n; i++) {
            BufferedImage f = faces.get(i);
            int h = w * f.getHeight() / Math.max(1, f.getWidth());
            g.drawImage(f, out.getWidth() * (i + 1) / (n + 1) - w / 2, out.getHeight() / 3 - h / 2 + dy, w, h, null);
        }
        g.dispose();
        return out;
    }

    private static BufferedImage posterize(BufferedImage in) {
        BufferedImage out = scaled(in, in.getWidth(), in.getHeight());
        for (int y = 0; y < out.getHeight(); y++)
            for (int x = 0; x < out.getWidth(); x++)
                out.setRGB(x, y, out.getRGB(x, y) & 0xc0c0c0 | 0x202020);
        return out;
    }

    private static BufferedImage scaled(BufferedImage in, int w, int h) {
        BufferedImage out = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(in, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return out;
    }

    // ---- images, sound, video

    /** The art a name stands for: a file of that name anywhere under files/, else a solid placeholder. */
    private static BufferedImage art(String name) throws IOException {
        try (Stream<Path> s = Files.exists(data.resolve("files")) ? Files.walk(data.resolve("files")) : Stream.empty()) {
            Optional<Path> f = s.filter(x -> x.getFileName().toString().equals(name)).findFirst();
            if (f.isPresent()) return decode(Files.readAllBytes(f.get()));
        }
        return solid(512, 512, name.replaceAll("\\..*", "").hashCode());
    }

    private static BufferedImage solid(int w, int h, int seed) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setColor(Color.getHSBColor((seed & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return out;
    }

    private static BufferedImage decode(byte[] b) {
        try {
            BufferedImage i = ImageIO.read(new ByteArrayInputStream(b));
            if (i != null) return scaled(i, i.getWidth(), i.getHeight());
        } catch (IOException ignored) {
        }
        int w = 256, h = 256;
        if (b.length > 30 && new String(b, 0, 4, ISO_8859_1).equals("RIFF") && new String(b, 8, 4, ISO_8859_1).equals("WEBP")) {
            String chunk = new String(b, 12, 4, ISO_8859_1);
            int bits = u(b, 21, 4);
            if (chunk.equals("VP8 ")) { w = u(b, 26, 2) & 0x3fff; h = u(b, 28, 2) & 0x3fff; }
            if (chunk.equals("VP8L")) { w = (bits & 0x3fff) + 1; h = (bits >> 14 & 0x3fff) + 1; }
            if (chunk.equals("VP8X")) { w = u(b, 24, 3) + 1; h = u(b, 27, 3) + 1; }
        }
        return solid(Math.min(Math.max(w, 1), 2048), Math.min(Math.max(h, 1), 2048), Arrays.hashCode(b));
    }

    private static int u(byte[] b, int at, int n) {
        int v = 0;
        for (int i = n - 1; i >= 0; i--) v = v << 8 | b[at + i] & 0xff;
        return v;
    }

    private static byte[] encode(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, format.equals("png") ? "png" : "jpg", o);
        return o.toByteArray();
    }

    private static byte[] watermark() throws IOException {
        BufferedImage img = new BufferedImage(240, 60, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(255, 255, 255, 160));
        g.fillRoundRect(0, 0, 240, 60, 30, 30);
        g.setColor(new Color(0, 0, 0, 120));
        g.fillRect(30, 26, 180, 8);
        g.dispose();
        return encode(img, "png");
    }

    private static byte[] file(String name) throws IOException {
        Path f = data.resolve("files").resolve(name).normalize();
        if (!f.startsWith(data.resolve("files").normalize())) return null;
        if (Files.isRegularFile(f)) return Files.readAllBytes(f);
        String stem = name.replaceAll("\\.[^.]*$", ""), ext = name.substring(stem.length());
        switch (ext) {
            case ".png": case ".jpg": case ".jpeg":
                return encode(art(name), ext.substring(1));
            case ".avi":
                return avi(art(stem + ".jpg"), new ArrayList<>());
            case ".wav":
                return wav(stem.hashCode());
            case ".zip":
                return zip(data.resolve("files").resolve(stem), stem);
        }
        return null;
    }

    /** The material package: the folder's files plus the images its faceInfo.txt names, else one template. */
    private static byte[] zip(Path dir, String stem) throws IOException {
        Map<String, byte[]> entries = new HashMap<>();
        if (Files.isDirectory(dir)) try (Stream<Path> s = Files.list(dir)) {
            for (Path f : (Iterable<Path>) s::iterator) entries.put(f.getFileName().toString(), Files.readAllBytes(f));
        }
        if (entries.containsKey("faceInfo.txt")) {
            Matcher m = IMAGE_NAME.matcher(new String(entries.get("faceInfo.txt"), UTF_8));
            while (m.find()) if (!entries.containsKey(m.group(1))) entries.put(m.group(1), encode(art(m.group(1)), m.group(1).replaceAll(".*\\.", "")));
        } else entries.put(stem + ".jpg", encode(art(stem + ".jpg"), "jpg"));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(o)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                z.putNextEntry(new ZipEntry(e.getKey()));
                z.write(e.getValue());
            }
        }
        return o.toByteArray();
    }

    /** One second of an 8 kHz 8-bit mono tone. */
    private static byte[] wav(int seed) {
        byte[] pcm = new byte[8000];
        double hz = 220 + Math.floorMod(seed, 440);
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / 8000));
        return le("RIFF", 36 + pcm.length, "WAVE", "fmt ", 16, (short) 1, (short) 1, 8000, 8000, (short) 1, (short) 8,
                "data", pcm.length, pcm);
    }

    /** Two seconds of Motion-JPEG at 6 fps: the faces bobbing on the template, which slowly zooms in. */
    private static byte[] avi(BufferedImage tpl, List<BufferedImage> faces) throws IOException {
        int w = Math.min(tpl.getWidth(), 480) & ~1, h = (tpl.getHeight() * w / tpl.getWidth()) & ~1, n = 12, fps = 6, max = 0;
        ByteArrayOutputStream movi = new ByteArrayOutputStream(), idx = new ByteArrayOutputStream();
        for (int k = 0; k < n; k++) {
            BufferedImage frame = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = frame.createGraphics();
            int zw = w * (100 + k) / 100, zh = h * (100 + k) / 100;
            g.drawImage(swap(tpl, faces, (int) (Math.sin(k * Math.PI / 6) * tpl.getHeight() / 30)), (w - zw) / 2, (h - zh) / 2, zw, zh, null);
            g.dispose();
            byte[] jpg = encode(frame, "jpg");
            idx.writeBytes(le("00dc", 0x10, 4 + movi.size(), jpg.length));
            movi.writeBytes(chunk("00dc", jpg));
            max = Math.max(max, jpg.length);
        }
        byte[] avih = le(1000000 / fps, max * fps, 0, 0x10, n, 0, 1, max, w, h, 0, 0, 0, 0);
        byte[] strh = le("vids", "MJPG", 0, (short) 0, (short) 0, 0, 1, fps, 0, n, max, -1, 0, (short) 0, (short) 0, (short) w, (short) h);
        byte[] strf = le(40, w, h, (short) 1, (short) 24, "MJPG", w * h * 3, 0, 0, 0, 0);
        byte[] hdrl = list("hdrl", chunk("avih", avih), list("strl", chunk("strh", strh), chunk("strf", strf)));
        return chunk("RIFF", le("AVI ", hdrl, list("movi", movi.toByteArray()), chunk("idx1", idx.toByteArray())));
    }

    private static byte[] list(String type, Object... parts) {
        return chunk("LIST", le(type, le(parts)));
    }

    private static byte[] chunk(String id, byte[] body) {
        return le(id, body.length, body, new byte[body.length % 2]);
    }

    /** Little-endian RIFF fields: a String is a four-character code, an Integer 4 bytes, a Short 2. */
    private static byte[] le(Object... values) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (Object v : values) {
            if (v instanceof String) o.writeBytes(((String) v).getBytes(ISO_8859_1));
            else if (v instanceof byte[]) o.writeBytes((byte[]) v);
            else if (v instanceof Object[]) o.writeBytes(le((Object[]) v));
            else for (int k = 0, s = v instanceof Short ? 16 : 32; k < s; k += 8) o.write(((Number) v).intValue() >> k);
        }
        return o.toByteArray();
    }

    // ---- HTTP plumbing

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(kv.substring(0, eq), UTF_8), URLDecoder.decode(kv.substring(eq + 1), UTF_8));
        }
        return m;
    }

    /** The parts of a multipart body as {name, filename or null, bytes}. */
    private static List<Object[]> multipart(String type, byte[] body) {
        List<Object[]> parts = new ArrayList<>();
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] sep = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(ISO_8859_1);
        for (int i = find(body, sep, 0); i >= 0; ) {
            int start = i + sep.length + 2, next = find(body, sep, start), head = find(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(body, start, head - start, UTF_8);
            parts.add(new Object[]{attr(h, "name"), attr(h, "filename"), Arrays.copyOfRange(body, head + 4, next - 2)});
            i = next;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int find(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (in[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String mime(String name) {
        String ext = name.replaceAll(".*\\.", "");
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "zip": return "application/zip";
            case "wav": return "audio/wav";
            case "avi": return "video/x-msvideo";
            case "json": case "txt": return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static void json(HttpExchange ex, String s) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", s.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }
}
