/*
 * Game content of the stand-in server: every answer is computed from the JSON files in
 * stubs/server/data (games, labels, topics, videos, site) with real paging, counting and
 * searching; comments, ratings and feedback are kept in memory. The JSON shapes are the ones the
 * app's parsers read (GameIntro, Game{num, items}, {size}, Category, Topic, HomePicked, GameDetail,
 * CommentResult, FeedbackResult, UpdateInfo, video entities ...). Topic answers are
 * Base64(gzip(JSON)) as the app decompresses them.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

public final class GameStore {

    static final Gson GSON = new Gson();

    private final String base;
    private final List<JsonObject> games = new ArrayList<>();
    private final List<JsonObject> labels = new ArrayList<>();
    private final List<JsonObject> topics = new ArrayList<>();
    private final JsonObject videos;
    private final JsonObject site;
    private final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    private final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final Map<String, AtomicInteger> ratings = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    public GameStore(File dataDir, String base) throws IOException {
        this.base = base;
        for (JsonElement e : read(dataDir, "games.json").getAsJsonArray()) games.add(e.getAsJsonObject());
        for (JsonElement e : read(dataDir, "labels.json").getAsJsonArray()) labels.add(e.getAsJsonObject());
        for (JsonElement e : read(dataDir, "topics.json").getAsJsonArray()) topics.add(e.getAsJsonObject());
        videos = read(dataDir, "videos.json").getAsJsonObject();
        site = read(dataDir, "site.json").getAsJsonObject();
    }

    private static JsonElement read(File dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    /** The answer body for a game-content request, or null when the path is not one of these. */
    String answer(StandInServer.Req r) {
        switch (r.action) {
            case "homePickedAction_getHomePicked":
            case "homePickedAction_getHomePickedXYPhone": return homePicked().toString();
            case "homePickedAction_getRecommendationHome": return ok(leftRecommend());
            case "recommendAction_getRecommend": return recommend().toString();
            case "flashPicAction_updatePic": return splash().toString();
            case "shopItemAction_getAllItems":
            case "recommendDeviceAction_recommondGamepad": return gamepads().toString();
            case "appPromotionAction_appList": return promotedApps().toString();
            case "statisticsAction_uploadData": return obj("status", "1").toString();
            case "statisticsAction_uploadPeriod": return obj("uploadPeriod", 24).toString();
            case "gameLabelAction_gameLabel":
            case "gameLabelAction_gamePhoneLabel": return category(r.get("systemId").isEmpty() ? "1" : r.get("systemId")).toString();
            case "gameLabelAction_recommendGameLabel": return gbaLabels().toString();
            case "gameLabelAction_gameListSizeByLabelId": return size(labelGames(r.get("labelId")).size());
            case "gameAction_newShelvesGameListSize": return size(labelGames(special("new")).size());
            case "gameAction_downloadRankGameListSize": return size(labelGames(special("downloads")).size());
            case "gameLabelAction_gameSumPageNumByLabelId": return pages(r.get("labelId"), r);
            case "gameAction_newShelvesGameListSumPage": return pages(special("new"), r);
            case "gameLabelAction_gameListPageByLabelId": return gameList(labelGames(r.get("labelId")), r).toString();
            case "gameAction_newShelvesGameListPage": return gameList(labelGames(special("new")), r).toString();
            case "gameAction_downloadRankGameListPage": return gameList(labelGames(special("downloads")), r).toString();
            case "gameAction_gameDetail": return detail(r.get("gid"));
            case "gameAction_gameEvaluate": return evaluate(r.get("gameId"), r.get("evaluate"));
            case "gameRemarkAction_queryPage": return comments(r.get("gid"), r.getInt("currentPage", 1), r.getInt("pageSize", 10)).toString();
            case "gameRemarkAction_save": return saveComment(r);
            case "gameSearchAction_onlineSearch": return search(r.get("letters")).toString();
            case "gameSearchAction_onlineSearchRecommend": return searchResult(byDownloads(4)).toString();
            case "gameSearchAction_getSearchFile": return obj("flag", "0", "searchUrl", "").toString();
            case "specialTopicGroupAction_specialTopic": return gzip(topicList().toString());
            case "specialTopicGroupAction_gameListPageByTopicId": return gzip(gameList(topicGames(r.get("topicId")), r).toString());
            case "specialTopicGroupAction_gameListSizeByTopicId": return gzip(size(topicGames(r.get("topicId")).size()));
            case "appUpdateAction_appUpdateProm": return update(r.get("appId"), r.getInt("verInt", 0)).toString();
            case "appFeedbackAction_feedback":
            case "xiaoyFeedbackAction_feedback":
            case "feedBackAction_submit": return saveFeedback(r);
            case "appFeedbackAction_queryPage":
            case "xiaoyFeedbackAction_queryPage": return feedbackPage(r.get("imei"), r.getInt("currentPage", 1), r.getInt("pageSize", 10)).toString();
            case "packageMarkAction_mark": return packageMark(r.get("data")).toString();
            case "packageMarkAction_searchGameConfigInfo": return obj("flag", "success", "data", new JsonArray()).toString();
            case "queryGameIdByAppId": return ok(r.get("gameId"));
            case "videoAction_getHomeVideos": return cinemas(r).toString();
            case "videoAction_getVideoDetail": return cinemaDetail(r.get("videoId"));
            case "firstPageList": return ok(videoHome());
            case "searchVDramasByTopicId": return ok(videoTopicList(r));
            case "searchVideoDetail": return videoDetail(r.get("videoId"));
            case "getVipPackageList": return ok(obj("vipPacListInfo", videos.get("vipPackages")));
            case "cataList": return obj("rc", 0, "cataList", new JsonArray()).toString();
            case "liveAddress": return obj("rc", 0, "roomId", r.getInt("roomId", 0), "mobileStream", "", "webStream", "").toString();
            case "roomList": return obj("rc", 0, "roomTotal", 0, "liveTotal", 0, "cataId", r.get("cataId"), "roomList", new JsonArray()).toString();
            default: return null;
        }
    }

    // ---- games and lists ----

    String file(String name) {
        return base + "/files/" + name;
    }

    /** The head pictures a user may choose (site.json "avatars"), as file URLs in their order. */
    List<String> avatars() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : site.getAsJsonArray("avatars")) out.add(file(e.getAsString()));
        return out;
    }

    /** The wallet's Y-coin offers (site.json "yCoinOffers"): code, discountPrice, num. */
    JsonArray yCoinOffers() {
        return site.getAsJsonArray("yCoinOffers");
    }

    /**
     * The goods an order names: a Y-coin offer by code, a VIP package or a priced video by id, as its name, its
     * list price and the price charged (a package's preferentialPrice); null when the data has none.
     */
    JsonObject goods(String id) {
        for (JsonElement e : yCoinOffers()) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "code").equals(id)) return obj("name", str(o, "num") + "y币", "price", o.get("discountPrice"), "payPrice", o.get("discountPrice"));
        }
        for (JsonElement e : videos.getAsJsonArray("vipPackages")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "id").equals(id)) return obj("name", str(p, "name"), "price", p.get("memberPrice"), "payPrice", p.get("preferentialPrice"));
        }
        JsonObject v = video(id);
        return v == null || !v.has("price") ? null : obj("name", str(v, "name"), "price", v.get("price"), "payPrice", v.get("price"));
    }

    JsonObject game(String id) {
        for (JsonObject g : games) {
            if (g.get("id").getAsString().equals(id)) return g;
        }
        return null;
    }

    /** GameIntro (and the legacy list item / GameRes keys) of one game. */
    JsonObject intro(JsonObject g) {
        JsonObject o = g.deepCopy();
        for (String internal : new String[]{"spell", "labels", "recommend", "remarkTags", "video"}) o.remove(internal);
        String id = str(g, "id");
        long bytes = g.get("sizeLong").getAsLong();
        o.addProperty("gameId", id);
        o.addProperty("size", String.format(Locale.US, "%.1fM", bytes / 1048576.0));
        o.addProperty("OPERATE_ID", str(g, "operateId"));
        o.addProperty("smallLogoUrl", file("icon.png"));
        o.addProperty("imgPath", file("poster.png"));
        o.addProperty("posterUrl", file("poster.png"));
        o.addProperty("operatePicUrl", file("icon.png"));
        o.addProperty("downloadUrl", download(g));
        o.addProperty("path", download(g));
        o.addProperty("resourceType", 1);
        o.addProperty("videoUrl", g.has("video") ? file(str(g, "video")) : "");
        o.addProperty("gameMarker", "");
        o.addProperty("gameMarkerId", "");
        o.addProperty("gameMarkerPic", "");
        o.addProperty("adId", "");
        return o;
    }

    /** The game's download: a game of type "2" comes as a data package (.ypk), any other as an apk. */
    private String download(JsonObject g) {
        return file((str(g, "gameTypeId").equals("2") ? "game.ypk" : "game.apk") + "?gameId=" + str(g, "id"));
    }

    private static String special(String sort) {
        return "sort:" + sort;
    }

    /** The games of a label, or of a computed list (newest first / most downloaded first). */
    List<JsonObject> labelGames(String labelId) {
        JsonObject label = null;
        for (JsonObject l : labels) {
            if (str(l, "labelId").equals(labelId)) label = l;
        }
        String sort = labelId.startsWith("sort:") ? labelId.substring(5) : label != null ? str(label, "sort") : "";
        List<JsonObject> out = new ArrayList<>();
        if (sort.equals("new") || sort.equals("downloads")) {
            out.addAll(games);
            out.sort(sort.equals("new") ? Comparator.comparing((JsonObject g) -> str(g, "releaseTime")).reversed()
                    : Comparator.comparingInt((JsonObject g) -> g.get("downloadNum").getAsInt()).reversed());
            return out;
        }
        for (JsonObject g : games) {
            for (JsonElement l : g.getAsJsonArray("labels")) {
                if (l.getAsString().equals(labelId)) out.add(g);
            }
        }
        return out;
    }

    List<JsonObject> topicGames(String topicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : topics) {
            if (!str(t, "topicId").equals(topicId)) continue;
            for (JsonElement id : t.getAsJsonArray("games")) {
                JsonObject g = game(id.getAsString());
                if (g != null) out.add(g);
            }
        }
        return out;
    }

    private List<JsonObject> byDownloads(int max) {
        List<JsonObject> all = labelGames(special("downloads"));
        return all.subList(0, Math.min(max, all.size()));
    }

    /** Page pageNum (1-based) of pageSize items; pages past the end are empty. */
    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageNum < 1 || pageSize < 1) return Collections.emptyList();
        int from = (pageNum - 1) * pageSize;
        if (from >= all.size()) return Collections.emptyList();
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    /** Game{num, items}: num is the number of items on this page. */
    JsonObject gameList(List<JsonObject> all, StandInServer.Req r) {
        JsonArray items = new JsonArray();
        for (JsonObject g : page(all, r.getInt("pageNum", 1), r.getInt("pageSize", 20))) items.add(intro(g));
        return obj("num", items.size(), "items", items);
    }

    static String size(int n) {
        return obj("size", n).toString();
    }

    private String pages(String labelId, StandInServer.Req r) {
        int pageSize = Math.max(1, r.getInt("pageSize", 8));
        int n = labelGames(labelId).size();
        return obj("labelId", labelId.startsWith("sort:") ? "" : labelId, "pageSize", pageSize,
                "pageTotalNum", (n + pageSize - 1) / pageSize).toString();
    }

    JsonObject category(String systemId) {
        List<JsonObject> ls = new ArrayList<>();
        for (JsonObject l : labels) {
            if (str(l, "systemId").equals(systemId)) ls.add(l);
        }
        ls.sort(Comparator.comparingInt(l -> l.get("labelOrder").getAsInt()));
        JsonArray items = new JsonArray();
        for (JsonObject l : ls) {
            JsonArray firstGames = new JsonArray();
            for (JsonObject g : page(labelGames(str(l, "labelId")), 1, 2)) {
                firstGames.add(obj("gameId", str(g, "id"), "gameName", str(g, "name"), "smallLogoUrl", file("icon.png")));
            }
            items.add(obj("labelId", str(l, "labelId"), "labelName", str(l, "labelName"),
                    "labelCoverUrl", file("poster.png"), "labelCoverUrl2", file("poster.png"), "labelBgUrl", file("banner.png"),
                    "labelOrder", l.get("labelOrder").getAsInt(), "action", l.get("action").getAsInt(),
                    "specialFlag", l.get("specialFlag").getAsInt(), "gameNum", labelGames(str(l, "labelId")).size(), "gameList", firstGames));
        }
        return obj("num", items.size(), "items", items);
    }

    private JsonObject gbaLabels() {
        JsonArray out = new JsonArray();
        for (JsonObject l : labels) {
            if (l.has("gba")) out.add(obj("type", "1", "gameLabelId", str(l, "labelId"), "gameLabelName", str(l, "labelName")));
        }
        return obj("flag", "success", "size", out.size(), "gameLabels", out);
    }

    private JsonObject topicItem(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("games");
        o.addProperty("topicCoverUrl", file("poster.png"));
        o.addProperty("topicBgUrl", file("banner.png"));
        o.addProperty("adId", "");
        return o;
    }

    private JsonObject topicList() {
        JsonArray items = new JsonArray();
        for (JsonObject t : topics) items.add(topicItem(t));
        return obj("num", items.size(), "items", items);
    }

    // ---- home, recommendations, splash, gamepads ----

    private JsonArray recommendItems() {
        JsonArray out = new JsonArray();
        for (JsonElement e : site.getAsJsonArray("recommend")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            String target = str(o, "targetId");
            JsonObject g = game(target);
            JsonObject t = null;
            for (JsonObject topic : topics) if (str(topic, "topicId").equals(target)) t = topic;
            for (JsonObject l : labels) if (t == null && str(l, "labelId").equals(target)) t = obj("topicName", str(l, "labelName"));
            o.addProperty("targetName", g != null ? str(g, "name") : t != null ? str(t, "topicName") : "");
            o.addProperty("packageName", g != null ? str(g, "packageName") : "");
            o.addProperty("recommendPicUrl", file("banner.png"));
            o.addProperty("topicBgUrl", file("banner.png"));
            o.addProperty("picWidth", "640");
            o.addProperty("picHeight", "200");
            o.addProperty("shadowFlag", "0");
            o.addProperty("videoUrl", "");
            o.addProperty("operate", g != null ? str(g, "operate") : "");
            o.addProperty("operateId", g != null ? str(g, "operateId") : "");
            o.addProperty("operatePicUrl", file("icon.png"));
            o.addProperty("specialTarget", "");
            o.add("img", new JsonArray());
            out.add(o);
        }
        return out;
    }

    private JsonObject recommend() {
        return obj("recommendGroupId", str(site, "recommendGroupId"), "recommendGroupPicUrl", file("banner.png"), "items", recommendItems());
    }

    private JsonObject homePicked() {
        List<JsonObject> fresh = labelGames(special("new"));
        fresh = fresh.subList(0, Math.min(fresh.size(), site.get("newGamesOnHome").getAsInt()));
        JsonArray newGames = new JsonArray();
        for (JsonObject g : fresh) newGames.add(intro(g));
        JsonArray picks = new JsonArray();
        for (JsonObject g : games) if (g.get("recommend").getAsBoolean()) picks.add(intro(g));
        JsonObject quit = game(str(site, "quitRecommend"));
        JsonObject first = topics.isEmpty() ? null : topics.get(0);
        JsonObject selection = new JsonObject();
        if (first != null) {
            JsonArray items = new JsonArray();
            for (JsonObject g : topicGames(str(first, "topicId"))) items.add(intro(g));
            selection = obj("projectSelection", topicItem(first), "gameArray", obj("num", items.size(), "items", items));
        }
        JsonObject home = obj("status", "1", "recommendGroupId", str(site, "recommendGroupId"),
                "recommendGroupPicUrl", file("banner.png"), "isScanExternalStorage", "0", "isSupportVideoType", "1",
                "newGamesNum", newGames.size(), "newGames", newGames, "recommendGamesNum", picks.size(), "recommendGames", picks,
                "topicNum", topics.size(), "topics", topicList().get("items"), "recommend", recommendItems(),
                "appUrl", file("game.apk"), "topicSelection", selection);
        if (quit != null) {
            home.add("quitRecommend", obj("targetId", str(quit, "id"), "gameName", str(quit, "name"), "descript", str(quit, "descript"),
                    "posterUrl", file("poster.png"), "recommendPicUrl", file("banner.png"), "recommendLeftUrl", file("poster.png"),
                    "recommendRightUrl", file("poster.png"), "recommendVidoeId", "", "recommendVideoUrl", "", "recommendVideoType", 0));
        }
        return home;
    }

    private JsonObject splash() {
        JsonObject s = site.getAsJsonObject("splash");
        long now = System.currentTimeMillis();
        return obj("picUrl", file("banner.png"), "startTime", now - 86400000L,
                "endTime", now + s.get("days").getAsLong() * 86400000L, "flag", 1, "gameId", str(s, "gameId"));
    }

    private JsonObject gamepads() {
        JsonArray items = new JsonArray();
        for (JsonElement e : site.getAsJsonArray("gamepads")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.add("iconImg", obj("path", file("icon.png")));
            o.add("poster", obj("path", file("poster.png")));
            o.add("qrcodeImg", obj("path", file("icon.png")));
            JsonArray imgs = new JsonArray();
            for (int i = 0; i < 4; i++) imgs.add(obj("path", file("poster.png")));
            o.add("shopImgs", imgs);
            items.add(o);
        }
        return obj("itemNum", items.size(), "items", items);
    }

    /** RemoteData of the desktop screen: the store's recommended games as apps (packageType "1"). */
    private JsonObject promotedApps() {
        JsonArray items = new JsonArray();
        for (JsonObject g : games) {
            if (g.get("recommend").getAsBoolean()) {
                items.add(obj("packageName", str(g, "packageName"), "packageType", "1", "iconUrl", file("icon.png"),
                        "appName", str(g, "name"), "gameDetail", intro(g)));
            }
        }
        return obj("num", items.size(), "items", items);
    }

    // ---- detail, rating, comments ----

    private String detail(String gid) {
        JsonObject g = game(gid);
        if (g == null) return null;
        JsonObject o = intro(g);
        JsonArray img = new JsonArray();
        for (int i = 0; i < 4; i++) img.add(obj("path", file("poster.png"), "uptime", str(g, "releaseTime"), "displayOrder", String.valueOf(i), "ifHide", "0"));
        o.add("img", img);
        o.addProperty("serverUrl", str(o, "downloadUrl"));
        o.addProperty("scoreFlower", String.valueOf(counter(gid, "flower").get()));
        o.addProperty("scoreShit", String.valueOf(counter(gid, "shit").get()));
        o.addProperty("recommendDeviceCover", file("icon.png") + "," + file("poster.png") + "," + file("banner.png"));
        o.addProperty("packageType", "1");
        o.add("remarkTags", g.get("remarkTags"));
        o.add("shopItems", new JsonArray());
        JsonArray vids = new JsonArray();
        for (JsonElement v : videos.getAsJsonArray("videos")) {
            JsonObject vo = v.getAsJsonObject();
            if (!vo.getAsJsonArray("games").contains(g.get("id"))) continue;
            JsonObject item = cinemaItem(vo);
            JsonArray pics = new JsonArray();
            pics.add(item.remove("pics"));
            item.add("pics", pics);
            vids.add(item);
        }
        o.add("videos", vids);
        return o.toString();
    }

    private AtomicInteger counter(String gid, String kind) {
        return ratings.computeIfAbsent(gid + "/" + kind, k -> new AtomicInteger());
    }

    private String evaluate(String gameId, String kind) {
        if (game(gameId) == null || !(kind.equals("flower") || kind.equals("shit"))) return obj("operateResult", "fail").toString();
        counter(gameId, kind).incrementAndGet();
        return obj("operateResult", "success").toString();
    }

    /** CommentResult: newest first; jsonResult is a string holding the page's JSON array. */
    JsonObject comments(String gid, int currentPage, int pageSize) {
        List<JsonObject> all = new ArrayList<>(comments.getOrDefault(gid, Collections.<JsonObject>emptyList()));
        Collections.reverse(all);
        JsonArray items = new JsonArray();
        for (JsonObject c : page(all, currentPage, pageSize)) items.add(c);
        int pages = pageSize < 1 ? 0 : (all.size() + pageSize - 1) / pageSize;
        return obj("result", "success", "totalCount", all.size(), "totalPage", pages, "jsonResult", items.toString());
    }

    private String saveComment(StandInServer.Req r) {
        String gid = r.get("gid");
        String content = r.get("content").trim();
        if (game(gid) == null || content.isEmpty()) return obj("result", "fail").toString();
        int score;
        try {
            score = Math.round(Float.parseFloat(r.get("score")));
        } catch (NumberFormatException e) {
            score = 0;
        }
        JsonObject c = obj("id", "c" + ids.incrementAndGet(), "uuid", r.get("uuid"), "content", content,
                "createTime", now(), "gid", gid, "score", score, "remarkTags", r.get("remarkTags"),
                "channel", "", "manufacturer", "", "md", "", "ver", "");
        comments.computeIfAbsent(gid, k -> Collections.synchronizedList(new ArrayList<JsonObject>())).add(c);
        return obj("result", "success").toString();
    }

    // ---- search ----

    /** Games whose name or English name holds the letters, or whose initials start with them. */
    JsonObject search(String letters) {
        String q = letters.trim().toLowerCase(Locale.ROOT).replace(" ", "");
        List<JsonObject> found = new ArrayList<>();
        if (!q.isEmpty()) {
            for (JsonObject g : games) {
                if (str(g, "name").toLowerCase(Locale.ROOT).contains(q)
                        || str(g, "engName").toLowerCase(Locale.ROOT).replace(" ", "").contains(q)
                        || str(g, "spell").toLowerCase(Locale.ROOT).startsWith(q)) found.add(g);
            }
        }
        return searchResult(found);
    }

    private JsonObject searchResult(List<JsonObject> found) {
        JsonArray out = new JsonArray();
        for (JsonObject g : found) {
            out.add(obj("gameId", str(g, "id"), "gameName", str(g, "name"), "packageName", str(g, "packageName"),
                    "posterUrl", file("poster.png"), "gameDownloadUrl", download(g),
                    "smType", str(g, "gameTypeId"), "systemType", str(g, "systemSupport")));
        }
        return obj("num", out.size(), "games", out);
    }

    // ---- update, feedback, package mark ----

    JsonObject update(String appId, int verInt) {
        JsonObject u = site.getAsJsonObject("updates").getAsJsonObject(appId.isEmpty() ? "1" : appId);
        if (u == null || u.get("versionCode").getAsInt() <= verInt) {
            return obj("isUpdate", "N", "isForce", "0", "version", "", "note", "", "updateUrl", "");
        }
        return obj("isUpdate", "Y", "isForce", u.get("force").getAsBoolean() ? "1" : "0", "version", str(u, "version"),
                "note", str(u, "note"), "updateUrl", file("game.apk"));
    }

    private String saveFeedback(StandInServer.Req r) {
        if (r.get("content").isEmpty()) return obj("flag", "fail").toString();
        // The app sends the text in Base64 and shows history content URL-decoded.
        String text = new String(Base64.getMimeDecoder().decode(r.get("content")), StandardCharsets.UTF_8);
        try {
            text = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        feedback.add(obj("feedBackType", 0, "imei", r.get("imei"), "gameRoleId", "", "content", text, "creatDate", now()));
        return obj("flag", "success").toString();
    }

    /** FeedbackResult of one device (imei): page 1 holds the newest, each page oldest first; size is the device's total. */
    JsonObject feedbackPage(String imei, int currentPage, int pageSize) {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (feedback) {
            for (JsonObject f : feedback) if (str(f, "imei").equals(imei)) mine.add(f);
        }
        Collections.reverse(mine);
        JsonArray data = new JsonArray();
        List<JsonObject> shown = new ArrayList<>(page(mine, currentPage, pageSize));
        Collections.reverse(shown);
        for (JsonObject f : shown) data.add(f);
        return obj("flag", "success", "size", mine.size(), "data", data);
    }

    /** PackageMark: the installed apps sent in data, packageType 1 with gameDetail for the store's games, else 2. */
    private JsonObject packageMark(String data) {
        if (!data.trim().startsWith("{")) data = StandInServer.decode(data);
        JsonArray out = new JsonArray();
        try {
            for (JsonElement e : JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("items")) {
                JsonObject app = e.getAsJsonObject();
                String pkg = str(app, "packageName");
                JsonObject g = null;
                for (JsonObject x : games) if (str(x, "packageName").equals(pkg)) g = x;
                JsonObject item = obj("packageType", g != null ? 1 : 2, "appName", str(app, "appName"), "packageName", pkg);
                if (g != null) item.add("gameDetail", intro(g));
                out.add(item);
            }
        } catch (RuntimeException e) {
            return obj("items", out);
        }
        return obj("items", out);
    }

    // ---- videos ----

    private List<JsonObject> videoList() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : videos.getAsJsonArray("videos")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject video(String id) {
        for (JsonObject v : videoList()) if (str(v, "id").equals(id)) return v;
        return null;
    }

    private JsonObject cinemaItem(JsonObject v) {
        return obj("id", str(v, "id"), "name", str(v, "name"), "author", str(v, "author"), "pics", file("poster.png"),
                "playTimes", v.get("playTimes").getAsInt());
    }

    private JsonObject cinemas(StandInServer.Req r) {
        List<JsonObject> all = videoList();
        JsonArray out = new JsonArray();
        for (JsonObject v : page(all, r.getInt("pageNum", 1), r.getInt("pageSize", all.size()))) out.add(cinemaItem(v));
        return obj("num", all.size(), "videos", out);
    }

    private String cinemaDetail(String videoId) {
        JsonObject v = video(videoId);
        if (v == null) return null;
        JsonObject o = cinemaItem(v);
        o.addProperty("videoUrl", file("video/" + videoId + ".mp4"));
        JsonArray others = new JsonArray();
        for (JsonObject x : videoList()) if (!x.equals(v)) others.add(cinemaItem(x));
        o.add("videos", others);
        JsonArray gs = new JsonArray();
        for (JsonElement id : v.getAsJsonArray("games")) {
            JsonObject g = game(id.getAsString());
            if (g != null) gs.add(intro(g));
        }
        o.add("games", gs);
        return o.toString();
    }

    /** VideoBean (and SmallVideoBean's video_drama_id / horizontal_pic / pic_url): label code 1 = VIP, 2 = free. */
    private JsonObject videoBean(JsonObject v) {
        return obj("id", str(v, "id"), "video_drama_id", str(v, "id"), "name", str(v, "name"), "title", str(v, "title"), "description", str(v, "description"),
                "horizontalPic", file("poster.png"), "horizontalSmallPic", file("icon.png"), "videoUrl", file("video/" + str(v, "id") + ".mp4"),
                "horizontal_pic", file("poster.png"), "pic_url", file("video/" + str(v, "id") + ".mp4"),
                "video_label_code", v.get("vipFlag").getAsInt() == 1 ? 1 : 2,
                "charge", v.get("charge").getAsInt(), "vipFlag", v.get("vipFlag").getAsInt(), "payStatus", 0,
                "price", v.has("price") ? str(v, "price") : "0", "episodeFlag", v.get("episodes").getAsInt() > 1 ? 1 : 0,
                "count", v.get("episodes").getAsInt(), "start", 1, "end", v.get("episodes").getAsInt(), "year", str(v, "year"), "status", 1,
                "categoryId", str(v, "category"));
    }

    private List<JsonObject> categoryVideos(String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videoList()) if (str(v, "category").equals(categoryId)) out.add(v);
        return out;
    }

    private JsonObject videoHome() {
        JsonArray cats = new JsonArray();
        for (JsonElement e : videos.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject v : categoryVideos(str(c, "id"))) list.add(videoBean(v));
            cats.add(obj("id", str(c, "id"), "name", str(c, "name"), "categorycount", list.size(),
                    "horizontalSmallPic", file("icon.png"), "videodramaList", list));
        }
        JsonArray rec = new JsonArray();
        for (JsonObject v : videoList()) if (v.get("recommend").getAsBoolean()) rec.add(videoBean(v));
        return obj("categoryList", cats, "recommendList", rec);
    }

    /** One page of a video category; the app counts these pages from 0. */
    private JsonObject videoTopicList(StandInServer.Req r) {
        List<JsonObject> all = categoryVideos(r.get("videoCatageryId"));
        JsonArray list = new JsonArray();
        for (JsonObject v : page(all, r.getInt("pageNum", 0) + 1, r.getInt("pageSize", 12))) list.add(videoBean(v));
        return obj("categorycount", all.size(), "videoListInfo", list);
    }

    private String videoDetail(String videoId) {
        JsonObject v = video(videoId);
        if (v == null) return AccountStandIn.fail("视频不存在");
        JsonObject bean = videoBean(v);
        JsonArray dramas = new JsonArray();
        for (int i = 1; i <= v.get("episodes").getAsInt(); i++) {
            dramas.add(obj("id", videoId + "-" + i, "video_drama_id", videoId + "-" + i, "name", str(v, "name") + " " + i,
                    "title", String.valueOf(i), "episodeFlag", i, "videoUrl", file("video/" + videoId + "-" + i + ".mp4"),
                    "charge", v.get("charge").getAsInt(), "payStatus", 0));
        }
        bean.add("vSetList", dramas);
        JsonArray rec = new JsonArray();
        for (JsonObject x : categoryVideos(str(v, "category"))) if (!x.equals(v)) rec.add(videoBean(x));
        bean.add("videoDetailRecommendInfo", rec);
        return ok(obj("videoDetailInfo", bean));
    }

    private JsonObject leftRecommend() {
        JsonObject v = videoList().get(0);
        return obj("recommendGroupId", str(site, "recommendGroupId"), "type", 1, "imgurl", file("poster.png"), "imgid", "img1", "vidoeId", str(v, "id"));
    }

    // ---- helpers ----

    /** BaseResult with status 1 (the success the app tests) around data. */
    static String ok(Object data) {
        return obj("status", 1, "code", 200, "flag", "success", "message", "success", "data", data).toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Base64(gzip(text)), the form of the topic answers. */
    static String gzip(String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Merges the top-level fields of a JSON request body into the parameters. */
    static void mergeJson(String body, Map<String, String> into) {
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                into.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } catch (RuntimeException ignored) {
            // not a JSON object: the raw body stays in Req.body
        }
    }
}
