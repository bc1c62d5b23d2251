// Stand-in for the app's server, which cannot be had: one small in-memory HTTP server (JDK HttpServer
// + Gson) listening on 127.0.0.1 only. It answers the POST endpoints of ApiInterface (form or multipart
// bodies) with {"result": true on error, "message": text, "data": [...]}, every answer computed from
// what it stored: users with the OTPs it generates, posts with their uploaded images (served back at
// GET /uploads/NAME), likes, comments, follows, post views that earn wallet points, withdrawal requests
// and notifications. Categories and their posts, made by an administrator outside the app, come from a
// seed file: the path in system property "bringl.seed", else "stubs/seed/categories.json" relative to
// the working directory. Placeholder pictures (the default user picture, the seed images) are
// solid-colour PNGs drawn at start. Nothing is kept after stop().
// Rules: view_post earns the viewer 1 point once per post (none for one's own posts); a valid referral
// code given at registration earns its owner 10 points; lists are newest first; dates read "17 Dec 2026".
package net.priralin.bringl.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    private static final int VIEW_POINTS = 1;
    private static final int REFERRAL_POINTS = 10;
    private static final int LATEST_POSTS = 30;
    private static final String DEFAULT_PICTURE = "default_user.png";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---------------------------------------------------------------- stored data

    private static final class User {
        final int id;
        String fname = "", lname = "", mobile = "", email = "", password = "", gender = "", dob = "",
                country = "", address = "", occupation = "", biography = "", website = "", picture, referCode;
        int wallet;
        final Set<Integer> follows = new LinkedHashSet<>();   // ids of the users this one follows, in order

        User(int id) { this.id = id; }

        String name() { return (fname + " " + lname).trim(); }
    }

    private static final class Post {
        final int id;
        final Integer author;      // null for an administrator's post
        final Integer category;    // null for a user's post
        final String name, picture;
        final LocalDateTime time = LocalDateTime.now();
        final Map<Integer, LocalDateTime> likes = new LinkedHashMap<>();   // user id -> when
        final List<Comment> comments = new ArrayList<>();

        Post(int id, Integer author, Integer category, String name, String picture) {
            this.id = id; this.author = author; this.category = category; this.name = name; this.picture = picture;
        }
    }

    private record Comment(int user, String text, LocalDateTime time) {}

    private record Category(int id, String name, String picture) {}

    private record Notice(int user, int actor, String text, LocalDateTime time) {}

    /** A withdrawal request; nobody approves them here, so each stays "Pending". */
    private record Withdrawal(int user, String type, long amount, String holder, String accountNo, String ifsc,
                              String bank, String mobile, LocalDateTime time, String status) {
        String upiMobile() { return type.equalsIgnoreCase("Bank") ? accountNo : mobile; }
    }

    private record Upload(String type, byte[] bytes) {}

    /** A request refused with a message the user can read. */
    private static final class Refusal extends RuntimeException {
        Refusal(String message) { super(message, null, false, false); }
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Category> categories = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final Set<String> views = new HashSet<>();            // "userId:postId" already paid
    private final Map<String, String> otps = new HashMap<>();       // mobile -> last OTP sent
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 1, nextPostId = 1, nextUploadId = 1;
    private HttpServer http;

    // ---------------------------------------------------------------- life cycle

    public static StubServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        StubServer server = new StubServer();
        server.uploads.put(DEFAULT_PICTURE, new Upload("image/png", png(new Color(0xB0B0B0))));
        server.loadSeed(Paths.get(System.getProperty("bringl.seed", "stubs/seed/categories.json")));
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
        }
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await();
    }

    /** Reads {"categories": [{"id", "name", "colour", "posts": [{"name", "colour"}]}]}. */
    private void loadSeed(Path file) {
        if (!Files.isRegularFile(file)) {
            System.err.println("StubServer: no seed file at " + file.toAbsolutePath() + "; starting without categories");
            return;
        }
        try {
            JsonObject seed = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            for (JsonElement c : seed.getAsJsonArray("categories")) {
                JsonObject cat = c.getAsJsonObject();
                int id = cat.get("id").getAsInt();
                String picture = "category_" + id + ".png";
                uploads.put(picture, new Upload("image/png", png(Color.decode(cat.get("colour").getAsString()))));
                categories.put(id, new Category(id, cat.get("name").getAsString(), picture));
                JsonArray list = cat.has("posts") ? cat.getAsJsonArray("posts") : new JsonArray();
                for (JsonElement p : list) {
                    JsonObject post = p.getAsJsonObject();
                    int postId = nextPostId++;
                    String image = "admin_post_" + postId + ".png";
                    uploads.put(image, new Upload("image/png", png(Color.decode(post.get("colour").getAsString()))));
                    posts.put(postId, new Post(postId, null, id, post.get("name").getAsString(), image));
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("bad seed file " + file + ": " + e, e);
        }
    }

    private static byte[] png(Color colour) {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 256, 256);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/uploads/")) {
                Upload upload;
                synchronized (this) { upload = uploads.get(path.substring("/uploads/".length())); }
                if (upload == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                else send(ex, 200, upload.type, upload.bytes);
                return;
            }
            if (!ex.getRequestMethod().equals("POST")) {
                send(ex, 405, "text/plain", "use POST".getBytes(UTF_8));
                return;
            }
            Map<String, String> in = new HashMap<>();
            Map<String, Part> files = new HashMap<>();
            readBody(ex, in, files);
            Map<String, Object> answer;
            synchronized (this) {
                try {
                    answer = dispatch(path.substring(1), in, files);
                } catch (Refusal r) {
                    answer = reply(true, r.getMessage());
                }
            }
            sendJson(ex, answer == null ? 404 : 200, answer == null ? reply(true, "Unknown request " + path) : answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, reply(true, "Server error"));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, Map<String, Object> answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** One part of a multipart body. */
    private static final class Part {
        String name, filename, type = "";
        byte[] bytes;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?:^|;)\\s*filename=\"([^\"]*)\"");

    /** Form fields and multipart text parts go to fields; multipart parts with a filename go to files. */
    private static void readBody(HttpExchange ex, Map<String, String> fields, Map<String, Part> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = BOUNDARY.matcher(type);
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") && boundary.find()) {
            for (Part part : multipart(body, boundary.group(1))) {
                if (part.name == null) continue;
                if (part.filename != null) {
                    files.put(part.name, part);
                } else {
                    fields.put(part.name, new String(part.bytes, UTF_8));
                }
            }
        } else if (body.length > 0) {
            for (String pair : new String(body, UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
            }
        }
    }

    private static List<Part> multipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            start += 2;                                                                       // the CRLF after it
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = Math.max(start, next - 2);                                              // the CRLF before the next
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd < end) {
                Part part = new Part();
                for (String line : new String(body, start, headEnd - start, UTF_8).split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) continue;
                    String header = line.substring(0, colon).trim().toLowerCase(Locale.ROOT), value = line.substring(colon + 1).trim();
                    if (header.equals("content-disposition")) {
                        Matcher m = NAME.matcher(value);
                        if (m.find()) part.name = m.group(1);
                        m = FILENAME.matcher(value);
                        if (m.find()) part.filename = m.group(1);
                    } else if (header.equals("content-type")) {
                        part.type = value;
                    }
                }
                part.bytes = Arrays.copyOfRange(body, headEnd + blank.length, end);
                parts.add(part);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- endpoints

    /** Answers one endpoint; null when there is no such endpoint. Called with the lock held. */
    private Map<String, Object> dispatch(String endpoint, Map<String, String> in, Map<String, Part> files) {
        return switch (endpoint) {
            case "registration_otp" -> otp(in, false);
            case "login_otp" -> otp(in, true);
            case "registration" -> registration(in, files.get("profile_image"));
            case "login" -> login(in);
            case "forget_password" -> forgetPassword(in);
            case "referal_code_validation" -> referralCodeValidation(in);
            case "view_profile" -> viewProfile(in);
            case "profile_update" -> profileUpdate(in, files.get("profile_image"));
            case "side_menu_profile" -> sideMenuProfile(in);
            case "create_post" -> createPost(in, files.get("post_img"));
            case "post_delete" -> postDelete(in);
            case "post_list" -> postList(in);
            case "latest_post" -> latestPost(in);
            case "category_list" -> categoryList();
            case "admin_post_list" -> adminPostList(in);
            case "my_post" -> postsBy(user(in, "user_id"), user(in, "user_id"));
            case "other_post" -> postsBy(user(in, "following_user_id"), user(in, "user_id"));
            case "like_unlike" -> likeUnlike(in);
            case "like_list" -> likeList(in);
            case "comment" -> comment(in);
            case "comment_list" -> commentList(in);
            case "following" -> following(in);
            case "following_list" -> followingOf(user(in, "user_id"), user(in, "user_id"));
            case "follower_list" -> followersOf(user(in, "user_id"), user(in, "user_id"));
            case "friend_follower_list" -> followersOf(user(in, "friend_user_id"), user(in, "user_id"));
            case "friend_following_list" -> followingOf(user(in, "friend_user_id"), user(in, "user_id"));
            case "user_list" -> userList(in);
            case "search_list" -> searchList(in);
            case "view_post" -> viewPost(in);
            case "withdraw" -> withdraw(in);
            case "withdraw_request" -> withdrawRequest(in);
            case "transaction_details" -> transactionDetails(in);
            case "notification" -> notification(in);
            default -> null;
        };
    }

    // --- accounts

    /** registration_otp (the mobile must be new) and login_otp (it must be registered). */
    private Map<String, Object> otp(Map<String, String> in, boolean registered) {
        String mobile = required(in, "mobile", "Please enter your mobile number");
        if (registered && byMobile(mobile) == null) throw new Refusal("This mobile number is not registered");
        if (!registered && byMobile(mobile) != null) throw new Refusal("This mobile number is already registered");
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, otp);
        Map<String, Object> answer = reply(false, "OTP sent to " + mobile);
        answer.put("otp", otp);
        return answer;
    }

    private Map<String, Object> registration(Map<String, String> in, Part picture) {
        String fname = required(in, "fname", "Please enter your first name");
        String mobile = required(in, "mobile", "Please enter your mobile number");
        String password = required(in, "password", "Please enter a password");
        if (byMobile(mobile) != null) throw new Refusal("This mobile number is already registered");
        String code = text(in, "referal_code");
        User referrer = code.isEmpty() ? null : byReferCode(code);
        if (!code.isEmpty() && referrer == null) throw new Refusal("Invalid referral code");
        User user = new User(nextUserId++);
        user.fname = fname;
        user.lname = text(in, "lname");
        user.mobile = mobile;
        user.email = text(in, "email");
        user.password = password;
        user.gender = text(in, "gender");
        user.dob = text(in, "dob");
        user.country = text(in, "country");
        user.address = text(in, "address");
        user.occupation = text(in, "occupation");
        user.picture = store(picture);
        user.referCode = "RF" + (1000 + user.id);
        users.put(user.id, user);
        if (referrer != null) referrer.wallet += REFERRAL_POINTS;
        return reply(false, "Registration successful", List.of(account(user)));
    }

    private Map<String, Object> login(Map<String, String> in) {
        String mobile = required(in, "mobile", "Please enter your mobile number");
        String password = required(in, "password", "Please enter your password");
        User user = byMobile(mobile);
        if (user == null) throw new Refusal("This mobile number is not registered");
        if (!user.password.equals(password)) throw new Refusal("Wrong password");
        return reply(false, "Welcome " + user.fname, List.of(account(user)));
    }

    private Map<String, String> account(User user) {
        return entry("user_id", id(user.id), "contact", user.mobile, "fname", user.fname);
    }

    private Map<String, Object> forgetPassword(Map<String, String> in) {
        String mobile = required(in, "mobile", "Please enter your mobile number");
        String password = required(in, "new_password", "Please enter a new password");
        User user = byMobile(mobile);
        if (user == null) throw new Refusal("This mobile number is not registered");
        user.password = password;
        return reply(false, "Your password has been changed");
    }

    private Map<String, Object> referralCodeValidation(Map<String, String> in) {
        String code = required(in, "referal_code", "Please enter a referral code");
        User owner = byReferCode(code);
        if (owner == null) throw new Refusal("Invalid referral code");
        return reply(false, "Referral code of " + owner.name() + " applied");
    }

    private Map<String, Object> viewProfile(Map<String, String> in) {
        User u = user(in, "user_id");
        long followers = users.values().stream().filter(o -> o.follows.contains(u.id)).count();
        long postCount = posts.values().stream().filter(p -> Integer.valueOf(u.id).equals(p.author)).count();
        return reply(false, "Profile", List.of(entry("user_id", id(u.id), "fname", u.fname, "lname", u.lname,
                "email", u.email, "contact", u.mobile, "gender", u.gender, "dob", u.dob, "address", u.address,
                "biography", u.biography, "website", u.website, "country", u.country, "occupation", u.occupation,
                "profile_image", picture(u), "follower_count", String.valueOf(followers),
                "following_count", String.valueOf(u.follows.size()), "post_count", String.valueOf(postCount))));
    }

    private Map<String, Object> profileUpdate(Map<String, String> in, Part picture) {
        User u = user(in, "user_id");
        if (in.containsKey("fname") && in.get("fname").trim().isEmpty()) throw new Refusal("Please enter your first name");
        if (in.containsKey("fname")) u.fname = in.get("fname").trim();
        if (in.containsKey("lname")) u.lname = in.get("lname").trim();
        if (in.containsKey("email")) u.email = in.get("email").trim();
        if (in.containsKey("address")) u.address = in.get("address").trim();
        if (in.containsKey("website")) u.website = in.get("website").trim();
        if (in.containsKey("biography")) u.biography = in.get("biography").trim();
        if (in.containsKey("occupation")) u.occupation = in.get("occupation").trim();
        String stored = store(picture);
        if (stored != null) u.picture = stored;
        return reply(false, "Profile updated");
    }

    private Map<String, Object> sideMenuProfile(Map<String, String> in) {
        User u = user(in, "user_id");
        return reply(false, "Profile", List.of(entry("name", u.name(), "refer_code", u.referCode,
                "image", picture(u), "wallet_bal", String.valueOf(u.wallet))));
    }

    // --- posts

    private Map<String, Object> createPost(Map<String, String> in, Part image) {
        User u = user(in, "user_id");
        String stored = store(image);
        if (stored == null) throw new Refusal("Please choose a picture to post");
        String name = image.filename.replaceAll("^.*[/\\\\]", "").replaceAll("\\.[^.]*$", "").trim();
        int id = nextPostId++;
        posts.put(id, new Post(id, u.id, null, name.isEmpty() ? "Post " + id : name, stored));
        return reply(false, "Your post has been shared");
    }

    private Map<String, Object> postDelete(Map<String, String> in) {
        User u = user(in, "user_id");
        Post p = post(in);
        if (!Integer.valueOf(u.id).equals(p.author)) throw new Refusal("You can delete only your own posts");
        posts.remove(p.id);
        uploads.remove(p.picture);
        return reply(false, "Post deleted");
    }

    /** The feed: posts of the users the asker follows. */
    private Map<String, Object> postList(Map<String, String> in) {
        User u = user(in, "user_id");
        List<Map<String, String>> data = newest(posts.values()).stream()
                .filter(p -> p.author != null && u.follows.contains(p.author))
                .map(p -> feedEntry(p, u)).collect(Collectors.toList());
        return listReply(data, "No posts yet. Follow people to see their posts here");
    }

    private Map<String, Object> latestPost(Map<String, String> in) {
        User u = user(in, "user_id");
        List<Map<String, String>> data = newest(posts.values()).stream().filter(p -> p.author != null)
                .limit(LATEST_POSTS).map(p -> feedEntry(p, u)).collect(Collectors.toList());
        return listReply(data, "No posts yet");
    }

    private Map<String, String> feedEntry(Post p, User asker) {
        User author = users.get(p.author);
        Map<String, String> e = entry("following_id", id(author.id), "user_name", author.name(),
                "profile_pic", picture(author), "date", day(p.time));
        e.putAll(postEntry(p, "post_img", asker));
        return e;
    }

    private Map<String, String> postEntry(Post p, String imageKey, User asker) {
        return entry(imageKey, url(p.picture), "post_id", id(p.id), "image", p.name,
                "like", String.valueOf(p.likes.containsKey(asker.id)), "like_count", String.valueOf(p.likes.size()),
                "comment_count", String.valueOf(p.comments.size()));
    }

    private Map<String, Object> categoryList() {
        List<Map<String, String>> data = categories.values().stream().map(c -> entry("category_id", id(c.id),
                "category_name", c.name, "category_image", url(c.picture))).collect(Collectors.toList());
        return listReply(data, "No categories yet");
    }

    private Map<String, Object> adminPostList(Map<String, String> in) {
        User u = user(in, "user_id");
        Category c = categories.get(number(text(in, "category_id")));
        if (c == null) throw new Refusal("Category not found");
        List<Map<String, String>> data = newest(posts.values()).stream()
                .filter(p -> Integer.valueOf(c.id).equals(p.category))
                .map(p -> postEntry(p, "post_image", u)).collect(Collectors.toList());
        return listReply(data, "No posts in this category yet");
    }

    /** my_post and other_post: the owner's posts, "like" relative to the asker. */
    private Map<String, Object> postsBy(User owner, User asker) {
        return listReply(newest(posts.values()).stream().filter(p -> Integer.valueOf(owner.id).equals(p.author))
                .map(p -> postEntry(p, "post_img", asker)).collect(Collectors.toList()),
                owner == asker ? "You have not posted yet" : owner.fname + " has not posted yet");
    }

    // --- likes and comments

    private Map<String, Object> likeUnlike(Map<String, String> in) {
        User u = user(in, "user_id");
        Post p = post(in);
        if (p.likes.remove(u.id) != null) return reply(false, "You unliked this post");
        p.likes.put(u.id, LocalDateTime.now());
        notify(p.author, u, u.name() + " liked your post " + p.name);
        return reply(false, "You liked this post");
    }

    private Map<String, Object> likeList(Map<String, String> in) {
        List<Map<String, String>> data = new ArrayList<>();
        post(in).likes.forEach((id, time) -> data.add(0, entry("profile_pic", picture(users.get(id)),
                "user_name", users.get(id).name(), "date", day(time))));
        return listReply(data, "No likes yet");
    }

    private Map<String, Object> comment(Map<String, String> in) {
        User u = user(in, "user_id");
        Post p = post(in);
        String text = text(in, "comment").trim();
        if (text.isEmpty()) throw new Refusal("Please write a comment");
        p.comments.add(new Comment(u.id, text, LocalDateTime.now()));
        notify(p.author, u, u.name() + " commented on your post " + p.name + ": " + text);
        return reply(false, "Comment added");
    }

    private Map<String, Object> commentList(Map<String, String> in) {
        List<Map<String, String>> data = new ArrayList<>();
        post(in).comments.forEach(c -> data.add(0, entry("profile_pic", picture(users.get(c.user)),
                "user_name", users.get(c.user).name(), "date", day(c.time), "comment", c.text)));
        return listReply(data, "No comments yet");
    }

    // --- follows

    private Map<String, Object> following(Map<String, String> in) {
        User u = user(in, "user_id");
        User other = user(in, "follower_id");
        if (u.id == other.id) throw new Refusal("You cannot follow yourself");
        if (u.follows.remove(other.id)) return reply(false, "You unfollowed " + other.name());
        u.follows.add(other.id);
        notify(other.id, u, u.name() + " started following you");
        return reply(false, "You are now following " + other.name());
    }

    /** following_list and friend_following_list: whom the owner follows, newest first; status: the asker follows them. */
    private Map<String, Object> followingOf(User owner, User asker) {
        List<Map<String, String>> data = new ArrayList<>();
        for (int id : owner.follows) {
            User f = users.get(id);
            data.add(0, entry("image", picture(f), "following_name", f.name(), "email", f.email,
                    "status", String.valueOf(asker.follows.contains(f.id)), "following_id", id(f.id)));
        }
        return listReply(data, owner == asker ? "You are not following anyone yet" : owner.fname + " is not following anyone yet");
    }

    /** follower_list and friend_follower_list: who follows the owner; status: the asker follows them. */
    private Map<String, Object> followersOf(User owner, User asker) {
        List<Map<String, String>> data = newestUsers().stream().filter(f -> f.follows.contains(owner.id))
                .map(f -> entry("image", picture(f), "follower_name", f.name(), "email", f.email,
                        "status", String.valueOf(asker.follows.contains(f.id)), "follower_id", id(f.id)))
                .collect(Collectors.toList());
        return listReply(data, owner == asker ? "You have no followers yet" : owner.fname + " has no followers yet");
    }

    /** Suggestions: the users the asker does not follow yet. */
    private Map<String, Object> userList(Map<String, String> in) {
        User u = user(in, "user_id");
        List<Map<String, String>> data = newestUsers().stream().filter(o -> o.id != u.id && !u.follows.contains(o.id))
                .map(o -> entry("image", picture(o), "name", o.name(), "email", o.email, "following_id", id(o.id),
                        "status", "false")).collect(Collectors.toList());
        return listReply(data, "No new people to follow");
    }

    private Map<String, Object> searchList(Map<String, String> in) {
        User u = user(in, "user_id");
        List<Map<String, String>> data = newestUsers().stream().filter(o -> o.id != u.id)
                .map(o -> entry("user_id", id(o.id), "name", o.name(), "email", o.email, "image", picture(o),
                        "status", String.valueOf(u.follows.contains(o.id)))).collect(Collectors.toList());
        return listReply(data, "No other users yet");
    }

    // --- wallet

    private Map<String, Object> viewPost(Map<String, String> in) {
        User u = user(in, "user_id");
        Post p = post(in);
        if (Integer.valueOf(u.id).equals(p.author)) throw new Refusal("Your own posts earn no points");
        if (!views.add(u.id + ":" + p.id)) throw new Refusal("You already earned points for this post");
        u.wallet += VIEW_POINTS;
        return reply(false, "You earned " + VIEW_POINTS + " point" + (VIEW_POINTS == 1 ? "" : "s"));
    }

    private Map<String, Object> withdraw(Map<String, String> in) {
        User u = user(in, "user_id");
        return reply(false, "Wallet", List.of(entry("wallet_bal", String.valueOf(u.wallet),
                "status", String.valueOf(pending(u) != null))));
    }

    private Map<String, Object> withdrawRequest(Map<String, String> in) {
        User u = user(in, "user_id");
        String type = required(in, "type", "Please choose how to receive the money");
        long amount;
        try {
            amount = Long.parseLong(text(in, "amount").trim());
        } catch (NumberFormatException e) {
            throw new Refusal("Please enter a valid amount");
        }
        if (amount <= 0) throw new Refusal("Please enter a valid amount");
        String holder = required(in, "account_holder_name", "Please enter the account holder's name");
        boolean bank = type.equalsIgnoreCase("Bank");
        String accountNo = bank ? required(in, "account_no", "Please enter the account number") : text(in, "account_no").trim();
        String ifsc = bank ? required(in, "ifsc_code", "Please enter the IFSC code") : text(in, "ifsc_code").trim();
        String bankName = bank ? required(in, "bank_name", "Please enter the bank name") : text(in, "bank_name").trim();
        String mobile = bank ? text(in, "mobile").trim() : required(in, "mobile", "Please enter the mobile number");
        if (pending(u) != null) throw new Refusal("You already have a withdrawal request pending");
        if (amount > u.wallet) throw new Refusal("You do not have enough balance");
        u.wallet -= amount;
        withdrawals.add(new Withdrawal(u.id, type, amount, holder, accountNo, ifsc, bankName, mobile,
                LocalDateTime.now(), "Pending"));
        return reply(false, "Your withdrawal request of " + amount + " has been sent");
    }

    private Withdrawal pending(User u) {
        return withdrawals.stream().filter(w -> w.user == u.id && w.status.equals("Pending")).findFirst().orElse(null);
    }

    private Map<String, Object> transactionDetails(Map<String, String> in) {
        User u = user(in, "user_id");
        List<Map<String, String>> data = new ArrayList<>();
        for (Withdrawal w : withdrawals) {
            if (w.user == u.id) data.add(0, entry("type", w.type, "account_holder_name", w.holder,
                    "upi_mobile", w.upiMobile(), "date", day(w.time), "status", w.status));
        }
        return listReply(data, "No transactions yet");
    }

    // --- notifications

    /** Adds a notice for the user an action concerns; none for administrators' posts or one's own. */
    private void notify(Integer user, User actor, String text) {
        if (user != null && user != actor.id) notices.add(new Notice(user, actor.id, text, LocalDateTime.now()));
    }

    /** The user's notices grouped by day ("Today", "Yesterday" or the date), newest first. */
    private Map<String, Object> notification(Map<String, String> in) {
        User u = user(in, "user_id");
        Map<String, List<Map<String, String>>> groups = new LinkedHashMap<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            if (n.user != u.id) continue;
            groups.computeIfAbsent(dayLabel(n.time), k -> new ArrayList<>())
                    .add(entry("noti_img", picture(users.get(n.actor)), "noti_text", n.text));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        groups.forEach((label, list) -> {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("noti_status", label);
            group.put("resultData", list);
            data.add(group);
        });
        return data.isEmpty() ? reply(true, "No notifications yet") : reply(false, "Notifications", data);
    }

    private static String dayLabel(LocalDateTime time) {
        LocalDate day = time.toLocalDate(), today = LocalDate.now();
        if (day.equals(today)) return "Today";
        if (day.equals(today.minusDays(1))) return "Yesterday";
        return day(time);
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> reply(boolean error, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", error);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, Object> reply(boolean error, String message, List<?> data) {
        Map<String, Object> answer = reply(error, message);
        answer.put("data", data);
        return answer;
    }

    /** A list answer; an empty list is result true with the given message (the app's "nothing to show"). */
    private static Map<String, Object> listReply(List<Map<String, String>> data, String emptyMessage) {
        return data.isEmpty() ? reply(true, emptyMessage, data) : reply(false, data.size() + " found", data);
    }

    /** A JSON object of string values from alternating keys and values; null values become "". */
    private static Map<String, String> entry(String... keysAndValues) {
        Map<String, String> e = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            e.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return e;
    }

    private static String text(Map<String, String> in, String key) {
        return in.getOrDefault(key, "");
    }

    private static String required(Map<String, String> in, String key, String message) {
        String value = text(in, key).trim();
        if (value.isEmpty()) throw new Refusal(message);
        return value;
    }

    private static int number(String text) {
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return -1; }
    }

    private static String id(int id) { return String.valueOf(id); }

    private static String day(LocalDateTime time) { return DAY.format(time); }

    private User user(Map<String, String> in, String key) {
        User u = users.get(number(text(in, key)));
        if (u == null) throw new Refusal("User not found");
        return u;
    }

    private Post post(Map<String, String> in) {
        Post p = posts.get(number(text(in, "post_id")));
        if (p == null) throw new Refusal("Post not found");
        return p;
    }

    private User byMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile.trim())).findFirst().orElse(null);
    }

    private User byReferCode(String code) {
        return users.values().stream().filter(u -> u.referCode.equalsIgnoreCase(code.trim())).findFirst().orElse(null);
    }

    private static List<Post> newest(Collection<Post> all) {
        List<Post> list = new ArrayList<>(all);
        list.sort((a, b) -> Integer.compare(b.id, a.id));
        return list;
    }

    private List<User> newestUsers() {
        List<User> list = new ArrayList<>(users.values());
        list.sort((a, b) -> Integer.compare(b.id, a.id));
        return list;
    }

    private String url(String upload) { return baseUrl() + "uploads/" + upload; }

    private String picture(User u) { return url(u.picture == null ? DEFAULT_PICTURE : u.picture); }

    /** Keeps an uploaded file; returns its name under /uploads/, or null when no file was sent. */
    private String store(Part file) {
        if (file == null || file.bytes.length == 0) return null;
        String extension = file.filename == null ? ""
                : file.filename.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1").toLowerCase(Locale.ROOT);
        String type = file.type.isEmpty() || file.type.startsWith("application/octet-stream")
                ? guessType(extension) : file.type;
        String name = "upload_" + nextUploadId++ + extension;
        uploads.put(name, new Upload(type, file.bytes));
        return name;
    }

    private static String guessType(String extension) {
        return switch (extension) {
            case ".png" -> "image/png";
            case ".gif" -> "image/gif";
            case ".webp" -> "image/webp";
            case ".jpg", ".jpeg" -> "image/jpeg";
            default -> "application/octet-stream";
        };
    }
}
