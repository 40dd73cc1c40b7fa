// Shop server stand-in, part: /api/goods (classes, goods lists, search, goods detail, home page).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.*;

import shopserver.ShopServer.*;
import shopserver.Store.*;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.o;
import static shopserver.ShopServer.page;

class GoodsApi {
    /**
     * Registers the goods routes on s; list entries are built by item, which reads only a goods'
     * first product, so each listed goods needs at least one product.
     */
    static void register(final ShopServer s) {
        final Store st = s.store;

        s.on("/api/goods/class/list", q -> {
            List<JSONObject> r = new ArrayList<>();
            for (Cls c : st.classes) r.add(o("id", c.id, "name", c.name, "logo", c.logo, "header", c.header));
            return r;
        });
        // classId "1" and "2" are the category screen's fixed entries: recommended and special-price goods
        s.on("/api/goods/goods/getListByClassId", q -> {
            String c = q.s("classId");
            List<JSONObject> r = new ArrayList<>();
            for (Goods g : st.goods.values())
                if ("1".equals(c) ? g.rare : "2".equals(c) ? g.special : g.classId.equals(c)) r.add(item(g));
            return page(r, q);
        });
        s.on("/api/goods/goods/findGoods", q -> {
            String k = q.s("name"), by = q.s("orderBy");
            List<Goods> found = new ArrayList<>();
            // Name or title must contain the keyword exactly as typed, case included; an empty
            // keyword matches every goods.
            for (Goods g : st.goods.values()) if (g.name.contains(k) || g.title.contains(k)) found.add(g);
            // orderBy "price" / "num_sale_week" / "gg.up_at" (goods are kept in the order they went up)
            if ("price".equals(by)) found.sort(Comparator.comparingDouble(g -> g.products.get(0).priceH));
            // Both sorts are ascending, on the first product's priceH or on numSale; List.sort is
            // stable, so ties keep their listing order, and any other orderBy leaves that order
            // untouched.
            if ("num_sale_week".equals(by)) found.sort(Comparator.comparingInt(g -> g.numSale));
            // desc is applied after sorting by reversing the list, so price with desc puts the
            // dearest goods first.
            if ("desc".equals(q.s("method"))) Collections.reverse(found);
            List<JSONObject> r = new ArrayList<>();
            for (Goods g : found) r.add(item(g));
            return page(r, q);
        });
        s.on("/api/goods/goods/info", q -> {
            Goods g = st.goods.get(q.s("goodsId"));
            if (g == null) throw fail("商品不存在");
            // userId is optional here: an unknown or missing user simply yields collect 0.
            User u = st.users.get(q.s("userId"));
            List<JSONObject> banners = new ArrayList<>(), details = new ArrayList<>(), products = new ArrayList<>();
            for (String b : g.banners) banners.add(o("imgurl", b));
            for (String b : g.detailImgs) details.add(o("imgurl", b));
            for (Product p : g.products) products.add(product(g, p));
            return o("id", g.id, "name", g.name, "title", g.title, "unit", g.unit, "numSale", String.valueOf(g.numSale),
                    "postFee", money(g.postFee), "imgurl", g.imgurl, "spec", g.spec, "param", g.param,
                    "collect", u != null && st.set(st.goodsCollects, u.id).contains(g.id) ? 1 : 0,
                    "banners", banners, "detailImgs", details, "goodsProductList", products);
        });
        // the spec chooser asks for the product of the chosen spec
        s.on("/api/goods/product/getProduct", q -> {
            Goods g = st.goods.get(q.s("goodsId"));
            // The spec must equal a product's spec exactly; a missing goods and an unmatched spec
            // end in the same failure.
            if (g != null) for (Product p : g.products) if (p.spec.equals(q.s("spec"))) return product(g, p);
            throw fail("该规格的商品不存在");
        });
        s.on("/api/goods/index/indexList", q -> {
            List<JSONObject> b1 = new ArrayList<>(), b2 = new ArrayList<>(), b3 = new ArrayList<>(), rare = new ArrayList<>(), art = new ArrayList<>();
            // The home page needs at least two classes, since classes 0 and 1 feed the first two
            // banners; with fewer, get throws.
            String c1 = st.classes.get(0).id, c2 = st.classes.get(1).id;
            for (Goods g : st.goods.values()) {
                if (g.classId.equals(c1)) b1.add(item(g));
                if (g.classId.equals(c2)) b2.add(item(g));
                // The four checks are independent, so one goods can land in several sections.
                if (g.special) b3.add(item(g));
                if (g.rare) rare.add(item(g));
            }
            for (Doc d : st.articles.subList(0, Math.min(3, st.articles.size())))
                art.add(o("id", d.id, "title", d.title, "intro", d.intro, "logo", d.logo));
            // Only banner1Goods is cut to three entries; banner2Goods, banner3Goods and rareGoods
            // carry every match.
            return o("phone", "4000000000", "banner1", st.classes.get(0).header, "banner2", st.classes.get(1).header,
                    "banner3", st.img("special"), "class2", st.img("title2"), "banner1ClassId", c1, "banner2ClassId", c2,
                    "banner1Goods", b1.subList(0, Math.min(3, b1.size())), "banner2Goods", b2, "banner3Goods", b3,
                    "rareGoods", rare, "rareArticle", art);
        });
        s.on("/api/goods/index/indexScoreList", q -> {
            List<JSONObject> r = new ArrayList<>();
            // A goods is listed here when its first product has a priceGroup above zero.
            for (Goods g : st.goods.values()) if (g.products.get(0).priceGroup > 0) r.add(item(g));
            return page(r, q);
        });
    }

    static JSONObject product(Goods g, Product p) {
        // Prices go through money, while priceGroup is sent as a plain string and stock as a
        // number.
        return o("id", p.id, "goodsId", g.id, "name", g.name, "spec", p.spec, "stock", p.stock, "priceH", money(p.priceH),
                "priceF", money(p.priceF), "priceGroup", String.valueOf(p.priceGroup), "priceMarket", money(p.priceMarket));
    }

    static JSONObject item(Goods g) {
        // id and goodsId both carry the goods id, and all prices come from products.get(0), so a
        // goods with no products makes this throw.
        Product p = g.products.get(0);
        return o("id", g.id, "goodsId", g.id, "name", g.name, "title", g.title, "imgurl", g.imgurl, "priceH", money(p.priceH),
                "priceF", money(p.priceF), "priceGroup", String.valueOf(p.priceGroup), "priceMarket", money(p.priceMarket),
                "numSale", String.valueOf(g.numSale));
    }
}
