// Shop server stand-in, part: the in-memory state and its seed.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static shopserver.ShopServer.o;

public class Store {
    public static class User {
        public String id, phone, password, identity = "0", token, name = "", avator = "", parentId = "", level = "0";
        public String bankName, bankUser, bankCard, bankDesc, aliCard, aliName;
        public String contactName, contacts, contactPhone, contactValue, business;
        public int score, checked;
        public boolean deleted;
        public LocalDateTime at = LocalDateTime.now();
        public final List<String> suggestions = new ArrayList<>();
    }
    public static class Cls { public String id, name, logo, header; }
    public static class Goods {
        public String id, classId, name, title, unit, imgurl, spec = "", param;
        public double postFee;
        public int numSale;
        public boolean rare, special;
        public List<String> banners = new ArrayList<>(), detailImgs = new ArrayList<>();
        public List<Product> products = new ArrayList<>();
    }
    public static class Product {
        public String id, goodsId, spec;
        public int stock, priceGroup;
        public double priceH, priceF, priceMarket;
    }
    public static class CartLine { public String cartId, userId, productId; public int num; }
    public static class Address implements Cloneable {
        public String id, userId, fullName, phone, province, city, county, address;
        public int defaultValue = 1;
        public Address copy() {
            try { return (Address) clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
        }
    }
    public static class Line {
        public String goodsId, productId, goodsName, spec, imgurl;
        public int total, coment = 1;
        public double priceH, postFee;
    }
    public static class Order {
        public String id, orderSn, userId, buyerMsg = "", refund, expressName, expressId;
        public int status, hasScore, score;
        public double goods, postFee, scoreMoney;
        public Address address;
        public List<Line> lines = new ArrayList<>();
        public List<String[]> track = new ArrayList<>();
        public LocalDateTime at = LocalDateTime.now(), payAt, consignAt, endAt;
        public double payment() { return goods + postFee - scoreMoney; }
    }
    public static class Comment {
        public String goodsId, userId, spec, content, imgs;
        public int grade;
        public LocalDateTime at = LocalDateTime.now();
    }
    public static class Score { public String userId; public int type, score; public LocalDateTime at = LocalDateTime.now(); }
    public static class Doc { public String id, title, intro = "", logo, img, content, author = "", avator = ""; public LocalDateTime at; }
    public static class Banner { public String imgHead, background, jumpId; public int type; }

    static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public final String origin;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> sms = new HashMap<>();
    public final List<Cls> classes = new ArrayList<>();
    public final Map<String, Goods> goods = new LinkedHashMap<>();
    public final Map<String, Product> products = new HashMap<>();
    public final List<CartLine> cart = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Score> scores = new ArrayList<>();
    public final Map<String, TreeSet<String>> signs = new HashMap<>();
    public final Map<String, LinkedHashSet<String>> goodsCollects = new HashMap<>(), articleCollects = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final List<Banner> banners = new ArrayList<>();
    public final List<Doc> notices = new ArrayList<>(), news = new ArrayList<>(), articles = new ArrayList<>();
    private int seq = 100;
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    public String id() { return String.valueOf(seq++); }

    static String fmt(LocalDateTime t) { return t == null ? "" : t.format(F); }

    public User userByPhone(String phone) {
        for (User u : users.values()) if (!u.deleted && u.phone.equals(phone)) return u;
        return null;
    }

    public List<User> team(User u) {
        List<User> r = new ArrayList<>();
        for (User c : users.values()) if (u.id.equals(c.parentId) && !c.deleted) { r.add(c); r.addAll(team(c)); }
        return r;
    }

    public void addScore(User u, int type, int amount, LocalDateTime at) {
        Score s = new Score();
        s.userId = u.id; s.type = type; s.score = amount; s.at = at;
        scores.add(0, s);
        u.score += type == 10 ? -amount : amount;
    }

    public LinkedHashSet<String> set(Map<String, LinkedHashSet<String>> m, String userId) {
        return m.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    public TreeSet<String> signDays(String userId) { return signs.computeIfAbsent(userId, k -> new TreeSet<>()); }

    // an order from (product, quantity) pairs: stock and sales move; points are spent when hasScore is 1
    public Order order(User u, Address a, List<Object[]> items, int hasScore, String msg, LocalDateTime at) {
        Order o = new Order();
        o.id = id(); o.userId = u.id; o.at = at; o.buyerMsg = msg == null ? "" : msg;
        o.orderSn = at.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.id;
        o.address = a.copy();
        int need = 0;
        double money = 0;
        for (Object[] it : items) {
            Product p = (Product) it[0];
            int n = (Integer) it[1];
            Goods g = goods.get(p.goodsId);
            Line l = new Line();
            l.goodsId = g.id; l.productId = p.id; l.goodsName = g.name; l.spec = p.spec; l.imgurl = g.imgurl;
            l.total = n; l.priceH = p.priceH; l.postFee = g.postFee;
            o.lines.add(l);
            o.goods += p.priceH * n; o.postFee += g.postFee;
            need += p.priceGroup * n; money += p.priceMarket * n;
            p.stock -= n; g.numSale += n;
        }
        if (hasScore == 1) {
            o.hasScore = 1; o.score = need; o.scoreMoney = money;
            addScore(u, 10, need, at);
        }
        orders.put(o.id, o);
        return o;
    }

    public void pay(Order o, LocalDateTime t) { o.status = 1; o.payAt = t; }

    public void ship(Order o, LocalDateTime t) {
        o.status = 2; o.consignAt = t; o.expressName = "顺丰速运"; o.expressId = "SF" + o.orderSn;
        o.track.add(0, new String[]{"快件已揽收，发往转运中心", fmt(t)});
        o.track.add(0, new String[]{"快件到达" + o.address.city + "转运中心，正在派送", fmt(t.plusHours(8))});
    }

    String img(String name) {
        uploads.put(name + ".png", PNG);
        return origin + "/uploads/" + name + ".png";
    }

    User user(String id, String phone, String identity, String name, String parentId) {
        User u = new User();
        u.id = id; u.phone = phone; u.password = "123456"; u.identity = identity; u.level = identity;
        u.name = name; u.parentId = parentId; u.token = UUID.randomUUID().toString(); u.avator = img("avatar" + id);
        users.put(id, u);
        return u;
    }

    Address address(User u, String name, String city, String county, String street) {
        Address a = new Address();
        a.id = id(); a.userId = u.id; a.fullName = name; a.phone = u.phone; a.province = "山东省";
        a.city = city; a.county = county; a.address = street; a.defaultValue = 0;
        addresses.add(a);
        return a;
    }

    Doc doc(List<Doc> to, String title, String intro, LocalDateTime at) {
        Doc d = new Doc();
        d.id = id(); d.title = title; d.intro = intro; d.at = at; d.logo = img("doc" + d.id); d.img = d.logo;
        d.content = "<h3>" + title + "</h3><p>" + intro + "</p>";
        to.add(d);
        return d;
    }

    private List<Object[]> items(Object... pq) {
        List<Object[]> r = new ArrayList<>();
        for (int i = 0; i < pq.length; i += 2) r.add(new Object[]{goods.get(pq[i]).products.get(0), pq[i + 1]});
        return r;
    }

    Store(String origin) {
        this.origin = origin;
        LocalDateTime now = LocalDateTime.now();
        String[][] cls = {{"11", "新鲜水果"}, {"12", "粮油副食"}, {"13", "酒水饮料"}, {"14", "日用百货"}};
        for (String[] c : cls) {
            Cls k = new Cls();
            k.id = c[0]; k.name = c[1]; k.logo = img("cls" + c[0]); k.header = img("clsh" + c[0]);
            classes.add(k);
        }
        // id, class, name, title, unit, price, postFee, spec (name:v1|v2;name2:v), flags (r rare, s special)
        String[][] gs = {
                {"101", "11", "红富士苹果", "脆甜多汁，产地直发", "箱", "39.9", "8", "规格:5斤装|10斤装", "r"},
                {"102", "11", "海南香蕉", "自然成熟，香甜软糯", "箱", "29.9", "6", "规格:3斤装", "s"},
                {"103", "12", "东北大米", "当季新米，粒粒饱满", "袋", "59.0", "0", "重量:5kg|10kg", "r"},
                {"104", "12", "压榨花生油", "物理压榨，浓香", "桶", "79.0", "10", "", "s"},
                {"105", "13", "天然矿泉水", "550ml整箱装", "箱", "36.0", "5", "规格:24瓶", ""},
                {"106", "13", "冰绿茶", "清爽解渴", "箱", "42.0", "5", "口味:原味|蜂蜜", "rs"},
                {"107", "14", "原木抽纸", "柔韧亲肤，三层加厚", "提", "25.9", "0", "规格:6包|12包", ""},
                {"108", "14", "洗衣液", "持久留香，深层洁净", "瓶", "45.0", "0", "容量:2kg|3kg;香型:薰衣草", "r"}};
        for (String[] g : gs) {
            Goods x = new Goods();
            x.id = g[0]; x.classId = g[1]; x.name = g[2]; x.title = g[3]; x.unit = g[4]; x.postFee = Double.parseDouble(g[6]);
            x.rare = g[8].contains("r"); x.special = g[8].contains("s"); x.numSale = 50 + Integer.parseInt(g[0]) % 7 * 13;
            x.imgurl = img("goods" + x.id);
            for (int i = 1; i <= 3; i++) x.banners.add(img("goods" + x.id + "b" + i));
            for (int i = 1; i <= 2; i++) x.detailImgs.add(img("goods" + x.id + "d" + i));
            x.param = JSON.toJSONString(Arrays.asList(o("name", "品名", "value", x.name), o("name", "产地", "value", "中国"), o("name", "单位", "value", x.unit)));
            List<String> combos = Collections.singletonList("");
            JSONArray spec = new JSONArray();
            for (String dim : g[7].isEmpty() ? new String[0] : g[7].split(";")) {
                String[] nv = dim.split(":");
                JSONArray vs = new JSONArray();
                List<String> next = new ArrayList<>();
                for (String v : nv[1].split("\\|")) {
                    vs.add(o("spec_value_name", v));
                    for (String c : combos) next.add((c.isEmpty() ? "" : c + "*") + nv[0] + ":" + v);
                }
                spec.add(o("spec_name", nv[0], "spec_values", vs));
                combos = next;
            }
            x.spec = spec.isEmpty() ? "" : spec.toJSONString();
            double base = Double.parseDouble(g[5]);
            for (int i = 0; i < combos.size(); i++) {
                Product p = new Product();
                p.id = x.id + "0" + (i + 1); p.goodsId = x.id; p.spec = combos.get(i); p.stock = 100;
                p.priceH = Math.round((base + i * base * 0.8) * 10) / 10.0;
                p.priceF = Math.round(p.priceH * 1.25 * 10) / 10.0;
                p.priceGroup = (int) Math.round(p.priceH); p.priceMarket = p.priceGroup / 10.0;
                x.products.add(p);
                products.put(p.id, p);
            }
            goods.put(x.id, x);
        }
        User shopper = user("1", "13800000000", "0", "小明", "");
        user("2", "13900000000", "1", "王推客", "");
        User m1 = user("3", "13700000001", "0", "李会员", "2"), m2 = user("4", "13700000002", "0", "赵会员", "2");
        Address a = address(shopper, "小明", "济南市", "历下区", "泉城路1号");
        address(shopper, "小明", "青岛市", "市南区", "香港中路8号").defaultValue = 1;
        Address a1 = address(m1, "李会员", "烟台市", "芝罘区", "南大街5号"), a2 = address(m2, "赵会员", "潍坊市", "奎文区", "东风街9号");
        addScore(shopper, 1, 300, now.minusDays(5));
        addScore(shopper, 2, 180, now.minusDays(4));
        for (int d = 2; d >= 1; d--) { signDays("1").add(now.toLocalDate().minusDays(d).toString()); addScore(shopper, 0, 10, now.minusDays(d)); }
        addScore(m1, 1, 100, now.minusDays(10));
        CartLine c = new CartLine();
        c.cartId = id(); c.userId = "1"; c.productId = "10101"; c.num = 1;
        cart.add(c);
        set(goodsCollects, "1").add("101");
        order(shopper, a, items("101", 1), 0, "", now.minusHours(1));
        pay(order(shopper, a, items("103", 2), 0, "", now.minusDays(1)), now.minusDays(1));
        Order o = order(shopper, a, items("105", 1), 0, "", now.minusDays(3));
        pay(o, now.minusDays(3)); ship(o, now.minusDays(2));
        o = order(shopper, a, items("107", 1, "102", 2), 0, "放门口", now.minusDays(6));
        pay(o, now.minusDays(6)); ship(o, now.minusDays(5)); o.status = 3; o.endAt = now.minusDays(4);
        o = order(m1, a1, items("104", 1), 0, "", now.minusHours(2));
        pay(o, now.minusHours(2));
        o = order(m1, a1, items("106", 2), 0, "", now.minusDays(3));
        pay(o, now.minusDays(3)); ship(o, now.minusDays(2));
        o = order(m2, a2, items("101", 3), 0, "", now.minusMonths(13));
        pay(o, now.minusMonths(13)); ship(o, now.minusMonths(13)); o.status = 4; o.endAt = now.minusMonths(13); o.lines.get(0).coment = 2;
        Comment k = new Comment();
        k.goodsId = "101"; k.userId = "4"; k.spec = "规格:5斤装"; k.grade = 5; k.content = "很新鲜，包装完好"; k.imgs = img("comment1"); k.at = now.minusMonths(12);
        comments.add(k);
        String[][] bs = {{"2", "101"}, {"2", "103"}, {"1", ""}};
        for (int i = 0; i < bs.length; i++) {
            Banner b = new Banner();
            b.type = Integer.parseInt(bs[i][0]); b.jumpId = bs[i][1]; b.imgHead = img("banner" + i); b.background = img("bannerbg" + i);
            banners.add(b);
        }
        doc(notices, "春季新品上架", "多款时令水果已上架，欢迎选购。", now.minusDays(1));
        doc(notices, "五一配送安排", "假期期间订单正常配送。", now.minusDays(7));
        for (int i = 1; i <= 3; i++) doc(news, "平台公告第" + i + "期", "关于平台规则调整的说明（第" + i + "期）。", now.minusDays(i * 3));
        String[][] as = {{"如何挑选好苹果", "看颜色、闻香气、掂重量"}, {"大米的保存方法", "防潮防虫的小窍门"},
                {"夏季饮品推荐", "清爽解暑的几种饮品"}, {"家居清洁指南", "让家里一尘不染"}};
        for (int i = 0; i < as.length; i++) {
            Doc d = doc(articles, as[i][0], as[i][1], now.minusDays(i + 1));
            d.author = "小编"; d.avator = img("author");
        }
    }
}
