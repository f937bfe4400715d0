/*
 * Stand-in for the app's two servers (the auth/portal server of ACSRepository and the per-company
 * "release" server of ReleaseRepository), used by tests and by hand on the host.
 * This file: the small data set both servers answer from (city, houses, companies, personal (LS)
 * accounts, appeal types, paid services, site articles). Everything is made up.
 */
package stubserver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/** The data set. Balances and passwords change while the server runs. */
public final class DataSet {

    public static final String CITY = "г. Новоградск";

    /** A management company. */
    public static final class Company {
        public final String guid;
        public final String name;
        public final String nameShort;
        public final String inn;
        public final String kpp;
        public final String ogrn;
        public final String okpo;
        public final String address;
        public final List<String> emails;
        public final List<String> phones;
        public final String site;
        public final String workTime;
        public final String directorName;
        /** Bank details printed on invoices and in their payment QR codes. */
        public final String bankName;
        public final String bic;
        public final String corrAccount;
        public final String account;
        public final String accountCR;
        /** Main-menu sections of the release server. */
        public final boolean menuPaidAppeals;
        public final boolean menuCommonMeeting;
        /** Whether the auth server has an "important info" (transfer) notice for its accounts. */
        public final boolean transferNotice;
        /** Whether the company has a release server (its accounts come with "release"). */
        public boolean releaseServer = true;

        Company(String key, String name, String nameShort, String inn, String kpp, String ogrn, String okpo,
                String address, List<String> emails, List<String> phones, String site, String workTime,
                String directorName, String bankName, String bic, String corrAccount, String account,
                String accountCR, boolean menuPaidAppeals, boolean menuCommonMeeting, boolean transferNotice) {
            this.guid = guid("company:" + key);
            this.name = name;
            this.nameShort = nameShort;
            this.inn = inn;
            this.kpp = kpp;
            this.ogrn = ogrn;
            this.okpo = okpo;
            this.address = address;
            this.emails = emails;
            this.phones = phones;
            this.site = site;
            this.workTime = workTime;
            this.directorName = directorName;
            this.bankName = bankName;
            this.bic = bic;
            this.corrAccount = corrAccount;
            this.account = account;
            this.accountCR = accountCR;
            this.menuPaidAppeals = menuPaidAppeals;
            this.menuCommonMeeting = menuCommonMeeting;
            this.transferNotice = transferNotice;
        }
    }

    /** An apartment block. */
    public static final class House {
        public final String guid;
        public final String fiasGuid;
        public final String street;
        public final String number;
        /** Full address, the value the address suggestions return and the accounts carry. */
        public final String address;
        public final double lat;
        public final double lng;
        public final String area;
        public final String constructionYear;
        /** Companies serving the house, the first one is its own. */
        public final List<Company> companies;

        House(String street, String number, double lat, double lng, String area, String year, Company... companies) {
            this.street = street;
            this.number = number;
            this.address = CITY + ", " + street + ", д. " + number;
            this.guid = guid("house:" + address);
            this.fiasGuid = guid("fias:" + address);
            this.lat = lat;
            this.lng = lng;
            this.area = area;
            this.constructionYear = year;
            this.companies = Arrays.asList(companies);
        }

        public Company company() {
            return companies.get(0);
        }
    }

    /** A personal account (LS) of a flat. */
    public static final class Ls {
        public final String guid;
        public final String number;
        public final House house;
        public final Company company;
        public final String flat;
        public final double flatArea;
        public final String login;
        volatile String password;
        /** Second element of an "add account" QR code / link (the first is the release domain). */
        public final String qrToken;
        public final String ownerSurname;
        public final String ownerName;
        public final String ownerMiddlename;
        public final String ownerGuid;
        public final int registeredCount;
        public final int livingCount;
        /** Monthly charges used for generated invoices. */
        public final BigDecimal monthlyHCS;
        public final BigDecimal monthlyCR;
        /** True: the account has separate HCS / capital repair balances; false: one "saldo". */
        public final boolean splitBalance;
        BigDecimal saldoHCS;
        BigDecimal saldoCR;
        BigDecimal saldoPeni;
        BigDecimal saldo;
        public final boolean hasDebtDocs;
        public final String dateOpen;
        public final String dateClose;

        Ls(String number, House house, Company company, String flat, double flatArea, String password,
           String owner, int registered, int living, String monthlyHCS, String monthlyCR, boolean split,
           String saldoHCS, String saldoCR, String saldoPeni, String saldo, boolean debtDocs, String dateClose) {
            this.guid = guid("ls:" + number);
            this.number = number;
            this.house = house;
            this.company = company;
            this.flat = flat;
            this.flatArea = flatArea;
            this.login = number;
            this.password = password;
            this.qrToken = "qr" + guid("qr:" + number).replace("-", "").substring(0, 20);
            String[] fio = owner.split(" ");
            this.ownerSurname = fio[0];
            this.ownerName = fio[1];
            this.ownerMiddlename = fio[2];
            this.ownerGuid = guid("owner:" + number);
            this.registeredCount = registered;
            this.livingCount = living;
            this.monthlyHCS = new BigDecimal(monthlyHCS);
            this.monthlyCR = new BigDecimal(monthlyCR);
            this.splitBalance = split;
            this.saldoHCS = saldoHCS == null ? null : new BigDecimal(saldoHCS);
            this.saldoCR = saldoCR == null ? null : new BigDecimal(saldoCR);
            this.saldoPeni = saldoPeni == null ? null : new BigDecimal(saldoPeni);
            this.saldo = saldo == null ? null : new BigDecimal(saldo);
            this.hasDebtDocs = debtDocs;
            this.dateOpen = "2015-03-01";
            this.dateClose = dateClose;
        }

        public String password() {
            return password;
        }

        public String ownerFullName() {
            return ownerSurname + " " + ownerName + " " + ownerMiddlename;
        }

        /** Total balance: the sum of the parts for a split account, otherwise its "saldo". */
        public synchronized BigDecimal total() {
            if (!splitBalance) return saldo;
            return saldoHCS.add(saldoCR).add(saldoPeni);
        }

        public synchronized String balances() {
            return splitBalance ? "HCS=" + saldoHCS + " CR=" + saldoCR + " peni=" + saldoPeni : "saldo=" + saldo;
        }
    }

    /** A node of the appeal type tree (parent 0 = root). */
    public static final class AppealType {
        public final int id;
        public final int parent;
        public final String name;

        AppealType(int id, int parent, String name) {
            this.id = id;
            this.parent = parent;
            this.name = name;
        }
    }

    /** A node of the paid service price list (parent 0 = top level; leaves have a cost). */
    public static final class PaidItem {
        public final long id;
        public final long parent;
        public final String name;
        public final String units;
        public final float cost;

        PaidItem(long id, long parent, String name, String units, float cost) {
            this.id = id;
            this.parent = parent;
            this.name = name;
            this.units = units;
            this.cost = cost;
        }
    }

    /** A news article of a company's site. */
    public static final class Article {
        public final int number;
        public final String guid;
        public final Company company;
        public final Date time;
        public final String name;
        public final String textShort;

        Article(int number, Company company, Date time, String name, String textShort) {
            this.number = number;
            this.guid = guid("article:" + company.guid + ":" + number);
            this.company = company;
            this.time = time;
            this.name = name;
            this.textShort = textShort;
        }
    }

    public final List<Company> companies = new ArrayList<>();
    public final List<House> houses = new ArrayList<>();
    public final List<Ls> accounts = new ArrayList<>();
    public final List<AppealType> appealTypes = new ArrayList<>();
    public final List<PaidItem> paidItems = new ArrayList<>();
    public final List<Article> articles = new ArrayList<>();

    DataSet() {
        Company sad = new Company("sad", "ООО «УК Садовый квартал»", "УК Садовый квартал",
                "7700000011", "770001001", "1027700000011", "00000011",
                CITY + ", ул. Садовая, д. 10, пом. 2",
                Arrays.asList("info@sadovy.example", "dispatch@sadovy.example"),
                Arrays.asList("+7 (900) 000-01-01", "+7 (900) 000-01-02"),
                "https://sadovy.example", "Пн–Пт 9:00–18:00, обед 13:00–14:00", "Кузнецов Олег Викторович",
                "АО «Банк Новоградский»", "044500001", "30101810000000000001",
                "40702810000000000011", "40604810000000000011", true, true, true);
        Company sev = new Company("sev", "ООО «Северный дом»", "Северный дом",
                "7700000022", "770001002", "1027700000022", "00000022",
                CITY + ", ул. Северная, д. 1",
                Collections.singletonList("mail@sever-dom.example"),
                Collections.singletonList("+7 (900) 000-02-01"),
                "https://sever-dom.example", "Пн–Чт 8:00–17:00, Пт 8:00–16:00", "Волкова Марина Андреевна",
                "АО «Банк Новоградский»", "044500001", "30101810000000000001",
                "40702810000000000022", "40604810000000000022", false, false, false);
        Company zar = new Company("zar", "ТСЖ «Заречное»", "ТСЖ Заречное",
                "7700000033", "770001003", "1027700000033", "00000033",
                CITY + ", ул. Заречная, д. 2",
                Collections.singletonList("tsj@zarechnoe.example"),
                Collections.singletonList("+7 (900) 000-04-01"),
                "https://zarechnoe.example", "Вт, Чт 17:00–20:00", "Лебедев Игорь Николаевич",
                "АО «Банк Новоградский»", "044500001", "30101810000000000001",
                "40703810000000000033", "40604810000000000033", false, false, false);
        zar.releaseServer = false;
        companies.add(sad);
        companies.add(sev);
        companies.add(zar);

        House h1 = new House("ул. Садовая", "12", 55.7512, 37.6184, "5420.6", "1978", sad);
        House h2 = new House("ул. Садовая", "14", 55.7518, 37.6192, "4210.0", "1981", sad);
        House h3 = new House("ул. Лесная", "3", 55.7560, 37.6101, "3180.4", "1995", sad);
        House h4 = new House("пр-т Мира", "45", 55.7601, 37.6250, "8930.2", "2008", sad, sev);
        House h5 = new House("ул. Северная", "7", 55.7702, 37.6302, "2990.8", "1969", sev);
        House h6 = new House("ул. Северная", "9", 55.7706, 37.6310, "3015.5", "1970", sev);
        House h7 = new House("ул. Заречная", "2", 55.7420, 37.6050, "1860.0", "1962", zar);
        houses.addAll(Arrays.asList(h1, h2, h3, h4, h5, h6, h7));

        accounts.add(new Ls("1000000012", h1, sad, "12", 54.3, "Kp4m9xT2", "Иванов Иван Петрович", 3, 3,
                "3150.40", "380.00", true, "2450.75", "380.00", "15.30", null, true, null));
        accounts.add(new Ls("1000000045", h1, sad, "45", 38.1, "Zr7q2wL5", "Петрова Анна Сергеевна", 1, 2,
                "2210.10", "267.00", true, "-120.00", "0.00", "0.00", null, false, null));
        accounts.add(new Ls("1000000103", h2, sad, "3", 61.0, "Mn3v8bQ1", "Сидоров Пётр Алексеевич", 4, 4,
                "3720.00", "427.00", true, "7320.00", "854.00", "312.44", null, true, null));
        accounts.add(new Ls("1000000217", h3, sad, "17", 44.7, "Hy6c1dR8", "Смирнова Ольга Игоревна", 2, 2,
                "2640.55", "312.90", true, "0.00", "312.90", "0.00", null, false, null));
        accounts.add(new Ls("1000000301", h4, sad, "1", 72.4, "Wt5e4gN6", "Козлов Дмитрий Олегович", 2, 3,
                "4105.20", "506.80", true, "4105.20", "506.80", "0.00", null, false, null));
        accounts.add(new Ls("2000000005", h4, sev, "5", 48.9, "Qs2j7kP3", "Морозова Елена Викторовна", 1, 1,
                "2980.00", "0.00", false, null, null, "0.00", "2980.00", false, null));
        accounts.add(new Ls("2000000071", h5, sev, "71", 33.2, "Bx9n6mV4", "Новиков Сергей Павлович", 2, 2,
                "2050.35", "0.00", false, null, null, "41.20", "6151.05", true, null));
        accounts.add(new Ls("2000000090", h6, sev, "90", 51.6, "Lf1r3sC7", "Фёдорова Ирина Николаевна", 0, 0,
                "0.00", "0.00", false, null, null, "0.00", "0.00", false, "2023-12-31"));
        accounts.add(new Ls("3000000002", h7, zar, "2", 40.2, "Tz8p4Rk2", "Орлов Андрей Викторович", 1, 1,
                "1890.00", "0.00", false, null, null, "0.00", "0.00", false, null));

        appealTypes.add(new AppealType(1, 0, "Сантехника"));
        appealTypes.add(new AppealType(11, 1, "Протечка"));
        appealTypes.add(new AppealType(12, 1, "Засор канализации"));
        appealTypes.add(new AppealType(13, 1, "Нет горячей воды"));
        appealTypes.add(new AppealType(2, 0, "Электрика"));
        appealTypes.add(new AppealType(21, 2, "Нет света в квартире"));
        appealTypes.add(new AppealType(22, 2, "Не работает освещение в подъезде"));
        appealTypes.add(new AppealType(3, 0, "Лифт"));
        appealTypes.add(new AppealType(4, 0, "Уборка и благоустройство"));
        appealTypes.add(new AppealType(41, 4, "Уборка подъезда"));
        appealTypes.add(new AppealType(42, 4, "Вывоз мусора"));
        appealTypes.add(new AppealType(5, 0, "Другое"));

        paidItems.add(new PaidItem(100, 0, "Сантехнические работы", null, 0));
        paidItems.add(new PaidItem(101, 100, "Замена смесителя", "шт.", 1200));
        paidItems.add(new PaidItem(102, 100, "Замена унитаза", "шт.", 2500));
        paidItems.add(new PaidItem(103, 100, "Прочистка засора", "шт.", 800));
        paidItems.add(new PaidItem(200, 0, "Электромонтажные работы", null, 0));
        paidItems.add(new PaidItem(201, 200, "Замена розетки", "шт.", 450));
        paidItems.add(new PaidItem(202, 200, "Установка люстры", "шт.", 900));
        paidItems.add(new PaidItem(203, 200, "Прокладка кабеля", "м", 150));
        paidItems.add(new PaidItem(300, 0, "Прочие услуги", null, 0));
        paidItems.add(new PaidItem(301, 300, "Вскрытие двери", "шт.", 3000));
        paidItems.add(new PaidItem(302, 300, "Вывоз строительного мусора", "м³", 1800));

        String[] topics = {"Плановая промывка системы отопления", "Собрание собственников", "Уборка территории",
                "Поверка счётчиков воды", "Новый график работы диспетчерской"};
        for (Company c : companies) {
            for (int n = 1; n <= 25; n++) {
                String topic = topics[n % topics.length];
                articles.add(new Article(n, c, Http.daysFromNow(-3.0 * (25 - n) - 1),
                        topic + " (№" + n + ")",
                        "<p>" + c.nameShort + " сообщает: " + topic.toLowerCase(Locale.ROOT) + ". Подробности на сайте.</p>"));
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // Look-ups

    public Ls ls(String number) {
        for (Ls a : accounts) if (a.number.equals(number)) return a;
        return null;
    }

    public Ls lsByGuid(String guid) {
        for (Ls a : accounts) if (a.guid.equals(guid)) return a;
        return null;
    }

    public House house(String address) {
        if (address == null) return null;
        String want = norm(address);
        for (House h : houses) if (norm(h.address).equals(want)) return h;
        return null;
    }

    public Company company(String guid) {
        for (Company c : companies) if (c.guid.equals(guid)) return c;
        return null;
    }

    /** Houses whose address holds every word of the text (case and punctuation ignored). */
    public List<House> suggest(String text) {
        List<House> out = new ArrayList<>();
        if (text == null) return out;
        String[] words = norm(text).split(" ");
        for (House h : houses) {
            String a = norm(h.address);
            boolean all = true;
            for (String w : words) if (!w.isEmpty() && !a.contains(w)) all = false;
            if (all) out.add(h);
        }
        return out;
    }

    public List<AppealType> appealTypeChildren(int parent) {
        List<AppealType> out = new ArrayList<>();
        for (AppealType t : appealTypes) if (t.parent == parent) out.add(t);
        return out;
    }

    public AppealType appealType(long id) {
        for (AppealType t : appealTypes) if (t.id == id) return t;
        return null;
    }

    public PaidItem paidItem(long id) {
        for (PaidItem p : paidItems) if (p.id == id) return p;
        return null;
    }

    public List<PaidItem> paidChildren(long parent) {
        List<PaidItem> out = new ArrayList<>();
        for (PaidItem p : paidItems) if (p.parent == parent) out.add(p);
        return out;
    }

    static String norm(String s) {
        return s.toLowerCase(Locale.ROOT).replace('ё', 'е').replaceAll("[.,«»\"]", " ")
                .replaceAll("\\s+", " ").trim();
    }

    static String guid(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
