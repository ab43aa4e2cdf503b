package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The stand-in backend's records: data.json's top-level arrays, one per collection, each a list
 * of JSON objects whose field names are the keys the app reads. Part of the stand-in server.
 */
final class Db {

    private final JsonObject data;
    private int next = 1000;

    Db(JsonObject data) {
        this.data = data;
    }

    List<JsonObject> all(String coll) {
        List<JsonObject> list = new ArrayList<>();
        if (data.has(coll)) {
            for (JsonElement e : data.getAsJsonArray(coll)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    List<JsonObject> where(String coll, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(coll)) {
            if (test.test(o)) {
                list.add(o);
            }
        }
        return list;
    }

    List<JsonObject> where(String coll, String field, String value) {
        return where(coll, o -> value.equals(s(o, field)));
    }

    /** The first record whose field holds the value, or null. */
    JsonObject find(String coll, String field, String value) {
        List<JsonObject> list = where(coll, field, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores a new record, giving it a fresh id in idField when it has none. */
    JsonObject add(String coll, String idField, JsonObject rec) {
        if (!data.has(coll)) {
            data.add(coll, new JsonArray());
        }
        if (idField != null && s(rec, idField).isEmpty()) {
            rec.addProperty(idField, newId());
        }
        data.getAsJsonArray(coll).add(rec);
        return rec;
    }

    /** Removes the records whose field holds the value; tells how many went. */
    int remove(String coll, String field, String value) {
        if (!data.has(coll)) {
            return 0;
        }
        JsonArray array = data.getAsJsonArray(coll);
        int before = array.size();
        for (int i = array.size() - 1; i >= 0; i--) {
            if (value.equals(s(array.get(i).getAsJsonObject(), field))) {
                array.remove(i);
            }
        }
        return before - array.size();
    }

    String newId() {
        return String.valueOf(next++);
    }

    /** A figure block stored under "figures". */
    JsonObject figure(String name) {
        JsonObject f = data.getAsJsonObject("figures").getAsJsonObject(name);
        return f == null ? new JsonObject() : f.deepCopy();
    }

    /** The area and its ancestors, nearest first. */
    List<String> areaChain(String areaId) {
        List<String> chain = new ArrayList<>();
        for (JsonObject a = find("areas", "id", areaId); a != null && !chain.contains(s(a, "id"));
             a = find("areas", "id", s(a, "parentId"))) {
            chain.add(s(a, "id"));
        }
        return chain;
    }

    /** True when the area is the given one or lies inside it. */
    boolean inArea(String areaId, String within) {
        // "-1" is the root above the provinces, which the area filters hand back for "all areas".
        return "-1".equals(within) || areaChain(areaId).contains(within);
    }

    /** The area's names from the top down, e.g. 浙江省杭州市西湖区. */
    String areaPath(String areaId) {
        StringBuilder path = new StringBuilder();
        for (String id : areaChain(areaId)) {
            path.insert(0, s(find("areas", "id", id), "name"));
        }
        return path.toString();
    }

    /** A field as text; "" when absent or null. */
    static String s(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String field) {
        String v = s(o, field);
        try {
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
