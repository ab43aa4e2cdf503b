package backend;

import static backend.Db.i;
import static backend.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The stand-in backend's route table: each path the app calls, what it reads from the request and
 * what it answers. Lists filter by the parameters named in their specs and page by currentPage;
 * the views join the stored records into the field names the app's entity classes read.
 * Filter specs: "p" field p equals parameter p; "p=f" field f equals p; "p@f" area f lies in area
 * p; "p~f|g" f or g contains p; "p^f" when p is "true", f is the user's id. Empty parameters do
 * not filter. Part of the stand-in server.
 */
final class Routes {

    interface Route {
        JsonElement handle(StandInServer.Req r);

        default boolean open() {
            return false;
        }
    }

    private static final int PAGE_SIZE = 10;

    private final StandInServer s;
    private final Db db;

    private Routes(StandInServer s) {
        this.s = s;
        this.db = s.db;
    }

    // ---------------------------------------------------------------- replies and helpers

    static JsonObject code(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        return o;
    }

    static JsonObject ok() {
        return code("0000", "操作成功");
    }

    static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    /** ok() with the fields of the object at top level. */
    static JsonObject okWith(JsonObject fields) {
        JsonObject o = ok();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    private List<JsonObject> map(List<JsonObject> list, Function<JsonObject, JsonObject> view) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            out.add(view.apply(o));
        }
        return out;
    }

    private List<JsonObject> filter(StandInServer.Req r, List<JsonObject> rows, String... specs) {
        return only(rows, o -> matches(r, o, specs));
    }

    private boolean matches(StandInServer.Req r, JsonObject o, String[] specs) {
        for (String spec : specs) {
            int at = -1;
            for (char op : new char[]{'=', '@', '~', '^'}) {
                at = at < 0 ? spec.indexOf(op) : at;
            }
            String param = at < 0 ? spec : spec.substring(0, at);
            String field = at < 0 ? spec : spec.substring(at + 1);
            char op = at < 0 ? '=' : spec.charAt(at);
            String v = r.get(param);
            if (v.isEmpty()) {
                continue;
            }
            if (op == '=' && !v.equals(s(o, field))
                    || op == '@' && !db.inArea(s(o, field), v)
                    || op == '^' && "true".equals(v) && !s(r.user, "userId").equals(s(o, field))) {
                return false;
            }
            if (op == '~') {
                boolean any = false;
                for (String f : field.split("\\|")) {
                    any |= s(o, f).toLowerCase().contains(v.toLowerCase());
                }
                if (!any) {
                    return false;
                }
            }
        }
        return true;
    }

    /** One page (currentPage, from 1) of the rows under the key, with totalPage and total. */
    static JsonObject page(StandInServer.Req r, String key, List<JsonObject> rows) {
        int page = Math.max(1, r.get("currentPage").isEmpty() ? 1 : Integer.parseInt(r.get("currentPage")));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        JsonObject o = ok(key, arr(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
        o.addProperty("totalPage", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        o.addProperty("total", rows.size());
        return o;
    }

    /** Registers a paged list: records of coll through the view, filtered by the specs. */
    private void list(String path, String coll, String key, Function<JsonObject, JsonObject> view, String... specs) {
        s.on(path, r -> page(r, key, filter(r, map(db.all(coll), view), specs)));
    }

    /** Copies the named fields; "out=in" takes field in under the name out. */
    static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            String[] names = f.split("=");
            String in = names.length > 1 ? names[1] : names[0];
            if (from != null && from.has(in)) {
                o.add(names[0], from.get(in));
            }
        }
        return o;
    }

    /** Stores the named request parameters into the record; "field=param" renames. */
    static JsonObject put(JsonObject rec, StandInServer.Req r, String... params) {
        for (String p : params) {
            String[] names = p.split("=");
            String param = names.length > 1 ? names[1] : names[0];
            if (r.p.containsKey(param)) {
                rec.addProperty(names[0], r.get(param));
            }
        }
        return rec;
    }

    static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < keyValues.length; k += 2) {
            o.addProperty(keyValues[k], keyValues[k + 1]);
        }
        return o;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Parses a date text in the given pattern to epoch milliseconds as text; "" when it doesn't parse. */
    static String millis(String text, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern).parse(text).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    static String format(String millis, String pattern) {
        return millis.isEmpty() ? "" : new SimpleDateFormat(pattern).format(Long.parseLong(millis));
    }

    static String percent(int part, int whole) {
        return whole == 0 ? "0" : String.valueOf(Math.round(part * 1000f / whole) / 10f);
    }

    /** The lower-case MD5 hex of the user's password, as the app sends it. */
    static String pwd(JsonObject user) {
        return s(user, "passwordMd5").isEmpty() ? md5(s(user, "password")) : s(user, "passwordMd5");
    }

    private String userName(JsonObject user) {
        return s(user, "realName");
    }

    /** The name of the record of coll whose idField holds the id; "" when there is none. */
    private String name(String coll, String idField, String id) {
        return s(db.find(coll, idField, id), "name");
    }

    private static List<String> csv(String text) {
        List<String> list = new ArrayList<>();
        for (String v : text.split(",")) {
            if (!v.trim().isEmpty()) {
                list.add(v.trim());
            }
        }
        return list;
    }

    static Route open(Route route) {
        return new Route() {
            @Override
            public JsonElement handle(StandInServer.Req r) {
                return route.handle(r);
            }

            @Override
            public boolean open() {
                return true;
            }
        };
    }

    // ---------------------------------------------------------------- start, login, settings

    private void start() {
        s.on("/login/mobile.do", open(r -> {
            JsonObject u = db.find("users", "userName", r.get("userName"));
            if (u == null || !pwd(u).equals(r.get("password"))) {
                return code("1001", "用户名或密码错误");
            }
            if ("Y".equals(s(u, "locked"))) {
                return code("1002", "账号被锁定");
            }
            String uuid = UUID.randomUUID().toString();
            s.sessions.put(uuid, s(u, "userId"));
            JsonObject o = okWith(pick(u, "userId", "userName", "realName", "userType", "category", "areaId",
                    "menuList"));
            o.addProperty("uuid", uuid);
            return o;
        }));
        s.on("/app/splash/getStartSplash.do", open(r -> {
            JsonObject splash = db.figure("splash");
            long day = 24L * 3600 * 1000;
            splash.addProperty("start", System.currentTimeMillis() - day);
            splash.addProperty("end", System.currentTimeMillis() + 30 * day);
            return ok("data", splash);
        }));
        s.on("/appVersion/getAndroidNewVersion.do", open(r -> okWith(db.figure("version"))));
        s.on("mobilemanage/getwelcomelist.do", r -> ok("data", db.figure("welcome")));
        s.on("mobilemanage/getaboutlist.do", r -> ok("data", db.figure("about")));
        s.on("registUserRAppKey/bindUser.do", r -> {
            put(r.user, r, "registrationId", "deviceId");
            return ok();
        });
        s.on("registUserRAppKey/unBindUser.do", r -> {
            r.user.remove("registrationId");
            return ok();
        });
        s.on("managercenter/tomodifymsg.do", r -> okWith(pick(r.user, "userName", "realName", "userType", "headPic",
                "roles", "company", "contact", "mail", "position")));
        s.on("managercenter/modifymsg.do", r -> {
            if (r.get("contact").isEmpty()) {
                return code("1007", "联系电话为空");
            }
            if (!db.where("users", u -> r.get("contact").equals(s(u, "contact")) && u != r.user).isEmpty()) {
                return code("1008", "联系电话已存在");
            }
            put(r.user, r, "contact");
            return ok();
        });
        s.on("managercenter/modifymail.do", r -> {
            put(r.user, r, "mail");
            return ok();
        });
        s.on("managercenter/uploadAvatar.do", r -> {
            if (r.file == null) {
                return code("9999", "没有文件");
            }
            r.user.addProperty("headPic", s.keep(r));
            return ok("path", r.user.get("headPic"));
        });
        s.on("managercenter/modifypassword.do", r -> {
            if (r.get("oldPassword").isEmpty()) {
                return code("1004", "请输入原密码");
            }
            if (r.get("newPassword").isEmpty()) {
                return code("1005", "请输入新密码");
            }
            if (!pwd(r.user).equals(r.get("oldPassword"))) {
                return code("1006", "密码错误");
            }
            r.user.addProperty("passwordMd5", r.get("newPassword"));
            return ok();
        });
    }

    // ---------------------------------------------------------------- projects, places, sites

    /** A site's implementation steps: the stored ones, else its process template's. */
    private List<JsonObject> steps(JsonObject room) {
        List<JsonObject> steps = new ArrayList<>();
        JsonObject process = db.find("processes", "id", s(room, "projectProcessTemplateId"));
        if (process == null) {
            return steps;
        }
        for (JsonElement e : process.getAsJsonArray("steps")) {
            JsonObject step = db.find("steps", "key", s(room, "clsClassroomId") + "/" + s(e.getAsJsonObject(), "linkConfigId"));
            steps.add(step != null ? step : e.getAsJsonObject());
        }
        return steps;
    }

    /** Share of a step's links marked done, in percent. */
    private static int progress(JsonObject step) {
        JsonArray links = step.getAsJsonArray("links");
        int done = 0;
        for (JsonElement l : links) {
            done += "Y".equals(s(l.getAsJsonObject(), "yesFlag")) ? 1 : 0;
        }
        return links.size() == 0 ? 0 : done * 100 / links.size();
    }

    private int roomProgress(JsonObject room) {
        return roomProgress(steps(room));
    }

    /** The mean of the steps' progress. */
    private static int roomProgress(List<JsonObject> steps) {
        int sum = 0;
        for (JsonObject step : steps) {
            sum += progress(step);
        }
        return steps.isEmpty() ? 0 : sum / steps.size();
    }

    private int schoolProgress(JsonObject school) {
        List<JsonObject> rooms = db.where("classrooms", "clsSchoolId", s(school, "clsSchoolId"));
        int sum = 0;
        for (JsonObject room : rooms) {
            sum += roomProgress(room);
        }
        return rooms.isEmpty() ? 0 : sum / rooms.size();
    }

    private int projectProgress(JsonObject project) {
        List<JsonObject> schools = db.where("schools", "projectId", s(project, "projectId"));
        int sum = 0;
        for (JsonObject school : schools) {
            sum += schoolProgress(school);
        }
        return schools.isEmpty() ? 0 : sum / schools.size();
    }

    private JsonObject project(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("areaName", db.areaPath(s(p, "areaId")));
        o.addProperty("baseAreaId", s(p, "areaId"));
        o.addProperty("projectProcess", String.valueOf(projectProgress(p)));
        return o;
    }

    private JsonObject school(JsonObject sc) {
        JsonObject o = pick(db.find("projects", "projectId", s(sc, "projectId")), "projectId", "projectName",
                "projectCode", "managerName", "orgName", "projectTypeName", "shareType");
        for (Map.Entry<String, JsonElement> e : sc.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.addProperty("schoolId", s(sc, "clsSchoolId"));
        String area = db.areaPath(s(sc, "areaId"));
        o.addProperty("areaName", area);
        o.addProperty("schoolArea", area);
        String progress = String.valueOf(schoolProgress(sc));
        o.addProperty("process", progress);
        o.addProperty("schoolProcess", progress);
        o.add("position", pick(sc, "latitude", "longitude", "schoolAddress"));
        return o;
    }

    private JsonObject classroom(JsonObject c) {
        JsonObject sc = db.find("schools", "clsSchoolId", s(c, "clsSchoolId"));
        JsonObject o = pick(school(sc), "projectId", "projectName", "projectCode", "managerName", "orgName",
                "projectTypeName", "shareType", "clsSchoolId", "schoolId", "schoolName", "areaId", "areaName",
                "schoolArea", "contact", "phone", "schoolAddress", "latitude", "longitude");
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        JsonObject project = db.find("projects", "projectId", s(sc, "projectId"));
        o.addProperty("projectArea", db.areaPath(s(project, "areaId")));
        o.addProperty("classroomId", s(c, "clsClassroomId"));
        o.addProperty("roomType", s(db.find("placeTypes", "placeTypeId", s(c, "placeTypeId")), "placeTypeName"));
        List<JsonObject> steps = steps(c);
        String progress = String.valueOf(roomProgress(steps));
        o.addProperty("process", progress);
        o.addProperty("classroomProcess", progress);
        o.addProperty("equipNum", db.where("devices", "clsClassroomId", s(c, "clsClassroomId")).size());
        o.add("position", pick(o, "latitude", "longitude", "schoolAddress"));
        JsonArray links = new JsonArray();
        for (JsonObject step : steps) {
            JsonObject link = pick(step, "linkConfigId", "linkConfigName");
            link.addProperty("progress", String.valueOf(progress(step)));
            links.add(link);
        }
        o.add("linkConfigList", links);
        return o;
    }

    /** Adds the project's engineers, and the first ten of the places and sites listed. */
    private JsonObject withMembers(JsonObject o, String projectId, List<JsonObject> schools, List<JsonObject> rooms) {
        List<JsonObject> engineers = map(db.where("engineers", "projectId", projectId), e -> pick(e, "realName", "contact"));
        o.addProperty("engineerCount", String.valueOf(engineers.size()));
        o.add("engineerList", arr(engineers));
        if (schools != null) {
            o.addProperty("schoolCount", String.valueOf(schools.size()));
            o.add("schoolList", arr(schools.subList(0, Math.min(10, schools.size()))));
        }
        o.addProperty("classroomCount", String.valueOf(rooms.size()));
        o.add("classroomList", arr(rooms.subList(0, Math.min(10, rooms.size()))));
        return o;
    }

    private List<JsonObject> roomsOf(List<JsonObject> schools) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject sc : schools) {
            rooms.addAll(map(db.where("classrooms", "clsSchoolId", s(sc, "clsSchoolId")), this::classroom));
        }
        return rooms;
    }

    /** A line of a site's history log; content is a JSON list of texts. */
    private void history(String roomId, JsonObject user, String action, String objectType, String objectName, String... lines) {
        JsonArray content = new JsonArray();
        for (String line : lines) {
            content.add(line);
        }
        db.add("historyLogs", "id", obj("clsClassroomId", roomId, "actionName", action, "objectType", objectType,
                "objectName", objectName, "createTime", format(now(), "yyyy-MM-dd HH:mm"), "realName", userName(user),
                "content", content.toString()));
    }

    private void projects() {
        list("projectmanager/getprojectlists.do", "projects", "projectList", this::project, "areaId@areaId",
                "key~projectName|managerName");
        list("equipment/getProjectList.do", "projects", "projectList", this::project, "areaId@areaId",
                "key~projectName|projectCode");
        s.on("projectmanager/getprojectlist.do", r -> ok("projectList",
                arr(filter(r, map(db.all("projects"), this::project), "baseAreaId@areaId"))));
        s.on("projectmanager/getprojectdetail.do", r -> {
            JsonObject p = db.find("projects", "projectId", r.get("projectId"));
            if (p == null) {
                return code("0003", "项目不存在");
            }
            List<JsonObject> schools = map(db.where("schools", "projectId", s(p, "projectId")), this::school);
            JsonObject o = withMembers(okWith(project(p)), s(p, "projectId"), schools, roomsOf(schools));
            List<JsonObject> docs = db.where("documents", "projectId", s(p, "projectId"));
            o.addProperty("documentCount", docs.size());
            o.add("documentList", arr(docs));
            return o;
        });
        s.on("projectmanager/updateDocumentName.do", r -> {
            JsonObject doc = db.find("documents", "documentId", r.get("documentId"));
            if (doc == null) {
                return code("9999", "文件不存在");
            }
            put(doc, r, "documentName");
            return ok();
        });
        s.on("projectmanager/addDocument.do", r -> {
            JsonObject doc = put(new JsonObject(), r, "projectId", "documentName", "documentPath", "documentSize", "remark");
            doc.addProperty("createTime", now());
            doc.addProperty("realName", userName(r.user));
            db.add("documents", "documentId", doc);
            return ok();
        });
        list("schoolmanager/getschoollist.do", "schools", "schoolList", this::school, "areaId@areaId",
                "key~projectName|schoolName");
        list("projectmanager/getProjectBySchool.do", "schools", "schoolList", this::school, "projectId", "key~schoolName");
        s.on("schoolmanager/getschooldetail.do", r -> {
            JsonObject sc = db.find("schools", "clsSchoolId", r.get("clsSchoolId"));
            if (sc == null) {
                return code("9999", "地点不存在");
            }
            List<JsonObject> rooms = roomsOf(Collections.singletonList(sc));
            return withMembers(okWith(school(sc)), s(sc, "projectId"), null, rooms);
        });
        list("classroom/getclassroomlist.do", "classrooms", "classroomList", this::classroom, "areaId@areaId",
                "key~projectName|schoolName|roomName|classroomCode");
        list("projectmanager/getProjectByClassroom.do", "classrooms", "classroomList", this::classroom, "projectId",
                "schoolId=clsSchoolId", "key~schoolName|roomName|classroomCode");
        s.on("classroom/viewclassroom.do", r -> {
            JsonObject c = db.find("classrooms", "clsClassroomId", r.get("classroomId"));
            if (c == null) {
                return code("9999", "场所不存在");
            }
            JsonObject o = okWith(classroom(c));
            return withMembers(o, s(o, "projectId"), null, Collections.<JsonObject>emptyList());
        });
        s.on("classroom/gethistoryrecordlist.do", r -> {
            List<JsonObject> logs = db.where("historyLogs", "clsClassroomId", r.get("classroomId"));
            Collections.reverse(logs);
            return page(r, "data", logs);
        });
        s.on("placeType/getPlaceTypeList.do", r -> ok("data", arr(db.all("placeTypes"))));
        s.on("protemp/getprojectprocesstmp.do", r -> ok("data", arr(map(db.all("processes"), o -> pick(o, "id", "name")))));
        s.on("classroom/addclassroom.do", r -> {
            JsonObject school = db.find("schools", "clsSchoolId", r.get("clsSchoolId"));
            if (school == null) {
                return code("9999", "地点不存在");
            }
            JsonObject room = put(new JsonObject(), r, "clsSchoolId", "roomName", "placeTypeId",
                    "projectProcessTemplateId", "schoolAddress", "latitude", "longitude");
            if (s(room, "projectProcessTemplateId").isEmpty()) {
                room.addProperty("projectProcessTemplateId", s(db.all("processes").get(0), "id"));
            }
            db.add("classrooms", "clsClassroomId", room);
            room.addProperty("classroomCode", "CR" + s(room, "clsClassroomId"));
            history(s(room, "clsClassroomId"), r.user, "新增", "场所", s(room, "roomName"), "场所名称：" + s(room, "roomName"));
            return ok();
        });
    }

    // ---------------------------------------------------------------- implementation steps, photos

    /** A site's stored form of the given kind (survey, install detail, calibration). */
    private JsonObject form(String coll, StandInServer.Req r) {
        JsonObject f = db.find(coll, "clsClassroomId", r.get("clsClassroomId"));
        return f != null ? f : db.add(coll, null, obj("clsClassroomId", r.get("clsClassroomId")));
    }

    /** Registers a form's read (the stored fields under key) and its save (every field sent). */
    private void form(String read, String save, String coll, String key) {
        s.on(read, r -> {
            JsonObject o = ok(key, form(coll, r).deepCopy());
            JsonObject room = db.find("classrooms", "clsClassroomId", r.get("clsClassroomId"));
            if (room != null) {
                JsonObject view = classroom(room);
                o.add("position", view.get("position"));
                o.add("schoolName", view.get("schoolName"));
            }
            o.addProperty("attachmentNum", db.where("attachments", "relationShipId", r.get("clsClassroomId")).size());
            o.add("productTypes", new JsonArray());
            return o;
        });
        s.on(save, r -> {
            JsonObject f = form(coll, r);
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                if (!"uuid".equals(e.getKey())) {
                    f.addProperty(e.getKey(), e.getValue());
                }
            }
            return ok();
        });
    }

    /** The step of the site's steps with the given linkConfigId (the last one, should two have it), or null. */
    private JsonObject stepOf(JsonObject room, String linkConfigId) {
        JsonObject step = null;
        for (JsonObject st : room == null ? Collections.<JsonObject>emptyList() : steps(room)) {
            step = linkConfigId.equals(s(st, "linkConfigId")) ? st : step;
        }
        return step;
    }

    /** Copies the position fields (latitude, longitude, schoolAddress) that are not empty. */
    private static void copyPlace(JsonObject from, JsonObject to) {
        for (String f : new String[]{"latitude", "longitude", "schoolAddress"}) {
            if (!s(from, f).isEmpty()) {
                to.add(f, from.get(f));
            }
        }
    }

    private void implement() {
        form("classroomenvir/tofinishenvirsurvey.do", "classroomenvir/editenvirsurvey.do", "surveys", "environmentSurvey");
        form("classroominspect/tofinisheditdetail.do", "classroominspect/editdetail.do", "installs", "installDetail");
        form("classroominspect/toeditclassroominspect.do", "classroominspect/editclassroominispect.do", "inspections", "data");
        s.on("protemp/placelinktmp.do", r -> {
            JsonObject room = db.find("classrooms", "clsClassroomId", r.get("classroomId"));
            JsonObject step = stepOf(room, r.get("linkConfigId"));
            if (step == null) {
                return code("1506", "环节不存在");
            }
            JsonObject view = classroom(room);
            JsonObject data = pick(view, "latitude", "longitude", "schoolAddress", "schoolId");
            copyPlace(step, data);
            data.addProperty("schoolArea", s(view, "schoolArea") + s(view, "schoolName"));
            data.addProperty("attachmentNum", attachments(r.get("linkConfigId"), r.get("classroomId")).size());
            data.add("links", step.get("links"));
            return ok("data", data);
        });
        s.on("protemp/addplacelinktmp.do", r -> {
            JsonObject sent = JsonParser.parseString(r.get("json")).getAsJsonObject();
            String roomId = s(sent, "classroomId");
            JsonObject step = stepOf(db.find("classrooms", "clsClassroomId", roomId), s(sent, "linkConfigId"));
            if (step == null) {
                return code("1506", "环节不存在");
            }
            if (!step.has("key")) {
                step = db.add("steps", null, step.deepCopy());
                step.addProperty("key", roomId + "/" + s(step, "linkConfigId"));
            }
            copyPlace(sent, step);
            List<String> changes = new ArrayList<>();
            for (JsonElement le : sent.getAsJsonArray("links")) {
                JsonObject sentLink = le.getAsJsonObject();
                for (JsonElement mine : step.getAsJsonArray("links")) {
                    JsonObject link = mine.getAsJsonObject();
                    if (!s(link, "id").equals(s(sentLink, "id"))) {
                        continue;
                    }
                    link.addProperty("yesFlag", s(sentLink, "yesFlag"));
                    for (JsonElement ie : sentLink.getAsJsonArray("items")) {
                        for (JsonElement item : link.getAsJsonArray("items")) {
                            JsonObject it = item.getAsJsonObject();
                            if (s(it, "id").equals(s(ie.getAsJsonObject(), "id"))) {
                                String value = s(ie.getAsJsonObject(), "value");
                                if (!value.equals(s(it, "value"))) {
                                    changes.add(s(it, "name") + "：" + value);
                                }
                                it.addProperty("value", value);
                            }
                        }
                    }
                }
            }
            history(roomId, r.user, "编辑", "环节", s(step, "linkConfigName"), changes.toArray(new String[0]));
            return ok();
        });
        s.on("commons/getAttachmentList.do", r -> {
            if ("project".equals(r.get("type"))) {
                return ok("attachmentList", arr(map(db.where("documents", "projectId", r.get("relationShipId")),
                        d -> pick(d, "attachmentId=documentId", "name=documentName", "attachmentUrl=documentPath",
                                "attachmentSmallUrl=documentPath", "remark"))));
            }
            // the relation id always selects (sign-in photos not yet signed have none); the type may be left empty
            return ok("attachmentList", arr(filter(r, db.where("attachments", "relationShipId", r.get("relationShipId")), "type")));
        });
        for (String kind : new String[]{"order", "sign", "record", "class", "pay"}) {
            s.on("commons/addAttachment/" + kind + ".do", r -> {
                JsonArray names = JsonParser.parseString(r.get("name")).getAsJsonArray();
                JsonArray urls = JsonParser.parseString(r.get("attachmentUrl")).getAsJsonArray();
                for (int k = 0; k < urls.size(); k++) {
                    JsonObject a = put(new JsonObject(), r, "type", "relationShipId", "remark", "attachmentType");
                    a.addProperty("name", names.get(k).getAsString());
                    a.addProperty("attachmentUrl", urls.get(k).getAsString());
                    a.addProperty("attachmentSmallUrl", urls.get(k).getAsString());
                    db.add("attachments", "attachmentId", a);
                }
                return ok();
            });
        }
        for (String kind : new String[]{"order", "place"}) {
            s.on("maintenanceorder/editpicmark/" + kind + ".do", r -> {
                JsonObject a = db.find("attachments", "attachmentId", r.get("attachmentId"));
                if (a == null) {
                    return code("9999", "附件不存在");
                }
                put(a, r, "remark");
                return ok();
            });
            s.on("maintenanceorder/deleteattachmentbypicname/" + kind + ".do", r ->
                    db.remove("attachments", "attachmentId", r.get("attachmentId")) > 0 ? ok() : code("9999", "附件不存在"));
        }
        Route upload = r -> {
            if (r.file == null) {
                return code("9999", "没有文件");
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("message", s.keep(r));
            o.addProperty("realname", r.fileName);
            o.addProperty("type", r.get("type"));
            return o;
        };
        s.on("/ImageUploadServlet", upload);
        s.on("/documentUpload", upload);
    }

    // ---------------------------------------------------------------- devices, materials, scanning

    private JsonObject device(JsonObject d) {
        JsonObject o = pick(db.find("materiels", "materielId", s(d, "materielId")), "equipmentName", "brand", "typeSpecif",
                "materielCode", "company", "isSn", "deviceTypeId", "equipmentType");
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.addProperty("materialld", s(d, "materielId"));
        o.addProperty("state", s(db.find("equipmentStates", "stateId", s(d, "stateId")), "stateName"));
        o.addProperty("deviceTypeName", name("deviceTypes", "id", s(o, "deviceTypeId")));
        JsonObject project = db.find("projects", "projectId", s(d, "projectId"));
        o.addProperty("projectName", s(project, "projectName"));
        o.addProperty("projectCode", s(project, "projectCode"));
        JsonObject room = db.find("classrooms", "clsClassroomId", s(d, "clsClassroomId"));
        o.addProperty("roomName", s(room, "roomName"));
        o.addProperty("schoolName", s(db.find("schools", "clsSchoolId", s(room, "clsSchoolId")), "schoolName"));
        o.addProperty("recordCount", db.where("deviceRecords", "equipmentId", s(d, "equipmentId")).size());
        return o;
    }

    /** The material's fields a line of a bill of materials or of a delivery shows. */
    private JsonObject materielLine(String materielId) {
        return pick(db.find("materiels", "materielId", materielId), "materielId", "materielCode", "equipmentName", "brand",
                "typeSpecif", "isSn");
    }

    /** A site's bill of materials; lines of serial-numbered materials count the bound devices. */
    private List<JsonObject> billOf(String roomId) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : db.where("classroomMaterials", "clsClassroomId", roomId)) {
            JsonObject o = materielLine(s(line, "materielId"));
            o.addProperty("materielTotal", "Y".equals(s(o, "isSn"))
                    ? String.valueOf(db.where("devices", d -> roomId.equals(s(d, "clsClassroomId"))
                    && s(d, "materielId").equals(s(line, "materielId"))).size()) : s(line, "materielTotal"));
            lines.add(o);
        }
        return lines;
    }

    /** The lines of the site's bill of materials for the material. */
    private List<JsonObject> linesOf(String roomId, String materielId) {
        return db.where("classroomMaterials", l -> roomId.equals(s(l, "clsClassroomId")) && materielId.equals(s(l, "materielId")));
    }

    private void ensureLine(String roomId, String materielId) {
        if (linesOf(roomId, materielId).isEmpty()) {
            db.add("classroomMaterials", null, obj("clsClassroomId", roomId, "materielId", materielId, "materielTotal", "0"));
        }
    }

    private void stateLog(JsonObject d, JsonObject user, String remark) {
        db.add("stateLogs", null, obj("equipmentId", s(d, "equipmentId"), "state", s(device(d), "state"),
                "createTime", now(), "realName", userName(user), "remark", remark));
    }

    /** Scanned codes against a site: 0 not in stock, 1 can be bound, 2 locked, 3 bound, 4 of another project. */
    private JsonObject sweepForRoom(StandInServer.Req r) {
        return sweep(r, "0", "1", "2", "3", "4");
    }

    /**
     * The same against a site of a received (shared) project, in the flags its list reads:
     * 1 not in stock, 3 in stock and free, 6 locked, 5 bound, 4 of another project.
     */
    private JsonObject sweepForSharedRoom(StandInServer.Req r) {
        return sweep(r, "1", "3", "6", "5", "4");
    }

    private JsonObject sweep(StandInServer.Req r, String out, String free, String locked, String bound, String other) {
        JsonObject room = db.find("classrooms", "clsClassroomId", r.get("classroomId"));
        String projectId = s(db.find("schools", "clsSchoolId", s(room, "clsSchoolId")), "projectId");
        List<JsonObject> list = new ArrayList<>();
        for (String sn : csv(r.get("SN"))) {
            JsonObject d = db.find("devices", "sn", sn);
            JsonObject o = d == null ? obj("sn", sn, "originalSn", sn) : device(d);
            o.addProperty("equipFlag", d == null || !"Y".equals(s(d, "isIn")) ? out : "Y".equals(s(d, "locked")) ? locked
                    : !s(d, "clsClassroomId").isEmpty() ? bound
                    : !s(d, "projectId").isEmpty() && !s(d, "projectId").equals(projectId) ? other : free);
            list.add(o);
        }
        return ok("equipmentList", arr(list));
    }

    private JsonObject bindToRoom(StandInServer.Req r) {
        JsonObject room = db.find("classrooms", "clsClassroomId", r.get("classroomId"));
        if (room == null) {
            return code("9999", "场所不存在");
        }
        String projectId = s(db.find("schools", "clsSchoolId", s(room, "clsSchoolId")), "projectId");
        List<String> bound = new ArrayList<>();
        for (String id : csv(r.get("equipmentIds"))) {
            JsonObject d = db.find("devices", "equipmentId", id);
            if (d != null) {
                d.addProperty("clsClassroomId", s(room, "clsClassroomId"));
                d.addProperty("projectId", projectId);
                ensureLine(s(room, "clsClassroomId"), s(d, "materielId"));
                bound.add(s(d, "sn"));
            }
        }
        history(s(room, "clsClassroomId"), r.user, "绑定", "设备", String.join(",", bound), bound.toArray(new String[0]));
        return ok();
    }

    private void devices() {
        s.on("equipment/getEquipmentManagerList.do", r -> page(r, "equipmentList", filter(r,
                map(db.where("devices", "isIn", "Y"), this::device), "equipmentName~equipmentName|sn", "state=stateId")));
        s.on("equipment/getEquipmentState.do", r -> ok("equipmentState", arr(db.all("equipmentStates"))));
        s.on("equipment/getEquipmentManager.do", r -> {
            JsonObject d = r.get("SN").isEmpty() ? db.find("devices", "equipmentId", r.get("equipmentId"))
                    : db.find("devices", "sn", r.get("SN"));
            return d == null ? code("1601", "设备不存在") : ok("detail", device(d));
        });
        s.on("equipment/getEquipmentStateLogs.do", r -> {
            List<JsonObject> logs = db.where("stateLogs", "equipmentId", r.get("equipmentId"));
            Collections.reverse(logs);
            return page(r, "logList", logs);
        });
        s.on("equipment/getEquipmentRecordList.do", r -> {
            List<JsonObject> records = db.where("deviceRecords", "equipmentId", r.get("equipmentId"));
            Collections.reverse(records);
            JsonObject o = page(r, "data", records);
            o.addProperty("flag", "ORG".equals(s(r.user, "userType")) ? "Y" : "N");
            return o;
        });
        s.on("equipment/addEquipmentRecord.do", r -> {
            if (db.find("devices", "equipmentId", r.get("id")) == null) {
                return code("1601", "设备不存在");
            }
            db.add("deviceRecords", null, obj("equipmentId", r.get("id"), "content", r.get("content"), "date", now(),
                    "record", userName(r.user)));
            return ok();
        });
        s.on("equipment/sweepEquipmentList.do", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.get("snList")).getAsJsonArray()) {
                JsonObject code = e.getAsJsonObject();
                JsonObject d = db.find("devices", "sn", s(code, "sn"));
                JsonObject o = d == null ? pick(code, "sn", "originalSn") : device(d);
                o.addProperty("equipFlag", d != null && "Y".equals(s(d, "isIn")) ? "1" : "0");
                list.add(o);
            }
            return ok("equipmentList", arr(list));
        });
        s.on("equipment/batchAddEquipment.do", r -> {
            JsonArray codes = JsonParser.parseString(r.get("snList")).getAsJsonArray();
            List<JsonObject> taken = new ArrayList<>();
            for (JsonElement e : codes) {
                JsonObject d = db.find("devices", "sn", s(e.getAsJsonObject(), "sn"));
                if (d != null && "Y".equals(s(d, "isIn"))) {
                    taken.add(pick(e.getAsJsonObject(), "sn", "originalSn"));
                }
            }
            if (!taken.isEmpty()) {
                JsonObject o = code("1600", "设备已入库");
                o.add("errorList", arr(taken));
                return o;
            }
            for (JsonElement e : codes) {
                JsonObject d = db.find("devices", "sn", s(e.getAsJsonObject(), "sn"));
                if (d == null) {
                    d = db.add("devices", "equipmentId", pick(e.getAsJsonObject(), "sn", "originalSn"));
                }
                put(d, r, "stateId=state", "remark", "materielId", "projectId");
                d.addProperty("isIn", "Y");
                d.addProperty("createDate", r.get("createDate").isEmpty() ? now() : millis(r.get("createDate"), "yyyy-MM-dd"));
                if (!r.get("expDate").isEmpty()) {
                    d.addProperty("expDate", millis(r.get("expDate"), "yyyy-MM-dd"));
                }
                stateLog(d, r.user, "入库");
            }
            return ok();
        });
        s.on("equipment/sweepEquipmentListOut.do", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String sn : csv(r.get("SN"))) {
                JsonObject d = db.find("devices", "sn", sn);
                JsonObject o = d == null ? obj("sn", sn, "originalSn", sn) : device(d);
                o.addProperty("equipFlag", d == null || !"Y".equals(s(d, "isIn")) ? "0"
                        : s(d, "clsClassroomId").isEmpty() ? "1" : "2");
                list.add(o);
            }
            return ok("equipmentList", arr(list));
        });
        s.on("equipment/batchUpdateEquipment.do", r -> {
            for (String id : csv(r.get("equipmentId"))) {
                JsonObject d = db.find("devices", "equipmentId", id);
                if (d == null) {
                    continue;
                }
                if (!r.get("state").isEmpty()) {
                    d.addProperty("stateId", r.get("state"));
                }
                if (!r.get("projectId").isEmpty()) {
                    d.addProperty("projectId", r.get("projectId"));
                }
                put(d, r, "remark");
                stateLog(d, r.user, r.get("remark"));
            }
            return ok();
        });
        list("equipment/getMaterielList.do", "materiels", "materielList", o -> o, "isSn",
                "key~materielCode|equipmentName|brand");
        s.on("classroom/get-share-material-by-classroom.do", r -> page(r, "materielList", filter(r,
                billOf(r.get("classroomId")), "isSn", "key~materielCode|equipmentName|brand")));
        s.on("equipment/getClassroomByParam.do", r -> {
            String param = r.get("param");
            if (param.isEmpty()) {
                return code("1602", "设备不存在");
            }
            JsonObject room = db.find("classrooms", "classroomCode", param);
            if (room != null) {
                JsonObject o = ok("classroom", pick(classroom(room), "classroomCode", "clsClassroomId", "contact", "phone",
                        "roomName", "schoolArea", "schoolName"));
                o.addProperty("sweepType", "CLSCODE");
                o.addProperty("equipNum", db.where("devices", "clsClassroomId", s(room, "clsClassroomId")).size());
                o.add("equipmentList", arr(billOf(s(room, "clsClassroomId"))));
                return o;
            }
            JsonObject d = db.find("devices", "sn", param);
            d = d != null ? d : db.find("devices", "originalSn", param);
            if (d == null) {
                return code("1602", "设备不存在");
            }
            JsonObject o = "Y".equals(s(d, "isIn")) ? code("1603", "设备已入库")
                    : s(d, "recorderId").equals(s(r.user, "userId")) ? code("1604", "我记录的未入库设备")
                    : code("1605", "未入库设备");
            o.addProperty("sweepType", "SN");
            o.add("detail", device(d));
            return o;
        });
        s.on("equipment/addStoragedEquipment.do", r -> {
            if (r.get("originalSn").isEmpty() || db.find("devices", "originalSn", r.get("originalSn")) != null) {
                return code("9999", "设备已记录");
            }
            JsonObject d = put(new JsonObject(), r, "originalSn", "sn=originalSn", "content", "remark=content", "materielId");
            d.addProperty("isIn", "N");
            d.addProperty("recorderId", s(r.user, "userId"));
            d.addProperty("createDate", now());
            db.add("devices", "equipmentId", d);
            return ok();
        });
        s.on("equipment/updateStoragedEquipment.do", r -> {
            JsonObject d = db.find("devices", "equipmentId", r.get("equipmentId"));
            if (d == null) {
                return code("1601", "设备不存在");
            }
            put(d, r, "materielId");
            return ok();
        });
        s.on("equipment/getMyRecords.do", r -> page(r, "equipmentList", map(db.where("devices", "recorderId",
                s(r.user, "userId")), d -> {
            JsonObject o = device(d);
            o.addProperty("flag", "Y");
            return o;
        })));
        s.on("classroom/getClassroomEquipment.do", r -> ok("data", arr(billOf(r.get("clsClassroomId")))));
        s.on("classroom/deliverEquipmentByClassroomId/place.do", r -> {
            for (JsonObject d : db.where("devices", "clsClassroomId", r.get("classroomId"))) {
                d.addProperty("stateId", s(db.figure("states"), "delivered"));
                stateLog(d, r.user, "一键交付");
            }
            history(r.get("classroomId"), r.user, "交付", "设备", "一键交付");
            return ok("data", arr(billOf(r.get("classroomId"))));
        });
        Route count = r -> {
            ensureLine(r.get("classroomId"), r.get("materielId"));
            for (JsonObject l : linesOf(r.get("classroomId"), r.get("materielId"))) {
                l.addProperty("materielTotal", r.get("materielCountStr"));
            }
            history(r.get("classroomId"), r.user, "修改", "物料", s(db.find("materiels", "materielId", r.get("materielId")),
                    "equipmentName"), "数量：" + r.get("materielCountStr"));
            return ok();
        };
        s.on("classroom/addClassroomMaterielCount.do", r -> linesOf(r.get("classroomId"), r.get("materielId")).isEmpty()
                ? count.handle(r) : code("1900", "该物料已经存在于该场所物料清单中"));
        s.on("classroom/addMaterielCount.do", count);
        s.on("classroom/getEquipmentListById.do", r -> ok("data", arr(map(db.where("devices", d -> r.get("clsClassroomId")
                .equals(s(d, "clsClassroomId")) && r.get("materielId").equals(s(d, "materielId"))), this::device))));
        s.on("workorder/getWorkOderMaterielList.do", r -> ok("data", arr(map(db.where("devices", d -> r.get(
                "equipmentDeliveryId").equals(s(d, "equipmentDeliveryId")) && r.get("materielId").equals(s(d, "materielId"))),
                this::device))));
        s.on("classroom/deleteClassroomEquipment/place.do", r -> {
            JsonObject d = db.find("devices", "equipmentId", r.get("equipmentId"));
            if (d == null) {
                return code("1601", "设备不存在");
            }
            history(s(d, "clsClassroomId"), r.user, "解绑", "设备", s(d, "sn"), s(d, "sn"));
            d.addProperty("clsClassroomId", "");
            return ok();
        });
        s.on("classroom/sweepEquipmentSNByClassroomId.do", this::sweepForRoom);
        s.on("classroom/sweep-equipment-sn-by-share-classroom.do", this::sweepForSharedRoom);
        s.on("classroom/batchClassroomEquipment.do", this::bindToRoom);
        s.on("classroom/batch-share-classroom-equipment.do", this::bindToRoom);
        s.on("supplyanalysis/getAllDeviceType.do", r -> ok("list", arr(db.where("deviceTypes", "parentId", r.get("id")))));
        s.on("area/getbaseareabyparentid.do", r -> ok("list", arr(map(db.where("areas", "parentId", r.get("parentId")),
                a -> pick(a, "id", "name")))));
        s.on("area/getuparea.do", r -> {
            JsonObject area = null;
            for (JsonObject a : db.all("areas")) {
                // the app sends a province without its 省/市 suffix: "浙江" finds 浙江省
                area = !r.get("areaName").isEmpty() && (r.get("areaName").contains(s(a, "name"))
                        || s(a, "name").startsWith(r.get("areaName"))) ? a : area;
            }
            return ok("currentAreaId", new JsonPrimitive(area == null ? s(r.user, "areaId") : s(area, "id")));
        });
    }

    // ---------------------------------------------------------------- work orders

    private static final String[] ORDER_TIMES = {"customerCallsTime", "laborProcessTime", "taskTime", "doorMaintenance",
            "solvingTime", "returnVisit"};

    private JsonObject order(JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonObject room = db.find("classrooms", "clsClassroomId", s(o, "clsClassroomId"));
        JsonObject school = db.find("schools", "clsSchoolId", s(o, "clsSchoolId"));
        JsonObject project = db.find("projects", "projectId", s(school, "projectId"));
        String id = s(o, "maintenanceOrderId");
        v.addProperty("schoolName", s(school, "schoolName"));
        v.addProperty("areaId", s(school, "areaId"));
        v.addProperty("maxdateStr", s(o, "status"));
        JsonObject p = pick(project, "managerName", "phone", "projectName");
        p.addProperty("projectPath", db.areaPath(s(project, "areaId")));
        v.add("project", p);
        JsonObject c = pick(o, "problemDesc", "problemType");
        c.addProperty("schoolName", s(school, "schoolName"));
        c.addProperty("address", s(school, "schoolAddress"));
        c.addProperty("schoolPath", db.areaPath(s(school, "areaId")));
        c.add("latitude", school.get("latitude"));
        c.add("longitude", school.get("longitude"));
        c.addProperty("contactCounts", db.where("orderContacts", "maintenanceOrderId", id).size());
        v.add("customer", c);
        JsonObject info = obj("classroomName", s(room, "roomName"),
                "classroomType", s(db.find("placeTypes", "placeTypeId", s(room, "placeTypeId")), "placeTypeName"));
        info.addProperty("problemECounts", db.where("orderEquipment", "maintenanceOrderId", id).size());
        v.add("classroomInfo", info);
        v.add("customerService", pick(o, ORDER_TIMES));
        List<JsonObject> signs = db.where("signs", "maintenanceOrderId", id);
        if (!signs.isEmpty()) {
            v.add("position", pick(signs.get(signs.size() - 1), "latitude", "longitude"));
        }
        v.addProperty("attachNum", attachments("image", id).size());
        v.addProperty("recPhotoNum", String.valueOf(attachments("CUCTOMER_SIGN", id).size()));
        v.add("equipmentList", arr(map(db.where("deliveries", "maintenanceOrderId", id), d -> {
            JsonObject e = pick(d, "deliveryTime", "name", "equipmentDeliveryId", "expressOrder", "expressCompany");
            int n = 0;
            for (JsonElement line : d.getAsJsonArray("lines")) {
                n += i(line.getAsJsonObject(), "materielTotal");
            }
            e.addProperty("equipNum", n);
            return e;
        })));
        v.add("engineerList", arr(map(db.where("engineers", "projectId", s(project, "projectId")),
                e -> pick(e, "realName", "contact"))));
        return v;
    }

    /** The attachments of the given type that belong to the record. */
    private List<JsonObject> attachments(String type, String relationShipId) {
        return db.where("attachments", a -> type.equals(s(a, "type")) && relationShipId.equals(s(a, "relationShipId")));
    }

    private void orders() {
        list("maintenanceorder/getmainorderreplist.do", "orders", "orderList", this::order, "schoolArea@areaId", "status",
                "key~orderNum|schoolName");
        s.on("workorder/getworkorderdetail.do", r -> {
            JsonObject o = db.find("orders", "maintenanceOrderId", r.get("maintenanceOrderId"));
            return o == null ? code("9999", "工单不存在") : okWith(order(o));
        });
        s.on("maintenanceorder/updatemantencetime.do", r -> {
            JsonObject o = db.find("orders", "maintenanceOrderId", r.get("orderId"));
            if (o == null) {
                return code("9999", "工单不存在");
            }
            String[][] steps = {{"orderTask", "taskTime", "任务分配"}, {"orderDoor", "doorMaintenance", "上门维修"},
                    {"orderSolve", "solvingTime", "问题解决"}};
            for (String[] step : steps) {
                String time = millis(r.get(step[0]), "yyyy-MM-dd HH:mm");
                o.addProperty(step[1], time);
                if (!time.isEmpty()) {
                    o.addProperty("status", step[2]);
                }
            }
            put(o, r, "problemSolvedDesc");
            return ok();
        });
        list("workorder/getuserinfobyorder.do", "orderContacts", "data", c -> c, "maintenanceOrderId");
        s.on("workorder/getequipmenthistory.do", r -> page(r, "equipmentList", map(db.where("orderEquipment",
                "maintenanceOrderId", r.get("maintenanceOrderId")), e -> {
            JsonObject d = db.find("devices", "equipmentId", s(e, "equipmentId"));
            return d == null ? e : device(d);
        })));
        s.on("workorder/getEquipmentListView.do", r -> {
            JsonObject delivery = db.find("deliveries", "equipmentDeliveryId", r.get("equipmentDeliveryId"));
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement e : delivery == null ? new JsonArray() : delivery.getAsJsonArray("lines")) {
                JsonObject line = materielLine(s(e.getAsJsonObject(), "materielId"));
                line.add("materielTotal", e.getAsJsonObject().get("materielTotal"));
                lines.add(line);
            }
            return page(r, "data", lines);
        });
        s.on("workorder/geteneigndetaillist.do", r -> {
            List<JsonObject> signs = db.where("signs", o -> r.get("maintenanceOrderId").equals(s(o, "maintenanceOrderId"))
                    && !s(o, "latitude").isEmpty());
            signs.sort(Comparator.comparing(o -> Long.parseLong(s(o, "signDate"))));
            JsonArray line = new JsonArray();
            for (int k = 0; k < signs.size(); k++) {
                JsonObject point = new JsonObject();
                point.addProperty("latitude", Double.parseDouble(s(signs.get(k), "latitude")));
                point.addProperty("longitude", Double.parseDouble(s(signs.get(k), "longitude")));
                point.addProperty("type", signs.size() == 1 ? "CURRENT" : k == 0 ? "START"
                        : k == signs.size() - 1 ? "END" : "THROUGH");
                line.add(point);
            }
            JsonArray data = new JsonArray();
            if (line.size() > 0) {
                data.add(line);
            }
            return ok("data", data);
        });
        courier();
    }

    /**
     * The courier-tracking service the parcel screen calls at its own addresses (kuaidi100's
     * autonumber/auto and poll/query.do; the app points them here by the system properties
     * kuaidi100.autonumber and kuaidi100.query): the company guessed from a tracking number, and
     * a parcel's steps, newest first, for a query signed with MD5(param + key + customer).
     */
    private void courier() {
        // Only a tracking number stored with one of the deliveries gets a company here, and any
        // other number gets an empty list, whereas kuaidi100's own autonumber service guesses
        // likely companies from the pattern of whatever number it is sent.
        s.on("/autonumber/auto", open(r -> {
            JsonArray companies = new JsonArray();
            JsonObject d = db.find("deliveries", "expressOrder", r.get("num"));
            if (d != null && !r.get("key").isEmpty()) {
                companies.add(obj("comCode", s(d, "expressCode")));
            }
            return companies;
        }));
        s.on("/poll/query.do", open(r -> {
            JsonObject account = db.figure("courier");
            if (!s(account, "customer").equals(r.get("customer"))
                    || !md5(r.get("param") + s(account, "key") + r.get("customer")).equalsIgnoreCase(r.get("sign"))) {
                return obj("result", "false", "returnCode", "400", "message", "签名错误");
            }
            JsonObject param = JsonParser.parseString(r.get("param")).getAsJsonObject();
            JsonObject d = db.find("deliveries", "expressOrder", s(param, "num"));
            if (d == null || !s(d, "expressCode").equals(s(param, "com"))) {
                return obj("result", "false", "returnCode", "500", "message", "查询无结果，请隔段时间再查");
            }
            // The state is always "3" (signed for) in this stub, whatever the stored track holds,
            // whereas kuaidi100's query answers with the state that matches the parcel's actual
            // progress, such as in transit or collected.
            JsonObject o = obj("message", "ok", "status", "200", "state", "3", "com", s(d, "expressCode"), "nu", s(d, "expressOrder"));
            JsonArray steps = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("track")) {
                JsonObject step = e.getAsJsonObject().deepCopy();
                step.add("time", step.get("ftime"));
                steps.add(step);
            }
            o.add("data", steps);
            return o;
        }));
    }

    // ---------------------------------------------------------------- notifications, sign-in, resources

    private JsonObject notice(JsonObject n, JsonObject user) {
        JsonObject o = n.deepCopy();
        o.remove("readBy");
        o.addProperty("isRead", read(n, user) ? "Y" : "N");
        return o;
    }

    private static boolean read(JsonObject n, JsonObject user) {
        return n.has("readBy") && n.getAsJsonArray("readBy").contains(user.get("userId"));
    }

    private List<JsonObject> notices(JsonObject user) {
        List<JsonObject> list = db.where("notifications", n -> s(n, "userId").isEmpty()
                || s(n, "userId").equals(s(user, "userId")));
        list.sort(Comparator.comparing((JsonObject n) -> Long.parseLong(s(n, "date"))).reversed());
        return list;
    }

    private int unread(JsonObject user) {
        int n = 0;
        for (JsonObject o : notices(user)) {
            n += read(o, user) ? 0 : 1;
        }
        return n;
    }

    private void markRead(JsonObject n, JsonObject user) {
        if (!n.has("readBy")) {
            n.add("readBy", new JsonArray());
        }
        if (!read(n, user)) {
            n.getAsJsonArray("readBy").add(user.get("userId"));
        }
    }

    private JsonObject sign(JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonObject user = db.find("users", "userId", s(o, "userId"));
        JsonObject order = db.find("orders", "maintenanceOrderId", s(o, "maintenanceOrderId"));
        v.addProperty("userName", userName(user));
        v.addProperty("projectName", s(db.find("projects", "projectId", s(o, "projectId")), "projectName"));
        v.addProperty("orderNum", s(order, "orderNum"));
        v.addProperty("schoolName", s(db.find("schools", "clsSchoolId", s(order, "clsSchoolId")), "schoolName"));
        v.addProperty("name", s(v, "出差".equals(s(o, "status")) ? "projectName" : "orderNum"));
        v.addProperty("date", s(o, "signDate"));
        return v;
    }

    private List<JsonObject> signsOf(String userId, String day) {
        List<JsonObject> list = db.where("signs", o -> userId.equals(s(o, "userId"))
                && format(s(o, "signDate"), "yyyy-MM-dd").startsWith(day));
        list.sort(Comparator.comparing(o -> Long.parseLong(s(o, "signDate"))));
        return list;
    }

    private JsonObject resource(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.addProperty("areaPath", db.areaPath(s(o, "baseAreaId")));
        v.add("projectList", arr(map(db.where("projects", p -> o.getAsJsonArray("projectIds").contains(p.get("projectId"))),
                p -> pick(p, "projectCode", "projectName"))));
        return v;
    }

    private void people() {
        s.on("notice/getNotification.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : notices(r.user)) {
                JsonObject v = notice(n, r.user);
                if ("all".equals(r.get("readFlag")) || r.get("readFlag").isEmpty() || r.get("readFlag").equals(s(v, "isRead"))) {
                    rows.add(v);
                }
            }
            JsonObject o = page(r, "data", rows);
            o.addProperty("unReadCount", unread(r.user));
            return o;
        });
        s.on("notice/getNotificationById.do", r -> {
            JsonObject n = null;
            for (JsonObject o : notices(r.user)) {
                n = s(o, "id").equals(r.get("id")) ? o : n;
            }
            if (n != null) {
                markRead(n, r.user);
            }
            JsonObject o = n == null ? code("1801", "通知已删除") : ok("data", notice(n, r.user));
            o.addProperty("unReadCount", unread(r.user));
            return o;
        });
        s.on("notice/markAllNoticeRead.do", r -> {
            for (JsonObject n : notices(r.user)) {
                markRead(n, r.user);
            }
            return ok();
        });
        s.on("workorder/getApplyInfo.do", r -> {
            JsonObject o = ok();
            o.addProperty("noReadNoticeNum", String.valueOf(unread(r.user)));
            o.addProperty("noDealServiceNum", String.valueOf(db.where("orders", x -> !"售后回访".equals(s(x, "status"))).size()));
            int undelivered = 0;
            for (JsonObject room : db.all("classrooms")) {
                undelivered += roomProgress(room) < 100 ? 1 : 0;
            }
            o.addProperty("noDeliveryNum", String.valueOf(undelivered));
            return o;
        });
        s.on("personsigncontroller/getSignCountByCurrent.do", r -> ok("signCount",
                new JsonPrimitive(signsOf(s(r.user, "userId"), format(now(), "yyyy-MM-dd")).size())));
        s.on("personsigncontroller/insertsign.do", r -> {
            JsonObject sign = put(new JsonObject(), r, "status", "position", "remark=remarks", "projectId",
                    "maintenanceOrderId", "latitude", "longitude", "precision", "deviceType", "holidayStart", "holidayEnd");
            sign.addProperty("userId", s(r.user, "userId"));
            sign.addProperty("signDate", now());
            db.add("signs", "signId", sign);
            if (!r.get("newFileName").isEmpty()) {
                JsonArray names = JsonParser.parseString(r.get("fileOrginalName")).getAsJsonArray();
                JsonArray urls = JsonParser.parseString(r.get("newFileName")).getAsJsonArray();
                JsonArray types = JsonParser.parseString(r.get("attachmentTypes")).getAsJsonArray();
                JsonArray remarks = JsonParser.parseString(r.get("attachmentRemarks")).getAsJsonArray();
                for (int k = 0; k < urls.size(); k++) {
                    db.add("attachments", "attachmentId", obj("type", "signin", "relationShipId", s(sign, "signId"),
                            "name", names.get(k).getAsString(), "attachmentUrl", urls.get(k).getAsString(),
                            "attachmentSmallUrl", urls.get(k).getAsString(), "attachmentType", types.get(k).getAsString(),
                            "remark", remarks.get(k).isJsonNull() ? "" : remarks.get(k).getAsString()));
                }
            }
            return ok("signCount", new JsonPrimitive(signsOf(s(r.user, "userId"),
                    format(now(), "yyyy-MM-dd")).size()));
        });
        s.on("personsigncontroller/showsignmessage.do", r -> {
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject o : db.all("signs")) {
                JsonObject last = latest.get(s(o, "userId"));
                if (last == null || Long.parseLong(s(o, "signDate")) > Long.parseLong(s(last, "signDate"))) {
                    latest.put(s(o, "userId"), o);
                }
            }
            List<JsonObject> rows = map(new ArrayList<>(latest.values()), this::sign);
            rows.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(s(o, "signDate"))).reversed());
            return page(r, "signList", filter(r, rows, "status", "key~userName", "userName~userName", "name~userName"));
        });
        s.on("personsigncontroller/selcsigndetail.do", r -> page(r, "signDetailList",
                map(signsOf(r.get("userId"), r.get("date")), this::sign)));
        s.on("personsigncontroller/selecnewsignbymonth.do", r -> {
            Map<String, JsonObject> days = new LinkedHashMap<>();
            for (JsonObject o : signsOf(r.get("userId"), r.get("date"))) {
                JsonObject day = obj("status", "售后".equals(s(o, "status")) ? "服务" : s(o, "status"));
                day.addProperty("date", Long.parseLong(s(o, "signDate")));
                days.put(format(s(o, "signDate"), "yyyy-MM-dd"), day);
            }
            return ok("data", arr(new ArrayList<>(days.values())));
        });
        list("supplier/getSupplierList.do", "integrators", "supplierList", this::resource, "baseAreaId@baseAreaId",
                "qualification", "name~name");
        s.on("supplier/getSupplierDetail.do", r -> {
            JsonObject o = db.find("integrators", "supplierId", r.get("supplierId"));
            return o == null ? code("9999", "厂商不存在") : okWith(resource(o));
        });
        list("arearesource/arearesourcepageList.do", "resources", "resourceList", this::resource, "baseAreaId@baseAreaId",
                "type", "name~name");
        s.on("area/jumptoeditpage.do", r -> {
            JsonObject o = db.find("resources", "regionalResourceId", r.get("regionalResourceId"));
            return o == null ? code("9999", "供应商不存在") : okWith(resource(o));
        });
    }

    // ---------------------------------------------------------------- experiments

    private JsonObject experiment(JsonObject e) {
        JsonObject v = e.deepCopy();
        String id = s(e, "experimentDetailId");
        v.addProperty("sectionName", name("sections", "section", s(e, "section")));
        v.addProperty("subjectName", name("subjects", "baseSubjectId", s(e, "subjectId")));
        v.addProperty("classLevelName", name("classlevels", "baseClasslevelId", s(e, "baseClasslevelId")));
        List<JsonObject> plans = db.where("plans", "experimentDetailId", id);
        int done = 0;
        for (JsonObject p : plans) {
            done += db.find("records", "experimentPlanId", s(p, "experimentPlanId")) == null ? 0 : 1;
        }
        v.addProperty("hasdoCount", String.valueOf(done));
        v.addProperty("undoCount", String.valueOf(plans.size() - done));
        v.addProperty("hasRequisition", plans.isEmpty() ? "N" : "Y");
        v.addProperty("equCnt", db.where("experimentEquipment", "experimentDetailId", id).size());
        v.addProperty("experimentType", s(e, "experimentTypeStr"));
        return v;
    }

    /** Epoch milliseconds of a plan's date and start time. */
    private static String planTime(JsonObject p) {
        String at = millis(s(p, "date") + " " + s(p, "time"), "yyyy-MM-dd HH:mm");
        return at.isEmpty() ? millis(s(p, "date"), "yyyy-MM-dd") : at;
    }

    private JsonObject plan(JsonObject p, JsonObject user) {
        JsonObject v = experiment(db.find("experiments", "experimentDetailId", s(p, "experimentDetailId")));
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            v.add(e.getKey(), e.getValue());
        }
        String id = s(p, "experimentPlanId");
        v.addProperty("experimentRequisitionId", id);
        v.addProperty("planId", id);
        v.addProperty("classLevelName", name("classlevels", "baseClasslevelId", s(p, "baseClasslevelId")));
        v.addProperty("teacherName", userName(db.find("users", "userId", s(p, "courseTeacherId"))));
        String time = planTime(p);
        if (!time.isEmpty()) {
            v.addProperty("experimentTime", Long.parseLong(time));
        }
        v.addProperty("writeERFlag", db.find("records", "experimentPlanId", id) == null
                && s(p, "courseTeacherId").equals(s(user, "userId")) ? "Y" : "N");
        return v;
    }

    private JsonObject record(JsonObject rec, JsonObject user) {
        JsonObject p = db.find("plans", "experimentPlanId", s(rec, "experimentPlanId"));
        JsonObject v = plan(p, user);
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            v.add(e.getKey(), e.getValue());
        }
        if (v.has("experimentTime")) {
            v.add("experimentDate", v.get("experimentTime"));
        }
        v.addProperty("recordDate", Long.parseLong(s(rec, "recordDate")));
        return v;
    }

    private JsonObject recordDetail(JsonObject rec, JsonObject user) {
        JsonObject v = record(rec, user);
        String id = s(rec, "experimentRecordId");
        v.addProperty("courseTeacher", s(v, "teacherName"));
        String start = planTime(v);
        if (!start.isEmpty()) {
            v.addProperty("recordDay", Long.parseLong(start));
            v.addProperty("startTime", Long.parseLong(start));
            v.addProperty("endTime", Long.parseLong(start) + 45 * 60 * 1000);
        }
        v.addProperty("recordDayStr", s(v, "date"));
        v.addProperty("startTimeStr", s(v, "time"));
        // ar: the record's result photos (EXPERIMENT_RECORD); ac: the class photos (CLASS_PICTURES).
        List<JsonObject> ar = attachments("EXPERIMENT_RECORD", id);
        List<JsonObject> ac = attachments("CLASS_PICTURES", id);
        v.addProperty("acNum", String.valueOf(ac.size()));
        v.addProperty("arNum", String.valueOf(ar.size()));
        v.add("acList", arr(ac));
        v.add("arList", arr(ar));
        return v;
    }

    private void experiments() {
        String[] filters = {"section", "baseClasslevelId", "subjectId", "electiveCourseType", "experimentName~experimentName"};
        list("experiment/subject-experiment-list.do", "experiments", "data", this::experiment, filters);
        s.on("experiment/view-experimentDetail.do", r -> {
            JsonObject e = db.find("experiments", "experimentDetailId", r.get("experimentDetailId"));
            return e == null ? code("9999", "实验不存在") : ok("data", experiment(e));
        });
        list("experiment/detail-equ-list.do", "experimentEquipment", "data", o -> o, "experimentDetailId");
        s.on("experiment/plan-equ-list.do", r -> {
            JsonObject p = db.find("plans", "experimentPlanId", r.get("experimentPlanId"));
            JsonObject o = page(r, "data", db.where("experimentEquipment", "experimentDetailId", s(p, "experimentDetailId")));
            o.addProperty("otherEquipment", s(db.find("experiments", "experimentDetailId", s(p, "experimentDetailId")),
                    "otherEquipment"));
            return o;
        });
        s.on("experiment/plan-list.do", r -> {
            JsonObject e = db.find("experiments", "experimentDetailId", r.get("experimentDetailId"));
            JsonObject o = page(r, "data", map(db.where("plans", "experimentDetailId", r.get("experimentDetailId")),
                    p -> plan(p, r.user)));
            o.addProperty("courseTecher", userName(r.user));
            o.addProperty("section", s(e, "section"));
            o.addProperty("subjectId", s(e, "subjectId"));
            o.addProperty("baseClasslevelId", s(e, "baseClasslevelId"));
            o.addProperty("year", s(e, "academicYearId"));
            return o;
        });
        s.on("experiment/add-requisition.do", r -> {
            for (JsonElement e : JsonParser.parseString(r.get("json")).getAsJsonArray()) {
                JsonObject p = pick(e.getAsJsonObject(), "baseClasslevelId", "classroom", "date", "time", "groupNum", "personNum");
                p.addProperty("experimentDetailId", r.get("experimentDetailId"));
                p.addProperty("courseTeacherId", s(r.user, "userId"));
                db.add("plans", "experimentPlanId", p);
            }
            return ok();
        });
        s.on("experiment/edit-plan.do", r -> {
            JsonObject p = db.find("plans", "experimentPlanId", r.get("experimentPlanId"));
            if (p == null) {
                return code("9999", "计划不存在");
            }
            put(p, r, "baseClasslevelId", "classroom", "date", "time", "groupNum", "personNum");
            return ok();
        });
        s.on("experiment/del-requisition.do", r -> db.remove("plans", "experimentPlanId",
                r.get("experimentRequisitionId")) > 0 ? ok() : code("9999", "计划不存在"));
        s.on("experiment/experimentPlanList.do", r -> page(r, "data", filter(r, map(db.all("plans"), p -> plan(p, r.user)),
                concat(filters, "oneselfFlag^courseTeacherId"))));
        s.on("experiment/getRecordList.do", r -> {
            // Records whose plan was deleted are left out.
            List<JsonObject> records = db.where("records", o -> db.find("plans", "experimentPlanId",
                    s(o, "experimentPlanId")) != null);
            return page(r, "data", filter(r, map(records, o -> record(o, r.user)),
                    concat(filters, "oneselfFlag^courseTeacherId", "academicYearId")));
        });
        s.on("experiment/get-UUID.do", r -> ok("UUID", new JsonPrimitive(UUID.randomUUID().toString())));
        s.on("experiment/fillRecord.do", r -> {
            if (db.find("plans", "experimentPlanId", r.get("experimentPlanId")) == null) {
                return code("9999", "计划不存在");
            }
            JsonObject rec = put(new JsonObject(), r, "experimentRecordId", "experimentPlanId", "place", "remark");
            rec.addProperty("recordDate", now());
            db.add("records", "experimentRecordId", rec);
            return ok();
        });
        s.on("experiment/deal_record.do", r -> {
            JsonObject rec = db.find("records", "experimentRecordId", r.get("experimentRecordId"));
            if (rec == null) {
                return code("9999", "记录不存在");
            }
            put(rec, r, "place", "remark");
            return ok();
        });
        s.on("experiment/to-view.do", r -> {
            JsonObject rec = db.find("records", "experimentRecordId", r.get("experimentRecordId"));
            return rec == null ? code("9999", "记录不存在") : ok("data", arr(Collections.singletonList(recordDetail(rec, r.user))));
        });
        s.on("experiment/academicYear-list.do", r -> {
            List<JsonObject> years = db.all("academicYears");
            JsonObject o = ok("data", arr(years));
            o.add("experimentAcademicYearId", years.get(years.size() - 1).get("academicYearId"));
            o.add("experimentAcademicYearName", years.get(years.size() - 1).get("academicYearName"));
            return o;
        });
        Route sections = r -> ok("data", arr(map(db.all("sections"), o -> {
            JsonObject v = o.deepCopy();
            v.addProperty("sectionId", s(o, "section"));
            return v;
        })));
        s.on("experiment/sch-section.do", sections);
        s.on("sectiontype/list.do", sections);
        s.on("homepage/section.do", sections);
        Route grades = r -> ok("data", arr(filter(r, db.all("classlevels"), "sectionId=section")));
        s.on("experiment/sch-classLevel.do", grades);
        s.on("classlevel/classlevellist.do", grades);
        Route subjects = r -> ok("data", arr(filter(r, db.all("subjects"), "section")));
        s.on("subject/exper-subject-list.do", subjects);
        s.on("subject/plan-subject-list.do", subjects);
        s.on("subject/Record-subject-list.do", subjects);
        s.on("homepage/subject.do", subjects);
    }

    private static String[] concat(String[] a, String... b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    // ---------------------------------------------------------------- figures and statistics

    /** Where a device stands: its site's place, else its project's area. */
    private String deviceArea(JsonObject d) {
        JsonObject room = db.find("classrooms", "clsClassroomId", s(d, "clsClassroomId"));
        JsonObject school = db.find("schools", "clsSchoolId", s(room, "clsSchoolId"));
        return school != null ? s(school, "areaId") : s(db.find("projects", "projectId", s(d, "projectId")), "areaId");
    }

    private String deviceSchool(JsonObject d) {
        return s(db.find("classrooms", "clsClassroomId", s(d, "clsClassroomId")), "clsSchoolId");
    }

    /** The stocked devices a request looks at: of its areaId, else of the user's place or area. */
    private List<JsonObject> scope(StandInServer.Req r) {
        String area = r.get("areaId");
        String school = s(r.user, "clsSchoolId");
        if (area.isEmpty() && !school.isEmpty()) {
            return db.where("devices", d -> "Y".equals(s(d, "isIn")) && school.equals(deviceSchool(d)));
        }
        String within = area.isEmpty() ? s(r.user, "areaId") : area;
        return db.where("devices", d -> "Y".equals(s(d, "isIn")) && (within.isEmpty() || db.inArea(deviceArea(d), within)));
    }

    private boolean ofType(JsonObject d, String typeId) {
        for (JsonObject t = db.find("deviceTypes", "id", s(db.find("materiels", "materielId", s(d, "materielId")),
                "deviceTypeId")); t != null; t = db.find("deviceTypes", "id", s(t, "parentId"))) {
            if (typeId.equals(s(t, "id"))) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> only(List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Fault figures counted from the faults recorded on the given devices. */
    private JsonObject faults(List<JsonObject> devices) {
        return faults(devices, on(devices, "faults"));
    }

    /** Fault figures counted from the given faults of the given devices. */
    private JsonObject faults(List<JsonObject> devices, List<JsonObject> faults) {
        Map<String, Integer> perDevice = new LinkedHashMap<>();
        int repaired = 0, scrapped = 0, solved = 0, solving = 0, days = 0;
        for (JsonObject f : faults) {
            perDevice.merge(s(f, "equipmentId"), 1, Integer::sum);
            repaired += "Y".equals(s(f, "repaired")) ? 1 : 0;
            scrapped += "Y".equals(s(f, "scrapped")) ? 1 : 0;
            solved += "solved".equals(s(f, "status")) ? 1 : 0;
            solving += "solving".equals(s(f, "status")) ? 1 : 0;
            days += "solved".equals(s(f, "status")) ? i(f, "days") : 0;
        }
        int more = 0;
        for (int n : perDevice.values()) {
            more += n > 1 ? 1 : 0;
        }
        int all = devices.size(), broken = perDevice.size(), mal = faults.size();
        JsonObject o = new JsonObject();
        o.addProperty("allNum", String.valueOf(all));
        o.addProperty("totalEqpCnt", all);
        o.addProperty("allMalCnt", mal);
        o.addProperty("allServeCnt", solved + solving);
        o.addProperty("allRepairCnt", repaired);
        o.addProperty("solvedCnt", solved);
        o.addProperty("solvingdCnt", solving);
        o.addProperty("unSolvedCnt", mal - solved - solving);
        // the area table shows it as the device count (设备数)
        o.addProperty("smPlaceCnt", all);
        o.addProperty("breakNum", String.valueOf(broken));
        o.addProperty("repairNum", repaired);
        o.addProperty("scrapNum", scrapped);
        o.addProperty("noFineNum", mal - repaired);
        o.addProperty("date", solved == 0 ? "0" : String.valueOf(days / solved));
        o.addProperty("faultRate", percent(broken, all));
        o.addProperty("breakRatio", percent(broken, all));
        o.addProperty("maintenanceRate", percent(repaired, mal));
        o.addProperty("repairRate", percent(repaired, mal));
        o.addProperty("repairRatio", percent(repaired, mal));
        o.addProperty("scrapRate", percent(scrapped, all));
        o.addProperty("scrapRatio", percent(scrapped, all));
        o.addProperty("badnessRate", percent(mal - repaired, all));
        o.addProperty("noFineRatio", percent(mal - repaired, all));
        o.addProperty("moreRepairRatio", percent(more, all));
        // average service time in days (the screens label it 天) of the solved faults
        o.addProperty("avgServiceNum", solved == 0 ? "0" : String.valueOf(Math.round(days * 10f / solved) / 10f));
        o.addProperty("avgSeriveNum", s(o, "avgServiceNum"));
        return o;
    }

    private static JsonObject nameValue(String name, Object value) {
        return obj("name", name, "value", String.valueOf(value));
    }

    /** name and value of each count but those of 0 (a chart of shares can't take a total of 0). */
    private static JsonArray shares(String[] names, int[] counts) {
        JsonArray a = new JsonArray();
        for (int k = 0; k < names.length; k++) {
            if (counts[k] > 0) {
                a.add(nameValue(names[k], counts[k]));
            }
        }
        return a;
    }

    /** Devices of a vendor: type "0" by manufacturer, "1" by supplier. */
    private List<JsonObject> vendorDevices(JsonObject vendor) {
        String field = "0".equals(s(vendor, "type")) ? "manufacturerId" : "supplierId";
        return db.where("devices", d -> "Y".equals(s(d, "isIn")) && s(vendor, "supplierId").equals(
                s(db.find("materiels", "materielId", s(d, "materielId")), field)));
    }

    private JsonObject vendor(JsonObject v) {
        JsonObject o = faults(vendorDevices(v));
        o.add("name", v.get("name"));
        o.add("supplierId", v.get("supplierId"));
        return o;
    }

    /** Per device type under the parent, the figures of the given devices. */
    private List<JsonObject> byType(List<JsonObject> devices, String parentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : db.where("deviceTypes", "parentId", parentId.isEmpty() ? "-1" : parentId)) {
            JsonObject o = faults(only(devices, d -> ofType(d, s(t, "id"))));
            o.add("epDevicelId", t.get("id"));
            o.add("epDevicelName", t.get("name"));
            o.add("deviceTypeId", t.get("id"));
            // Top-level types have no parent to go back to: their parentId is empty.
            o.addProperty("parentId", "-1".equals(s(t, "parentId")) ? "" : s(t, "parentId"));
            o.add("name", t.get("name"));
            o.addProperty("deviceNum", i(o, "allNum"));
            o.addProperty("count", s(o, "allNum"));
            rows.add(o);
        }
        return rows;
    }

    /** The devices in the request's scope of its deviceType (the materiel's equipmentType). */
    private List<JsonObject> typed(StandInServer.Req r) {
        String type = r.get("deviceType");
        return only(scope(r), d -> type.isEmpty() || type.equals(
                s(db.find("materiels", "materielId", s(d, "materielId")), "equipmentType")));
    }

    /** The records of the collection on the given devices. */
    private List<JsonObject> on(List<JsonObject> devices, String coll) {
        List<String> ids = new ArrayList<>();
        for (JsonObject d : devices) {
            ids.add(s(d, "equipmentId"));
        }
        return db.where(coll, o -> ids.contains(s(o, "equipmentId")));
    }

    private static int minutes(String hhmm) {
        String[] hm = hhmm.split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    /** When a record's time of day (the field, HH:mm) falls on its day, "day" days before today. */
    private static long when(JsonObject o, String field) {
        return LocalDate.now().minusDays(i(o, "day")).atStartOfDay(ZoneId.systemDefault())
                .plusMinutes(minutes(s(o, field))).toInstant().toEpochMilli();
    }

    /**
     * Figures of the uses of the devices within the span of the day ("8:00-12:00"): the share of
     * devices used, the hours (to a tenth) a device is used on a day of use, and their share of the span.
     */
    private static JsonObject usage(List<JsonObject> devices, List<JsonObject> uses, String span) {
        int from = minutes(span.split("-")[0]), to = minutes(span.split("-")[1]), used = 0;
        Set<String> users = new HashSet<>(), days = new HashSet<>();
        for (JsonObject u : uses) {
            users.add(s(u, "equipmentId"));
            days.add(s(u, "equipmentId") + "/" + s(u, "day"));
            used += Math.max(0, Math.min(to, minutes(s(u, "end"))) - Math.max(from, minutes(s(u, "start"))));
        }
        return obj("deviceCount", String.valueOf(devices.size()), "usingRate", percent(users.size(), devices.size()),
                "avgUseDuration", percent(used, days.size() * 6000), "avgUseDurationRate", percent(used, days.size() * (to - from)));
    }

    /** Per subject or class level of the section (sent as baseSemesterId), the hours of its uses. */
    private JsonArray hours(StandInServer.Req r, String coll, String id, String useField, String name) {
        List<JsonObject> uses = on(typed(r), "uses");
        JsonArray rows = new JsonArray();
        for (JsonObject o : filter(r, db.all(coll), "baseSemesterId=section")) {
            int used = 0;
            for (JsonObject u : only(uses, u -> s(o, id).equals(s(u, useField)))) {
                used += minutes(s(u, "end")) - minutes(s(u, "start"));
            }
            rows.add(obj(name, s(o, "name"), "onlineDuration", percent(used, 6000)));
        }
        return rows;
    }

    /** The area a request asks for: its areaId, else the user's. */
    private String areaOf(StandInServer.Req r) {
        return r.get("areaId").isEmpty() ? s(r.user, "areaId") : r.get("areaId");
    }

    private List<JsonObject> schoolsOf(StandInServer.Req r) {
        return db.where("schools", sc -> db.inArea(s(sc, "areaId"), areaOf(r)));
    }

    /**
     * The area's client figures from its devices and projects: totals, those of the last year and
     * the growth over the year before, devices online, in use (the delivered state) and in use and
     * online.
     */
    private JsonObject client(StandInServer.Req r) {
        List<JsonObject> devices = scope(r);
        List<JsonObject> projects = db.where("projects", p -> db.inArea(s(p, "areaId"), areaOf(r)));
        long yearAgo = System.currentTimeMillis() - 365L * 24 * 3600 * 1000;
        int newDevices = only(devices, d -> Long.parseLong(s(d, "createDate")) > yearAgo).size();
        int newProjects = only(projects, p -> Long.parseLong(s(p, "createDate")) > yearAgo).size();
        int online = only(devices, d -> "Y".equals(s(d, "online"))).size();
        List<JsonObject> used = only(devices, d -> s(db.figure("states"), "delivered").equals(s(d, "stateId")));
        int usedOnline = only(used, d -> "Y".equals(s(d, "online"))).size();
        return obj("equTotal", String.valueOf(devices.size()), "prjTotal", String.valueOf(projects.size()),
                "nearlyYearEquTotal", String.valueOf(newDevices),
                "areaNearlyYearEquGrowthRate", percent(newDevices, devices.size() - newDevices),
                "areaNearlyYearPrjGrowthRate", percent(newProjects, projects.size() - newProjects),
                "onlineCnt", String.valueOf(online), "offlineCnt", String.valueOf(devices.size() - online),
                "onlineRatio", percent(online, devices.size()), "useRate", percent(used.size(), devices.size()),
                "todayEquipmentRatio", percent(usedOnline, used.size()));
    }

    /** The area's teaching instruments: each school's required kinds and numbers against those it holds. */
    private JsonObject instruments(StandInServer.Req r) {
        int kinds = 0, heldKinds = 0, required = 0, held = 0, gap = 0;
        for (JsonObject sc : schoolsOf(r)) {
            for (JsonObject in : db.where("schoolInstruments", "clsSchoolId", s(sc, "clsSchoolId"))) {
                kinds++;
                heldKinds += i(in, "held") > 0 ? 1 : 0;
                required += i(in, "required");
                held += i(in, "held");
                gap += Math.max(0, i(in, "required") - i(in, "held"));
            }
        }
        return obj("standardVariety", String.valueOf(kinds), "schoolVariety", String.valueOf(heldKinds),
                "gapVariety", String.valueOf(kinds - heldKinds), "varietyAllocationRate", percent(heldKinds, kinds),
                "standardNum", String.valueOf(required), "schoolNum", String.valueOf(held), "gapNum", String.valueOf(gap),
                "quantityAllocationRate", percent(required - gap, required));
    }

    /** The school's classes of the class level. */
    private int classes(JsonObject school, JsonObject level) {
        int n = 0;
        for (JsonObject c : db.where("schoolClasses", "clsSchoolId", s(school, "clsSchoolId"))) {
            n += s(level, "baseClasslevelId").equals(s(c, "baseClasslevelId")) ? i(c, "classCnt") : 0;
        }
        return n;
    }

    /** The experiment records of the school's teachers for the experiments, done at the class level. */
    private int done(JsonObject school, JsonObject level, List<JsonObject> experiments) {
        int n = 0;
        for (JsonObject rec : db.all("records")) {
            JsonObject p = db.find("plans", "experimentPlanId", s(rec, "experimentPlanId"));
            n += s(level, "baseClasslevelId").equals(s(p, "baseClasslevelId"))
                    && experiments.contains(db.find("experiments", "experimentDetailId", s(p, "experimentDetailId")))
                    && s(school, "clsSchoolId").equals(s(db.find("users", "userId", s(p, "courseTeacherId")), "clsSchoolId")) ? 1 : 0;
        }
        return n;
    }

    /**
     * Open rates per school and section of the area: each class is due every experiment of the
     * catalogue for its level (of the subject asked for); rows with none due are left out.
     */
    private List<JsonObject> orgRows(StandInServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sc : schoolsOf(r)) {
            for (JsonObject section : filter(r, db.all("sections"), "section")) {
                int classes = 0, need = 0, done = 0;
                for (JsonObject level : db.where("classlevels", "section", s(section, "section"))) {
                    List<JsonObject> experiments = filter(r, db.where("experiments", "baseClasslevelId",
                            s(level, "baseClasslevelId")), "subjectId");
                    classes += classes(sc, level);
                    need += classes(sc, level) * experiments.size();
                    done += done(sc, level, experiments);
                }
                if (need > 0) {
                    rows.add(obj("orgNAME", s(sc, "schoolName"), "name", s(section, "name"), "classNum", String.valueOf(classes),
                            "needNum", String.valueOf(need), "factNum", String.valueOf(done), "offerRate", percent(done, need)));
                }
            }
        }
        return rows;
    }

    /** Open rates per subject and class level over the area's schools; rows with none due are left out. */
    private List<JsonObject> subjectRows(StandInServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject subject : filter(r, db.all("subjects"), "section", "subjectId=baseSubjectId")) {
            for (JsonObject level : db.where("classlevels", "section", s(subject, "section"))) {
                List<JsonObject> experiments = db.where("experiments", e -> s(level, "baseClasslevelId").equals(
                        s(e, "baseClasslevelId")) && s(subject, "baseSubjectId").equals(s(e, "subjectId")));
                int need = 0, done = 0;
                for (JsonObject sc : schoolsOf(r)) {
                    need += classes(sc, level) * experiments.size();
                    done += done(sc, level, experiments);
                }
                if (need > 0) {
                    rows.add(obj("sectionName", name("sections", "section", s(level, "section")), "subjectName",
                            s(subject, "name"), "classlevelName", s(level, "name"), "ccc", String.valueOf(need),
                            "ss", String.valueOf(done), "offerRate", percent(done, need)));
                }
            }
        }
        return rows;
    }

    /** The area's experiment figures: the sums of its schools' rows. */
    private JsonObject experimentTotals(StandInServer.Req r) {
        int classes = 0, need = 0, done = 0;
        for (JsonObject row : orgRows(r)) {
            classes += i(row, "classNum");
            need += i(row, "needNum");
            done += i(row, "factNum");
        }
        return obj("name", "实验开出率", "orgNAME", name("areas", "id", areaOf(r)), "classNum", String.valueOf(classes),
                "needNum", String.valueOf(need), "factNum", String.valueOf(done), "offerRate", percent(done, need));
    }

    private void figures() {
        s.on("homepage/school.do", r -> {
            List<JsonObject> devices = scope(r);
            long yearAgo = System.currentTimeMillis() - 365L * 24 * 3600 * 1000;
            int recent = only(devices, d -> !s(d, "createDate").isEmpty() && Long.parseLong(s(d, "createDate")) > yearAgo).size();
            String area = s(r.user, "areaId");
            List<JsonObject> projects = db.where("projects", p -> area.isEmpty() || db.inArea(s(p, "areaId"), area));
            JsonObject o = obj("areaName", db.areaPath(area),
                    "schoolName", s(db.find("schools", "clsSchoolId", s(r.user, "clsSchoolId")), "schoolName"),
                    "equTotal", String.valueOf(devices.size()), "nearlyYearEquTotal", String.valueOf(recent),
                    "nearlyYearEquGrowthRate", percent(recent, devices.size() - recent),
                    "prjTotal", String.valueOf(projects.size()), "nearlyYearPrjTotal", String.valueOf(projects.size()));
            return ok("data", o);
        });
        s.on("malfunctionanalysis/getManageAreaId.do", r -> ok("areaId", new JsonPrimitive(s(r.user, "areaId"))));
        s.on("homepage/statistics.do", r -> {
            JsonObject o = ok("clientStatistics", client(r));
            o.add("teachingInstrumentInfo", instruments(r));
            o.add("experimentStatistics", experimentTotals(r));
            return o;
        });
        s.on("homepage/clientStatistics/detail.do", r -> ok("result", client(r)));
        s.on("homepage/teachInstrument/detail.do", r -> ok("result", instruments(r)));
        for (String kind : new String[]{"orgStatistics", "subStatistics"}) {
            s.on("homepage/" + kind + "/detail.do", r -> {
                List<JsonObject> rows = "orgStatistics".equals(kind) ? orgRows(r) : subjectRows(r);
                JsonObject result = new JsonObject();
                result.addProperty("total", rows.size());
                // rows start..end (from 0, both included) when the screen asks for a range
                int from = Math.min(rows.size(), r.get("start").isEmpty() ? 0 : Integer.parseInt(r.get("start")));
                int to = r.get("end").isEmpty() ? rows.size() : Math.min(rows.size(), Integer.parseInt(r.get("end")) + 1);
                result.add("data", arr(rows.subList(from, Math.max(from, to))));
                return ok("result", result);
            });
        }
        s.on("malfunctionanalysis/getMalCntAndRate.do", r -> {
            List<JsonObject> devices = scope(r);
            JsonObject o = faults(devices);
            JsonArray status = new JsonArray();
            status.add(nameValue("已解决", o.get("solvedCnt")));
            status.add(nameValue("解决中", o.get("solvingdCnt")));
            status.add(nameValue("未解决", o.get("unSolvedCnt")));
            o.add("statusArray", status);
            JsonArray types = new JsonArray();
            for (JsonObject t : byType(devices, "")) {
                types.add(nameValue(s(t, "name"), t.get("allMalCnt")));
            }
            o.add("deviceArray", types);
            return ok("data", o);
        });
        s.on("malfunctionanalysis/getMalCntAndLine.do", r -> {
            List<JsonObject> devices = scope(r);
            String pattern = r.get("format").isEmpty() ? "yyyyMM" : r.get("format");
            Map<String, List<JsonObject>> periods = new TreeMap<>();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject d : devices) {
                for (JsonObject f : db.where("faults", "equipmentId", s(d, "equipmentId"))) {
                    String at = format(String.valueOf(when(f, "at")), pattern);
                    if (at.compareTo(r.get("startDate")) >= 0 && (r.get("endDate").isEmpty() || at.compareTo(r.get("endDate")) <= 0)) {
                        periods.computeIfAbsent(at, k -> new ArrayList<>()).add(f);
                        all.add(f);
                    }
                }
            }
            // the header's figures are those of the faults in the period, as the line's
            JsonObject o = faults(devices, all);
            JsonArray line = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : periods.entrySet()) {
                int repaired = only(e.getValue(), f -> "Y".equals(s(f, "repaired"))).size();
                JsonObject point = obj("strDate", e.getKey());
                point.addProperty("allMalCnt", e.getValue().size());
                point.addProperty("faultRatepre", Float.parseFloat(percent(e.getValue().size(), devices.size())));
                point.addProperty("maintenanceRate", Float.parseFloat(percent(repaired, e.getValue().size())));
                line.add(point);
            }
            o.add("timeMalView", line);
            return ok("data", o);
        });
        s.on("malfunctionanalysis/getareaanalist.do", r -> {
            String area = areaOf(r);
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> children = db.where("areas", "parentId", area);
            for (JsonObject a : children) {
                JsonObject o = faults(db.where("devices", d -> "Y".equals(s(d, "isIn")) && db.inArea(deviceArea(d), s(a, "id"))));
                o.add("id", a.get("id"));
                o.add("name", a.get("name"));
                rows.add(o);
            }
            if (children.isEmpty()) {
                for (JsonObject sc : db.where("schools", "areaId", area)) {
                    JsonObject o = faults(db.where("devices", d -> s(sc, "clsSchoolId").equals(deviceSchool(d))));
                    o.add("id", sc.get("clsSchoolId"));
                    o.add("name", sc.get("schoolName"));
                    rows.add(o);
                }
            }
            JsonObject o = ok("data", arr(rows));
            o.addProperty("type", children.isEmpty() ? "sch" : "area");
            return o;
        });
        s.on("malfunctionanalysis/tablelist.do", r -> page(r, "data", byType(scope(r), r.get("epDevicelId"))));
        s.on("supplyanalysis/getSupplierList.do", r -> page(r, "data", map(db.where("vendors", "type", r.get("type")),
                this::vendor)));
        s.on("supplyanalysis/getSupplierEvaluationData.do", r -> {
            List<JsonObject> vendors = db.where("vendors", "type", r.get("type"));
            JsonArray apply = new JsonArray();
            JsonArray equip = new JsonArray();
            JsonArray breaks = new JsonArray();
            int devices = 0;
            for (JsonObject v : vendors) {
                JsonObject f = vendor(v);
                devices += i(f, "allNum");
                apply.add(pick(f, "name", "allNum", "breakNum", "repairNum", "scrapNum", "noFineNum"));
                equip.add(obj("name", s(v, "name"), "num", s(f, "allNum"), "count", s(f, "allNum")));
                breaks.add(obj("name", s(v, "name"), "num", s(f, "breakNum"), "count", s(f, "breakNum")));
            }
            JsonObject o = new JsonObject();
            o.addProperty("supplierNum", String.valueOf(vendors.size()));
            o.addProperty("equipNum", String.valueOf(devices));
            o.add("supplierEquipApply", apply);
            o.add("supplierEquipRatio", equip);
            o.add("supplierBreakRatio", breaks);
            return ok("data", o);
        });
        s.on("supplyanalysis/getSupplierReport.do", r -> {
            JsonObject v = db.find("vendors", "supplierId", r.get("supplierId"));
            if (v == null) {
                return code("9999", "厂商不存在");
            }
            List<JsonObject> devices = vendorDevices(v);
            JsonObject o = vendor(v);
            o.add("typeinfoList", arr(byType(devices, r.get("deviceTypeId"))));
            List<JsonObject> broken = new ArrayList<>();
            for (JsonObject t : byType(devices, r.get("deviceTypeId"))) {
                t.addProperty("deviceNum", i(t, "allMalCnt"));
                t.addProperty("count", s(t, "allMalCnt"));
                broken.add(t);
            }
            o.add("breakinfoList", arr(broken));
            return ok("data", o);
        });
        s.on("supplyanalysis/getSupplierEquipList.do", r -> {
            JsonObject v = db.find("vendors", "supplierId", r.get("supplierId"));
            List<JsonObject> devices = v == null ? new ArrayList<>() : only(vendorDevices(v), d -> r.get("deviceTypeId").isEmpty()
                    || ofType(d, r.get("deviceTypeId")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : db.all("materiels")) {
                List<JsonObject> mine = only(devices, d -> s(m, "materielId").equals(s(d, "materielId")));
                if (!mine.isEmpty()) {
                    JsonObject o = faults(mine);
                    o.add("name", m.get("equipmentName"));
                    o.addProperty("deviceTypeName", name("deviceTypes", "id", s(m, "deviceTypeId")));
                    rows.add(o);
                }
            }
            return page(r, "data", rows);
        });
        for (String who : new String[]{"org/", "mp/", "mp/school/"}) {
            s.on("applicationanalysis/" + who + "overall.do", r -> {
                List<JsonObject> devices = typed(r);
                List<JsonObject> uses = on(devices, "uses");
                JsonObject o = usage(devices, uses, "8:00-21:00");
                JsonArray periods = new JsonArray();
                for (String span : new String[]{"8:00-12:00", "12:00-18:00", "18:00-21:00"}) {
                    JsonObject u = usage(devices, uses, span);
                    periods.add(obj("period", String.valueOf(periods.size() + 1), "periodValue", span,
                            "useTime", s(u, "avgUseDuration"), "useRate", s(u, "avgUseDurationRate")));
                }
                o.add("timeIntervalSituation", periods);
                JsonArray areas = new JsonArray();
                for (JsonObject a : db.where("areas", "parentId", areaOf(r))) {
                    List<JsonObject> mine = only(devices, d -> db.inArea(deviceArea(d), s(a, "id")));
                    JsonObject row = obj("areaId", s(a, "id"), "areaName", s(a, "name"),
                            "useRate", s(usage(mine, on(mine, "uses"), "8:00-21:00"), "usingRate"));
                    row.addProperty("deviceCount", mine.size());
                    areas.add(row);
                }
                o.add("areaLocSituation", areas);
                return ok("data", o);
            });
        }
        for (String who : new String[]{"org/", "mp/"}) {
            s.on("applicationanalysis/" + who + "ymdtrend.do", r -> {
                List<JsonObject> devices = typed(r);
                // dateFormat is yyyyMMdd, yyyyMM or yyyy, as are startTime and endTime; the bars
                // are labelled yyyy-MM-dd, yyyy-MM or yyyy
                String pattern = r.get("dateFormat").replace("yyyyMM", "yyyy-MM").replace("MMdd", "MM-dd");
                Map<String, List<JsonObject>> periods = new TreeMap<>();
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject u : on(devices, "uses")) {
                    String at = format(String.valueOf(when(u, "start")), pattern);
                    String plain = at.replace("-", "");
                    if (plain.compareTo(r.get("startTime")) >= 0 && plain.compareTo(r.get("endTime")) <= 0) {
                        periods.computeIfAbsent(at, k -> new ArrayList<>()).add(u);
                        all.add(u);
                    }
                }
                JsonObject o = usage(devices, all, "8:00-21:00");
                JsonArray line = new JsonArray();
                for (Map.Entry<String, List<JsonObject>> e : periods.entrySet()) {
                    JsonObject u = usage(devices, e.getValue(), "8:00-21:00");
                    line.add(obj("date", e.getKey(), "usageRatio", s(u, "usingRate"), "usageTime", s(u, "avgUseDuration")));
                }
                o.add("useSituation", line);
                return ok("data", o);
            });
            s.on("applicationanalysis/" + who + "subject.do", r -> ok("data",
                    hours(r, "subjects", "baseSubjectId", "subjectId", "baseSubjectName")));
            s.on("applicationanalysis/" + who + "classlevel.do", r -> ok("data",
                    hours(r, "classlevels", "baseClasslevelId", "baseClasslevelId", "baseClasslevelName")));
        }
        s.on("applicationanalysis/mp/devicelist.do", r -> page(r, "data", map(typed(r), d -> {
            // a device's figures over its uses, as overall.do's of the devices: its share of the
            // day's span (使用率), hours on a day of use, whether it was used (开机率), its last day
            List<JsonObject> uses = on(Collections.singletonList(d), "uses");
            JsonObject u = usage(Collections.singletonList(d), uses, "8:00-21:00");
            long last = 0;
            for (JsonObject use : uses) {
                last = Math.max(last, when(use, "start"));
            }
            JsonObject v = device(d);
            return obj("name", s(v, "roomName") + " " + s(v, "equipmentName"), "sn", s(d, "sn"),
                    "time", last == 0 ? "" : format(String.valueOf(last), "yyyy-MM-dd"), "usedHours", s(u, "avgUseDuration"),
                    "usedPercent", s(u, "avgUseDurationRate"), "openRating", s(u, "usingRate"));
        })));
        s.on("eqpmonitor/currentsituation.do", r -> {
            List<JsonObject> devices = typed(r);
            List<JsonObject> uses = only(on(devices, "uses"), u -> i(u, "day") == 0);
            List<JsonObject> alarms = only(on(devices, "alarmLogs"), a -> i(a, "day") == 0);
            // today's state of each device: 正常, 告警 (an alarm today) or 离线
            int[] states = new int[3];
            int online = 0, used = 0;
            for (JsonObject d : devices) {
                String id = s(d, "equipmentId");
                online += "Y".equals(s(d, "online")) ? 1 : 0;
                used += only(uses, u -> id.equals(s(u, "equipmentId"))).isEmpty() ? 0 : 1;
                states[!only(alarms, a -> id.equals(s(a, "equipmentId"))).isEmpty() ? 1 : "Y".equals(s(d, "online")) ? 0 : 2]++;
            }
            int general = only(alarms, a -> "GENERAL".equals(s(a, "type"))).size();
            JsonObject o = obj("deviceCount", String.valueOf(devices.size()), "onlineRate", percent(online, devices.size()),
                    "onlineCount", String.valueOf(online), "offlineCount", String.valueOf(devices.size() - online),
                    "usingRate", percent(used, devices.size()), "warningRate", percent(states[1], devices.size()));
            o.add("noticeList", shares(new String[]{"正常", "告警", "离线"}, states));
            o.add("noticeTypeList", shares(new String[]{"一般", "严重"}, new int[]{general, alarms.size() - general}));
            // per two hours of today: the uses under way, the serious and the general alarms
            JsonArray slots = new JsonArray();
            for (int from = 480; from < 1200; from += 120) {
                int f = from;
                List<JsonObject> raised = only(alarms, a -> minutes(s(a, "at")) / 120 == f / 120);
                JsonObject slot = obj("xTimeList", String.format("%02d:00", f / 60));
                slot.addProperty("use", only(uses, u -> minutes(s(u, "start")) < f + 120 && minutes(s(u, "end")) > f).size());
                slot.addProperty("serious", only(raised, a -> "SERIOUS".equals(s(a, "type"))).size());
                slot.addProperty("normal", only(raised, a -> "GENERAL".equals(s(a, "type"))).size());
                slots.add(slot);
            }
            o.add("bbtUseList", slots);
            return ok("data", o);
        });
        // the alarms of the devices of the type in the user's scope, as currentsituation.do's
        s.on("eqpmonitor/warninglog.do", r -> page(r, "data", map(on(typed(r), "alarmLogs"), o -> {
            JsonObject v = o.deepCopy();
            v.addProperty("time", when(o, "at"));
            return v;
        })));
    }

    static void table(StandInServer s) {
        Routes t = new Routes(s);
        t.start();
        t.projects();
        t.implement();
        t.devices();
        t.orders();
        t.people();
        t.experiments();
        t.figures();
    }
}
