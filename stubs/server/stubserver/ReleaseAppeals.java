/*
 * Stand-in for the app's two servers (the auth/portal server of ACSRepository and the per-company
 * "release" server of ReleaseRepository), used by tests and by hand on the host.
 * This file: appeals of the release server: the appeal type tree, convenient time slots, appeals
 * (create, edit, files, cancel, rate, list, unread count), the paid service price list (tree and
 * search) and paid appeals with their services and sum.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Appeals and paid appeals. All methods run under the server lock. */
final class ReleaseAppeals {

    /** A service line of a paid appeal. */
    private static final class Line {
        final DataSet.PaidItem item;
        final float amount;

        Line(DataSet.PaidItem item, float amount) {
            this.item = item;
            this.amount = amount;
        }
    }

    /** An appeal or paid appeal. */
    private static final class Appeal {
        final String guid;
        final String number;
        final boolean paid;
        final Date time;
        String name;
        String description;
        String convenientDate;
        String timeFrom;
        String timeTo;
        String phone;
        String email;
        long typeId;
        String status = "new";
        boolean editable = true;
        boolean cancelable = true;
        boolean rateable;
        String qcComment;
        String qcRating = "-1";
        boolean seen = true;
        String doer;
        Date timeEndGuest;
        Date timeEndActual;
        String completionComment;
        final List<ReleaseServer.Doc> files = new ArrayList<>();
        final List<Line> lines = new ArrayList<>();

        Appeal(String guid, String number, boolean paid, Date time) {
            this.guid = guid;
            this.number = number;
            this.paid = paid;
            this.time = time;
        }
    }

    private static final String[][] STATUSES = {
            {"1", "new", "Новая", "info"},
            {"2", "inWork", "В работе", "warning"},
            {"3", "done", "Выполнена", "success"},
            {"4", "canceled", "Отменена", "secondary"}};

    private final StubServer server;
    private final Map<String, List<Appeal>> appeals = new HashMap<>();
    private int counter = 2000;

    ReleaseAppeals(StubServer server) {
        this.server = server;
    }

    Http.Resp handle(Http.Req r, AuthServer.Link link) {
        DataSet.Ls ls = link.ls;
        if (r.is("GET", "appealType/dropdown")) return typeOptions(r);
        if (r.is("GET", "paidService") || r.is("GET", "paidService/search") || r.is("GET", "paidService/*")) {
            return paidServices(r);
        }
        for (String kind : new String[]{"appeal", "paidAppeal"}) {
            boolean paid = kind.equals("paidAppeal");
            if (r.is("GET", kind)) return list(r, ls, paid);
            if (r.is("GET", kind + "/unreadCount")) return unreadCount(ls, paid);
            if (r.is("POST", kind)) return save(r, ls, paid, null);
            if (r.is("GET", kind + "/*/file")) return fileList(ls, paid, r.param(0));
            if (r.is("POST", kind + "/*/file")) return addFile(r, ls, paid, r.param(0));
            if (r.is("POST", kind + "/*/cancel")) return cancel(ls, paid, r.param(0));
            if (r.is("POST", kind + "/*/rate")) return rate(r, ls, paid, r.param(0));
            if (r.is("GET", kind + "/*")) return one(r, ls, paid, r.param(0));
            if (r.is("POST", kind + "/*")) return save(r, ls, paid, r.param(0));
        }
        return ReleaseServer.error(404, "Метод не найден");
    }

    // ------------------------------------------------------------------------------------------
    // Types and time slots

    private Http.Resp typeOptions(Http.Req r) {
        int parent = r.qInt("filter[parent]", 0);
        JsonArray options = new JsonArray();
        for (DataSet.AppealType t : server.data.appealTypeChildren(parent)) {
            options.add(Http.o("value", t.id, "text", t.name, "isLeaf", server.data.appealTypeChildren(t.id).isEmpty()));
        }
        return Http.json(200, Http.o("status", "success", "item", Http.o("attributes", Http.o("options", options))));
    }

    /** settings/appeal: free slots of the day; fewer on Saturday, none on Sunday, none too soon; any time without a type. */
    Http.Resp timeSettings(Http.Req r) {
        Date day;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setLenient(false);
            day = f.parse(r.q("date"));
        } catch (ParseException | NullPointerException e) {
            return ReleaseServer.error(422, "Неверная дата");
        }
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        int[] hours = dow == Calendar.SUNDAY ? new int[0]
                : dow == Calendar.SATURDAY ? new int[]{10, 12, 14} : new int[]{9, 11, 13, 15, 17, 19};
        String typology = r.q("typology");
        if (typology == null || typology.equals("0")) {
            // Without a type of work no dispatcher's slots apply: any time of the day (no convenientTime).
            return ReleaseServer.item(ReleaseServer.node(new JsonObject()));
        }
        if (typology.equals("3") || typology.equals("11")) {
            // Lift and leak appeals are urgent: the dispatcher also takes them in the evening.
            hours = new int[]{9, 11, 13, 15, 17, 19, 21};
        }
        JsonArray slots = new JsonArray();
        long soonest = System.currentTimeMillis() + 3 * 3600 * 1000L;
        for (int h : hours) {
            c.setTime(day);
            c.set(Calendar.HOUR_OF_DAY, h);
            if (c.getTimeInMillis() < soonest) continue;
            slots.add(String.format(Locale.US, "%02d:00:00", h));
        }
        return ReleaseServer.item(ReleaseServer.node(Http.o("convenientTime", slots)));
    }

    // ------------------------------------------------------------------------------------------
    // Appeals

    private List<Appeal> of(DataSet.Ls ls) {
        return appeals.computeIfAbsent(ls.number, k -> seed(ls));
    }

    /** Earlier appeals of an account: 21 closed ones, one in work, one done and not yet rated. */
    private List<Appeal> seed(DataSet.Ls ls) {
        List<Appeal> list = new ArrayList<>();
        List<DataSet.AppealType> leaves = new ArrayList<>();
        for (DataSet.AppealType t : server.data.appealTypes) {
            if (server.data.appealTypeChildren(t.id).isEmpty()) leaves.add(t);
        }
        for (int i = 1; i <= 23; i++) {
            DataSet.AppealType t = leaves.get(i % leaves.size());
            Appeal a = new Appeal(DataSet.guid("appeal:" + ls.number + ":" + i), String.valueOf(1000 + i), false,
                    Http.daysFromNow(-(24 - i) * 9.0 - 1));
            a.typeId = t.id;
            a.name = t.name;
            a.description = "Заявка по теме «" + t.name + "», кв. " + ls.flat;
            a.phone = "79000000000";
            a.convenientDate = Http.day(new Date(a.time.getTime() + 24 * 3600 * 1000L));
            a.timeFrom = "09:00:00";
            a.timeTo = "13:00:00";
            if (i == 22) {
                a.status = "inWork";
                a.editable = false;
                a.doer = "Соколов А. В.";
                a.timeEndGuest = Http.daysFromNow(2);
            } else {
                finish(a);
                if (i < 22) {
                    a.rateable = false;
                    a.qcRating = String.valueOf(4 + i % 2);
                }
            }
            list.add(0, a);
        }
        for (int i = 1; i <= 2; i++) {
            Appeal a = new Appeal(DataSet.guid("paid:" + ls.number + ":" + i), String.valueOf(500 + i), true,
                    Http.daysFromNow(-30.0 * i));
            a.name = "Платная заявка";
            a.description = i == 1 ? "Заменить смеситель на кухне" : "Установить люстру в комнате";
            a.phone = "79000000000";
            a.convenientDate = Http.day(new Date(a.time.getTime() + 2 * 24 * 3600 * 1000L));
            a.timeFrom = "10:00:00";
            a.timeTo = "12:00:00";
            a.lines.add(new Line(server.data.paidItem(i == 1 ? 101 : 202), 1));
            finish(a);
            a.rateable = i == 1;
            if (i == 2) a.qcRating = "5";
            list.add(0, a);
        }
        return list;
    }

    private void finish(Appeal a) {
        a.status = "done";
        a.editable = false;
        a.cancelable = false;
        a.rateable = true;
        if (a.doer == null) a.doer = "Соколов А. В.";
        a.timeEndGuest = new Date(a.time.getTime() + 2 * 24 * 3600 * 1000L);
        a.timeEndActual = new Date(Math.min(System.currentTimeMillis(), a.time.getTime() + 24 * 3600 * 1000L));
        a.completionComment = "Работы выполнены";
    }

    boolean complete(String lsNumber, String number) {
        for (Appeal a : of(server.data.ls(lsNumber))) {
            if (a.number.equals(number)) {
                if (a.status.equals("canceled")) return false;
                finish(a);
                a.timeEndActual = new Date();
                a.seen = false;
                // The doer attaches the act of the work done.
                a.files.add(server.release.addDoc(lsNumber, "Акт выполненных работ.pdf", "application/pdf",
                        Docs.textPdf("Акт выполненных работ", new String[]{"Заявка №" + a.number, a.completionComment})));
                return true;
            }
        }
        return false;
    }

    private Appeal find(DataSet.Ls ls, boolean paid, String guid) {
        for (Appeal a : of(ls)) if (a.paid == paid && a.guid.equals(guid)) return a;
        return null;
    }

    private Http.Resp list(Http.Req r, DataSet.Ls ls, boolean paid) {
        List<Appeal> mine = new ArrayList<>();
        for (Appeal a : of(ls)) if (a.paid == paid) mine.add(a);
        ReleaseServer.With with = ReleaseServer.With.of(r);
        List<JsonObject> out = new ArrayList<>();
        for (Appeal a : Http.page(mine, r.qInt("page", 1), r.qInt("perPage", 20))) out.add(appealNode(a, with));
        return ReleaseServer.items(out);
    }

    private Http.Resp unreadCount(DataSet.Ls ls, boolean paid) {
        int n = 0;
        for (Appeal a : of(ls)) if (a.paid == paid && !a.seen) n++;
        return Http.json(200, Http.o("status", "success", "unreadCount", n));
    }

    private Http.Resp one(Http.Req r, DataSet.Ls ls, boolean paid, String guid) {
        Appeal a = find(ls, paid, guid);
        if (a == null) return ReleaseServer.error(404, "Заявка не найдена");
        a.seen = true;
        return ReleaseServer.item(appealNode(a, ReleaseServer.With.of(r)));
    }

    private Http.Resp save(Http.Req r, DataSet.Ls ls, boolean paid, String guid) {
        JsonObject body = r.json();
        JsonObject in = Http.obj(body, paid ? "PaidAppeal" : "Appeal");
        if (in == null) return ReleaseServer.error(422, "Нет данных заявки");
        Appeal a = null;
        if (guid != null) {
            a = find(ls, paid, guid);
            if (a == null) return ReleaseServer.error(404, "Заявка не найдена");
            if (!a.editable) return ReleaseServer.error(400, "Заявку уже нельзя изменить");
        }
        String description = Http.str(in, "description");
        String phone = Http.str(in, "phone");
        String email = Http.str(in, "email");
        String date = Http.str(in, "convenientDate");
        String from = time(Http.str(in, "convenientTimeFrom"));
        String to = time(Http.str(in, "convenientTimeTo"));
        String type = Http.str(in, "type");
        if (a == null || in.has("description")) {
            if (Http.blank(description)) return ReleaseServer.error(422, "Опишите проблему");
        }
        if (phone != null && AuthServer.digits(phone).length() < 11) return ReleaseServer.error(422, "Неверный номер телефона");
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return ReleaseServer.error(422, "Неверный e-mail");
        }
        if (date != null) {
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) return ReleaseServer.error(422, "Неверная дата");
            if (date.compareTo(Http.day(new Date())) < 0) return ReleaseServer.error(422, "Дата не может быть в прошлом");
        }
        if (from != null && to != null && from.compareTo(to) > 0) {
            return ReleaseServer.error(422, "Время окончания раньше времени начала");
        }
        DataSet.AppealType t = null;
        if (type != null && !type.isEmpty() && !type.equals("0")) {
            try {
                t = server.data.appealType(Long.parseLong(type));
            } catch (NumberFormatException e) {
                t = null;
            }
            if (t == null) return ReleaseServer.error(422, "Неизвестный тип заявки");
        }
        List<Line> lines = null;
        if (paid && (a == null || (body.has("PaidService") && body.get("PaidService").isJsonArray()))) {
            lines = new ArrayList<>();
            JsonElement arr = body.get("PaidService");
            if (arr != null && arr.isJsonArray()) {
                for (JsonElement e : arr.getAsJsonArray()) {
                    if (!e.isJsonObject()) continue;
                    JsonObject s = e.getAsJsonObject();
                    DataSet.PaidItem item = server.data.paidItem(s.has("id") ? s.get("id").getAsLong() : -1);
                    float amount = s.has("amount") && s.get("amount").isJsonPrimitive() ? s.get("amount").getAsFloat() : 0;
                    if (item == null || item.cost <= 0) return ReleaseServer.error(422, "Неизвестная услуга");
                    if (amount <= 0) return ReleaseServer.error(422, "Укажите объём работы «" + item.name + "»");
                    lines.add(new Line(item, amount));
                }
            }
            if (lines.isEmpty()) return ReleaseServer.error(422, "Добавьте хотя бы одну работу");
        }
        boolean created = a == null;
        if (created) {
            counter++;
            a = new Appeal(DataSet.guid("new-appeal:" + counter + ":" + System.nanoTime()), String.valueOf(counter), paid, new Date());
            of(ls).add(0, a);
        }
        if (description != null) a.description = description.trim();
        if (phone != null) a.phone = AuthServer.digits(phone);
        if (email != null) a.email = email.isEmpty() ? null : email;
        if (date != null) a.convenientDate = date;
        if (from != null) a.timeFrom = from;
        if (to != null) a.timeTo = to;
        if (t != null) a.typeId = t.id;
        if (lines != null) {
            a.lines.clear();
            a.lines.addAll(lines);
        }
        a.name = paid ? "Платная заявка" : t != null ? t.name : a.typeId != 0 ? server.data.appealType(a.typeId).name : "Обращение";
        return ReleaseServer.item(appealNode(a, ReleaseServer.With.of(r)),
                "Заявка №" + a.number + (created ? " создана" : " изменена"));
    }

    /** "HH:mm" or "HH:mm:ss" → "HH:mm:ss"; anything else as it came. */
    private static String time(String s) {
        if (s == null) return null;
        return s.matches("\\d{2}:\\d{2}") ? s + ":00" : s;
    }

    private Http.Resp fileList(DataSet.Ls ls, boolean paid, String guid) {
        Appeal a = find(ls, paid, guid);
        if (a == null) return ReleaseServer.error(404, "Заявка не найдена");
        List<JsonObject> out = new ArrayList<>();
        for (ReleaseServer.Doc d : a.files) out.add(ReleaseServer.docNode(d));
        return ReleaseServer.items(out);
    }

    private Http.Resp addFile(Http.Req r, DataSet.Ls ls, boolean paid, String guid) {
        Appeal a = find(ls, paid, guid);
        if (a == null) return Http.message(404, "Заявка не найдена");
        List<Http.Part> files = r.files("file");
        if (files.isEmpty()) return Http.invalid("file", "Файл не передан");
        if (a.files.size() + files.size() > 10) return Http.invalid("file", "Можно приложить не больше 10 файлов");
        for (Http.Part p : files) {
            String mime = p.contentType != null ? p.contentType : "application/octet-stream";
            a.files.add(server.release.addDoc(ls.number, p.filename, mime, p.data));
        }
        return ReleaseServer.ok("Файл добавлен");
    }

    private Http.Resp cancel(DataSet.Ls ls, boolean paid, String guid) {
        Appeal a = find(ls, paid, guid);
        if (a == null) return ReleaseServer.error(404, "Заявка не найдена");
        if (!a.cancelable) return ReleaseServer.error(400, "Заявку уже нельзя отменить");
        a.status = "canceled";
        a.editable = false;
        a.cancelable = false;
        a.rateable = false;
        return ReleaseServer.ok("Заявка №" + a.number + " отменена");
    }

    private Http.Resp rate(Http.Req r, DataSet.Ls ls, boolean paid, String guid) {
        Appeal a = find(ls, paid, guid);
        if (a == null) return ReleaseServer.error(404, "Заявка не найдена");
        JsonObject body = r.json();
        JsonObject in = Http.obj(body, paid ? "PaidAppeal" : "Appeal");
        if (in == null) in = Http.obj(body, paid ? "Appeal" : "PaidAppeal");
        if (in == null || !in.has("qcRating")) return ReleaseServer.error(422, "Поставьте оценку");
        int rating;
        try {
            rating = in.get("qcRating").getAsInt();
        } catch (RuntimeException e) {
            return ReleaseServer.error(422, "Неверная оценка");
        }
        if (rating < 0 || rating > 5) return ReleaseServer.error(422, "Оценка должна быть от 0 до 5");
        if (!a.rateable) return ReleaseServer.error(400, "Оценить можно только выполненную заявку");
        a.qcRating = String.valueOf(rating);
        String comment = Http.str(in, "qcComment");
        a.qcComment = Http.blank(comment) ? null : comment.trim();
        a.rateable = false;
        return ReleaseServer.ok("Спасибо за оценку");
    }

    private JsonObject appealNode(Appeal a, ReleaseServer.With with) {
        JsonObject attrs = Http.o("guid", a.guid, "number", a.number, "name", a.name, "description", a.description,
                "time", Http.relTime(a.time), "convenientDate", a.convenientDate,
                "convenientTimeFrom", a.timeFrom, "convenientTimeTo", a.timeTo,
                "isEditable", a.editable, "isCancelable", a.cancelable, "isRateable", a.rateable,
                "qcComment", a.qcComment, "qcRating", a.qcRating, "phone", a.phone, "email", a.email);
        if (a.paid) {
            float cost = 0;
            for (Line l : a.lines) cost += l.item.cost * l.amount;
            cost = Math.round(cost * 100) / 100f;
            boolean discount = cost >= 5000;
            attrs.addProperty("cost", cost);
            attrs.addProperty("costDiscount", discount ? Math.round(cost * 95) / 100f : cost);
            if (discount) attrs.addProperty("discountFormatted", "-5%");
        }
        JsonObject n = ReleaseServer.node(attrs);
        if (with.has("status")) {
            for (String[] s : STATUSES) {
                if (s[1].equals(a.status)) ReleaseServer.rel(n, "status", ReleaseServer.statusNode(Long.parseLong(s[0]), s[1], s[2], s[3]));
            }
        }
        if (with.has("type") && !a.paid && a.typeId != 0) {
            ReleaseServer.rel(n, "type", ReleaseServer.node(Http.o("id", a.typeId, "name", server.data.appealType(a.typeId).name)));
        }
        JsonObject task = a.doer == null ? null : taskNode(a, with.has("task") ? with.sub("task") : with.sub("tasks"));
        if (with.has("task") && task != null) ReleaseServer.rel(n, "task", task);
        if (with.has("tasks")) ReleaseServer.rel(n, "tasks", task == null ? new JsonArray() : Http.a(task));
        if (a.paid && with.has("paidServices")) {
            JsonArray arr = new JsonArray();
            for (Line l : a.lines) {
                JsonObject s = paidNode(l.item, ReleaseServer.With.none());
                s.getAsJsonObject("attributes").addProperty("amount", l.amount);
                arr.add(s);
            }
            ReleaseServer.rel(n, "paidServices", arr);
        }
        return n;
    }

    private JsonObject taskNode(Appeal a, ReleaseServer.With with) {
        JsonObject t = ReleaseServer.node(Http.o("guid", DataSet.guid("task:" + a.guid),
                "timeEndGuest", Http.relTime(a.timeEndGuest), "timeEndActual", Http.relTime(a.timeEndActual),
                "completionComment", a.completionComment));
        if (with.has("doer")) {
            ReleaseServer.rel(t, "doer", ReleaseServer.node(Http.o("name", a.doer, "nameWithPost", a.doer + ", мастер участка")));
        }
        return t;
    }

    // ------------------------------------------------------------------------------------------
    // Paid services

    private Http.Resp paidServices(Http.Req r) {
        ReleaseServer.With with = ReleaseServer.With.of(r);
        List<JsonObject> out = new ArrayList<>();
        if (r.segs.length == 1) {
            for (DataSet.PaidItem p : server.data.paidChildren(0)) out.add(paidNode(p, with));
            return ReleaseServer.items(out);
        }
        if (r.segs[1].equals("search")) {
            String text = r.q("text");
            if (text == null || text.trim().length() < 3) return ReleaseServer.error(422, "Введите не меньше трёх букв");
            String want = text.trim().toLowerCase(Locale.ROOT);
            for (DataSet.PaidItem p : server.data.paidItems) {
                if (p.cost > 0 && p.name.toLowerCase(Locale.ROOT).contains(want)) out.add(paidNode(p, with));
            }
            return ReleaseServer.items(out);
        }
        long id;
        try {
            id = Long.parseLong(r.segs[1]);
        } catch (NumberFormatException e) {
            return ReleaseServer.error(404, "Услуга не найдена");
        }
        if (id <= 0) {
            for (DataSet.PaidItem p : server.data.paidChildren(0)) out.add(paidNode(p, with));
            return ReleaseServer.items(out);
        }
        DataSet.PaidItem node = server.data.paidItem(id);
        if (node == null) return ReleaseServer.error(404, "Услуга не найдена");
        // a group comes as one element holding its children
        return ReleaseServer.item(paidNode(node, with));
    }

    private JsonObject paidNode(DataSet.PaidItem p, ReleaseServer.With with) {
        boolean leaf = server.data.paidChildren(p.id).isEmpty();
        JsonObject n = ReleaseServer.node(Http.o("id", p.id, "name", p.name, "units", p.units, "cost", p.cost,
                "amount", 0, "level", p.parent == 0 ? 0 : 1, "isLeaf", leaf));
        if (with.has("children") && !leaf) {
            JsonArray arr = new JsonArray();
            for (DataSet.PaidItem c : server.data.paidChildren(p.id)) {
                arr.add(ReleaseServer.node(Http.o("id", c.id, "name", c.name, "units", c.units, "cost", c.cost,
                        "amount", 0, "level", 1, "isLeaf", true)));
            }
            ReleaseServer.rel(n, "children", arr);
        }
        if (with.has("parent") && p.parent != 0) {
            DataSet.PaidItem parent = server.data.paidItem(p.parent);
            ReleaseServer.rel(n, "parent", ReleaseServer.node(Http.o("id", parent.id, "name", parent.name,
                    "cost", parent.cost, "amount", 0, "level", 0, "isLeaf", false)));
        }
        return n;
    }
}
