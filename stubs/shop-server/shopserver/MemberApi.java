// Shop server stand-in, part: /api/member (accounts, profile, feedback, sign-in, points, team, addresses, cart, collects).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;

import shopserver.ShopServer.*;
import shopserver.Store.*;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.o;
import static shopserver.ShopServer.page;

class MemberApi {
    /**
     * Points credited by every daily sign-in, and echoed back to the client as signScore.
     */
    static final int SIGN_SCORE = 10;

    static void register(final ShopServer s) {
        final Store st = s.store;
        // One Random serves every SMS code these routes send.
        final Random rnd = new Random();

        s.on("/api/member/sms/send", q -> {
            String phone = q.s("phone");
            // Only the length is checked, so any 11-character value passes.
            if (phone.length() != 11) throw fail("手机号格式错误");
            // A six-digit code, zero-padded, so nextInt giving 4821 stores "004821"; it replaces
            // any unused code already held for the same phone.
            st.sms.put(phone, String.format("%06d", rnd.nextInt(1000000)));
            q.msg = "验证码已发送";
            return null;
        });
        s.on("/api/member/user/register", q -> {
            String phone = q.s("phone");
            // The code is checked and consumed before the duplicate-phone check, so a registration
            // refused for an already registered phone still spends the code.
            checkCode(st, phone, q.s("code"));
            if (st.userByPhone(phone) != null) throw fail("该手机号已注册");
            // parentId is optional; an unknown parent leaves the new user without one and nobody
            // receives the referral credit.
            User p = st.users.get(q.s("parentId"));
            User u = st.user(st.id(), phone, "0", "", p == null ? "" : p.id);
            u.password = q.s("password");
            u.avator = "";
            // The referrer is credited through addScore with type 1 and 100, stamped with the
            // registration time.
            if (p != null) st.addScore(p, 1, 100, LocalDateTime.now());
            return o("id", u.id);
        });
        s.on("/api/member/user/login", q -> {
            User u = st.userByPhone(q.s("phone"));
            // An unknown phone and a wrong password give the same message.
            if (u == null || !u.password.equals(q.s("password"))) throw fail("账号或密码错误");
            // Each login issues a fresh UUID token, replacing the user's previous one.
            u.token = UUID.randomUUID().toString();
            return o("id", u.id, "token", u.token, "identity", u.identity);
        });
        s.on("/api/member/user/changePd", q -> {
            User u = st.userByPhone(q.s("phone"));
            // The code is checked before the existence check, so a correct code is consumed even
            // for an unregistered phone.
            checkCode(st, q.s("phone"), q.s("code"));
            if (u == null) throw fail("该手机号未注册");
            u.password = q.s("password");
            return null;
        });
        s.on("/api/member/user/changePwd", q -> {
            // Unlike changePd, this route needs the signed-in user and the old password rather
            // than an SMS code.
            User u = s.user(q);
            if (!u.password.equals(q.s("oldPwd"))) throw fail("原密码错误");
            u.password = q.s("newPwd");
            return null;
        });
        s.on("/api/member/user/info", q -> mine(st, s.session(q)));
        s.on("/api/member/user/update", q -> {
            User u = s.user(q);
            // Each field changes only when its key is present in the body, so a partial update
            // leaves the rest as it was.
            if (q.b.containsKey("avator")) u.avator = q.s("avator");
            // The name may arrive as name or nickname; an empty value is refused rather than
            // clearing the name.
            if (q.b.containsKey("name") || q.b.containsKey("nickname")) {
                String name = q.s("name", "nickname");
                if (name.isEmpty()) throw fail("昵称不能为空");
                u.name = name;
            }
            return null;
        });
        s.on("/api/member/user/changeCard", q -> {
            User u = s.user(q);
            // The bank fields are replaced as a group only when bankCard is sent; the ali pair
            // likewise keys on aliCard, and one request may update both.
            if (q.b.containsKey("bankCard")) {
                u.bankName = q.s("bankName"); u.bankUser = q.s("bankUser"); u.bankCard = q.s("bankCard"); u.bankDesc = q.s("bankDesc");
            }
            if (q.b.containsKey("aliCard")) { u.aliCard = q.s("aliCard"); u.aliName = q.s("aliName"); }
            return null;
        });
        s.on("/api/member/user/delFlag", q -> {
            User u = s.user(q);
            // Deleting only flags the account, clears its token and drops its cart lines;
            // addresses, orders and scores stay in the store.
            u.deleted = true;
            u.token = null;
            st.cart.removeIf(c -> c.userId.equals(u.id));
            return null;
        });
        s.on("/api/member/user/suggest", q -> {
            s.user(q).suggestions.add(q.s("content"));
            return null;
        });
        s.on("/api/member/user/authenty", q -> {
            User u = s.user(q);
            // checked 1 means under review and 2 means passed; any other value allows a new
            // submission, which sets it back to 1.
            if (u.checked == 1 || u.checked == 2) throw fail(u.checked == 1 ? "资质认证审核中" : "资质认证已通过");
            // contacts is filled from the contact field, and contactValue is reset to empty.
            u.business = q.s("business"); u.contactName = q.s("contactName"); u.contacts = q.s("contact");
            u.contactPhone = q.s("contactPhone"); u.contactValue = ""; u.checked = 1;
            return null;
        });
        s.on("/api/member/user/signIn", q -> {
            User u = s.user(q);
            // signDays holds ISO date strings, so the TreeSet's order is calendar order.
            TreeSet<String> days = st.signDays(u.id);
            // add returns false when today is already in the set, which is how a second sign-in on
            // the same day is refused.
            if (!days.add(LocalDate.now().toString())) throw fail("今天已签到");
            st.addScore(u, 0, SIGN_SCORE, LocalDateTime.now());
            int n = 0;
            // Counts the unbroken run of signed days ending today: with yesterday and the day
            // before also signed, n is 3, and a single gap stops the count.
            for (LocalDate d = LocalDate.now(); days.contains(d.toString()); d = d.minusDays(1)) n++;
            return o("num", String.valueOf(n), "signScore", String.valueOf(SIGN_SCORE));
        });
        s.on("/api/member/user/signList", q -> {
            List<JSONObject> r = new ArrayList<>();
            // month is matched as a prefix of the ISO date strings, so a year-month value selects
            // every day signed in that month.
            for (String d : st.signDays(s.user(q).id)) if (d.startsWith(q.s("month"))) r.add(o("signDay", d));
            return r;
        });
        s.on("/api/member/user/share", q -> {
            User u = s.user(q);
            // code is a registration link carrying this user's id as parentId, which register then
            // credits.
            return o("phone", u.phone, "name", u.name, "avator", u.avator, "background", st.img("sharebg"),
                    "code", st.origin + "/register?parentId=" + u.id);
        });
        // myUnder keeps only members whose parentId is this user; myTeam returns everything
        // st.team gives.
        s.on("/api/member/user/myUnder", q -> members(st, s.user(q), q, false));
        s.on("/api/member/user/myTeam", q -> members(st, s.user(q), q, true));
        s.on("/api/member/score/list", q -> {
            User u = s.user(q);
            List<JSONObject> r = new ArrayList<>();
            // The user's score entries in store order, with the amount and time as strings.
            for (Score c : st.scores)
                if (c.userId.equals(u.id)) r.add(o("type", c.type, "score", String.valueOf(c.score), "createAt", Store.fmt(c.at)));
            return page(r, q);
        });

        s.on("/api/member/address/list", q -> {
            User u = s.user(q);
            List<Address> r = new ArrayList<>();
            for (Address a : st.addresses) if (a.userId.equals(u.id)) r.add(a);
            return r;
        });
        s.on("/api/member/address/add", q -> {
            User u = s.user(q);
            Address a = new Address();
            a.id = st.id();
            a.userId = u.id;
            // A user's first address becomes the default whatever the request says.
            fill(st, a, q, st.addresses.stream().noneMatch(x -> x.userId.equals(u.id)));
            st.addresses.add(a);
            return a;
        });
        s.on("/api/member/address/change", q -> {
            // address resolves the id from the id or addressId field, and only among the caller's
            // own addresses.
            Address a = address(st, s.user(q), q);
            fill(st, a, q, false);
            return a;
        });
        s.on("/api/member/address/default", q -> {
            Address a = address(st, s.user(q), q);
            makeDefault(st, a);
            return a;
        });
        s.on("/api/member/address/remove", q -> {
            Address a = address(st, s.user(q), q);
            st.addresses.remove(a);
            // In this store defaultValue 0 marks the default address and 1 the others; removing
            // the default hands the flag to the first remaining address of the same user.
            if (a.defaultValue == 0) for (Address x : st.addresses)
                if (x.userId.equals(a.userId)) { x.defaultValue = 0; break; }
            return null;
        });

        s.on("/api/member/cart/list", q -> {
            User u = s.user(q);
            List<JSONObject> r = new ArrayList<>();
            // Each cart line is joined to its product and then to that product's goods for the
            // display fields.
            for (CartLine c : st.cart) {
                if (!c.userId.equals(u.id)) continue;
                Product p = st.products.get(c.productId);
                Goods g = st.goods.get(p.goodsId);
                r.add(o("cartId", c.cartId, "goodsId", g.id, "productId", p.id, "name", g.name, "spec", p.spec,
                        "imgUrl", g.imgurl, "priceH", money(p.priceH), "num", String.valueOf(c.num)));
            }
            return r;
        });
        s.on("/api/member/cart/add", q -> {
            User u = s.user(q);
            Product p = st.products.get(q.s("productId"));
            // The product must exist and belong to the goodsId given.
            if (p == null || !p.goodsId.equals(q.s("goodsId"))) throw fail("商品不存在");
            // A missing num defaults to 0 and is refused like any count below 1.
            int n = q.i("num", 0);
            if (n < 1) throw fail("数量不正确");
            CartLine c = null;
            for (CartLine x : st.cart) if (x.userId.equals(u.id) && x.productId.equals(p.id)) c = x;
            // Stock is checked against the quantity already in the cart plus the new amount: with
            // 3 in the cart, stock 5 and num 3, 6 is above 5 and the add is refused.
            if ((c == null ? 0 : c.num) + n > p.stock) throw fail("商品库存不足");
            // Repeat adds of one product merge into a single line per user.
            if (c == null) {
                c = new CartLine();
                c.cartId = st.id(); c.userId = u.id; c.productId = p.id;
                st.cart.add(c);
            }
            c.num += n;
            return o("cartId", c.cartId, "num", c.num);
        });
        s.on("/api/member/cart/addAndSub", q -> {
            CartLine c = cartLine(st, s.user(q), q.s("cartId"));
            int n = q.i("num", 0);
            if (n < 1) throw fail("数量不正确");
            if (n > st.products.get(c.productId).stock) throw fail("商品库存不足");
            // This sets the absolute quantity, not a delta: num 2 makes the line hold 2 whatever
            // it held before.
            c.num = n;
            return o("cartId", c.cartId, "num", c.num);
        });
        s.on("/api/member/cart/remove", q -> {
            User u = s.user(q);
            // Ids are removed one at a time, so an unknown or foreign id fails the request after
            // the earlier ids are already gone.
            for (String id : q.ids("cartIds")) st.cart.remove(cartLine(st, u, id));
            return null;
        });

        s.on("/api/member/goods/collectOrCancel", q -> {
            User u = s.user(q);
            // toggle answers 1 when the id was added and 0 when it was removed.
            if (!st.goods.containsKey(q.s("goodsId"))) throw fail("商品不存在");
            return toggle(st.set(st.goodsCollects, u.id), q.s("goodsId"));
        });
        s.on("/api/member/goods/collectList", q -> {
            List<JSONObject> r = new ArrayList<>();
            // The collect set is reversed so that its last entries come first.
            for (String id : reversed(st.set(st.goodsCollects, s.user(q).id))) {
                Goods g = st.goods.get(id);
                r.add(o("goodsId", g.id, "name", g.name, "priceH", money(g.products.get(0).priceH), "imgurl", g.imgurl));
            }
            return page(r, q);
        });
        s.on("/api/member/article/collectOrCancel", q -> {
            User u = s.user(q);
            if (CmsApi.find(st.articles, q.s("articleId")) == null) throw fail("文章不存在");
            return toggle(st.set(st.articleCollects, u.id), q.s("articleId"));
        });
        s.on("/api/member/article/collectList", q -> {
            List<JSONObject> r = new ArrayList<>();
            for (String id : reversed(st.set(st.articleCollects, s.user(q).id))) {
                Doc d = CmsApi.find(st.articles, id);
                r.add(o("articleId", d.id, "title", d.title, "intro", d.intro, "logo", d.logo));
            }
            return page(r, q);
        });
    }

    static JSONObject mine(Store st, User u) {
        double paid = 0;
        // allOrderMoney sums payment() over the user's orders whose status lies between 1 and 4
        // inclusive.
        for (Order x : st.orders.values()) if (x.userId.equals(u.id) && x.status >= 1 && x.status <= 4) paid += x.payment();
        int today = 0, consumed = 0;
        for (Score c : st.scores) {
            if (!c.userId.equals(u.id)) continue;
            // Entries of type 10 add up to allConsume; every other type counts toward todayScore
            // only when it was made today.
            if (c.type == 10) consumed += c.score;
            else if (c.at.toLocalDate().equals(LocalDate.now())) today += c.score;
        }
        // levelContent is a fixed label for level "0" and the level number appended otherwise;
        // sign is 1 only when today is in the sign-in set.
        return o("id", u.id, "phone", u.phone, "name", u.name, "avator", u.avator, "identity", u.identity, "level", u.level,
                "levelContent", "0".equals(u.level) ? "普通用户" : "推客等级" + u.level,
                "sign", st.signDays(u.id).contains(LocalDate.now().toString()) ? 1 : 0,
                "score", String.valueOf(u.score), "todayScore", String.valueOf(today), "allConsume", String.valueOf(consumed),
                "goodsNum", String.valueOf(st.set(st.goodsCollects, u.id).size()), "allOrderMoney", money(paid),
                "checked", u.checked, "contactName", u.contactName, "contacts", u.contacts, "contactPhone", u.contactPhone,
                "contactValue", u.contactValue, "business", u.business, "bankName", u.bankName, "bankUser", u.bankUser,
                "bankCard", u.bankCard, "bankDesc", u.bankDesc, "aliCard", u.aliCard, "aliName", u.aliName);
    }

    static void checkCode(Store st, String phone, String code) {
        // An empty code never passes, even when nothing is stored; a match removes the stored
        // code, so each code works once.
        if (code.isEmpty() || !code.equals(st.sms.get(phone))) throw fail("验证码错误");
        st.sms.remove(phone);
    }

    static JSONObject members(Store st, User u, Req q, boolean all) {
        List<JSONObject> r = new ArrayList<>();
        for (User m : st.team(u))
            if (all || u.id.equals(m.parentId))
                r.add(o("id", m.id, "name", m.name, "phone", m.phone, "avator", m.avator, "createAt", Store.fmt(m.at)));
        return page(r, q);
    }

    static void fill(Store st, Address a, Req q, boolean makeDefault) {
        a.fullName = q.s("fullName"); a.phone = q.s("phone"); a.province = q.s("province"); a.city = q.s("city");
        a.county = q.s("county"); a.address = q.s("address");
        // Fields are assigned before the check, so it sees the new values; fullName, phone and
        // address must be non-empty, while province, city and county may be blank.
        if (a.fullName.isEmpty() || a.phone.isEmpty() || a.address.isEmpty()) throw fail("请填写完整的收货信息");
        // defaultValue "0" makes this address the default, and "1" only marks this one as not
        // default, leaving the current default alone; other values keep the flag it already has.
        if (makeDefault || "0".equals(q.s("defaultValue"))) makeDefault(st, a);
        else if ("1".equals(q.s("defaultValue"))) a.defaultValue = 1;
    }

    static void makeDefault(Store st, Address a) {
        // All of the owner's addresses get 1 first and this one gets 0 after, so exactly one of
        // them is the default afterwards, even when this address is not yet in the list.
        for (Address x : st.addresses) if (x.userId.equals(a.userId)) x.defaultValue = 1;
        a.defaultValue = 0;
    }

    static Address address(Store st, User u, Req q) {
        // The id and the owner must both match, so another user's address is treated as not found.
        for (Address a : st.addresses) if (a.id.equals(q.s("id", "addressId")) && a.userId.equals(u.id)) return a;
        throw fail("地址不存在");
    }

    static CartLine cartLine(Store st, User u, String id) {
        // Another user's cart id is treated as not found, the same as an unknown one.
        for (CartLine c : st.cart) if (c.cartId.equals(id) && c.userId.equals(u.id)) return c;
        throw fail("购物车商品不存在");
    }

    static int toggle(Set<String> set, String id) {
        // remove reports whether the id was present, which decides the direction of the toggle.
        if (set.remove(id)) return 0;
        set.add(id);
        return 1;
    }

    static List<String> reversed(Collection<String> c) {
        // Copies before reversing so the stored collection keeps its order.
        List<String> r = new ArrayList<>(c);
        Collections.reverse(r);
        return r;
    }
}
