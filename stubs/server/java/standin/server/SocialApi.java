// Stand-in of the app's own server: friends and friend requests, school groups (members, hosts, join
// applications, group nicknames), the search of users and groups, phone contacts and SMS invitations.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static standin.server.Db.need;
import static standin.server.Db.needLogin;
import static standin.server.Db.str;

class SocialApi {

    static void register(StandInServer s, Db db) {
        String u = "userApiController", g = "chatGroupApiController";
        // 好友申请: invite {userId 申请人, toId, status 1 待处理 / 2 同意 / -1 拒绝, isRead}
        s.route(u, "addInvite", (p, me) -> {
            String id = id(me), toId = need(p, "toId");
            UserApi.byId(db, toId);
            if (id.equals(toId)) {
                throw new Db.Fail(1010, "不能添加自己为好友");
            }
            if (isFriend(db, id, toId)) {
                throw new Db.Fail(1010, "你们已经是好友了");
            }
            db.table("invite").removeIf(o -> "1".equals(str(o, "status")) && id.equals(str(o, "userId")) && toId.equals(str(o, "toId")));
            unread(db.insert("invite", p), id);
            return "好友申请已发送";
        });
        // 收到的和发出的申请, 新的在前; user 是对方; toRead=1 时收到的标为已读
        s.route(u, "getInviteList", (p, me) -> {
            String id = id(me);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : newest(Db.filter(db.table("invite"), o -> id.equals(str(o, "toId")) || id.equals(str(o, "userId"))))) {
                JsonObject item = o.deepCopy();
                item.add("user", user(db, id.equals(str(o, "userId")) ? str(o, "toId") : str(o, "userId"), me));
                out.add(item);
                if ("1".equals(p.get("toRead")) && id.equals(str(o, "toId"))) {
                    o.addProperty("isRead", "1");
                }
            }
            return Db.page(out, p);
        });
        s.route(u, "agreeInvite", (p, me) -> {
            JsonObject invite = pending(db, "invite", need(p, "inviteId"), me);
            invite.addProperty("status", "2");
            for (String[] pair : new String[][]{{str(invite, "userId"), id(me)}, {id(me), str(invite, "userId")}}) {
                if (!isFriend(db, pair[0], pair[1])) {
                    JsonObject friend = db.insert("friend", Collections.emptyMap());
                    friend.addProperty("userId", pair[0]);
                    friend.addProperty("toId", pair[1]);
                }
            }
            return "已同意";
        });
        s.route(u, "refuseInvite", (p, me) -> {
            pending(db, "invite", need(p, "inviteId"), me).addProperty("status", "-1");
            return "已拒绝";
        });
        s.route(u, "getFriendList", (p, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : Db.filter(db.table("friend"), o -> id(me).equals(str(o, "userId")))) {
                JsonObject item = o.deepCopy();
                item.add("user", user(db, str(o, "toId"), me));
                out.add(item);
            }
            return out;
        });
        s.route(u, "delFriend", (p, me) -> {
            String id = id(me), toId = need(p, "toId");
            db.table("friend").removeIf(o -> id.equals(str(o, "userId")) && toId.equals(str(o, "toId"))
                    || toId.equals(str(o, "userId")) && id.equals(str(o, "toId")));
            return "已删除";
        });
        s.route(u, "findUserList", (p, me) -> Db.page(users(db, p.get("nickname"), me), p));
        s.route("publicApiController", "searchGroupAndUser", (p, me) -> {
            JsonObject result = new JsonObject();
            result.add("userList", Db.page(users(db, p.get("keys"), me), p));
            result.add("groupList", Db.page(groups(db, p.get("keys"), me), p));
            return result;
        });
        // 通讯录里哪些手机号已注册: json [{phone}] -> [{phone, user}]
        s.route(u, "getContactInfo", (p, me) -> {
            needLogin(me);
            JsonArray out = new JsonArray();
            for (JsonElement e : JsonParser.parseString(need(p, "json")).getAsJsonArray()) {
                String phone = str(e.getAsJsonObject(), "phone");
                JsonObject account = phone == null ? null : db.find("user", "phone", phone);
                if (account != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("phone", phone);
                    item.add("user", user(db, str(account, "id"), me));
                    out.add(item);
                }
            }
            return out;
        });

        // 校群: 种子里的群, 成员 groupUser {groupId, userId, nickname}, 群主 hostId
        s.route(g, "getJoinGroupList", (p, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : Db.filter(db.table("groupUser"), o -> id(me).equals(str(o, "userId")))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", str(o, "id"));
                item.add("group", groupView(db, group(db, str(o, "groupId")), me));
                out.add(item);
            }
            return out;
        });
        s.route(g, "getHotGroupList", (p, me) -> Db.page(groups(db, p.get("searchKey"), me), p));
        s.route(g, "getGroupDesc", (p, me) -> groupView(db, group(db, need(p, "groupId")), me));
        // 某人在群里的资料(群昵称), 不在群里时没有昵称
        s.route(g, "getGroupUserData", (p, me) -> {
            String groupId = need(p, "groupId"), toId = need(p, "toId");
            group(db, groupId);
            JsonObject member = member(db, groupId, toId);
            JsonObject out = new JsonObject();
            out.addProperty("groupId", groupId);
            out.addProperty("userId", toId);
            out.addProperty("nickname", member == null ? null : str(member, "nickname"));
            return out;
        });
        s.route(g, "getGroupUserList", (p, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : members(db, need(p, "groupId"))) {
                out.add(user(db, str(o, "userId"), me));
            }
            return out;
        });
        s.route(g, "editMyGroupUserData", (p, me) -> {
            JsonObject member = needMember(db, need(p, "groupId"), me);
            member.addProperty("nickname", need(p, "nickname"));
            JsonObject out = groupView(db, group(db, str(member, "groupId")), me);
            out.addProperty("nickname", str(member, "nickname"));
            return out;
        });
        // 群主申请: 群里的成员申请, 群还没有群主时即成为群主
        s.route(g, "groupHostApply", (p, me) -> {
            JsonObject group = group(db, str(needMember(db, need(p, "groupId"), me), "groupId"));
            if (str(group, "hostId") != null) {
                throw new Db.Fail(1010, "该群已有群主");
            }
            db.insert("hostApply", p).addProperty("userId", id(me));
            group.addProperty("hostId", id(me));
            return "申请成功";
        });
        s.route(g, "quitGroup", (p, me) -> {
            JsonObject member = needMember(db, need(p, "groupId"), me);
            db.table("groupUser").remove(member);
            JsonObject group = group(db, str(member, "groupId"));
            if (id(me).equals(str(group, "hostId"))) {
                group.remove("hostId");
            }
            return "已退出";
        });
        // 入群: 没有群主的群直接加入; 有群主时成为给群主的申请 apply {userId, toId 群主, groupId, intro, reason, status}
        s.route(g, "joinGroup", (p, me) -> {
            String id = id(me);
            JsonObject group = group(db, need(p, "groupId"));
            if (member(db, str(group, "id"), id) != null) {
                throw new Db.Fail(1010, "你已在该群中");
            }
            String hostId = str(group, "hostId");
            if (hostId == null) {
                join(db, str(group, "id"), id);
            } else {
                db.table("apply").removeIf(o -> "1".equals(str(o, "status")) && id.equals(str(o, "userId"))
                        && str(group, "id").equals(str(o, "groupId")));
                unread(db.insert("apply", p), id).addProperty("toId", hostId);
            }
            return "已提交";
        });
        s.route(g, "getJoinApplyList", (p, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : newest(Db.filter(db.table("apply"), o -> id(me).equals(str(o, "toId"))))) {
                JsonObject item = o.deepCopy();
                item.add("user", user(db, str(o, "userId"), me));
                item.add("group", groupView(db, group(db, str(o, "groupId")), me));
                out.add(item);
                if ("1".equals(p.get("toRead"))) {
                    o.addProperty("isRead", "1");
                }
            }
            return Db.page(out, p);
        });
        // 群主同意 (2) 或拒绝 (-1); 同意时申请人入群, 并收到通知 (objectId 群)
        s.route(g, "dealJoinApply", (p, me) -> {
            JsonObject apply = pending(db, "apply", need(p, "applyId"), me);
            String status = need(p, "status");
            apply.addProperty("status", status);
            if ("2".equals(status) && member(db, str(apply, "groupId"), str(apply, "userId")) == null) {
                join(db, str(apply, "groupId"), str(apply, "userId"));
                JsonObject notice = MineApi.message(db, str(apply, "userId"), id(me), "0");
                notice.addProperty("title", "群主已同意你加入" + str(group(db, str(apply, "groupId")), "name"));
                notice.addProperty("objectId", str(apply, "groupId"));
            }
            return "ok";
        });
        // 群主加减成员: json [{userId}]
        s.route(g, "addGroupUser", (p, me) -> {
            String groupId = needHost(db, p, me);
            for (String userId : ids(need(p, "json"))) {
                UserApi.byId(db, userId);
                if (member(db, groupId, userId) == null) {
                    join(db, groupId, userId);
                }
            }
            return "ok";
        });
        s.route(g, "delGroupUser", (p, me) -> {
            String groupId = needHost(db, p, me);
            List<String> ids = ids(need(p, "json"));
            db.table("groupUser").removeIf(o -> groupId.equals(str(o, "groupId")) && ids.contains(str(o, "userId"))
                    && !id(me).equals(str(o, "userId")));
            return "ok";
        });
    }

    /** 发给客户端的用户: 对我来说是否好友(isFriend)、是否已发过申请(isSend); 我自己时带上我做群主的群(mapList) */
    static JsonObject user(Db db, String id, JsonObject me) {
        JsonObject o = UserApi.byId(db, id);
        if (me != null) {
            String myId = str(me, "id");
            o.addProperty("isFriend", isFriend(db, myId, id) ? "1" : "0");
            o.addProperty("isSend", !Db.filter(db.table("invite"), i -> "1".equals(str(i, "status"))
                    && myId.equals(str(i, "userId")) && id.equals(str(i, "toId"))).isEmpty());
            if (myId.equals(id)) {
                JsonArray hosted = new JsonArray();
                for (JsonObject group : Db.filter(groups(db), gr -> id.equals(str(gr, "hostId")))) {
                    hosted.add(groupView(db, group, me));
                }
                o.add("mapList", hosted);
            }
        }
        return o;
    }

    private static String id(JsonObject me) {
        return str(needLogin(me), "id");
    }

    private static boolean isFriend(Db db, String userId, String toId) {
        return !Db.filter(db.table("friend"), o -> userId.equals(str(o, "userId")) && toId.equals(str(o, "toId"))).isEmpty();
    }

    private static JsonObject unread(JsonObject o, String userId) {
        o.addProperty("userId", userId);
        o.addProperty("status", "1");
        o.addProperty("isRead", "0");
        return o;
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        Collections.reverse(list);
        return list;
    }

    /** 发给我的、待处理的申请 (invite 或 apply) */
    private static JsonObject pending(Db db, String table, String id, JsonObject me) {
        JsonObject o = db.find(table, "id", id);
        if (o == null || !id(me).equals(str(o, "toId")) || !"1".equals(str(o, "status"))) {
            throw new Db.Fail(1009, "申请不存在或已处理");
        }
        return o;
    }

    /** 昵称包含 key 或手机号是 key 的用户 */
    private static List<JsonObject> users(Db db, String key, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.table("user")) {
            String nickname = str(o, "nickname");
            if (key != null && (nickname != null && nickname.contains(key) || key.equals(str(o, "phone")))) {
                out.add(user(db, str(o, "id"), me));
            }
        }
        return out;
    }

    static List<JsonObject> groups(Db db) {
        List<JsonObject> groups = db.table("group");
        if (groups.isEmpty()) {
            for (JsonObject o : db.seedList("groups")) {
                groups.add(o.deepCopy());
            }
        }
        return groups;
    }

    private static JsonObject group(Db db, String id) {
        for (JsonObject o : groups(db)) {
            if (id.equals(str(o, "id"))) {
                return o;
            }
        }
        throw new Db.Fail(1009, "该群不存在");
    }

    /** 发给客户端的群: 人数、我是否已加入、群主 */
    private static JsonObject groupView(Db db, JsonObject group, JsonObject me) {
        JsonObject o = group.deepCopy();
        o.addProperty("num", members(db, str(group, "id")).size());
        o.addProperty("isJoin", me != null && member(db, str(group, "id"), str(me, "id")) != null ? "1" : "0");
        if (str(group, "hostId") != null) {
            o.add("host", db.view(db.account(str(group, "hostId"))));
        }
        return o;
    }

    /** 名称包含 key 的群, 人多的在前 */
    private static List<JsonObject> groups(Db db, String key, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : groups(db)) {
            if (key == null || str(o, "name").contains(key)) {
                out.add(groupView(db, o, me));
            }
        }
        out.sort((a, b) -> b.get("num").getAsInt() - a.get("num").getAsInt());
        return out;
    }

    private static List<JsonObject> members(Db db, String groupId) {
        return Db.filter(db.table("groupUser"), o -> groupId.equals(str(o, "groupId")));
    }

    private static JsonObject member(Db db, String groupId, String userId) {
        return members(db, groupId).stream().filter(o -> userId.equals(str(o, "userId"))).findFirst().orElse(null);
    }

    private static JsonObject needMember(Db db, String groupId, JsonObject me) {
        group(db, groupId);
        JsonObject member = member(db, groupId, id(me));
        if (member == null) {
            throw new Db.Fail(1010, "你不在该群中");
        }
        return member;
    }

    private static String needHost(Db db, Map<String, String> p, JsonObject me) {
        JsonObject group = group(db, need(p, "groupId"));
        if (!id(me).equals(str(group, "hostId"))) {
            throw new Db.Fail(1010, "只有群主可以管理成员");
        }
        return str(group, "id");
    }

    private static void join(Db db, String groupId, String userId) {
        JsonObject member = db.insert("groupUser", Collections.emptyMap());
        member.addProperty("groupId", groupId);
        member.addProperty("userId", userId);
    }

    private static List<String> ids(String json) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            ids.add(str(e.getAsJsonObject(), "userId"));
        }
        return ids;
    }
}
