package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server's rules the app's jobs rest on: paging, counting, search, comments, unpaid pay. */
public class StandInServerTest {

    private static StandInServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static String call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) bytes.write(b);
            return bytes.toString("UTF-8");
        }
    }

    private static JsonObject json(String path, String form) throws Exception {
        return JsonParser.parseString(call(path, form)).getAsJsonObject();
    }

    @Test
    public void labelPagesAddUpToTheCountAndEndEmpty() throws Exception {
        String list = "/wellalix/gameLabelAction_gameListPageByLabelId";
        assertEquals(2, json("/wellalix/gameLabelAction_gameListSizeByLabelId", "labelId=lbl_race").get("size").getAsInt());
        JsonObject p1 = json(list, "labelId=lbl_race&pageNum=1&pageSize=1");
        JsonObject p2 = json(list, "labelId=lbl_race&pageNum=2&pageSize=1");
        assertEquals(1, p1.get("num").getAsInt());
        assertNotEquals(p1.getAsJsonArray("items").get(0).getAsJsonObject().get("id"),
                p2.getAsJsonArray("items").get(0).getAsJsonObject().get("id"));
        assertEquals(0, json(list, "labelId=lbl_race&pageNum=3&pageSize=1").getAsJsonArray("items").size());
        assertEquals(2, json("/wellalix/gameLabelAction_gameSumPageNumByLabelId?labelId=lbl_race&pageSize=1", null)
                .get("pageTotalNum").getAsInt());
    }

    @Test
    public void newShelvesListTheNewestFirst() throws Exception {
        JsonObject page = json("/wellalix/gameAction_newShelvesGameListPage", "labelId=05bbb1619ea24473b0d0211b7c9d984b&pageNum=1&pageSize=50");
        assertEquals(json("/wellalix/gameAction_newShelvesGameListSize", null).get("size").getAsInt(), page.get("num").getAsInt());
        assertEquals("2026-12-10", page.getAsJsonArray("items").get(0).getAsJsonObject().get("releaseTime").getAsString());
    }

    @Test
    public void searchMatchesNamesAndInitialsAndMayFindNothing() throws Exception {
        assertEquals(3, json("/wellalix/gameSearchAction_onlineSearch?letters=xs", null).get("num").getAsInt());
        assertEquals("g002", json("/wellalix/gameSearchAction_onlineSearch?letters=block%20maze", null)
                .getAsJsonArray("games").get(0).getAsJsonObject().get("gameId").getAsString());
        assertEquals(0, json("/wellalix/gameSearchAction_onlineSearch?letters=qqq", null).getAsJsonArray("games").size());
    }

    @Test
    public void savedCommentsComeBackNewestFirstAndUnknownGamesAreRefused() throws Exception {
        String save = "/wellalix/gameRemarkAction_save";
        assertEquals("success", json(save, "gid=g003&content=first&score=6.0&uuid=u1&remarkTags=").get("result").getAsString());
        assertEquals("success", json(save, "gid=g003&content=second&score=8.0&uuid=u2&remarkTags=").get("result").getAsString());
        assertEquals("fail", json(save, "gid=nope&content=x&score=2&uuid=u3&remarkTags=").get("result").getAsString());
        JsonObject page = json("/wellalix/gameRemarkAction_queryPage", "gid=g003&currentPage=1&pageSize=1");
        assertEquals(2, page.get("totalCount").getAsInt());
        assertEquals(2, page.get("totalPage").getAsInt());
        JsonObject newest = JsonParser.parseString(page.get("jsonResult").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("second", newest.get("content").getAsString());
        assertEquals(8, newest.get("score").getAsInt());
    }

    @Test
    public void topicAnswersAreBase64GzipAndCountTheTopicGames() throws Exception {
        byte[] zipped = Base64.getDecoder().decode(call("/wellalix/specialTopicGroupAction_gameListSizeByTopicId", "topicId=tp02"));
        try (InputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(zipped))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            assertEquals("{\"size\":3}", out.toString("UTF-8"));
        }
    }

    @Test
    public void payAndVideoPermissionStayUnpaid() throws Exception {
        JsonObject query = json("/syhd-pay-gateway/gatewayAction_query.action", "outType=1&xiaoyTradeNo=t1");
        assertNotEquals(2, query.get("payStatus").getAsInt());
        JsonObject permission = json("//syhd//video/getVideoPermissionInfo", "userTk=t&videoId=v002");
        assertEquals(false, permission.getAsJsonObject("data").get("flag").getAsBoolean());
    }
}
