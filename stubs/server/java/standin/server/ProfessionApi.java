// Stand-in of the app's own server: majors, industries and jobs, batch lines, the career test, past exam papers,
// the global search, the server time and friend requests, answered from seed.json and what users sent.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Db.need;
import static standin.server.Db.needLogin;
import static standin.server.Db.str;

class ProfessionApi {

    static void register(StandInServer s, Db db) {
        String c = "professionApiController";
        // 专业树: 按层级、类型 (2 本科, 1 专科) 和上级
        s.route(c, "getProfessionSimpleList", (p, me) -> Db.page(majors(db, p, me, null), p));
        s.route(c, "getProfessionList", (p, me) -> Db.page(majors(db, p, me, need(p, "name")), p));
        s.route(c, "getProfessionDesc", (p, me) -> major(db, p, me));
        s.route(c, "getProfessionIntro", (p, me) -> major(db, p, me));
        s.route(c, "getProfessionJobDesc", (p, me) -> major(db, p, me));
        // 开设该专业的大学, 可按省份和层次 (下标 0 本科 → level "1"); proNum 为该校开设的专业数
        s.route(c, "getProfessionSchoolList", (p, me) -> {
            JsonObject major = seed(db, "majors", need(p, "professionId"));
            String level = p.containsKey("level") ? String.valueOf(Integer.parseInt(p.get("level")) + 1) : null;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject school : db.seedList("universities")) {
                String id = str(school, "id");
                if (ids(major, "schoolIds").contains(id) && same(school, p.get("provinceId"), "provinceId")
                        && same(school, level, "level")) {
                    JsonObject row = new JsonObject();
                    row.add("school", school);
                    row.addProperty("proNum", Db.filter(db.seedList("majors"), m -> ids(m, "schoolIds").contains(id)).size());
                    out.add(row);
                }
            }
            return out;
        });
        // 行业趋势: 与该专业相关的职位在各行业中的占比 (%)
        s.route(c, "getTraceIndu", (p, me) -> {
            String name = str(seed(db, "majors", need(p, "professionId")), "name");
            Map<String, Integer> counts = new LinkedHashMap<>();
            int all = 0;
            for (JsonObject job : db.seedList("jobs")) {
                if (job.get("proList").toString().contains("\"" + name + "\"")) {
                    counts.merge(str(seed(db, "industries", str(job, "induId")), "name"), 1, Integer::sum);
                    all++;
                }
            }
            JsonArray trace = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("induName", e.getKey());
                o.addProperty("scale", Math.round(e.getValue() * 100.0 / all));
                trace.add(o);
            }
            return trace.toString();
        });
        CommonApi.COLLECT_READERS.put("5", id -> flat(seed(db, "majors", id), "lesson", "rankJob", "salary"));

        s.route("jobApiController", "getInduList", (p, me) -> Db.page(db.seedList("industries"), p));
        // 某行业的职位, 或按名称搜索
        s.route("jobApiController", "getJobList", (p, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject job : db.seedList("jobs")) {
                if (same(job, p.get("induId"), "induId") && (!p.containsKey("name") || str(job, "name").contains(p.get("name")))) {
                    out.add(job(db, job));
                }
            }
            return out;
        });
        s.route("jobApiController", "getJobDesc", (p, me) -> job(db, seed(db, "jobs", need(p, "jobId"))));
        // 批次线: 省份和批次 (下标; 不选为全部)
        s.route("batchApiController", "getBatchList", (p, me) -> Db.page(Db.filter(db.seedList("batches"),
                o -> same(o, p.get("provinceId"), "provinceId") && same(o, p.get("type"), "type")), p));

        String u = "userApiController";
        s.route(u, "getJobTestTitleList", (p, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : db.seedList("jobTestQuestions")) {
                out.add(flat(q, "selectList"));
            }
            return out;
        });
        // 性格测试: 每题所选项对应一种类型, 选得最多的类型为结果
        s.route(u, "takeJobTest", (p, me) -> {
            needLogin(me);
            List<JsonObject> questions = db.seedList("jobTestQuestions");
            JsonArray answers = JsonParser.parseString(need(p, "titleList")).getAsJsonArray();
            if (answers.size() != questions.size()) {
                throw new Db.Fail(1007, "请答完全部题目");
            }
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonElement e : answers) {
                JsonObject answer = e.getAsJsonObject();
                JsonObject question = questions.get(Integer.parseInt(str(answer, "rank")) - 1);
                String trait = null;
                for (JsonElement option : question.getAsJsonArray("selectList")) {
                    if (str(option.getAsJsonObject(), "name").equals(str(answer, "select"))) {
                        trait = str(option.getAsJsonObject(), "trait");
                    }
                }
                if (trait == null) {
                    throw new Db.Fail(1007, "第" + str(answer, "rank") + "题的选项无效");
                }
                counts.merge(trait, 1, Integer::sum);
            }
            JsonObject best = null;
            for (JsonObject r : db.seedList("jobTestResults")) {
                if (best == null || counts.getOrDefault(str(r, "id"), 0) > counts.getOrDefault(str(best, "id"), 0)) {
                    best = r;
                }
            }
            JsonObject result = db.insert("jobTest", p);
            result.addProperty("userId", str(me, "id"));
            result.addProperty("resultId", str(best, "id"));
            result.addProperty("resultName", str(best, "name"));
            result.addProperty("resultIntro", str(best, "intro"));
            return result;
        });
        s.route(u, "getJobTestLog", (p, me) -> {
            List<JsonObject> list = Db.filter(db.table("jobTest"), o -> str(o, "userId").equals(str(needLogin(me), "id")));
            Collections.reverse(list);
            return Db.page(list, p);
        });
        // 我邀请注册的用户 (注册时带我的手机号 pPhone); afterExam=1 时只算经试卷分享注册的
        s.route(u, "getMyInviteUserList", (p, me) -> {
            String phone = str(needLogin(me), "phone");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject user : Db.filter(db.table("user"), o -> phone.equals(str(o, "pPhone"))
                    && (!"1".equals(p.get("afterExam")) || o.has("paperId")))) {
                JsonObject row = new JsonObject();
                row.add("user", db.view(user));
                out.add(row);
            }
            return Db.page(out, p);
        });
        // 好友申请 (最简: 记下申请, 不重复)

        s.route("examApiController", "findPaperList", (p, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject paper : db.seedList("examPapers")) {
                JsonObject o = paper(paper, me, db);
                if (same(o, p.get("provinceId"), "provinceId") && same(o, p.get("year"), "year")) {
                    out.add(o);
                }
            }
            return Db.page(out, p);
        });
        s.route("examApiController", "findExamList", (p, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement q : seed(db, "examPapers", need(p, "paperId")).getAsJsonArray("questions")) {
                if (same(q.getAsJsonObject(), p.get("type"), "type")) {
                    out.add(q.getAsJsonObject());
                }
            }
            return Db.page(out, p);
        });
        CommonApi.COLLECT_READERS.put("6", id -> paper(seed(db, "examPapers", id), null, db));

        s.route("publicApiController", "getTime", (p, me) -> Db.now());
        // 全局搜索: 大学、专业、文章 (有 articles 种子时) 和用户 (昵称、姓名或手机号)
        s.route("publicApiController", "indexSearch", (p, me) -> {
            String keys = need(p, "keys");
            JsonObject o = new JsonObject();
            o.add("schoolList", Db.page(Db.filter(db.seedList("universities"), x -> str(x, "name").contains(keys)), p));
            p.put("level", "3");
            o.add("professionList", Db.page(majors(db, p, me, keys), p));
            o.add("articleList", Db.page(db.mSeed.has("articles") ? Db.filter(db.seedList("articles"),
                    x -> String.valueOf(str(x, "title")).contains(keys)) : new ArrayList<>(), p));
            JsonArray users = new JsonArray();
            for (JsonObject user : db.table("user")) {
                if ((str(user, "nickname") + str(user, "trueName") + str(user, "phone")).contains(keys)) {
                    users.add(db.view(user));
                }
            }
            o.add("userList", users);
            return o;
        });
    }

    private static List<JsonObject> majors(Db db, Map<String, String> p, JsonObject me, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : db.seedList("majors")) {
            if (same(m, p.get("level"), "level") && same(m, p.get("type"), "type") && same(m, p.get("pid"), "pid")
                    && (name == null || str(m, "name").contains(name))) {
                out.add(view(db, m, me));
            }
        }
        return out;
    }

    private static JsonObject major(Db db, Map<String, String> p, JsonObject me) {
        return view(db, seed(db, "majors", need(p, "professionId")), me);
    }

    private static JsonObject view(Db db, JsonObject major, JsonObject me) {
        JsonObject o = flat(major, "lesson", "rankJob", "salary");
        o.remove("schoolIds");
        o.addProperty("isCollect", CommonApi.collected(db, "5", str(o, "id"), me) ? "1" : "0");
        return o;
    }

    private static JsonObject job(Db db, JsonObject job) {
        JsonObject o = flat(job, "salaryYear", "proList");
        o.addProperty("induName", str(seed(db, "industries", str(job, "induId")), "name"));
        return o;
    }

    /** 试卷: 年份 = 今年 - yearsAgo, 名称带年份 */
    private static JsonObject paper(JsonObject paper, JsonObject me, Db db) {
        JsonObject o = paper.deepCopy();
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - o.remove("yearsAgo").getAsInt());
        o.remove("questions");
        o.addProperty("year", year);
        o.addProperty("name", year + "年" + str(paper, "name"));
        o.addProperty("isCollect", CommonApi.collected(db, "6", str(o, "id"), me) ? "1" : "0");
        return o;
    }

    /** 种子列表 key 中 id 的一项, 没有时 1009 */
    static JsonObject seed(Db db, String key, String id) {
        for (JsonObject o : db.seedList(key)) {
            if (id.equals(str(o, "id"))) {
                return o;
            }
        }
        throw new Db.Fail(1009, "数据不存在");
    }

    /** 值为空 (未传) 时不限 */
    static boolean same(JsonObject o, String value, String key) {
        return value == null || value.equals(str(o, key));
    }

    private static List<String> ids(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    /** 客户端按 JSON 文本读取的字段 (模型里的 String) 转为文本 */
    static JsonObject flat(JsonObject o, String... keys) {
        JsonObject copy = o.deepCopy();
        for (String key : keys) {
            if (copy.has(key) && !copy.get(key).isJsonPrimitive()) {
                copy.addProperty(key, copy.get(key).toString());
            }
        }
        return copy;
    }
}
