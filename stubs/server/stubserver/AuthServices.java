/*
 * Stand-in for the app's two servers (the auth/portal server of ACSRepository and the per-company
 * "release" server of ReleaseRepository), used by tests and by hand on the host.
 * This file: the services of the auth server ("/api/v1911/person/service..."): menus, navigation
 * with search values, HTML blocks, a form with every field type, news (RSS) with unread counts,
 * and the submitted forms it keeps.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Services of the auth server. All methods run under the server lock. */
public final class AuthServices {

    /** A submitted service form. */
    public static final class Submission {
        public final int number;
        public final String serviceGuid;
        public final String serviceName;
        public final String lsNumber;
        /** Text parts by name (a multiple dropdown gives several values). */
        public final Map<String, List<String>> values = new LinkedHashMap<>();
        /** File parts: part name → file names. */
        public final Map<String, List<String>> files = new LinkedHashMap<>();
        public final List<byte[]> fileData = new ArrayList<>();

        Submission(int number, String serviceGuid, String serviceName, String lsNumber) {
            this.number = number;
            this.serviceGuid = serviceGuid;
            this.serviceName = serviceName;
            this.lsNumber = lsNumber;
        }
    }

    /** A field of a form. */
    private static final class FieldDef {
        final String type;
        final String name;
        final String label;
        final boolean required;
        final boolean multiple;
        final String[][] options;
        String url;
        String html;

        FieldDef(String type, String name, String label, boolean required, boolean multiple, String[]... options) {
            this.type = type;
            this.name = name;
            this.label = label;
            this.required = required;
            this.multiple = multiple;
            this.options = options;
        }
    }

    /** A service node. */
    private static final class Svc {
        final String guid;
        final String parentGuid;
        final String name;
        final String description;
        final String icon;
        final String priority;
        String html;
        String url;
        String alert;
        List<FieldDef> form;
        boolean rss;
        String navTitle;
        boolean navSearch;
        String navParam;
        String[][] navItems;
        final List<Svc> children = new ArrayList<>();

        Svc(String key, Svc parent, String name, String description, String color, int priority) {
            this.guid = DataSet.guid("service:" + key);
            this.parentGuid = parent == null ? null : parent.guid;
            this.name = name;
            this.description = description;
            this.icon = icon(color);
            this.priority = String.valueOf(priority);
            if (parent != null) parent.children.add(this);
        }
    }

    private final StubServer server;
    private final List<Svc> roots = new ArrayList<>();
    private final List<Svc> all = new ArrayList<>();
    private final Svc news;
    final List<Submission> submissions = new ArrayList<>();
    /** Account token + "|" + service guid → numbers of news already read. */
    private final Map<String, Set<Integer>> newsRead = new LinkedHashMap<>();

    AuthServices(StubServer server) {
        this.server = server;

        Svc info = add(new Svc("info", null, "Полезная информация", "Телефоны, правила, сайт", "#2E7D32", 1));
        info.html = "<p>Справочные материалы вашей управляющей компании.</p>";
        Svc phones = add(new Svc("info/phones", info, "Телефоны экстренных служб", "Пожарная, полиция, скорая, газ", "#C62828", 1));
        phones.html = "<p><b>Единый номер экстренных служб:</b> 112</p><p>Пожарная охрана: 101</p>"
                + "<p>Полиция: 102</p><p>Скорая помощь: 103</p><p>Аварийная газовая служба: 104</p>";
        Svc lift = add(new Svc("info/lift", info, "Правила пользования лифтом", null, "#6A1B9A", 2));
        lift.html = "<ol><li>Не перегружайте кабину.</li><li>Не курите в лифте.</li>"
                + "<li>При остановке нажмите кнопку вызова диспетчера.</li></ol>";
        Svc site = add(new Svc("info/site", info, "Сайт управляющей компании", null, "#1565C0", 3));
        site.url = "/static/page/site";

        Svc orgs = add(new Svc("orgs", null, "Справочник организаций", "Поиск по организациям района", "#EF6C00", 2));
        orgs.html = "<p>Выберите организацию, чтобы увидеть её контакты.</p>";
        orgs.navTitle = "Организация";
        orgs.navSearch = true;
        orgs.navParam = "org";
        orgs.navItems = new String[][]{
                {"Аварийно-диспетчерская служба", "ads", "Круглосуточно, тел. +7 (900) 000-03-01"},
                {"Паспортный стол", "passport", "Пн, Ср 9:00–13:00, тел. +7 (900) 000-03-02"},
                {"Расчётный центр", "billing", "Пн–Пт 9:00–18:00, тел. +7 (900) 000-03-03"},
                {"Участковый уполномоченный", "police", "Вт, Чт 18:00–20:00, тел. +7 (900) 000-03-04"},
                {"Совет дома", "council", "По договорённости, тел. +7 (900) 000-03-05"}};

        Svc schedule = add(new Svc("schedule", null, "График вывоза мусора", null, "#00838F", 3));
        schedule.navTitle = "День недели";
        schedule.navSearch = false;
        schedule.navParam = "day";
        schedule.navItems = new String[][]{
                {"Понедельник", "mon", "Контейнеры ТКО: 7:00 и 19:00"},
                {"Среда", "wed", "Контейнеры ТКО: 7:00 и 19:00, крупногабарит: 10:00"},
                {"Пятница", "fri", "Контейнеры ТКО: 7:00 и 19:00, пластик: 12:00"}};
        schedule.html = "<p>Вывоз выполняется по графику ниже.</p>";

        Svc pass = add(new Svc("pass", null, "Заявка на пропуск", "Пропуск для автомобиля во двор", "#4E342E", 4));
        pass.alert = "Пропуск оформляется в течение одного рабочего дня.";
        List<FieldDef> f = new ArrayList<>();
        FieldDef intro = new FieldDef("html", "intro", "Как оформить", false, false);
        intro.html = "<p>Заполните поля, отмеченные звёздочкой.</p>";
        f.add(intro);
        f.add(new FieldDef("text", "car_number", "Госномер автомобиля", true, false));
        f.add(new FieldDef("dropdown", "pass_type", "Тип пропуска", true, false,
                new String[]{"Разовый", "once"}, new String[]{"Постоянный", "permanent"}));
        f.add(new FieldDef("dropdown", "gates", "Ворота", false, true,
                new String[]{"Северные", "north"}, new String[]{"Южные", "south"}, new String[]{"Въезд в паркинг", "parking"}));
        f.add(new FieldDef("date", "date", "Дата въезда", true, false));
        f.add(new FieldDef("time", "time", "Время въезда", false, false));
        f.add(new FieldDef("datetime", "until", "Действует до", false, false));
        f.add(new FieldDef("integer", "guests", "Число пассажиров", false, false));
        f.add(new FieldDef("number", "weight", "Масса груза, т", false, false));
        f.add(new FieldDef("phone", "phone", "Телефон водителя", true, false));
        f.add(new FieldDef("email", "email", "E-mail для ответа", false, false));
        f.add(new FieldDef("password", "code_word", "Кодовое слово", false, false));
        f.add(new FieldDef("textarea", "comment", "Комментарий", false, false));
        f.add(new FieldDef("coordinates", "place", "Место стоянки", false, false));
        f.add(new FieldDef("boolean", "agree", "Согласен с правилами въезда", true, false));
        f.add(new FieldDef("photo", "photo", "Фото автомобиля", false, false));
        f.add(new FieldDef("file", "document", "Документ (СТС)", false, false));
        FieldDef rules = new FieldDef("link", "rules", "Правила въезда на территорию", false, false);
        rules.url = "/static/page/rules";
        f.add(rules);
        pass.form = f;

        news = add(new Svc("news", null, "Новости дома", "Объявления управляющей компании", "#AD1457", 5));
        news.rss = true;
    }

    private Svc add(Svc s) {
        all.add(s);
        if (s.parentGuid == null) roots.add(s);
        return s;
    }

    Http.Resp handle(Http.Req r, AuthServer.Link link) {
        if (r.is("GET", "person/service")) {
            JsonArray items = new JsonArray();
            for (Svc s : roots) items.add(brief(s));
            return Http.json(200, Http.o("items", items));
        }
        if (r.is("GET", "person/service/*/unread-count")) {
            Svc s = find(r.param(0));
            if (s == null) return Http.message(404, "Сервис не найден");
            return Http.json(200, Http.o("unreadCount", s.rss ? unreadNews(link, s) : 0));
        }
        if (r.is("GET", "person/service/*")) {
            Svc s = find(r.param(0));
            if (s == null) return Http.message(404, "Сервис не найден");
            JsonObject o = full(s, r, link);
            if (!o.has("items")) o.add("items", new JsonArray()); // the app reads the sub-items of every service
            return Http.json(200, o);
        }
        if (r.is("POST", "person/service/*")) {
            Svc s = find(r.param(0));
            if (s == null) return Http.message(404, "Сервис не найден");
            if (s.form == null) return Http.message(400, "У сервиса нет формы");
            return submit(s, r, link);
        }
        return Http.message(404, "Метод не найден");
    }

    private Svc find(String guid) {
        for (Svc s : all) if (s.guid.equals(guid)) return s;
        return null;
    }

    private JsonObject brief(Svc s) {
        JsonObject o = Http.o("guid", s.guid, "parent_guid", s.parentGuid, "name", s.name, "description", s.description,
                "icon", s.icon, "priority", s.priority, "url", s.url == null ? null : server.abs(s.url));
        if (s.rss) o.add("rss", Http.o("items", new JsonArray())); // marks a news service in menus (its unread count)
        return o;
    }

    private JsonObject full(Svc s, Http.Req r, AuthServer.Link link) {
        JsonObject o = brief(s);
        if (s.navParam != null) {
            String chosen = r.q(s.navParam);
            if (chosen != null) {
                for (String[] item : s.navItems) {
                    if (item[1].equals(chosen)) {
                        return Http.o("guid", s.guid, "parent_guid", s.parentGuid, "name", item[0], "icon", s.icon,
                                "priority", s.priority, "html", "<p><b>" + item[0] + "</b></p><p>" + item[2] + "</p>");
                    }
                }
                return Http.o("guid", s.guid, "name", s.name, "html", "<p>Ничего не найдено</p>");
            }
            JsonArray navItems = new JsonArray();
            for (String[] item : s.navItems) navItems.add(Http.o("title", item[0], "value", item[1]));
            o.add("nav", Http.o("title", s.navTitle, "search", s.navSearch, "param", s.navParam, "items", navItems));
        }
        if (s.html != null) o.addProperty("html", s.html);
        if (s.alert != null) o.add("alert", Http.o("msg", s.alert));
        if (s.form != null) o.add("form", formJson(s));
        if (s.rss) {
            JsonArray items = newsJson(link);
            o.add("rss", Http.o("items", items));
            newsRead.computeIfAbsent(link.token + "|" + s.guid, k -> new HashSet<>()).addAll(newsNumbers(link));
        }
        if (!s.children.isEmpty()) {
            JsonArray items = new JsonArray();
            for (Svc c : s.children) items.add(brief(c));
            o.add("items", items);
        }
        return o;
    }

    private JsonObject formJson(Svc s) {
        JsonArray fields = new JsonArray();
        for (FieldDef f : s.form) {
            JsonArray options = null;
            if (f.options.length > 0) {
                options = new JsonArray();
                for (String[] opt : f.options) options.add(Http.o("label", opt[0], "value", opt[1]));
            }
            fields.add(Http.o("type", f.type, "name", f.name, "label", f.label, "required", f.required,
                    "multiple", f.multiple, "options", options, "url", f.url == null ? null : server.abs(f.url), "html", f.html));
        }
        return Http.o("fields", fields);
    }

    // ------------------------------------------------------------------------------------------
    // Form submission

    private Http.Resp submit(Svc s, Http.Req r, AuthServer.Link link) {
        if (!r.isMultipart()) return Http.message(400, "Ожидается multipart/form-data");
        Submission sub = new Submission(submissions.size() + 1, s.guid, s.name, link.ls.number);
        for (Http.Part p : r.parts()) {
            if (p.filename != null) {
                String name = p.name.endsWith("[]") ? p.name.substring(0, p.name.length() - 2) : p.name;
                sub.files.computeIfAbsent(name, k -> new ArrayList<>()).add(p.filename);
                sub.fileData.add(p.data);
            } else {
                sub.values.computeIfAbsent(p.name, k -> new ArrayList<>()).add(p.text());
            }
        }
        Map<String, String> errors = new LinkedHashMap<>();
        for (FieldDef f : s.form) {
            if (f.type.equals("link") || f.type.equals("html")) continue;
            List<String> v = sub.values.get(f.name);
            String first = v == null || v.isEmpty() ? null : v.get(0);
            boolean isFile = f.type.equals("photo") || f.type.equals("file");
            if (f.required) {
                boolean missing = isFile ? !sub.files.containsKey(f.name)
                        : f.type.equals("boolean") ? !"1".equals(first) : Http.blank(first);
                if (missing) {
                    errors.put(f.name, "Заполните поле «" + f.label + "»");
                    continue;
                }
            }
            if (first == null || isFile) continue;
            String bad = checkValue(f, v);
            if (bad != null) errors.put(f.name, bad);
        }
        if (!errors.isEmpty()) return Http.invalid(errors);
        submissions.add(sub);
        String car = sub.values.containsKey("car_number") ? " для автомобиля " + sub.values.get("car_number").get(0) : "";
        return Http.json(200, Http.o("title", "Заявка №" + sub.number + " принята",
                "body", "Пропуск" + car + " будет готов в течение одного рабочего дня."));
    }

    private String checkValue(FieldDef f, List<String> values) {
        String v = values.get(0).trim();
        switch (f.type) {
            case "integer":
                return v.matches("-?\\d+") ? null : "Введите целое число";
            case "number":
                return v.replace(',', '.').matches("-?\\d+(\\.\\d+)?") ? null : "Введите число";
            case "email":
                return v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? null : "Неверный e-mail";
            case "phone":
                return AuthServer.digits(v).length() >= 11 ? null : "Неверный номер телефона";
            case "date":
                return v.matches("\\d{4}-\\d{2}-\\d{2}") ? null : "Неверная дата";
            case "time":
                return v.matches("\\d{2}:\\d{2}(:\\d{2})?") ? null : "Неверное время";
            case "datetime":
                return v.matches("\\d{4}-\\d{2}-\\d{2}.*") ? null : "Неверные дата и время";
            case "boolean":
                return v.equals("1") || v.equals("0") ? null : "Неверное значение";
            case "dropdown":
                for (String x : values) {
                    boolean known = false;
                    for (String[] opt : f.options) if (opt[1].equals(x)) known = true;
                    if (!known) return "Выберите значение из списка";
                }
                return null;
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------------------------------
    // News

    /** News of the account's company: the site articles of the last weeks. */
    private List<DataSet.Article> newsOf(AuthServer.Link link) {
        List<DataSet.Article> out = new ArrayList<>();
        for (DataSet.Article a : server.data.articles) if (a.company == link.ls.company) out.add(0, a);
        return out.subList(0, Math.min(8, out.size()));
    }

    private Set<Integer> newsNumbers(AuthServer.Link link) {
        Set<Integer> set = new HashSet<>();
        for (DataSet.Article a : newsOf(link)) set.add(a.number);
        return set;
    }

    private int unreadNews(AuthServer.Link link, Svc s) {
        Set<Integer> read = newsRead.getOrDefault(link.token + "|" + s.guid, new HashSet<>());
        int n = 0;
        for (DataSet.Article a : newsOf(link)) if (!read.contains(a.number)) n++;
        return n;
    }

    private JsonArray newsJson(AuthServer.Link link) {
        JsonArray items = new JsonArray();
        for (DataSet.Article a : newsOf(link)) {
            items.add(Http.o("title", a.name, "content", a.textShort,
                    "url", server.abs("/static/page/news-" + a.number),
                    "date", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.US).format(a.time),
                    "image", server.abs("/static/img/news-" + a.number + ".png")));
        }
        return items;
    }

    /** A data-URI Base64 SVG icon, as the app's menu decodes it. */
    private static String icon(String color) {
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"24\" viewBox=\"0 0 24 24\">"
                + "<circle cx=\"12\" cy=\"12\" r=\"10\" fill=\"" + color + "\"/></svg>";
        return "data:image/svg+xml;base64," + Base64.getEncoder().encodeToString(svg.getBytes(StandardCharsets.UTF_8));
    }
}
