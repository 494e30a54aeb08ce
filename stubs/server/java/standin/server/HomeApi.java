// Stand-in of the app's own server: articleApiController, the school side of schoolApiController
// (categories, detail, scholarships, admission lines, employment), the home banner and review tags,
// the chance of admission (getScaleA/getScaleB) and free views of VIP-only content (reduceFreeLeft).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static standin.server.Db.need;
import static standin.server.Db.needLogin;
import static standin.server.Db.str;

class HomeApi {

    static void register(StandInServer s, Db db) {
        CommonApi.COLLECT_READERS.put("2", id -> article(db, id, null));
        CommonApi.COLLECT_READERS.put("4", id -> school(db, id, null));
        s.route("publicApiController", "getCarouselList", (p, me) -> db.seedList("carousels"));
        s.route("publicApiController", "getTypeSchCommentList", (p, me) -> db.mSeed.get("schoolCommentTypes"));

        // 文章, 新的在前: 首页全部, 院校新闻按 schoolId, 搜索按 title
        String a = "articleApiController";
        s.route(a, "findArticleList", (p, me) -> {
            String schoolId = p.get("schoolId");
            String title = p.get("title");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : db.seedList("articles")) {
                if ((schoolId == null || schoolId.equals(str(o, "schoolId"))) && (title == null || str(o, "title").contains(title))) {
                    list.add(article(db, str(o, "id"), me));
                }
            }
            list.sort((x, y) -> str(y, "createDate").compareTo(str(x, "createDate")));
            return Db.page(list, p);
        });
        s.route(a, "getArticleDesc", (p, me) -> {
            JsonObject article = article(db, need(p, "articleId"), me);
            if (article == null) {
                throw new Db.Fail(1010, "文章不存在");
            }
            Map<String, String> read = new HashMap<>();
            read.put("articleId", str(article, "id"));
            db.insert("articleRead", read);    // 回复的是本次之前的浏览数, 客户端退出时自己加1
            return article;
        });

        String c = "schoolApiController";
        s.route(c, "getClassifyList", (p, me) -> db.seedList("classify"));
        s.route(c, "getSchoolDesc", (p, me) -> needSchool(db, p, me));
        s.route(c, "getAwardList", (p, me) -> ofSchool(db, "schoolAwards", vipOnly(db, me, "award", p)));
        s.route(c, "getJobList", (p, me) -> ofSchool(db, "schoolJobs", vipOnly(db, me, "job", p)));
        // 院校分数线: 我所在省份的各年各科类录取线, 新的在前 (专业分数线暂无)
        s.route(c, "getLineList", (p, me) -> {
            String schoolId = vipOnly(db, me, "line", p);
            JsonObject school = needSchool(db, p, me);
            String province = str(me, "provinceId");
            JsonArray lines = new JsonArray();
            TreeSet<String> years = new TreeSet<>();
            List<JsonObject> mine = Db.filter(ofSchool(db, "schoolLines", schoolId), l -> str(l, "provinceId").equals(province));
            mine.sort((x, y) -> str(y, "year").compareTo(str(x, "year")));
            for (JsonObject l : mine) {
                JsonObject line = new JsonObject();
                line.addProperty("id", String.join("-", schoolId, province, str(l, "year"), str(l, "type")));
                line.addProperty("year", str(l, "year"));
                line.addProperty("level", str(l, "batch"));
                line.addProperty("type", str(l, "type"));
                line.addProperty("scoreAvg", str(l, "score"));
                lines.add(line);
                years.add(str(l, "year"));
            }
            school.add("lineList", lines);
            school.add("lineProList", new JsonArray());
            int i = 1;
            for (String year : years.descendingSet()) {
                school.addProperty("year" + i++, year);
            }
            return school;
        });

        String u = "userApiController";
        s.route(u, "getScaleA", (p, me) -> {
            JsonObject school = needSchool(db, p, me);
            Double line = line(db, str(school, "id"), p);
            if (line == null) {
                throw new Db.Fail(1013, "暂无该校在本省的录取数据");
            }
            school.addProperty("scale", String.valueOf(chance(line, p)));
            return school;
        });
        // 可参考的院校: 录取线与分数相差不超过20分的, 概率高的在前
        s.route(u, "getScaleB", (p, me) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject school : db.seedList("universities")) {
                Double line = line(db, str(school, "id"), p);
                if (line != null && Math.abs(line - Double.parseDouble(need(p, "score"))) <= 20) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(school, "id"));
                    o.addProperty("scale", String.valueOf(chance(line, p)));
                    o.add("school", school(db, str(school, "id"), me));
                    list.add(o);
                }
            }
            list.sort((x, y) -> y.get("scale").getAsInt() - x.get("scale").getAsInt());
            return Db.page(list, p);
        });
        // 用掉一次免费查看: 留下一张通行, 用于接着打开的VIP内容
        s.route(u, "reduceFreeLeft", (p, me) -> {
            int left = needLogin(me).has("freeLeft") ? me.get("freeLeft").getAsInt() : 0;
            if (left <= 0) {
                throw new Db.Fail(1012, "您的免费查看次数用完");
            }
            me.addProperty("freeLeft", left - 1);
            db.insert("freeLook", new HashMap<>()).addProperty("userId", str(me, "id"));
            JsonObject balance = new JsonObject();
            balance.addProperty("content", "免费查看1次, 剩余" + (left - 1) + "次");
            balance.addProperty("createDate", Db.now());
            return balance;
        });
    }

    /** 仅VIP可看的内容 (kind + schoolId): 非VIP须已为它用过一次免费查看; 返回 schoolId */
    static String vipOnly(Db db, JsonObject me, String kind, Map<String, String> p) {
        String content = kind + ":" + need(p, "schoolId");
        String userId = str(needLogin(me), "id");
        if (!"1".equals(str(me, "isVip"))) {
            List<JsonObject> looks = Db.filter(db.table("freeLook"), o -> userId.equals(str(o, "userId"))
                    && (content.equals(str(o, "content")) || !o.has("content")));
            if (looks.isEmpty()) {
                throw new Db.Fail(1011, "仅对VIP用户开放");
            }
            if (Db.filter(looks, o -> content.equals(str(o, "content"))).isEmpty()) {
                looks.get(0).addProperty("content", content);
            }
        }
        return p.get("schoolId");
    }

    /** 该校在该省该科类各年录取线的均值; 无录取线时 null */
    private static Double line(Db db, String schoolId, Map<String, String> p) {
        List<JsonObject> lines = Db.filter(ofSchool(db, "schoolLines", schoolId), o -> str(o, "provinceId").equals(p.get("provinceId"))
                && str(o, "type").equals(p.get("type")));
        return lines.isEmpty() ? null : lines.stream().mapToInt(o -> o.get("score").getAsInt()).average().getAsDouble();
    }

    /** 录取概率(%): 分数高出录取线越多越大, 与录取线相同时50 */
    private static int chance(double line, Map<String, String> p) {
        long chance = Math.round(100 / (1 + Math.exp((line - Double.parseDouble(need(p, "score"))) / 8)));
        return (int) Math.max(1, Math.min(99, chance));
    }

    private static List<JsonObject> ofSchool(Db db, String seedKey, String schoolId) {
        return Db.filter(db.seedList(seedKey), o -> schoolId.equals(str(o, "schoolId")));
    }

    private static JsonObject needSchool(Db db, Map<String, String> p, JsonObject me) {
        JsonObject school = school(db, need(p, "schoolId"), me);
        if (school == null) {
            throw new Db.Fail(1010, "学校不存在");
        }
        return school;
    }

    /** 发给客户端的大学: 加上我是否收藏 */
    static JsonObject school(Db db, String id, JsonObject me) {
        for (JsonObject o : db.seedList("universities")) {
            if (id.equals(str(o, "id"))) {
                JsonObject school = o.deepCopy();
                school.addProperty("isCollect", CommonApi.collected(db, "4", id, me) ? "1" : "0");
                return school;
            }
        }
        return null;
    }

    /** 大学列表的筛选: 类别、层次(下标, 0 本科)、985/211 (为"1"时) */
    static boolean matches(Db db, JsonObject school, Map<String, String> p) {
        String classify = null;
        for (JsonObject o : db.seedList("classify")) {
            if (str(o, "id").equals(p.get("classifyId"))) {
                classify = str(o, "name");
            }
        }
        String level = p.get("level");
        return (!p.containsKey("classifyId") || str(school, "classifyName").equals(classify))
                && (level == null || String.valueOf(Integer.parseInt(level) + 1).equals(str(school, "level")))
                && (!"1".equals(p.get("is985")) || "1".equals(str(school, "is985")))
                && (!"1".equals(p.get("is211")) || "1".equals(str(school, "is211")));
    }

    /** 发给客户端的文章: 院校名, 浏览/赞/评论数, 我是否赞过、收藏 */
    private static JsonObject article(Db db, String id, JsonObject me) {
        for (JsonObject o : db.seedList("articles")) {
            if (id.equals(str(o, "id"))) {
                JsonObject article = o.deepCopy();
                JsonObject school = str(o, "schoolId") == null ? null : school(db, str(o, "schoolId"), null);
                article.addProperty("schoolName", school == null ? "" : str(school, "name"));
                article.addProperty("readNum", o.get("readNum").getAsInt()
                        + Db.filter(db.table("articleRead"), r -> id.equals(str(r, "articleId"))).size());
                article.addProperty("praiseNum", CommonApi.praises(db, "2", id, "1"));
                article.addProperty("commentNum", CommonApi.comments(db, "2", id));
                JsonObject praise = CommonApi.myPraise(db, "2", id, me);
                article.addProperty("isPraise", praise != null && "1".equals(str(praise, "praiseType")) ? "1" : "0");
                article.addProperty("isCollect", CommonApi.collected(db, "2", id, me) ? "1" : "0");
                return article;
            }
        }
        return null;
    }
}
