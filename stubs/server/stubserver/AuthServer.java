/*
 * Stand-in for the app's two servers (the auth/portal server of ACSRepository and the per-company
 * "release" server of ReleaseRepository), used by tests and by hand on the host.
 * This file: the auth server ("/api/v1911/..."): devices, phone confirmation, persons, their
 * accounts (LS) with tokens, address and company look-up, terms of use, support messages, chat and
 * the "important info" notice. Services (menus, forms, news) are in AuthServices.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The auth/portal server. All methods run under the server lock. */
public final class AuthServer {

    /** A person (one per phone number). */
    static final class Person {
        final String guid;
        final String phone;
        String forename;
        String surname;
        String middlename;
        String email;
        String chatName;
        final String createdAt;
        String updatedAt;

        Person(String guid, String phone) {
            this.guid = guid;
            this.phone = phone;
            this.createdAt = Http.acsTime(new Date());
            this.updatedAt = createdAt;
        }
    }

    /** An LS account added to a person, with its own account token and release token. */
    static final class Link {
        final Person person;
        final DataSet.Ls ls;
        final String token;
        final String apiToken;
        final String createdAt;
        boolean pushNotify = true;

        Link(Person person, DataSet.Ls ls, String token, String apiToken) {
            this.person = person;
            this.ls = ls;
            this.token = token;
            this.apiToken = apiToken;
            this.createdAt = Http.acsTime(new Date());
        }
    }

    /** A message that arrived at phone/support. */
    public static final class SupportMessage {
        public final int number;
        public final String deviceToken;
        public final String name;
        public final String phone;
        public final String email;
        public final String message;
        public final List<String> fileNames = new ArrayList<>();
        public final List<byte[]> files = new ArrayList<>();

        SupportMessage(int number, String deviceToken, String name, String phone, String email, String message) {
            this.number = number;
            this.deviceToken = deviceToken;
            this.name = name;
            this.phone = phone;
            this.email = email;
            this.message = message;
        }
    }

    /** A chat message of a house chat. */
    static final class Chat {
        final int number;
        final String guid;
        final Person person;
        final String fias;
        final String uniqueGuid;
        final String message;
        final String createdAt;

        Chat(int number, Person person, String fias, String uniqueGuid, String message) {
            this.number = number;
            this.guid = DataSet.guid("chat:" + fias + ":" + number);
            this.person = person;
            this.fias = fias;
            this.uniqueGuid = uniqueGuid;
            this.message = message;
            this.createdAt = Http.acsTime(new Date());
        }
    }

    private static final int MAX_CODE_ATTEMPTS = 5;

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    /** Registered device (FCM or local) tokens → hms flag. */
    final Map<String, Boolean> devices = new LinkedHashMap<>();
    /** Phone → pending confirmation code, and attempts left. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> attempts = new HashMap<>();
    /** Phone → last code made (kept for tests after use). */
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Person> personsByPhone = new HashMap<>();
    private final Map<String, Person> personsByToken = new HashMap<>();
    final List<Link> links = new ArrayList<>();
    final List<SupportMessage> support = new ArrayList<>();
    private final List<Chat> chat = new ArrayList<>();
    /** personGuid + "|" + fias → number of the newest message the person has loaded. */
    private final Map<String, Integer> chatRead = new HashMap<>();
    private final Person supportPerson;

    AuthServer(StubServer server) {
        this.server = server;
        supportPerson = new Person(DataSet.guid("person:support"), null);
        supportPerson.forename = "Служба";
        supportPerson.surname = "поддержки";
        supportPerson.chatName = "Поддержка";
    }

    Http.Resp handle(Http.Req r) {
        // ---- phone/* (device token)
        if (r.segs.length > 0 && r.segs[0].equals("phone")) {
            String device = r.bearer();
            if (r.is("DELETE", "phone/phone")) return logout(r, device);
            if (device == null) return Http.message(401, "Устройство не авторизовано");
            if (r.is("POST", "phone/phone")) return register(r, device);
            if (r.is("POST", "phone/phone-confirm")) return confirm(r);
            if (r.is("POST", "phone/phone-confirm/validate")) return validate(r);
            if (r.is("GET", "phone/agreement")) return agreement();
            if (r.is("POST", "phone/support")) return support(r, device);
            return Http.message(404, "Метод не найден");
        }
        // ---- person/* (person token)
        Person person = personsByToken.get(r.bearer());
        if (person == null) return Http.message(401, "Требуется авторизация");
        if (r.is("POST", "person/person")) return profile(r, person);
        if (r.is("GET", "person/address/suggest")) return suggest(r);
        if (r.is("GET", "person/company/by-address")) return companies(r);
        if (r.is("POST", "person/account/by-address")) return addByAddress(r, person);
        if (r.is("POST", "person/account/by-login-password")) return addByLogin(r, person);
        if (r.is("POST", "person/account/by-qr-code")) return addByQr(r, person);
        if (r.is("GET", "person/account/by-number")) return byNumber(r);
        if (r.is("GET", "person/release/status")) return releaseStatus(r);
        if (r.is("GET", "person/account")) return accountList(person);
        if (r.is("GET", "person/account/*")) return account(person, r.param(0));
        if (r.is("DELETE", "person/account/*")) return deleteAccount(person, r.param(0));
        // ---- calls for one account (X-Api-Account)
        Link link = linkByToken(r.bearer("X-Api-Account"));
        // an account token no longer linked (the account was removed): the account is gone
        if (link == null && r.bearer("X-Api-Account") != null) return Http.message(404, "Лицевой счёт не найден");
        if (link == null || link.person != person) return Http.message(401, "Лицевой счёт не выбран");
        if (r.segs.length > 1 && r.segs[1].equals("service")) return server.services.handle(r, link);
        if (r.is("GET", "person/app/transfer")) return transfer(r, link);
        if (r.is("GET", "person/chat/message")) return chatList(r, link);
        if (r.is("POST", "person/chat/message")) return chatSend(r, link);
        if (r.is("GET", "person/chat/unread-count")) return Http.json(200, Http.o("unreadCount", unread(link)));
        return Http.message(404, "Метод не найден");
    }

    // ------------------------------------------------------------------------------------------
    // Device and phone

    private Http.Resp register(Http.Req r, String device) {
        JsonObject b = r.json();
        String token = Http.str(b, "token");
        if (Http.blank(token)) return Http.invalid("token", "Не передан токен устройства");
        devices.put(token, b.has("hms") && b.get("hms").getAsBoolean());
        if (!token.equals(device)) devices.put(device, false);
        return Http.json(200, Http.o("token", token));
    }

    private Http.Resp logout(Http.Req r, String device) {
        if (device == null || devices.remove(device) == null) return Http.message(401, "Устройство не зарегистрировано");
        String personToken = r.bearer("X-Api-Person");
        if (personToken != null) personsByToken.remove(personToken);
        return Http.noContent();
    }

    private Http.Resp confirm(Http.Req r) {
        JsonObject b = r.json();
        String phone = digits(Http.str(b, "phone"));
        String how = Http.str(b, "confirm");
        if (phone.length() != 11 || !phone.startsWith("7")) {
            return Http.invalid("phone", "Неверный номер телефона. Введите номер в формате +7 (999) 999-99-99");
        }
        if (!"sms".equals(how) && !"call".equals(how)) return Http.invalid("confirm", "Выберите способ: SMS или звонок");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        attempts.put(phone, MAX_CODE_ATTEMPTS);
        lastCodes.put(phone, code);
        // What the person would get by SMS or hear in the call.
        System.out.println("[stubserver] " + how + " to +" + phone + ": code " + code);
        return Http.json(200, Http.o("phone", phone, "confirm", how));
    }

    private Http.Resp validate(Http.Req r) {
        JsonObject b = r.json();
        String phone = digits(Http.str(b, "phone"));
        String code = Http.str(b, "code");
        String expected = codes.get(phone);
        if (expected == null) return Http.invalid("phone", "Код для этого номера не запрашивался или устарел. Запросите новый код");
        if (Http.blank(code)) return Http.invalid("code", "Введите код");
        if (!expected.equals(code.trim())) {
            int left = attempts.merge(phone, -1, Integer::sum);
            if (left <= 0) {
                codes.remove(phone);
                return Http.invalid("phone", "Превышено число попыток. Запросите новый код");
            }
            return Http.invalid("code", "Неверный код подтверждения");
        }
        codes.remove(phone);
        attempts.remove(phone);
        Person p = personsByPhone.get(phone);
        if (p == null) {
            p = new Person(DataSet.guid("person:" + phone), phone);
            personsByPhone.put(phone, p);
        }
        String token = newToken("pt");
        personsByToken.put(token, p);
        return Http.json(200, personJson(p, token));
    }

    private Http.Resp agreement() {
        String text = "<h2>Пользовательское соглашение</h2>"
                + "<p>Настоящее соглашение определяет условия использования мобильного приложения для жителей домов, "
                + "обслуживаемых управляющими компаниями.</p>"
                + "<p>1. Пользователь подтверждает номер телефона кодом из SMS или звонка.</p>"
                + "<p>2. Данные лицевых счетов предоставляются управляющей компанией.</p>"
                + "<p>3. Обработка персональных данных ведётся в соответствии с "
                + "<a href=\"" + server.abs("/static/page/privacy") + "\">политикой конфиденциальности</a>.</p>";
        return Http.json(200, Http.o("date", "2023-06-01", "guid", DataSet.guid("terms:2023-06-01"),
                "created_at", "2023-06-01 10:00:00", "updated_at", "2023-06-01 10:00:00", "text", text));
    }

    private Http.Resp support(Http.Req r, String device) {
        if (!r.isMultipart()) return Http.message(400, "Ожидается multipart/form-data");
        String name = r.part("name");
        String phone = r.part("phone");
        String email = r.part("email");
        String message = r.part("message");
        Map<String, String> errors = new LinkedHashMap<>();
        if (digits(phone).length() != 11 || !digits(phone).startsWith("7")) errors.put("phone", "Неверный номер телефона");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.put("email", "Неверный e-mail");
        if (Http.blank(message)) errors.put("message", "Введите текст обращения");
        if (!errors.isEmpty()) return Http.invalid(errors);
        SupportMessage m = new SupportMessage(support.size() + 1, device, name, phone, email, message);
        for (Http.Part p : r.parts()) {
            if (p.filename != null) {
                m.fileNames.add(p.filename);
                m.files.add(p.data);
            }
        }
        support.add(m);
        String files = m.files.isEmpty() ? "" : ". Вложений: " + m.files.size();
        return Http.json(200, Http.o("title", "Обращение №" + m.number + " принято",
                "body", "Мы ответим в течение одного рабочего дня" + files));
    }

    // ------------------------------------------------------------------------------------------
    // Person

    private Http.Resp profile(Http.Req r, Person p) {
        JsonObject b = r.json();
        String email = Http.str(b, "email");
        String chatName = Http.str(b, "chat_name");
        Map<String, String> errors = new LinkedHashMap<>();
        if (email != null && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.put("email", "Неверный e-mail");
        if (!Http.blank(chatName)) {
            if (!chatName.trim().matches("[\\p{L}0-9_.-]{3,32}")) {
                errors.put("chat_name", "Имя в чате: от 3 до 32 букв, цифр или знаков _ . -");
            } else {
                for (Person other : personsByPhone.values()) {
                    if (other != p && chatName.trim().equalsIgnoreCase(other.chatName)) {
                        errors.put("chat_name", "Это имя в чате уже занято");
                    }
                }
            }
        }
        if (!errors.isEmpty()) return Http.invalid(errors);
        if (b.has("forename")) p.forename = trimOrNull(Http.str(b, "forename"));
        if (b.has("surname")) p.surname = trimOrNull(Http.str(b, "surname"));
        if (b.has("middlename")) p.middlename = trimOrNull(Http.str(b, "middlename"));
        if (email != null) p.email = email.trim();
        if (chatName != null) p.chatName = trimOrNull(chatName);
        p.updatedAt = Http.acsTime(new Date());
        return Http.json(200, personJson(p, null));
    }

    static JsonObject personJson(Person p, String token) {
        return Http.o("guid", p.guid, "token", token, "phone", p.phone, "forename", p.forename,
                "surname", p.surname, "middlename", p.middlename, "email", p.email,
                "chat_name", p.chatName,
                "created_at", p.createdAt, "updated_at", p.updatedAt);
    }

    // ------------------------------------------------------------------------------------------
    // Addresses and companies

    private Http.Resp suggest(Http.Req r) {
        JsonArray items = new JsonArray();
        String text = r.q("address");
        if (!"house".equals(r.q("type")) || Http.blank(text)) return Http.json(200, Http.o("items", items));
        List<DataSet.House> found = server.data.suggest(text);
        for (int i = 0; i < found.size() && i < 10; i++) items.add(Http.o("value", found.get(i).address));
        return Http.json(200, Http.o("items", items));
    }

    private Http.Resp companies(Http.Req r) {
        JsonArray items = new JsonArray();
        DataSet.House h = server.data.house(r.q("address"));
        if (h != null) for (DataSet.Company c : h.companies) items.add(companyJson(c));
        return Http.json(200, Http.o("items", items));
    }

    static JsonObject companyJson(DataSet.Company c) {
        return Http.o("guid", c.guid, "name", c.name, "name_short", c.nameShort, "address", c.address,
                "legal_address", c.address, "inn", c.inn, "kpp", c.kpp, "ogrn", c.ogrn,
                "email", Http.a(c.emails), "phone", Http.a(c.phones),
                "created_at", "2019-06-01 00:00:00", "updated_at", "2019-06-01 00:00:00");
    }

    // ------------------------------------------------------------------------------------------
    // Accounts

    private Http.Resp addByAddress(Http.Req r, Person p) {
        JsonObject b = r.json();
        String number = Http.str(b, "number");
        String building = Http.str(b, "building");
        String flat = Http.str(b, "flat");
        String companyGuid = Http.str(b, "company_guid");
        Map<String, String> errors = new LinkedHashMap<>();
        if (Http.blank(number)) errors.put("number", "Введите номер лицевого счёта");
        if (Http.blank(building)) errors.put("building", "Выберите адрес дома");
        if (Http.blank(flat)) errors.put("flat", "Введите номер квартиры");
        if (!errors.isEmpty()) return Http.invalid(errors);
        DataSet.House h = server.data.house(building);
        if (h == null) return Http.invalid("building", "Дом по этому адресу не найден");
        if (!Http.blank(companyGuid) && server.data.company(companyGuid) == null) {
            return Http.invalid("building", "Управляющая компания не найдена");
        }
        DataSet.Ls ls = server.data.ls(number.trim());
        if (ls == null || ls.house != h) return Http.invalid("number", "Лицевой счёт не найден в этом доме");
        if (!flatOf(flat).equalsIgnoreCase(ls.flat)) return Http.invalid("flat", "Квартира не совпадает с лицевым счётом");
        if (!Http.blank(companyGuid) && !companyGuid.equals(ls.company.guid)) {
            return Http.invalid("building", "Лицевой счёт обслуживает другая управляющая компания");
        }
        return Http.json(200, accountJson(link(p, ls)));
    }

    private Http.Resp addByLogin(Http.Req r, Person p) {
        JsonObject b = r.json();
        String login = Http.str(b, "login");
        String password = Http.str(b, "password");
        Map<String, String> errors = new LinkedHashMap<>();
        if (Http.blank(login)) errors.put("login", "Введите логин");
        if (Http.blank(password)) errors.put("password", "Введите пароль");
        if (!errors.isEmpty()) return Http.invalid(errors);
        for (DataSet.Ls ls : server.data.accounts) {
            if (ls.login.equals(login.trim()) && ls.password().equals(password)) {
                return Http.json(200, accountJson(link(p, ls)));
            }
        }
        return Http.invalid("password", "Неверный логин или пароль");
    }

    private Http.Resp addByQr(Http.Req r, Person p) {
        JsonObject b = r.json();
        String domain = normDomain(Http.str(b, "domain"));
        String token = Http.str(b, "token");
        if (Http.blank(token) || !server.releaseDomain().equals(domain)) {
            return Http.message(404, "QR-код не действителен");
        }
        for (DataSet.Ls ls : server.data.accounts) {
            if (ls.qrToken.equals(token.trim())) return Http.json(200, accountJson(link(p, ls)));
        }
        return Http.message(404, "QR-код не действителен");
    }

    private Http.Resp byNumber(Http.Req r) {
        JsonArray items = new JsonArray();
        String number = r.q("number");
        for (DataSet.Ls ls : server.data.accounts) {
            if (number != null && ls.number.equals(number.trim())) items.add(candidateJson(ls));
        }
        return Http.json(200, Http.o("items", items));
    }

    private Http.Resp releaseStatus(Http.Req r) {
        boolean ours = server.releaseDomain().equals(normDomain(r.q("domain")));
        return Http.json(200, Http.o("status", ours ? "OK" : "NOT_FOUND", "domain", r.q("domain")));
    }

    private Http.Resp accountList(Person p) {
        JsonArray items = new JsonArray();
        for (Link l : links) if (l.person == p) items.add(accountJson(l));
        return Http.json(200, Http.o("items", items));
    }

    private Http.Resp account(Person p, String guid) {
        Link l = linkOf(p, guid);
        return l == null ? Http.message(404, "Лицевой счёт не найден") : Http.json(200, accountJson(l));
    }

    private Http.Resp deleteAccount(Person p, String guid) {
        Link l = linkOf(p, guid);
        if (l == null) return Http.message(404, "Лицевой счёт не найден");
        links.remove(l);
        return Http.noContent();
    }

    /** The person's link to the LS account, made on first add (tokens stay for later adds). */
    private Link link(Person p, DataSet.Ls ls) {
        for (Link l : links) if (l.person == p && l.ls == ls) return l;
        Link l = new Link(p, ls, newToken("at"), newToken("rt"));
        links.add(l);
        return l;
    }

    private Link linkOf(Person p, String guid) {
        for (Link l : links) if (l.person == p && l.ls.guid.equals(guid)) return l;
        return null;
    }

    Link linkByToken(String token) {
        if (token == null) return null;
        for (Link l : links) if (l.token.equals(token)) return l;
        return null;
    }

    Link linkByApiToken(String token) {
        if (token == null) return null;
        for (Link l : links) if (l.apiToken.equals(token)) return l;
        return null;
    }

    private JsonObject accountJson(Link l) {
        JsonObject o = candidateJson(l.ls);
        o.addProperty("token", l.token);
        o.addProperty("api_token", l.apiToken);
        o.addProperty("phone", l.person.phone);
        o.addProperty("created_at", l.createdAt);
        o.addProperty("updated_at", l.createdAt);
        return o;
    }

    /** An LS account as the auth server shows it, without the tokens of a person. */
    private JsonObject candidateJson(DataSet.Ls ls) {
        DataSet.Company c = ls.company;
        JsonObject release = Http.o("guid", releaseGuid(c), "domain", server.releaseDomain(),
                "created_at", "2019-06-01 00:00:00", "updated_at", "2019-06-01 00:00:00");
        return Http.o("guid", ls.guid, "release_guid", c.releaseServer ? releaseGuid(c) : null, "number", ls.number,
                "building", ls.house.address, "flat_type", "кв.", "flat", ls.flat,
                "forename", ls.ownerName, "surname", ls.ownerSurname, "middlename", ls.ownerMiddlename,
                "company", c.nameShort, "lat", ls.house.lat, "lng", ls.house.lng,
                "created_at", "2019-06-01 00:00:00", "updated_at", "2019-06-01 00:00:00",
                "release", c.releaseServer ? release : null, "company_guid", c.guid, "owner", ls.ownerFullName(),
                "fias_guid", ls.house.fiasGuid, "is_chatable", ls.dateClose == null,
                "date_open", ls.dateOpen, "date_close", ls.dateClose);
    }

    static String releaseGuid(DataSet.Company c) {
        return DataSet.guid("release:" + c.guid);
    }

    // ------------------------------------------------------------------------------------------
    // Important info

    private Http.Resp transfer(Http.Req r, Link l) {
        DataSet.Company c = l.ls.company;
        if (!c.transferNotice) return Http.message(404, "Важной информации нет");
        JsonObject o = Http.o("title", "Важная информация от " + c.nameShort,
                "description", "С 1-го числа следующего месяца " + c.nameShort + " принимает показания счётчиков "
                        + "и заявки только через приложение. Лицевой счёт " + l.ls.number + " уже подключён.",
                "url", server.abs("/static/page/transfer"));
        if ("release".equals(r.q("expand"))) {
            o.add("release", Http.o("guid", releaseGuid(c), "domain", server.releaseDomain()));
        }
        return Http.json(200, o);
    }

    // ------------------------------------------------------------------------------------------
    // Chat (one chat per house)

    private Http.Resp chatList(Http.Req r, Link l) {
        String fias = l.ls.house.fiasGuid;
        List<Chat> all = new ArrayList<>();
        for (Chat c : chat) if (c.fias.equals(fias)) all.add(c);
        List<Chat> out = new ArrayList<>();
        String after = r.q("after");
        String before = r.q("before");
        if (after != null) {
            int n = parseInt(after);
            for (Chat c : all) if (c.number > n) out.add(c);
        } else if (before != null) {
            int n = parseInt(before);
            List<Chat> older = new ArrayList<>();
            for (Chat c : all) if (c.number < n) older.add(c);
            out = older.subList(Math.max(0, older.size() - 20), older.size());
        } else {
            out = all.subList(Math.max(0, all.size() - 20), all.size());
        }
        JsonArray items = new JsonArray();
        int newest = 0;
        for (Chat c : out) {
            items.add(chatJson(c));
            newest = Math.max(newest, c.number);
        }
        chatRead.merge(l.person.guid + "|" + fias, newest, Math::max);
        return Http.json(200, Http.o("items", items));
    }

    private Http.Resp chatSend(Http.Req r, Link l) {
        JsonObject b = r.json();
        String text = Http.str(b, "message");
        String unique = Http.str(b, "unique_guid");
        if (Http.blank(text)) return Http.invalid("message", "Введите сообщение");
        String fias = l.ls.house.fiasGuid;
        for (Chat c : chat) {
            if (unique != null && unique.equals(c.uniqueGuid) && c.person == l.person) return Http.json(200, chatJson(c));
        }
        Chat c = new Chat(nextChatNumber(fias), l.person, fias, unique, text);
        chat.add(c);
        return Http.json(201, chatJson(c));
    }

    void addSupportReply(DataSet.Ls ls, String text) {
        if (ls == null) throw new IllegalArgumentException("no such LS account");
        String fias = ls.house.fiasGuid;
        chat.add(new Chat(nextChatNumber(fias), supportPerson, fias, DataSet.guid("reply:" + chat.size()), text));
    }

    private int unread(Link l) {
        String fias = l.ls.house.fiasGuid;
        int read = chatRead.getOrDefault(l.person.guid + "|" + fias, 0);
        int n = 0;
        for (Chat c : chat) if (c.fias.equals(fias) && c.number > read && c.person != l.person) n++;
        return n;
    }

    private int nextChatNumber(String fias) {
        int n = 0;
        for (Chat c : chat) if (c.fias.equals(fias)) n = Math.max(n, c.number);
        return n + 1;
    }

    private JsonObject chatJson(Chat c) {
        JsonObject person = Http.o("guid", c.person.guid, "forename", c.person.forename, "surname", c.person.surname,
                "middlename", c.person.middlename, "chat_name", c.person.chatName);
        return Http.o("guid", c.guid, "number", c.number, "person_guid", c.person.guid, "building_fias_guid", c.fias,
                "unique_guid", c.uniqueGuid, "message", c.message, "created_at", c.createdAt,
                "updated_at", c.createdAt, "person", person);
    }

    // ------------------------------------------------------------------------------------------

    String lastCode(String phone) {
        return lastCodes.get(digits(phone));
    }

    String newToken(String prefix) {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder(prefix).append('-');
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /** "кв. 12" → "12". */
    static String flatOf(String flat) {
        String f = flat.trim();
        if (f.matches("^\\p{L}+\\.\\s*.*")) f = f.substring(f.indexOf('.') + 1).trim();
        return f;
    }

    private String normDomain(String d) {
        if (d == null) return null;
        String s = d.trim().replaceFirst("^https?://", "");
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    private static String trimOrNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
