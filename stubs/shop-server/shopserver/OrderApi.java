// Shop server stand-in, part: /api/order (checkout, orders, pay requests, express, comments, refunds, achievements).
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

class OrderApi {
    static void register(final ShopServer s) {
        final Store st = s.store;

        s.on("/api/order/goods/check", q -> {
            User u = s.user(q);
            List<Object[]> items = fromGoods(st, q);
            JSONObject r = points(u, items);
            r.put("postFee", money(st.goods.get(q.s("goodsId")).postFee));
            return r;
        });
        s.on("/api/order/cart/cartCheck", q -> {
            User u = s.user(q);
            List<Object[]> items = fromCart(st, u, q.ids("cartList"));
            JSONObject r = points(u, items);
            List<JSONObject> list = new ArrayList<>();
            for (Object[] it : items) {
                Product p = (Product) it[0];
                Goods g = st.goods.get(p.goodsId);
                list.add(o("goodsId", g.id, "productId", p.id, "goodsName", g.name, "imgurl", g.imgurl, "priceH", money(p.priceH),
                        "spec", p.spec, "total", it[1], "postFee", money(g.postFee)));
            }
            r.put("goodsList", list);
            return r;
        });
        s.on("/api/order/goods/addOrder", q -> {
            User u = s.user(q);
            return created(st.order(u, addr(st, u, q), scored(u, fromGoods(st, q), q), q.i("hasScore", 0), q.s("buyerMsg"), LocalDateTime.now()));
        });
        s.on("/api/order/cart/addCartOrder", q -> {
            User u = s.user(q);
            List<String> ids = q.ids("cartList");
            Order o = st.order(u, addr(st, u, q), scored(u, fromCart(st, u, ids), q), q.i("hasScore", 0), q.s("buyerMsg"), LocalDateTime.now());
            for (String id : ids) st.cart.remove(MemberApi.cartLine(st, u, id));
            return created(o);
        });
        s.on("/api/order/order/getOrderList", q -> {
            User u = s.user(q);
            String t = q.s("type");
            List<JSONObject> r = new ArrayList<>();
            for (Order o : mine(st, u))
                if ("4".equals(t) || t.isEmpty() || ("5".equals(t) ? o.refund != null : String.valueOf(o.status).equals(t))) r.add(item(o));
            return page(r, q);
        });
        s.on("/api/order/searchOrderList", q -> {
            String k = q.s("search");
            List<JSONObject> r = new ArrayList<>();
            for (Order o : mine(st, s.user(q))) {
                boolean hit = o.orderSn.contains(k);
                for (Line l : o.lines) hit |= l.goodsName.contains(k);
                if (hit) r.add(item(o));
            }
            return page(r, q);
        });
        s.on("/api/order/order/info", q -> info(order(st, s.user(q), q)));
        s.on("/api/order/order/orderNum", q -> {
            int[] n = new int[4];
            for (Order o : mine(st, s.user(q))) if (o.status < 4) n[o.status]++;
            return o("daizhifu", String.valueOf(n[0]), "daifahuo", String.valueOf(n[1]), "daishouhuo", String.valueOf(n[2]), "daipingjia", String.valueOf(n[3]));
        });
        s.on("/api/order/order/cancel", q -> {
            Order o = order(st, s.user(q), q);
            if (o.status != 0) throw fail("该订单不能取消");
            o.status = 8;
            o.endAt = LocalDateTime.now();
            for (Line l : o.lines) st.products.get(l.productId).stock += l.total;
            return null;
        });
        s.on("/api/order/order/confirm", q -> {
            Order o = order(st, s.user(q), q);
            if (o.status != 2) throw fail("该订单不能确认收货");
            o.status = 3;
            o.endAt = LocalDateTime.now();
            return null;
        });
        Api remove = q -> {
            Order o = order(st, s.user(q), q);
            if (o.status >= 0 && o.status <= 3) throw fail("该订单暂不能删除");
            st.orders.remove(o.id);
            return null;
        };
        s.on("/api/order/order/remove", remove);
        s.on("/api/order/user/orderRemove", remove);
        s.on("/api/order/user/orderRefund", q -> {
            Order o = order(st, s.user(q), q);
            if (o.status < 1 || o.status > 4 || o.refund != null) throw fail("该订单不能申请退款");
            if (q.s("content").isEmpty()) throw fail("请输入退货原因");
            o.refund = q.s("content");
            return null;
        });
        s.on("/api/order/order/aliPay", q -> {
            Order o = unpaid(st, s.user(q), q);
            return "app_id=shop-stand-in&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.orderSn
                    + "&total_amount=" + money(o.payment()) + "&subject=" + o.lines.get(0).goodsName;
        });
        s.on("/api/order/order/wxAppPay", q -> {
            Order o = unpaid(st, s.user(q), q);
            String nonce = UUID.randomUUID().toString().replace("-", ""), ts = String.valueOf(System.currentTimeMillis() / 1000);
            return o("appid", "wxshopstandin", "partnerid", "1000000001", "prepayid", "wx" + o.orderSn, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts, "sign", Integer.toHexString((o.orderSn + nonce + ts).hashCode()).toUpperCase());
        });
        s.on("/api/order/express/message", q -> {
            Order o = st.orders.get(q.s("orderId"));
            if (o == null) throw fail("订单不存在");
            JSONObject msg = null;
            if (o.expressId != null) {
                List<JSONObject> list = new ArrayList<>();
                for (String[] t : o.track) list.add(o("message", t[0], "timeDate", t[1].substring(0, 10), "timeClock", t[1].substring(11)));
                msg = o("name", o.expressName, "expressId", o.expressId, "status", 0, "expressDetailsList", list);
            }
            return o("orderShippingDO", receiver(o.address), "messageDO", msg);
        });
        s.on("/api/order/order/comment", q -> {
            User u = s.user(q);
            Order o = order(st, u, q);
            if (o.status != 3) throw fail("该订单不能评价");
            Line line = null;
            for (Line l : o.lines) if (l.goodsId.equals(q.s("goodsId")) && l.productId.equals(q.s("productId"))) line = l;
            if (line == null) throw fail("商品不存在");
            if (line.coment != 1) throw fail("该商品已评价");
            Comment c = new Comment();
            c.goodsId = line.goodsId; c.userId = u.id; c.spec = line.spec; c.grade = q.i("grade", 5); c.content = q.s("content"); c.imgs = q.s("imgs");
            st.comments.add(0, c);
            line.coment = 2;
            boolean done = true;
            for (Line l : o.lines) done &= l.coment != 1;
            if (done) { o.status = 4; o.endAt = LocalDateTime.now(); }
            return null;
        });
        s.on("/api/order/order/commentList", q -> {
            List<JSONObject> r = new ArrayList<>();
            for (Comment c : st.comments) {
                if (!c.goodsId.equals(q.s("goodsId"))) continue;
                User u = st.users.get(c.userId);
                r.add(o("userName", u.name, "avator", u.avator, "createAt", Store.fmt(c.at), "spec", c.spec, "grade", c.grade,
                        "context", c.content, "img", c.imgs));
            }
            return page(r, q);
        });

        s.on("/api/order/user/myAchieve", q -> {
            double day = 0, month = 0, all = 0;
            String today = LocalDate.now().toString();
            for (Order o : team(st, s.user(q))) {
                String d = Store.fmt(o.payAt);
                all += o.payment();
                if (d.startsWith(today.substring(0, 7))) month += o.payment();
                if (d.startsWith(today)) day += o.payment();
            }
            return o("todayAchieve", money(day), "monthAchieve", money(month), "allAchieve", money(all));
        });
        s.on("/api/order/user/todayAchieveList", q -> {
            List<JSONObject> r = new ArrayList<>();
            for (Order o : team(st, s.user(q))) {
                if (!o.payAt.toLocalDate().equals(LocalDate.now())) continue;
                User m = st.users.get(o.userId);
                r.add(o("name", m.name, "avator", m.avator, "orderSn", o.orderSn, "payment", money(o.payment()), "createAt", Store.fmt(o.payAt)));
            }
            return r;
        });
        s.on("/api/order/user/allAchieveList", q -> {
            TreeMap<Integer, TreeMap<Integer, Double>> years = new TreeMap<>(Collections.reverseOrder());
            for (Order o : team(st, s.user(q)))
                years.computeIfAbsent(o.payAt.getYear(), k -> new TreeMap<>(Collections.reverseOrder())).merge(o.payAt.getMonthValue(), o.payment(), Double::sum);
            List<JSONObject> r = new ArrayList<>();
            years.forEach((y, months) -> {
                List<JSONObject> ms = new ArrayList<>();
                months.forEach((m, v) -> ms.add(o("month", m + "月", "allPrice", money(v))));
                r.add(o("year", y + "年", "allPrice", money(months.values().stream().mapToDouble(v -> v).sum()), "monthList", ms));
            });
            return r;
        });
    }

    static List<Object[]> fromGoods(Store st, Req q) {
        Product p = st.products.get(q.s("productId"));
        if (p == null || !p.goodsId.equals(q.s("goodsId"))) throw fail("商品不存在");
        int n = q.i("total", 0);
        if (n < 1) throw fail("数量不正确");
        if (n > p.stock) throw fail("商品库存不足");
        return Collections.singletonList(new Object[]{p, n});
    }

    static List<Object[]> fromCart(Store st, User u, List<String> ids) {
        if (ids.isEmpty()) throw fail("请选择商品");
        List<Object[]> r = new ArrayList<>();
        for (String id : ids) {
            CartLine c = MemberApi.cartLine(st, u, id);
            Product p = st.products.get(c.productId);
            if (c.num > p.stock) throw fail(st.goods.get(p.goodsId).name + " 库存不足");
            r.add(new Object[]{p, c.num});
        }
        return r;
    }

    /** Points the items can use (score) and the money they take off, which is 0 when the user has too few points. */
    static JSONObject points(User u, List<Object[]> items) {
        int need = 0;
        double m = 0;
        for (Object[] it : items) {
            need += ((Product) it[0]).priceGroup * (Integer) it[1];
            m += ((Product) it[0]).priceMarket * (Integer) it[1];
        }
        return o("score", String.valueOf(need), "money", money(need > 0 && u.score >= need ? m : 0));
    }

    static List<Object[]> scored(User u, List<Object[]> items, Req q) {
        if (q.i("hasScore", 0) == 1 && "0.00".equals(points(u, items).getString("money"))) throw fail("您账户的积分不足");
        return items;
    }

    static Address addr(Store st, User u, Req q) {
        for (Address a : st.addresses) if (a.id.equals(q.s("addressId")) && a.userId.equals(u.id)) return a;
        throw fail("您还没有收货地址，请先创建收货地址");
    }

    static JSONObject created(Order o) { return o("id", o.id, "orderSn", o.orderSn); }

    static List<Order> mine(Store st, User u) {
        List<Order> r = new ArrayList<>();
        for (Order o : st.orders.values()) if (o.userId.equals(u.id)) r.add(0, o);
        return r;
    }

    static Order order(Store st, User u, Req q) {
        Order o = st.orders.get(q.s("orderId", "id"));
        if (o == null || !o.userId.equals(u.id)) throw fail("订单不存在");
        return o;
    }

    static Order unpaid(Store st, User u, Req q) {
        Order o = order(st, u, q);
        if (o.status != 0) throw fail("该订单不是待付款订单");
        return o;
    }

    /** Paid orders of the user's team (everyone below the user), oldest first. */
    static List<Order> team(Store st, User u) {
        Set<String> ids = new HashSet<>();
        for (User m : st.team(u)) ids.add(m.id);
        List<Order> r = new ArrayList<>();
        for (Order o : st.orders.values()) if (ids.contains(o.userId) && o.payAt != null && o.status != 8) r.add(o);
        return r;
    }

    static List<JSONObject> lines(Order o) {
        List<JSONObject> r = new ArrayList<>();
        for (Line l : o.lines)
            r.add(o("orderId", o.id, "goodsId", l.goodsId, "productId", l.productId, "goodsName", l.goodsName, "spec", l.spec,
                    "total", l.total, "priceH", money(l.priceH), "postFee", money(l.postFee), "imgurl", l.imgurl, "coment", l.coment));
        return r;
    }

    static JSONObject item(Order o) {
        int n = 0;
        for (Line l : o.lines) n += l.total;
        return o("orderId", o.id, "orderSn", o.orderSn, "status", o.status, "goodsNum", String.valueOf(n), "payment", money(o.payment()),
                "createAt", Store.fmt(o.at), "goodsList", lines(o));
    }

    static JSONObject info(Order o) {
        JSONObject r = item(o);
        r.putAll(o("detailList", r.remove("goodsList"), "hasScore", String.valueOf(o.hasScore),
                "scoreMoney", money(o.scoreMoney), "postFee", money(o.postFee), "allPrice", money(o.payment()),
                "payAt", Store.fmt(o.payAt), "consignAt", Store.fmt(o.consignAt), "endAt", Store.fmt(o.endAt),
                "address", receiver(o.address)));
        return r;
    }

    static JSONObject receiver(Address a) {
        return o("receiverName", a.fullName, "receiverPhone", a.phone, "receiverProvince", a.province, "receiverCity", a.city,
                "receiverCounty", a.county, "receiverAddress", a.address);
    }
}
