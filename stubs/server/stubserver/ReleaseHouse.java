/*
 * Stand-in for the app's two servers (the auth/portal server of ACSRepository and the per-company
 * "release" server of ReleaseRepository), used by tests and by hand on the host.
 * This file: house areas of the release server: personal meters with their values (sending a value
 * adds it; photos), shutdowns with unread count, and general meetings with agenda, SMS code, votes
 * counted into the results and the bulletin.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** Meters, shutdowns and meetings. All methods run under the server lock. */
final class ReleaseHouse {

    /** A value of a meter. */
    private static final class Value {
        final long id;
        Date date;
        String source;
        final double[] v;

        Value(long id, Date date, String source, double[] v) {
            this.id = id;
            this.date = date;
            this.source = source;
            this.v = v;
        }
    }

    /** A personal meter. */
    private static final class Meter {
        final int id;
        final String guid;
        final String icon;
        final String serviceName;
        final String slug;
        final int zones;
        final String place;
        final String factoryNumber;
        final List<Value> values = new ArrayList<>();
        final List<ReleaseServer.Doc> photos = new ArrayList<>();

        Meter(int id, String guid, String icon, String serviceName, String slug, int zones, String place, String factoryNumber) {
            this.id = id;
            this.guid = guid;
            this.icon = icon;
            this.serviceName = serviceName;
            this.slug = slug;
            this.zones = zones;
            this.place = place;
            this.factoryNumber = factoryNumber;
        }
    }

    /** A shutdown of a resource in one or more houses. */
    private static final class Shutdown {
        final String guid;
        final long number;
        final String name;
        final String reason;
        final String serviceName;
        final String slug;
        final String status;
        final Date time;
        final Date timeOff;
        final Date timeOnPlan;
        final Date timeOnActual;
        final List<DataSet.House> houses;

        Shutdown(long number, String name, String reason, String serviceName, String slug, String status,
                 Date timeOff, Date timeOnPlan, Date timeOnActual, List<DataSet.House> houses) {
            this.guid = DataSet.guid("shutdown:" + number);
            this.number = number;
            this.name = name;
            this.reason = reason;
            this.serviceName = serviceName;
            this.slug = slug;
            this.status = status;
            this.time = new Date(timeOff.getTime() - 2 * 24 * 3600 * 1000L);
            this.timeOff = timeOff;
            this.timeOnPlan = timeOnPlan;
            this.timeOnActual = timeOnActual;
            this.houses = houses;
        }
    }

    /** A question of a meeting with the votes counted so far (by flat area, m²). */
    private static final class Agenda {
        final int id;
        final int number;
        final String text;
        final boolean twoThirds;
        double yes;
        double no;
        double abstained;

        Agenda(int id, int number, String text, boolean twoThirds) {
            this.id = id;
            this.number = number;
            this.text = text;
            this.twoThirds = twoThirds;
        }
    }

    /** A general meeting of the owners of a house. */
    private static final class Meeting {
        final long id;
        final String guid;
        final String number;
        final DataSet.House house;
        final boolean ended;
        final Date time;
        final List<Agenda> agendas = new ArrayList<>();
        final Set<String> voted = new HashSet<>();

        Meeting(long id, DataSet.House house, String number, boolean ended, Date time) {
            this.id = id;
            this.guid = DataSet.guid("meeting:" + house.guid + ":" + number);
            this.number = number;
            this.house = house;
            this.ended = ended;
            this.time = time;
        }
    }

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, List<Meter>> meters = new HashMap<>();
    private List<Shutdown> shutdowns;
    private final Map<String, Set<String>> shutdownsSeen = new HashMap<>();
    /** Guids of houses that have no shutdowns for now (StubServer.setNoShutdowns). */
    final Set<String> housesWithoutShutdowns = new HashSet<>();
    private final Map<String, List<Meeting>> meetings = new HashMap<>();
    /** LS number + "|" + meeting guid → pending SMS code; meeting guid → last code made. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private long valueIds = 100000;

    ReleaseHouse(StubServer server) {
        this.server = server;
    }

    Http.Resp handle(Http.Req r, AuthServer.Link link) {
        DataSet.Ls ls = link.ls;
        ReleaseServer.With with = ReleaseServer.With.of(r);
        if (r.is("GET", "meter")) {
            List<JsonObject> out = new ArrayList<>();
            for (Meter m : metersOf(ls)) out.add(meterNode(ls, m, with));
            return ReleaseServer.items(out);
        }
        if (r.is("GET", "meter/*")) {
            Meter m = meter(ls, r.param(0));
            return m == null ? ReleaseServer.error(404, "Счётчик не найден") : ReleaseServer.item(meterNode(ls, m, with));
        }
        if (r.is("GET", "meter/*/values")) {
            Meter m = meter(ls, r.param(0));
            if (m == null) return ReleaseServer.error(404, "Счётчик не найден");
            List<JsonObject> out = new ArrayList<>();
            for (Value v : Http.page(m.values, r.qInt("page", 1), r.qInt("perPage", 20))) out.add(valueNode(m, v));
            return ReleaseServer.items(out);
        }
        if (r.is("POST", "meter/*/values")) return sendValues(r, ls, r.param(0));
        if (r.is("POST", "meter/*/file")) return meterPhoto(r, ls, r.param(0));

        if (r.is("GET", "shutdown")) {
            List<JsonObject> out = new ArrayList<>();
            for (Shutdown s : Http.page(shutdownsOf(ls), r.qInt("page", 1), r.qInt("perPage", 20))) out.add(shutdownNode(s, with));
            return ReleaseServer.items(out);
        }
        if (r.is("GET", "shutdown/unreadCount")) {
            Set<String> seen = shutdownsSeen.getOrDefault(link.apiToken, new HashSet<>());
            int n = 0;
            for (Shutdown s : shutdownsOf(ls)) if (!s.status.equals("done") && !seen.contains(s.guid)) n++;
            return Http.json(200, Http.o("status", "success", "unreadCount", n));
        }
        if (r.is("GET", "shutdown/*")) {
            for (Shutdown s : shutdownsOf(ls)) {
                if (s.guid.equals(r.param(0))) {
                    shutdownsSeen.computeIfAbsent(link.apiToken, k -> new HashSet<>()).add(s.guid);
                    return ReleaseServer.item(shutdownNode(s, with));
                }
            }
            return ReleaseServer.error(404, "Отключение не найдено");
        }

        if (r.is("GET", "commonMeeting")) {
            List<JsonObject> out = new ArrayList<>();
            for (Meeting m : Http.page(meetingsOf(ls), r.qInt("page", 1), r.qInt("perPage", 20))) out.add(meetingNode(ls, m, with));
            return ReleaseServer.items(out);
        }
        if (r.is("GET", "commonMeeting/*")) {
            Meeting m = meeting(ls, r.param(0));
            return m == null ? ReleaseServer.error(404, "Собрание не найдено") : ReleaseServer.item(meetingNode(ls, m, with));
        }
        if (r.is("POST", "commonMeeting/*/smsCode")) return smsCode(ls, r.param(0));
        if (r.is("POST", "commonMeeting/*/vote")) return vote(r, ls, r.param(0));
        if (r.is("GET", "commonMeeting/*/bulletin")) {
            Meeting m = meeting(ls, r.param(0));
            if (m == null) return Http.message(404, "Собрание не найдено");
            return Http.bytes("application/vnd.openxmlformats-officedocument.wordprocessingml.document", bulletin(ls, m));
        }
        return ReleaseServer.error(404, "Метод не найден");
    }

    // ------------------------------------------------------------------------------------------
    // Meters

    private List<Meter> metersOf(DataSet.Ls ls) {
        return meters.computeIfAbsent(ls.number, k -> {
            List<Meter> list = new ArrayList<>();
            Random rnd = new Random(ls.number.hashCode());
            int base = Integer.parseInt(ls.number.substring(ls.number.length() - 3)) * 10;
            list.add(new Meter(base + 1, DataSet.guid("meter:" + ls.number + ":1"), "coldWater", "Холодная вода", "HVS", 1,
                    "Ванная", "ХВ" + (100000 + rnd.nextInt(900000))));
            list.add(new Meter(base + 2, DataSet.guid("meter:" + ls.number + ":2"), "hotWater", "Горячая вода", "GVS", 1,
                    "Ванная", "ГВ" + (100000 + rnd.nextInt(900000))));
            list.add(new Meter(base + 3, DataSet.guid("meter:" + ls.number + ":3"), "electricity", "Электроэнергия", "EL", 2,
                    "Коридор", "ЭЛ" + (100000 + rnd.nextInt(900000))));
            for (Meter m : list) {
                double[] cur = m.slug.equals("EL") ? new double[]{8000 + rnd.nextInt(2000), 3000 + rnd.nextInt(1000)}
                        : new double[]{100 + rnd.nextInt(200)};
                Calendar c = Calendar.getInstance();
                for (int i = 12; i >= 1; i--) {
                    c.setTime(new Date());
                    c.add(Calendar.MONTH, -i);
                    c.set(Calendar.DAY_OF_MONTH, 20);
                    double[] v = cur.clone();
                    for (int z = 0; z < v.length; z++) {
                        double step = m.slug.equals("EL") ? (z == 0 ? 120 + rnd.nextInt(80) : 60 + rnd.nextInt(40))
                                : m.slug.equals("HVS") ? 4 + rnd.nextInt(4) : 2 + rnd.nextInt(3);
                        v[z] = cur[z] + step + (m.slug.equals("EL") ? 0 : rnd.nextInt(1000) / 1000.0);
                        cur[z] = v[z];
                    }
                    m.values.add(0, new Value(++valueIds, c.getTime(), i % 4 == 0 ? "Контролёр" : "Мобильное приложение", v));
                }
            }
            return list;
        });
    }

    private Meter meter(DataSet.Ls ls, String guid) {
        for (Meter m : metersOf(ls)) if (m.guid.equals(guid)) return m;
        return null;
    }

    private JsonObject meterNode(DataSet.Ls ls, Meter m, ReleaseServer.With with) {
        boolean open = ls.dateClose == null;
        JsonObject n = ReleaseServer.node(Http.o("id", m.id, "guid", m.guid, "brand", m.slug.equals("EL") ? "Меркурий" : "Пульс",
                "model", m.slug.equals("EL") ? "201.8" : "СВК-15", "factoryNumber", m.factoryNumber,
                "registrationNumber", "Р-" + m.id, "sealNumber", "П-" + (m.id * 7),
                "setupDate", "2019-05-10 00:00:00", "startDate", "2019-05-15 00:00:00",
                "checkupDate", m.slug.equals("EL") ? "2035-05-10 00:00:00" : "2025-05-10 00:00:00",
                "firstCheckupDate", "2019-05-10 00:00:00", "icon", m.icon, "isSendable", open,
                "valuesStartDay", 1, "valuesEndDay", 31, "decimals", m.slug.equals("EL") ? 0 : 3,
                "sendDisallowReason", open ? null : "Лицевой счёт закрыт"));
        if (with.has("service")) {
            ReleaseServer.rel(n, "service", ReleaseServer.node(Http.o("name", m.serviceName, "slug", m.slug, "zones", m.zones)));
        }
        if (with.has("lastValue") && !m.values.isEmpty()) ReleaseServer.rel(n, "lastValue", valueNode(m, m.values.get(0)));
        if (with.has("place")) ReleaseServer.rel(n, "place", ReleaseServer.node(Http.o("name", m.place)));
        return n;
    }

    private JsonObject valueNode(Meter m, Value v) {
        JsonObject a = Http.o("id", v.id, "date", Http.relTime(v.date), "source", v.source);
        for (int z = 0; z < v.v.length; z++) a.addProperty("value" + (z + 1), num(v.v[z], 3));
        return ReleaseServer.node(a);
    }

    private Http.Resp sendValues(Http.Req r, DataSet.Ls ls, String guid) {
        Meter m = meter(ls, guid);
        if (m == null) return Http.message(404, "Счётчик не найден");
        if (ls.dateClose != null) return Http.message(400, "Лицевой счёт закрыт, показания не принимаются");
        JsonObject in = Http.obj(r.json(), "MeterValue");
        if (in == null) return Http.invalid("value1", "Не переданы показания");
        double[] v = new double[m.zones];
        Value previous = null;
        for (Value old : m.values) {
            if (!sameMonth(old.date, new Date())) {
                previous = old;
                break;
            }
        }
        Map<String, String> errors = new LinkedHashMap<>();
        for (int z = 0; z < m.zones; z++) {
            String key = "value" + (z + 1);
            JsonElement e = in.get(key);
            try {
                v[z] = Double.parseDouble(e.getAsString().replace(',', '.'));
            } catch (RuntimeException ex) {
                errors.put(key, "Введите показание");
                continue;
            }
            if (v[z] < 0 || Double.isNaN(v[z]) || Double.isInfinite(v[z])) errors.put(key, "Неверное показание");
            else if (previous != null && v[z] < previous.v[z]) {
                errors.put(key, "Показание меньше предыдущего (" + num(previous.v[z], 3) + ")");
            }
        }
        if (!errors.isEmpty()) return Http.invalid(errors);
        Value current = !m.values.isEmpty() && sameMonth(m.values.get(0).date, new Date()) ? m.values.get(0) : null;
        if (current != null) {
            System.arraycopy(v, 0, current.v, 0, v.length);
            current.date = new Date();
            current.source = "Мобильное приложение";
        } else {
            m.values.add(0, new Value(++valueIds, new Date(), "Мобильное приложение", v));
        }
        return ReleaseServer.ok("Показания приняты");
    }

    private Http.Resp meterPhoto(Http.Req r, DataSet.Ls ls, String guid) {
        Meter m = meter(ls, guid);
        if (m == null) return Http.message(404, "Счётчик не найден");
        List<Http.Part> files = r.files("file");
        if (files.isEmpty()) return Http.invalid("file", "Файл не передан");
        for (Http.Part p : files) {
            m.photos.add(server.release.addDoc(ls.number, p.filename, p.contentType != null ? p.contentType : "image/jpeg", p.data));
        }
        return ReleaseServer.ok("Фото добавлено");
    }

    // ------------------------------------------------------------------------------------------
    // Shutdowns

    private List<Shutdown> shutdownsOf(DataSet.Ls ls) {
        if (shutdowns == null) {
            shutdowns = new ArrayList<>();
            Map<String, List<DataSet.House>> streets = new LinkedHashMap<>();
            for (DataSet.House h : server.data.houses) streets.computeIfAbsent(h.street, k -> new ArrayList<>()).add(h);
            String[][] kinds = {
                    {"Отключение горячей воды", "Горячая вода", "GVS", "Плановые гидравлические испытания"},
                    {"Отключение холодной воды", "Холодная вода", "HVS", "Ремонт водопровода"},
                    {"Отключение электроэнергии", "Электроэнергия", "EL", "Замена кабеля на подстанции"},
                    {"Отключение отопления", "Отопление", "HEAT", "Промывка системы отопления"},
                    {"Отключение газа", "Газ", "GAS", "Проверка газового оборудования"}};
            long number = 7000;
            for (List<DataSet.House> street : streets.values()) {
                for (int i = 0; i < 33; i++) {
                    String[] k = kinds[i % kinds.length];
                    List<DataSet.House> where = i % 3 == 0 ? street : street.subList(0, 1);
                    if (i % 3 == 1 && street.size() > 1) where = street.subList(street.size() - 1, street.size());
                    Date off;
                    String status;
                    if (i == 0) {
                        off = Http.daysFromNow(2);
                        status = "planned";
                    } else if (i == 1) {
                        off = Http.daysFromNow(-0.2);
                        status = "emergency";
                    } else {
                        off = Http.daysFromNow(-7.0 * i);
                        status = "done";
                    }
                    Date onPlan = new Date(off.getTime() + (i == 0 ? 12 : 6) * 3600 * 1000L);
                    Date onActual = status.equals("done") ? new Date(off.getTime() + 5 * 3600 * 1000L) : null;
                    String reason = status.equals("emergency") ? "Авария на сетях: " + k[3].toLowerCase(Locale.ROOT) : k[3];
                    shutdowns.add(new Shutdown(++number, k[0], reason, k[1], k[2], status, off, onPlan, onActual,
                            new ArrayList<>(where)));
                }
            }
            shutdowns.sort((a, b) -> b.timeOff.compareTo(a.timeOff));
        }
        List<Shutdown> out = new ArrayList<>();
        if (housesWithoutShutdowns.contains(ls.house.guid)) return out;
        for (Shutdown s : shutdowns) if (s.houses.contains(ls.house)) out.add(s);
        return out;
    }

    private JsonObject shutdownNode(Shutdown s, ReleaseServer.With with) {
        JsonObject n = ReleaseServer.node(Http.o("guid", s.guid, "number", s.number, "name", s.name, "reason", s.reason,
                "time", Http.relTime(s.time), "timeOff", Http.relTime(s.timeOff), "timeOnPlan", Http.relTime(s.timeOnPlan),
                "timeOnActual", Http.relTime(s.timeOnActual)));
        if (with.has("service")) {
            ReleaseServer.rel(n, "service", ReleaseServer.node(Http.o("name", s.serviceName, "slug", s.slug, "zones", 1)));
        }
        if (with.has("status")) {
            // the app knows two slugs: "active" (a shutdown not over yet) and "repaired"
            ReleaseServer.rel(n, "status", s.status.equals("planned") ? ReleaseServer.statusNode(1, "active", "Плановое", "info")
                    : s.status.equals("emergency") ? ReleaseServer.statusNode(2, "active", "Аварийное", "danger")
                    : ReleaseServer.statusNode(3, "repaired", "Завершено", "success"));
        }
        if (with.has("buildings")) {
            JsonArray arr = new JsonArray();
            for (DataSet.House h : s.houses) arr.add(ReleaseServer.buildingNode(h));
            ReleaseServer.rel(n, "buildings", arr);
        }
        return n;
    }

    // ------------------------------------------------------------------------------------------
    // Meetings

    private List<Meeting> meetingsOf(DataSet.Ls ls) {
        DataSet.House h = ls.house;
        return meetings.computeIfAbsent(h.guid, k -> {
            List<Meeting> list = new ArrayList<>();
            int hi = server.data.houses.indexOf(h) + 1;
            double area = Double.parseDouble(h.area);
            Meeting active = new Meeting(hi * 10 + 2, h, "2", false, Http.daysFromNow(-5));
            active.agendas.add(new Agenda(hi * 100 + 21, 1, "Выбор председателя и секретаря собрания", false));
            active.agendas.add(new Agenda(hi * 100 + 22, 2, "Утверждение плана текущего ремонта на год", false));
            active.agendas.add(new Agenda(hi * 100 + 23, 3, "Установка шлагбаума на въезде во двор", true));
            double[][] start = {{0.20, 0.05, 0.02}, {0.18, 0.06, 0.03}, {0.15, 0.10, 0.02}};
            for (int i = 0; i < 3; i++) {
                Agenda a = active.agendas.get(i);
                a.yes = round(area * start[i][0]);
                a.no = round(area * start[i][1]);
                a.abstained = round(area * start[i][2]);
            }
            Meeting ended = new Meeting(hi * 10 + 1, h, "1", true, Http.daysFromNow(-200));
            ended.agendas.add(new Agenda(hi * 100 + 11, 1, "Выбор способа управления домом", false));
            ended.agendas.add(new Agenda(hi * 100 + 12, 2, "Утверждение размера платы за содержание", false));
            double[][] fin = {{0.58, 0.10, 0.04}, {0.41, 0.25, 0.06}};
            for (int i = 0; i < 2; i++) {
                Agenda a = ended.agendas.get(i);
                a.yes = round(area * fin[i][0]);
                a.no = round(area * fin[i][1]);
                a.abstained = round(area * fin[i][2]);
            }
            list.add(active);
            list.add(ended);
            return list;
        });
    }

    private Meeting meeting(DataSet.Ls ls, String guid) {
        for (Meeting m : meetingsOf(ls)) if (m.guid.equals(guid)) return m;
        return null;
    }

    private boolean voteable(DataSet.Ls ls, Meeting m) {
        return !m.ended && ls.dateClose == null && !m.voted.contains(ls.number);
    }

    private JsonObject meetingNode(DataSet.Ls ls, Meeting m, ReleaseServer.With with) {
        Date begin = m.time;
        JsonObject n = ReleaseServer.node(Http.o("id", m.id, "guid", m.guid, "number", m.number,
                "time", Http.relTime(m.time), "priority", !m.ended,
                "name", m.ended ? "Внеочередное общее собрание собственников" : "Годовое общее собрание собственников",
                "placeVoting", "Холл первого этажа, " + m.house.address,
                "placeResolution", "Офис управляющей компании: " + ls.company.address,
                "timeBeginO", Http.relTime(new Date(begin.getTime() + 2 * 24 * 3600 * 1000L)),
                "timeBeginZ", Http.relTime(new Date(begin.getTime() + 3 * 24 * 3600 * 1000L)),
                "timeEndZ", Http.relTime(new Date(begin.getTime() + (m.ended ? 20 : 15) * 24 * 3600 * 1000L)),
                "timeBeginR", m.ended ? Http.relTime(new Date(begin.getTime() + 21 * 24 * 3600 * 1000L)) : null,
                "timeEndR", m.ended ? Http.relTime(new Date(begin.getTime() + 25 * 24 * 3600 * 1000L)) : null,
                "isO", false, "isZ", false, "isOZ", true, "isE", m.ended, "isR", m.ended, "isAnnual", !m.ended,
                "isEnded", m.ended, "isVoteable", voteable(ls, m), "isVoter", ls.dateClose == null,
                "isVoted", m.voted.contains(ls.number)));
        if (with.has("building")) ReleaseServer.rel(n, "building", ReleaseServer.buildingNode(m.house));
        if (with.has("status")) {
            ReleaseServer.rel(n, "status", m.ended ? ReleaseServer.statusNode(3, "ended", "Завершено", "secondary")
                    : ReleaseServer.statusNode(2, "voting", "Идёт голосование", "success"));
        }
        if (with.has("type")) {
            ReleaseServer.rel(n, "type", ReleaseServer.node(Http.o("guid", DataSet.guid(m.ended ? "type:extra" : "type:annual"),
                    "name", m.ended ? "Внеочередное" : "Годовое")));
        }
        if (with.has("form")) {
            ReleaseServer.rel(n, "form", ReleaseServer.node(Http.o("guid", DataSet.guid("form:oz"), "name", "Очно-заочная")));
        }
        if (with.has("initiators")) {
            ReleaseServer.rel(n, "initiators", Http.a(ReleaseServer.node(Http.o("name", ls.company.name)),
                    ReleaseServer.node(Http.o("name", "Собственник кв. 1"))));
        }
        if (with.has("agendas")) {
            JsonArray arr = new JsonArray();
            double area = Double.parseDouble(m.house.area);
            for (Agenda a : m.agendas) {
                double total = a.yes + a.no + a.abstained;
                double need = a.twoThirds ? 200.0 / 3 : 50;
                arr.add(ReleaseServer.node(Http.o("id", a.id, "number", a.number, "text", a.text,
                        "countYes", round(a.yes), "countYesPercents", pct(a.yes, area),
                        "countNo", round(a.no), "countNoPercents", pct(a.no, area),
                        "countAbstained", round(a.abstained), "countAbstainedPercents", pct(a.abstained, area),
                        "countTotal", round(total), "countTotalPercents", pct(total, area),
                        "votesRequired", a.twoThirds ? "Не менее 2/3 голосов собственников" : "Большинство голосов",
                        "voteResult", pct(a.yes, area) > need)));
            }
            ReleaseServer.rel(n, "agendas", arr);
        }
        return n;
    }

    private Http.Resp smsCode(DataSet.Ls ls, String guid) {
        Meeting m = meeting(ls, guid);
        if (m == null) return Http.message(404, "Собрание не найдено");
        if (!voteable(ls, m)) return Http.message(400, "Голосование недоступно");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(ls.number + "|" + m.guid, code);
        lastSmsCodes.put(m.guid, code);
        System.out.println("[stubserver] sms for meeting " + m.guid + " (LS " + ls.number + "): code " + code);
        return ReleaseServer.ok("Код отправлен по SMS");
    }

    String lastSmsCode(String meetingGuid) {
        return lastSmsCodes.get(meetingGuid);
    }

    private Http.Resp vote(Http.Req r, DataSet.Ls ls, String guid) {
        Meeting m = meeting(ls, guid);
        if (m == null) return Http.message(404, "Собрание не найдено");
        if (m.voted.contains(ls.number)) return Http.message(400, "Вы уже проголосовали");
        if (!voteable(ls, m)) return Http.message(400, "Голосование недоступно");
        JsonObject body = r.json();
        String code = Http.str(Http.obj(body, "CommonMeetingPersonApi"), "smsCode");
        String expected = smsCodes.get(ls.number + "|" + m.guid);
        if (expected == null) return Http.message(400, "Сначала запросите код по SMS");
        if (code == null || !expected.equals(code.trim())) return Http.message(400, "Неверный код из SMS");
        JsonElement arr = body.get("CommonMeetingPersonVotesApi");
        Map<Integer, Integer> choice = new HashMap<>();
        if (arr != null && arr.isJsonArray()) {
            for (JsonElement e : arr.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject v = e.getAsJsonObject();
                int agenda = v.has("agenda") ? v.get("agenda").getAsInt() : -1;
                int yes = flag(v, "voteYes");
                int no = flag(v, "voteNo");
                int abst = flag(v, "voteAbstained");
                if (yes + no + abst != 1) return Http.invalid("agenda", "По каждому вопросу выберите один вариант");
                choice.put(agenda, yes == 1 ? 0 : no == 1 ? 1 : 2);
            }
        }
        for (Agenda a : m.agendas) {
            if (!choice.containsKey(a.id)) return Http.invalid("agenda", "Ответьте на вопрос №" + a.number);
        }
        for (Agenda a : m.agendas) {
            int c = choice.get(a.id);
            if (c == 0) a.yes += ls.flatArea;
            else if (c == 1) a.no += ls.flatArea;
            else a.abstained += ls.flatArea;
        }
        m.voted.add(ls.number);
        smsCodes.remove(ls.number + "|" + m.guid);
        return ReleaseServer.ok("Ваш голос учтён");
    }

    private byte[] bulletin(DataSet.Ls ls, Meeting m) {
        List<String> lines = new ArrayList<>();
        lines.add("Бюллетень для голосования");
        lines.add("Общее собрание собственников №" + m.number + ", " + m.house.address);
        lines.add("Собственник: " + ls.ownerFullName() + ", кв. " + ls.flat + ", площадь " + ls.flatArea + " м²");
        for (Agenda a : m.agendas) lines.add(a.number + ". " + a.text + "   ЗА / ПРОТИВ / ВОЗДЕРЖАЛСЯ");
        lines.add("Подпись: ____________");
        return Docs.docx(lines);
    }

    // ------------------------------------------------------------------------------------------

    private static int flag(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonPrimitive()) return 0;
        String s = o.get(key).getAsString();
        return s.equals("true") || s.equals("1") ? 1 : 0;
    }

    private static boolean sameMonth(Date a, Date b) {
        Calendar x = Calendar.getInstance();
        x.setTime(a);
        Calendar y = Calendar.getInstance();
        y.setTime(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.MONTH) == y.get(Calendar.MONTH);
    }

    private static String num(double v, int decimals) {
        String s = String.format(Locale.US, "%." + decimals + "f", v);
        if (s.contains(".")) s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        return s;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double pct(double part, double whole) {
        return whole <= 0 ? 0 : Math.round(part / whole * 10000) / 100.0;
    }
}
