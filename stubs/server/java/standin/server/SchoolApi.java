// Stand-in of the app's own server: sysAreaApiController, schoolApiController and highApiController, answered from seed.json.
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.server.Db.need;
import static standin.server.Db.str;

class SchoolApi {

    static void register(StandInServer s, Db db) {
        s.route("sysAreaApiController", "findProvinceList",
                (p, me) -> Db.filter(db.seedList("areas"), o -> !o.has("pid")));
        // 大学列表 (LoadList2Db 按省; 全部院校页按名称或省份、类别、层次、985/211, 分页), 带我是否收藏
        s.route("schoolApiController", "getSchoolList", (p, me) -> {
            String provinceId = p.get("provinceId");
            String name = p.get("name");
            List<JsonObject> schools = new ArrayList<>();
            for (JsonObject o : Db.filter(db.seedList("universities"), o -> (provinceId == null || provinceId.equals(str(o, "provinceId")))
                    && (name == null || str(o, "name").contains(name)) && HomeApi.matches(db, o, p))) {
                schools.add(HomeApi.school(db, str(o, "id"), me));
            }
            return Db.page(schools, p);
        });
        // 按名称搜索高中 (SearchSchoolActivity): name 包含的, 分页
        s.route("highApiController", "getHighList", (p, me) -> {
            String name = need(p, "name");
            List<JsonObject> schools = new ArrayList<>();
            for (JsonObject o : Db.filter(db.seedList("highSchools"), o -> str(o, "name").contains(name))) {
                schools.add(db.view(o));
            }
            return Db.page(schools, p);
        });
    }
}
