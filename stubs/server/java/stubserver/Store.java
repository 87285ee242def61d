package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The stand-in's in-memory data, seeded from seed.json. Every top-level array of the seed is a
 * table of JSON records (members, staff, banners; follows, meets and says start empty); "base"
 * holds the dictionaries served by /BaseLi/*. "{base}" in the seed becomes the server's base URL,
 * and each "{base}/files/NAME.png" named there gets a generated placeholder image. A member's
 * plain "Password" is replaced at load by "Pwd" = MD5.Md5_16 of it, as the app sends it.
 * Lock on the store (all public methods do) when reading tables while the server runs.
 */
public final class Store {
    /** Tables by name: "members" (UserID, Mob, Pwd, Paid, NeedInvite and UserInfo fields), "staff",
     * "banners", "follows" (UserID, ToUserID), "meets" (UserID, ToUserID, StoreID, OpDTime, YJSt),
     * "says" (UserID, ToUserID, CTxt, IsPrivate, ...). */
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Base-data dictionaries by name as in the seed ("PCities", "edu", "Sign", ...). */
    public final Map<String, JsonArray> dicts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Last SMS code issued per mobile (nothing is sent); removed once used. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Image codes handed out by /user/vcode and not yet used, oldest first. */
    public final List<String> imageCodes = new ArrayList<>();
    /** Stored files (uploads and generated images) by name, served at baseUrl + "/files/" + name. */
    public final Map<String, byte[]> files = new HashMap<>();
    final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private int lastId = 1000;
    int staffTurn;

    Store(String seedText, String baseUrl) {
        this.baseUrl = baseUrl;
        seedText = seedText.replace("{base}", baseUrl);
        Matcher m = Pattern.compile(Pattern.quote(baseUrl) + "/files/([\\w.-]+\\.png)").matcher(seedText);
        while (m.find()) files.put(m.group(1), png(m.group(1)));
        JsonObject seed = JsonParser.parseString(seedText).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().equals("base")) {
                for (Map.Entry<String, JsonElement> d : e.getValue().getAsJsonObject().entrySet())
                    dicts.put(d.getKey(), d.getValue().getAsJsonArray());
            } else if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    JsonObject o = r.getAsJsonObject();
                    for (String k : new String[]{"ID", "UserID"})
                        if (o.has(k)) lastId = Math.max(lastId, o.get(k).getAsInt());
                    if (o.has("Password")) o.addProperty("Pwd", md5_16(o.remove("Password").getAsString()));
                    rows.add(o);
                }
            }
        }
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized JsonObject memberByMobile(String mob) {
        return find("members", "Mob", mob);
    }

    public synchronized JsonObject member(int userId) {
        return find("members", "UserID", String.valueOf(userId));
    }

    /** First record of the table whose field, read as a string, equals value; null if none. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject o : table(table))
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        return null;
    }

    /** The SMS code last issued to this mobile and not yet used, or null. */
    public synchronized String smsCode(String mob) {
        return smsCodes.get(mob);
    }

    /** The newest image code not yet used, or null. */
    public synchronized String lastImageCode() {
        return imageCodes.isEmpty() ? null : imageCodes.get(imageCodes.size() - 1);
    }

    /** Marks a member paid (a formal member) or not; a test's own doing, the seed has none. */
    public synchronized void markPaid(String mob, boolean paid) {
        JsonObject m = memberByMobile(mob);
        if (m == null) throw new IllegalArgumentException("no member " + mob);
        m.addProperty("Paid", paid);
    }

    public synchronized boolean isPaid(JsonObject member) {
        return member.has("Paid") && member.get("Paid").getAsBoolean();
    }

    /** Adds a record with a new "ID" (and the time in "AddTime") to a table; returns it. */
    public synchronized JsonObject add(String table, JsonObject rec) {
        if (!rec.has("ID")) rec.addProperty("ID", newId());
        if (!rec.has("AddTime")) rec.addProperty("AddTime", now());
        table(table).add(rec);
        return rec;
    }

    public synchronized int newId() {
        return ++lastId;
    }

    /** Stores a file and returns the URL it is served at. */
    public synchronized String saveFile(String name, byte[] data) {
        files.put(name, data);
        return baseUrl + "/files/" + name;
    }

    synchronized String issueSms(String mob) {
        String code = digits(4);
        smsCodes.put(mob, code);
        return code;
    }

    synchronized boolean useSms(String mob, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(mob))) return false;
        smsCodes.remove(mob);
        return true;
    }

    synchronized String issueImageCode() {
        String code = digits(4);
        imageCodes.add(code);
        if (imageCodes.size() > 50) imageCodes.remove(0);
        return code;
    }

    synchronized boolean useImageCode(String code) {
        return imageCodes.remove(code);
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    static String now() {
        return at(System.currentTimeMillis());
    }

    /** A time as the app writes and reads it: in China time (GMT+8), whatever the machine's zone. */
    static String at(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(millis));
    }

    /** Same as the app's valdaTor.MD5.Md5_16: the middle 16 hex chars of the UTF-8 MD5. */
    public static String md5_16(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b & 0xff));
            return sb.substring(8, 24);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final int[] SEGS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] RECTS = {{2, 0, 6, 2}, {8, 2, 2, 8}, {8, 12, 2, 8}, {2, 20, 6, 2},
            {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 6, 2}};

    /** A PNG showing the digits of text in seven-segment style (no fonts needed). */
    static byte[] png(String text) {
        String d = text.replaceAll("\\D", "");
        if (d.isEmpty()) d = "0";
        BufferedImage img = new BufferedImage(28 * d.length() + 16, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4F0F8));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x4A65A7));
        g.scale(2, 2);
        for (int i = 0; i < d.length(); i++)
            for (int s = 0; s < 7; s++)
                if ((SEGS[d.charAt(i) - '0'] >> s & 1) != 0)
                    g.fillRect(4 + 14 * i + RECTS[s][0], 4 + RECTS[s][1], RECTS[s][2], RECTS[s][3]);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
