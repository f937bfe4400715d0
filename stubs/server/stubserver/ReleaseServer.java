/*
 * Stand-in for the app's two servers (the auth/portal server of ACSRepository and the per-company
 * "release" server of ReleaseRepository), used by tests and by hand on the host.
 * This file: the release server core ("/api/v1906/appPerson/..."): the bearer (api_token) check,
 * the {"status":"success", item/items} envelope with attributes/relations, and the account areas:
 * settings, account/my, payment (pay page and completion), payments, service invoices with PDF and
 * QR, company, building, site articles, document files, pushNotify and resetPassword.
 * Appeals are in ReleaseAppeals; meters, shutdowns and meetings in ReleaseHouse.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
import java.util.Set;

/** The release server. All methods run under the server lock. */
public final class ReleaseServer {

    /** A stored file (uploads and generated documents). */
    static final class Doc {
        final String guid;
        final String lsNumber;
        final String name;
        final String mime;
        final byte[] data;
        final Date time;

        Doc(String guid, String lsNumber, String name, String mime, byte[] data) {
            this.guid = guid;
            this.lsNumber = lsNumber;
            this.name = name;
            this.mime = mime;
            this.data = data;
            this.time = new Date();
        }
    }

    /** A payment order made by account/pay*. */
    private static final class Order {
        final String id;
        final DataSet.Ls ls;
        final String kind;
        final BigDecimal amount;
        String state = "new";

        Order(String id, DataSet.Ls ls, String kind, BigDecimal amount) {
            this.id = id;
            this.ls = ls;
            this.kind = kind;
            this.amount = amount;
        }
    }

    /** A payment of the payment history. */
    private static final class Payment {
        final String guid;
        final Date time;
        final String number;
        final BigDecimal amount;
        final String source;
        final int sellNumber;

        Payment(String guid, Date time, String number, BigDecimal amount, String source, int sellNumber) {
            this.guid = guid;
            this.time = time;
            this.number = number;
            this.amount = amount;
            this.source = source;
            this.sellNumber = sellNumber;
        }
    }

    /** A service invoice (accrual) of one month. */
    static final class Invoice {
        final String guid;
        final String number;
        final Date time;
        final int year;
        final int month;
        final BigDecimal amount;
        final boolean cr;

        Invoice(String guid, String number, Date time, int year, int month, BigDecimal amount, boolean cr) {
            this.guid = guid;
            this.number = number;
            this.time = time;
            this.year = year;
            this.month = month;
            this.amount = amount;
            this.cr = cr;
        }
    }

    /** Which relations a request asked for with "with=a,b.c" (no "with" = all of them). */
    static final class With {
        private final Set<String> paths;

        private With(Set<String> paths) {
            this.paths = paths;
        }

        static With of(Http.Req r) {
            String w = r.q("with");
            if (w == null) return new With(null);
            Set<String> set = new HashSet<>();
            for (String p : w.split(",")) if (!p.trim().isEmpty()) set.add(p.trim());
            return new With(set);
        }

        static With none() {
            return new With(new HashSet<>());
        }

        boolean has(String key) {
            if (paths == null) return true;
            for (String p : paths) if (p.equals(key) || p.startsWith(key + ".")) return true;
            return false;
        }

        With sub(String key) {
            if (paths == null) return this;
            Set<String> set = new HashSet<>();
            for (String p : paths) if (p.startsWith(key + ".")) set.add(p.substring(key.length() + 1));
            return new With(set);
        }
    }

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Doc> docs = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, List<Payment>> payments = new HashMap<>();
    private final Map<String, List<Invoice>> invoices = new HashMap<>();
    private final Map<String, List<Doc>> debtDocs = new HashMap<>();
    private final Map<String, String> newPasswords = new HashMap<>();
    private int paymentCounter = 5000;

    ReleaseServer(StubServer server) {
        this.server = server;
    }

    Http.Resp handle(Http.Req r) {
        AuthServer.Link link = server.auth.linkByApiToken(r.bearer());
        if (link == null) return error(401, "Доступ запрещён: неверный токен");
        if (r.segs.length == 0) return error(404, "Метод не найден");
        switch (r.segs[0]) {
            case "appeal":
            case "paidAppeal":
            case "paidService":
            case "appealType":
                return server.appeals.handle(r, link);
            case "meter":
            case "shutdown":
            case "commonMeeting":
                return server.house.handle(r, link);
            default:
                break;
        }
        DataSet.Ls ls = link.ls;
        if (r.is("GET", "settings/appeal")) return server.appeals.timeSettings(r);
        if (r.is("GET", "settings")) return item(node(settingsJson(ls)));
        if (r.is("GET", "account/my")) return item(accountNode(link, With.of(r)));
        if (r.is("POST", "account/pay") || r.is("POST", "account/payHCS") || r.is("POST", "account/payCR")) {
            return pay(r, ls, r.segs[1]);
        }
        if (r.is("POST", "account/resetPassword")) return resetPassword(ls);
        if (r.is("POST", "person/pushNotify")) return pushNotify(r, link);
        if (r.is("GET", "payments")) return paymentList(r, ls);
        if (r.is("GET", "servicesInvoice")) return invoiceList(r, ls);
        if (r.is("GET", "servicesInvoice/*/pdf")) return invoicePdf(ls, r.param(0));
        if (r.is("GET", "servicesInvoice/*/qrcode")) return invoiceQr(r, ls, r.param(0));
        if (r.is("GET", "uk/my")) return item(ukNode(ls.company));
        if (r.is("GET", "building/my")) return item(buildingNode(ls.house));
        if (r.is("GET", "siteArticle")) return articleList(r, ls);
        if (r.is("GET", "documentFile/*/download") || r.is("GET", "documentFile/*/preview")) return document(ls, r.param(0));
        return error(404, "Метод не найден");
    }

    // ------------------------------------------------------------------------------------------
    // Envelope

    static Http.Resp item(JsonObject node) {
        return Http.json(200, Http.o("status", "success", "item", node));
    }

    static Http.Resp item(JsonObject node, String message) {
        return Http.json(200, Http.o("status", "success", "message", message, "item", node));
    }

    static Http.Resp items(List<JsonObject> nodes) {
        return Http.json(200, Http.o("status", "success", "items", Http.a(nodes)));
    }

    static Http.Resp ok(String message) {
        return Http.json(200, Http.o("status", "success", "message", message));
    }

    static Http.Resp error(int code, String message) {
        return Http.json(code, Http.o("status", "error", "message", message));
    }

    /** {"attributes": attrs}. */
    static JsonObject node(JsonObject attrs) {
        return Http.o("attributes", attrs);
    }

    /** Adds a relation (a node or an array of nodes) to a node. */
    static JsonObject rel(JsonObject node, String key, JsonElement value) {
        if (value == null) return node;
        JsonObject rels = node.has("relations") ? node.getAsJsonObject("relations") : new JsonObject();
        rels.add(key, value);
        node.add("relations", rels);
        return node;
    }

    static JsonObject statusNode(long id, String slug, String name, String style) {
        return node(Http.o("id", id, "slug", slug, "name", name, "style", style, "icon", slug));
    }

    static JsonObject docNode(Doc d) {
        return node(Http.o("guid", d.guid, "name", d.name, "mime", d.mime, "size", d.data.length, "time", Http.relTime(d.time)));
    }

    Doc addDoc(String lsNumber, String name, String mime, byte[] data) {
        Doc d = new Doc(DataSet.guid("doc:" + docs.size() + ":" + random.nextLong()), lsNumber, name, mime, data);
        docs.put(d.guid, d);
        return d;
    }

    // ------------------------------------------------------------------------------------------
    // Settings, account, company, building

    private JsonObject settingsJson(DataSet.Ls ls) {
        return Http.o("menuShutdowns", true, "menuAppeals", true, "menuPaidAppeals", ls.company.menuPaidAppeals,
                "menuServicesInvoices", true, "menuMeters", true, "menuSiteArticles", true,
                "menuCommonMeeting", ls.company.menuCommonMeeting);
    }

    private JsonObject accountNode(AuthServer.Link link, With with) {
        DataSet.Ls ls = link.ls;
        boolean open = ls.dateClose == null;
        JsonObject a;
        synchronized (ls) {
            a = Http.o("guid", ls.guid, "name", ls.login, "saldo", money(ls.total()),
                    "saldoPeni", money(ls.saldoPeni), "saldoHCS", money(ls.saldoHCS), "saldoCR", money(ls.saldoCR),
                    "registeredCount", ls.registeredCount, "livingCount", ls.livingCount,
                    "isPayable", open, "isPayableHCS", open && ls.splitBalance, "isPayableCR", open && ls.splitBalance);
        }
        JsonObject n = node(a);
        if (with.has("flat")) {
            rel(n, "flat", node(Http.o("guid", DataSet.guid("flat:" + ls.guid),
                    "address", ls.house.address + ", кв. " + ls.flat)));
        }
        if (with.has("owner")) {
            rel(n, "owner", node(Http.o("guid", ls.ownerGuid, "name", ls.ownerFullName(), "pushNotify", link.pushNotify)));
        }
        if (with.has("company")) rel(n, "company", ukNode(ls.company));
        List<Doc> debt = debtDocs(ls);
        String[] kinds = {"debtNotice", "debtPetition", "debtOrder"};
        for (int i = 0; i < kinds.length; i++) {
            if (!with.has(kinds[i])) continue;
            JsonArray arr = new JsonArray();
            if (i < debt.size()) {
                Doc d = debt.get(i);
                JsonObject dn = node(Http.o("guid", DataSet.guid("debt:" + d.guid), "number", String.valueOf(100 + i),
                        "time", Http.relTime(d.time)));
                if (with.sub(kinds[i]).has("files")) rel(dn, "files", Http.a(docNode(d)));
                arr.add(dn);
            }
            rel(n, kinds[i], arr);
        }
        return n;
    }

    /** Debt documents of an account with a debt: a notice, and a petition when the debt is large. */
    private List<Doc> debtDocs(DataSet.Ls ls) {
        return debtDocs.computeIfAbsent(ls.number, k -> {
            List<Doc> list = new ArrayList<>();
            if (!ls.hasDebtDocs) return list;
            BigDecimal debt = ls.total();
            list.add(addDoc(ls.number, "Уведомление о задолженности.pdf", "application/pdf",
                    Docs.textPdf("Уведомление о задолженности", new String[]{
                            ls.company.name, "Лицевой счёт " + ls.number, ls.house.address + ", кв. " + ls.flat,
                            "Собственник: " + ls.ownerFullName(), "Сумма задолженности: " + money(debt) + " руб.",
                            "Просим погасить задолженность в течение 30 дней."})));
            if (debt.compareTo(new BigDecimal("5000")) > 0) {
                list.add(addDoc(ls.number, "Заявление о выдаче судебного приказа.pdf", "application/pdf",
                        Docs.textPdf("Заявление о выдаче судебного приказа", new String[]{
                                ls.company.name, "Должник: " + ls.ownerFullName(), "Лицевой счёт " + ls.number,
                                "Сумма: " + money(debt) + " руб."})));
            }
            return list;
        });
    }

    static JsonObject ukNode(DataSet.Company c) {
        return node(Http.o("guid", c.guid, "name", c.name, "nameShort", c.nameShort, "legalAddress", c.address,
                "postalAddress", c.address, "actualAddress", c.address, "inn", c.inn, "kpp", c.kpp, "okpo", c.okpo,
                "ogrn", c.ogrn, "email", String.join(", ", c.emails), "site", c.site,
                "phone", String.join(", ", c.phones), "workTime", c.workTime, "directorName", c.directorName));
    }

    static JsonObject buildingNode(DataSet.House h) {
        return node(Http.o("guid", h.guid, "name", h.address, "number", h.number, "area", h.area,
                "siteUrl", null, "gisUrl", null, "constructionYear", h.constructionYear, "timeOn", "2015-03-01 00:00:00"));
    }

    private Http.Resp resetPassword(DataSet.Ls ls) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        ls.password = sb.toString();
        newPasswords.put(ls.number, ls.password);
        return item(node(Http.o("guid", ls.guid, "name", ls.login, "password", ls.password)),
                "Пароль изменён");
    }

    String newPassword(String lsNumber) {
        return newPasswords.get(lsNumber);
    }

    private Http.Resp pushNotify(Http.Req r, AuthServer.Link link) {
        JsonObject p = Http.obj(r.json(), "Person");
        String v = Http.str(p, "pushNotify");
        if (v == null) return Http.invalid("pushNotify", "Не передано значение pushNotify");
        link.pushNotify = v.equals("1") || v.equalsIgnoreCase("true");
        return ok(link.pushNotify ? "Уведомления включены" : "Уведомления отключены");
    }

    // ------------------------------------------------------------------------------------------
    // Payment

    private Http.Resp pay(Http.Req r, DataSet.Ls ls, String kind) {
        if (ls.dateClose != null) return error(400, "Лицевой счёт закрыт, оплата недоступна");
        if (!kind.equals("pay") && !ls.splitBalance) return error(400, "Раздельная оплата для этого лицевого счёта недоступна");
        String text = Http.str(r.json(), "amount");
        BigDecimal amount;
        try {
            amount = new BigDecimal(text.trim().replace(',', '.'));
        } catch (RuntimeException e) {
            return error(422, "Неверная сумма");
        }
        if (amount.signum() <= 0 || amount.scale() > 2 || amount.compareTo(new BigDecimal("1000000")) > 0) {
            return error(422, "Неверная сумма: от 0.01 до 1000000 руб.");
        }
        Order o = new Order(server.auth.newToken("ord"), ls, kind, amount);
        orders.put(o.id, o);
        return Http.json(200, Http.o("status", "success", "message", "Переход к оплате",
                "formUrl", server.abs("/pay/" + o.id)));
    }

    /** The payment page ("acquiring"): a plain form that leads to the completion URL. */
    Http.Resp payPage(Http.Req r) {
        Order o = r.segs.length == 1 ? orders.get(r.segs[0]) : null;
        if (o == null) return Http.html(404, "<html><body><p class=\"message\">Заказ не найден</p></body></html>");
        String done = completionBase();
        String what = o.kind.equals("payCR") ? "взнос на капитальный ремонт"
                : o.kind.equals("payHCS") ? "жилищно-коммунальные услуги" : "услуги по лицевому счёту";
        // The page asks for no card data: the form and the "pay" link both go straight to the
        // completion URL with result=success, and the "cancel" link sends result=cancel. A real
        // acquiring page instead collects the card on the bank's side, and the bank decides the
        // result.
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Оплата</title></head><body>"
                + "<h1>Оплата " + money(o.amount) + " руб.</h1>"
                + "<p>Получатель: " + esc(o.ls.company.name) + "</p>"
                + "<p>Лицевой счёт " + o.ls.number + ", " + what + "</p>"
                + "<form id=\"payform\" method=\"get\" action=\"" + done + "\">"
                + "<input type=\"hidden\" name=\"orderId\" value=\"" + o.id + "\">"
                + "<input type=\"hidden\" name=\"result\" value=\"success\">"
                + "<button type=\"submit\">Оплатить</button></form>"
                + "<p><a id=\"pay\" href=\"" + done + "?orderId=" + o.id + "&amp;result=success\">Оплатить</a> | "
                + "<a id=\"cancel\" href=\"" + done + "?orderId=" + o.id + "&amp;result=cancel\">Отказаться</a></p>"
                + "</body></html>";
        return Http.html(200, html);
    }

    /**
     * The completion URL: a path on this server that holds the text the app's payment screen looks
     * for ("pay-portal.example/api/" and "/acquiring/complete?").
     */
    String completionBase() {
        return server.abs("/pay-portal.example/api/acquiring/complete");
    }

    Http.Resp completePayment(Http.Req r) {
        Order o = orders.get(r.q("orderId"));
        if (o == null) return Http.message(404, "Заказ не найден");
        if ("paid".equals(o.state)) return ok("Платёж уже проведён");
        if (!"success".equals(r.q("result"))) {
            o.state = "canceled";
            return Http.message(400, "Оплата отменена");
        }
        // Any request that carries a known orderId and result=success marks the order paid and
        // lowers the balance at once. No confirmation from a bank or payment gateway is checked,
        // unlike real acquiring.
        o.state = "paid";
        DataSet.Ls ls = o.ls;
        synchronized (ls) {
            switch (o.kind) {
                case "payCR":
                    ls.saldoCR = ls.saldoCR.subtract(o.amount);
                    break;
                case "payHCS":
                    ls.saldoHCS = ls.saldoHCS.subtract(o.amount);
                    break;
                default:
                    if (ls.splitBalance) ls.saldoHCS = ls.saldoHCS.subtract(o.amount);
                    else ls.saldo = ls.saldo.subtract(o.amount);
                    break;
            }
        }
        paymentsOf(ls).add(0, new Payment(DataSet.guid("payment:" + o.id), new Date(), "П-" + (++paymentCounter),
                o.amount, "Мобильное приложение", paymentCounter));
        return ok("Платёж выполнен");
    }

    private List<Payment> paymentsOf(DataSet.Ls ls) {
        return payments.computeIfAbsent(ls.number, k -> {
            List<Payment> list = new ArrayList<>();
            if (ls.monthlyHCS.signum() == 0) return list;
            Calendar c = Calendar.getInstance();
            for (int i = 1; i <= 24; i++) {
                c.setTime(new Date());
                c.add(Calendar.MONTH, -i);
                c.set(Calendar.DAY_OF_MONTH, 10 + (i % 7));
                BigDecimal amount = ls.monthlyHCS.add(ls.monthlyCR);
                String guid = DataSet.guid("payment:" + ls.number + ":" + i);
                list.add(new Payment(guid, c.getTime(), "П-" + (1000 + i), amount,
                        i % 3 == 0 ? "Банк" : "Мобильное приложение", 1000 + i));
            }
            return list;
        });
    }

    private Http.Resp paymentList(Http.Req r, DataSet.Ls ls) {
        With with = With.of(r);
        List<JsonObject> out = new ArrayList<>();
        for (Payment p : Http.page(paymentsOf(ls), r.qInt("page", 1), r.qInt("perPage", 20))) {
            JsonObject n = node(Http.o("guid", p.guid, "time", Http.relTime(p.time), "number", p.number,
                    "amount", money(p.amount), "source", p.source));
            if (with.has("sell")) {
                rel(n, "sell", node(Http.o("guid", DataSet.guid("sell:" + p.guid), "number", p.sellNumber,
                        "time", Http.relTime(p.time), "url", server.abs("/static/receipt/" + p.guid))));
            }
            out.add(n);
        }
        return items(out);
    }

    /** A fiscal receipt page of a payment (no authorization; the app opens it in a browser). */
    Http.Resp receipt(String paymentGuid) {
        for (List<Payment> list : payments.values()) {
            for (Payment p : list) {
                if (p.guid.equals(paymentGuid)) {
                    return Http.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Чек</title></head>"
                            + "<body><h1>Кассовый чек №" + p.sellNumber + "</h1><p>" + Http.relTime(p.time)
                            + "</p><p>Сумма: " + money(p.amount) + " руб.</p></body></html>");
                }
            }
        }
        return Http.html(404, "<html><body><p class=\"message\">Чек не найден</p></body></html>");
    }

    // ------------------------------------------------------------------------------------------
    // Service invoices

    List<Invoice> invoicesOf(DataSet.Ls ls) {
        return invoices.computeIfAbsent(ls.number, k -> {
            List<Invoice> list = new ArrayList<>();
            if (ls.monthlyHCS.signum() == 0) return list;
            Calendar c = Calendar.getInstance();
            for (int i = 1; i <= 14; i++) {
                c.setTime(new Date());
                c.add(Calendar.MONTH, -i);
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + 1;
                c.add(Calendar.MONTH, 1);
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                Date issued = c.getTime();
                BigDecimal hcs = ls.monthlyHCS.add(new BigDecimal((month % 4) * 37 + ".15")).setScale(2, RoundingMode.HALF_UP);
                String period = String.format(Locale.US, "%04d%02d", year, month);
                list.add(new Invoice(DataSet.guid("inv:" + ls.number + ":" + period), period + "-" + ls.number,
                        issued, year, month, hcs, false));
                if (ls.monthlyCR.signum() > 0) {
                    list.add(new Invoice(DataSet.guid("invcr:" + ls.number + ":" + period), period + "-" + ls.number + "-КР",
                            issued, year, month, ls.monthlyCR, true));
                }
            }
            return list;
        });
    }

    private Invoice invoice(DataSet.Ls ls, String guid) {
        for (Invoice i : invoicesOf(ls)) if (i.guid.equals(guid)) return i;
        return null;
    }

    private Http.Resp invoiceList(Http.Req r, DataSet.Ls ls) {
        List<JsonObject> out = new ArrayList<>();
        for (Invoice i : Http.page(invoicesOf(ls), r.qInt("page", 1), r.qInt("perPage", 20))) {
            out.add(node(Http.o("guid", i.guid, "number", i.number, "time", Http.relTime(i.time), "year", i.year,
                    "month", i.month, "amount", i.amount.floatValue(), "isCR", i.cr, "hasPdf", true, "hasQRCode", true)));
        }
        // a period is reopened when large penalties are being recalculated
        boolean reopened;
        synchronized (ls) {
            reopened = ls.saldoPeni != null && ls.saldoPeni.compareTo(new BigDecimal("100")) > 0;
        }
        return Http.json(200, Http.o("status", "success", "items", Http.a(out), "periodReopend", reopened));
    }

    private Http.Resp invoicePdf(DataSet.Ls ls, String guid) {
        Invoice i = invoice(ls, guid);
        if (i == null) return Http.message(404, "Квитанция не найдена");
        // the PDF archive keeps the last 12 months; older invoices are listed without a file
        if (invoicesOf(ls).indexOf(i) >= (ls.monthlyCR.signum() > 0 ? 24 : 12)) {
            return Http.message(404, "Файл квитанции за этот период не найден");
        }
        return Http.bytes("application/pdf", Docs.invoicePdf(ls, i, gostPayload(ls, i, i.cr)));
    }

    private Http.Resp invoiceQr(Http.Req r, DataSet.Ls ls, String guid) {
        Invoice i = invoice(ls, guid);
        if (i == null) return Http.message(404, "Квитанция не найдена");
        boolean cr = "1".equals(r.q("cr")) || (r.q("cr") == null && i.cr);
        return Http.bytes("image/png", Docs.qrPng(gostPayload(ls, i, cr), 400));
    }

    /** Payment QR text (ST00012 form) for the invoice; PersAcc is the LS number. */
    static String gostPayload(DataSet.Ls ls, Invoice i, boolean cr) {
        DataSet.Company c = ls.company;
        long kop = i.amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        return "ST00012|Name=" + c.name + "|PersonalAcc=" + (cr ? c.accountCR : c.account)
                + "|BankName=" + c.bankName + "|BIC=" + c.bic + "|CorrespAcc=" + c.corrAccount
                + "|PayeeINN=" + c.inn + "|KPP=" + c.kpp + "|PersAcc=" + ls.number
                + "|Sum=" + kop + "|Purpose=" + (cr ? "Взнос на капремонт" : "Оплата ЖКУ")
                + String.format(Locale.US, " за %02d.%04d", i.month, i.year)
                + "|PayerAddress=" + ls.house.address + ", кв. " + ls.flat;
    }

    // ------------------------------------------------------------------------------------------
    // Site articles and documents

    private Http.Resp articleList(Http.Req r, DataSet.Ls ls) {
        List<DataSet.Article> mine = new ArrayList<>();
        for (DataSet.Article a : server.data.articles) if (a.company == ls.company) mine.add(0, a);
        List<JsonObject> out = new ArrayList<>();
        for (DataSet.Article a : Http.page(mine, r.qInt("page", 1), r.qInt("perPage", 20))) {
            out.add(node(Http.o("number", a.number, "guid", a.guid, "time", Http.relTime(a.time), "name", a.name,
                    "url", server.abs("/static/page/article-" + a.number), "textShort", a.textShort,
                    "imageShort", server.abs("/static/img/article-" + a.number + ".png"))));
        }
        return items(out);
    }

    private Http.Resp document(DataSet.Ls ls, String guid) {
        Doc d = docs.get(guid);
        if (d == null || !d.lsNumber.equals(ls.number)) return Http.message(404, "Файл не найден");
        return Http.bytes(d.mime, d.data).header("Content-Disposition", "attachment; filename=\"file\"");
    }

    // ------------------------------------------------------------------------------------------

    static String money(BigDecimal v) {
        return v == null ? null : v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
