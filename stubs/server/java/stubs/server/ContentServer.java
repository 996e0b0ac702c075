/*
 * Stand-in for the app's content server (CatholicAPI's API_URL and the connectivity probe), for the
 * tests and the start command: a plain HTTP server on 127.0.0.1. At start it builds database.db
 * (SQLite 3) from stubs/server/content.txt for a window of dates around today and serves it gzipped
 * with an ETag (304 on If-None-Match), today's homily.xml gzipped, and saint images.
 * The homily XML's month is 0-based, like the month columns of the database.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.sqlite.JDBC;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Normalizer;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/** The content server's stand-in: database.db.gz, homily.xml.gz, images/saint/{id}.png and the probe. */
public final class ContentServer {
    private static final Pattern SAINT_IMAGE = Pattern.compile("/images/saint/(\\d{1,9})\\.png");
    private static final String SCHEMA =
        "CREATE TABLE prayerCategory (id INTEGER PRIMARY KEY, title TEXT NOT NULL, totalPrayer INTEGER NOT NULL);"
        + "CREATE TABLE prayer (id INTEGER PRIMARY KEY, categoryId INTEGER NOT NULL, categoryTitle TEXT, title TEXT NOT NULL,"
        + " content TEXT NOT NULL, query TEXT NOT NULL, isFavorite INTEGER NOT NULL DEFAULT 0);"
        + "CREATE TABLE songCategory (id INTEGER PRIMARY KEY, title TEXT NOT NULL, totalSong INTEGER NOT NULL);"
        + "CREATE TABLE song (id INTEGER PRIMARY KEY, categoryId INTEGER NOT NULL, categoryTitle TEXT NOT NULL, title TEXT NOT NULL,"
        + " content TEXT NOT NULL, query TEXT NOT NULL, isFavorite INTEGER NOT NULL DEFAULT 0, youtubeId TEXT NOT NULL);"
        + "CREATE TABLE liturgy (id INTEGER PRIMARY KEY, day INTEGER NOT NULL, month INTEGER NOT NULL, year INTEGER NOT NULL,"
        + " time INTEGER NOT NULL, title TEXT NOT NULL, colorId INTEGER NOT NULL, firstReading TEXT NOT NULL, psalm TEXT NOT NULL,"
        + " secondReading TEXT NOT NULL, gospel TEXT NOT NULL, timeLastView INTEGER);"
        + "CREATE TABLE saintDay (id INTEGER PRIMARY KEY, day INTEGER NOT NULL, month INTEGER NOT NULL, time INTEGER NOT NULL,"
        + " title TEXT NOT NULL, description TEXT NOT NULL, query TEXT NOT NULL, timeLastView INTEGER);"
        + "CREATE TABLE homily (id INTEGER PRIMARY KEY AUTOINCREMENT, day INTEGER NOT NULL, month INTEGER NOT NULL,"
        + " year INTEGER NOT NULL, time INTEGER NOT NULL, title TEXT NOT NULL, content TEXT NOT NULL, youtubeId TEXT NOT NULL);"
        + "CREATE TABLE hourLiturgy (id INTEGER PRIMARY KEY)";

    private final HttpServer server;
    private final byte[] database;
    private final String etag;
    private final byte[] homily;
    private final int saintCount;
    private final AtomicInteger requestCount = new AtomicInteger();
    private volatile boolean down;
    private volatile String lastIfNoneMatch;

    private ContentServer(int port) throws Exception {
        List<String[]> records = readRecords();
        LocalDate today = LocalDate.now();
        saintCount = LocalDate.of(today.getYear(), 12, 31).getDayOfYear();
        database = gzip(buildDatabase(records, today));
        etag = '"' + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(database), 0, 16) + '"';
        homily = gzip(buildHomily(records, today).getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "content-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Builds the content and starts serving on 127.0.0.1:port (0 = any free port). */
    public static ContentServer start(int port) {
        try {
            return new ContentServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("content server did not start", e);
        }
    }

    /** "http://127.0.0.1:PORT/", the value that replaces the app's server URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** While down, every request gets 503 with an empty body. */
    public void setDown(boolean down) {
        this.down = down;
    }

    public int requestCount() {
        return requestCount.get();
    }

    /** The If-None-Match header of the last database request, or null when it had none. */
    public String lastIfNoneMatch() {
        return lastIfNoneMatch;
    }

    public static void main(String[] args) {
        ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Content server at " + server.baseUrl() + " (Ctrl-C stops it)");
    }

    private void handle(HttpExchange exchange) throws IOException {
        requestCount.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher saintImage = SAINT_IMAGE.matcher(path);
            int saintId = saintImage.matches() ? Integer.parseInt(saintImage.group(1)) : 0;
            if (down) {
                exchange.sendResponseHeaders(503, -1);
            } else if (path.equals("/database.db.gz")) {
                lastIfNoneMatch = exchange.getRequestHeaders().getFirst("If-None-Match");
                exchange.getResponseHeaders().set("ETag", etag);
                if (etag.equals(lastIfNoneMatch)) {
                    exchange.sendResponseHeaders(304, -1);
                } else {
                    send(exchange, "application/gzip", database);
                }
            } else if (path.equals("/homily.xml.gz")) {
                send(exchange, "application/gzip", homily);
            } else if (saintId >= 1 && saintId <= saintCount) {
                send(exchange, "image/png", saintImage(saintId));
            } else if (path.startsWith("/images/")) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                // the connectivity probe: any path answers with headers
                send(exchange, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(200, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
    }

    private static List<String[]> readRecords() throws IOException {
        List<String[]> records = new ArrayList<>();
        try (InputStream in = ContentServer.class.getResourceAsStream("content.txt")) {
            if (in == null) throw new IOException("stubs/server/content.txt is not on the class path");
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] fields = line.split("\\|", -1);
                for (int i = 0; i < fields.length; i++) fields[i] = fields[i].trim();
                records.add(fields);
            }
        }
        return records;
    }

    private static List<String[]> ofKind(List<String[]> records, String kind) {
        List<String[]> found = new ArrayList<>();
        for (String[] record : records) if (record[0].equals(kind)) found.add(record);
        return found;
    }

    /** Lower case, accents stripped: the text the app's search matches. */
    static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static long midnight(LocalDate date) {
        return date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static byte[] buildDatabase(List<String[]> records, LocalDate today) throws IOException, SQLException {
        Path file = Files.createTempFile("content-server", ".db");
        Files.delete(file);
        // the driver itself, not DriverManager: that one keeps the driver of the first class loader only
        try (Connection db = new JDBC().connect("jdbc:sqlite:" + file, new Properties())) {
            try (Statement statement = db.createStatement()) {
                for (String sql : SCHEMA.split(";")) statement.execute(sql);
            }
            db.setAutoCommit(false);
            insertCategories(db, records, "prayer", "totalPrayer");
            insertCategories(db, records, "song", "totalSong");
            try (PreparedStatement insert = db.prepareStatement("INSERT INTO prayer (id, categoryId, categoryTitle, title, content, query) VALUES (?, ?, ?, ?, ?, ?)")) {
                for (String[] r : ofKind(records, "prayer")) {
                    insert(insert, Integer.parseInt(r[1]), Integer.parseInt(r[2]), categoryTitle(records, "prayerCategory", r[2]), r[3], r[4], normalize(r[3]));
                }
            }
            try (PreparedStatement insert = db.prepareStatement("INSERT INTO song (id, categoryId, categoryTitle, youtubeId, title, content, query) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
                for (String[] r : ofKind(records, "song")) {
                    insert(insert, Integer.parseInt(r[1]), Integer.parseInt(r[2]), categoryTitle(records, "songCategory", r[2]), r[3], r[4], r[5], normalize(r[4]));
                }
            }
            // liturgy: every day from Jan 1 (or 60 days back, if earlier) to a year after today
            List<String[]> liturgies = ofKind(records, "liturgy");
            LocalDate first = LocalDate.of(today.getYear(), 1, 1);
            if (today.minusDays(60).isBefore(first)) first = today.minusDays(60);
            try (PreparedStatement insert = db.prepareStatement("INSERT INTO liturgy (id, day, month, year, time, title, colorId, firstReading, psalm, secondReading, gospel) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
                int id = 1;
                for (LocalDate date = first; !date.isAfter(today.plusYears(1)); date = date.plusDays(1), id++) {
                    String[] r = liturgies.get(id % liturgies.size());
                    boolean sunday = date.getDayOfWeek() == DayOfWeek.SUNDAY;
                    String weekday = date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.forLanguageTag("pt-BR"));
                    insert(insert, id, date.getDayOfMonth(), date.getMonthValue() - 1, date.getYear(), midnight(date),
                        Character.toUpperCase(weekday.charAt(0)) + weekday.substring(1) + ", " + r[2],
                        Integer.parseInt(r[1]), r[3], r[4], sunday ? r[5] : "", r[6]);
                }
            }
            // saints: one a day of this year, ids consecutive in date order
            List<String[]> saints = ofKind(records, "saint");
            try (PreparedStatement insert = db.prepareStatement("INSERT INTO saintDay (id, day, month, time, title, description, query) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
                LocalDate date = LocalDate.of(today.getYear(), 1, 1);
                for (int id = 1; date.getYear() == today.getYear(); date = date.plusDays(1), id++) {
                    String[] r = saints.get((id - 1) % saints.size());
                    insert(insert, id, date.getDayOfMonth(), date.getMonthValue() - 1, midnight(date), r[1], r[2], normalize(r[1]));
                }
            }
            db.commit();
        }
        try {
            return Files.readAllBytes(file);
        } finally {
            Files.delete(file);
        }
    }

    private static void insertCategories(Connection db, List<String[]> records, String kind, String totalColumn) throws SQLException {
        try (PreparedStatement insert = db.prepareStatement("INSERT INTO " + kind + "Category (id, title, " + totalColumn + ") VALUES (?, ?, ?)")) {
            for (String[] r : ofKind(records, kind + "Category")) {
                int total = 0;
                for (String[] item : ofKind(records, kind)) if (item[2].equals(r[1])) total++;
                insert(insert, Integer.parseInt(r[1]), r[2], total);
            }
        }
    }

    private static String categoryTitle(List<String[]> records, String kind, String id) {
        for (String[] r : ofKind(records, kind)) if (r[1].equals(id)) return r[2];
        throw new IllegalArgumentException("no " + kind + " " + id);
    }

    private static void insert(PreparedStatement insert, Object... values) throws SQLException {
        for (int i = 0; i < values.length; i++) insert.setObject(i + 1, values[i]);
        insert.executeUpdate();
    }

    /** Today's homily; month 0-based, as in the database. */
    private static String buildHomily(List<String[]> records, LocalDate today) {
        String[] r = ofKind(records, "homily").get(0);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<homily><day>" + today.getDayOfMonth()
            + "</day><month>" + (today.getMonthValue() - 1) + "</month><year>" + today.getYear()
            + "</year><title>" + escape(r[1]) + "</title><content>" + escape(r[2])
            + "</content><youtubeId>" + escape(r[3]) + "</youtubeId></homily>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A small solid PNG whose colour follows the saint's id. */
    private static byte[] saintImage(int id) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id * 0.13f) % 1f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(bytes);
        }
        return out.toByteArray();
    }
}
