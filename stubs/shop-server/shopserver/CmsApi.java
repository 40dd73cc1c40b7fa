// Shop server stand-in, part: /api/cms (banners, notices, news, articles) and /api/common/upload.
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.*;

import shopserver.ShopServer.*;
import shopserver.Store.*;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.o;
import static shopserver.ShopServer.page;

class CmsApi {
    /**
     * Registers the /api/cms routes and the upload route on s, all reading the shared Store st.
     */
    static void register(final ShopServer s) {
        final Store st = s.store;

        // s.session(q) is called before the banners are returned, but its result is not used, so
        // the banner list does not depend on the caller.
        s.on("/api/cms/slide/list", q -> {
            s.session(q);
            return st.banners;
        });
        // Notices come back as one unpaged list, while the news and article lists below go through
        // page with the request.
        s.on("/api/cms/notice/list", q -> brief(st.notices));
        s.on("/api/cms/notice/info", q -> detail(st, st.notices, q.s("noticeId"), null));
        s.on("/api/cms/news/list", q -> page(brief(st.news), q));
        s.on("/api/cms/news/info", q -> detail(st, st.news, q.s("newsId"), null));
        s.on("/api/cms/article/list", q -> page(brief(st.articles), q));
        // The hot list is the first three articles in store order, or fewer when the store holds
        // fewer.
        s.on("/api/cms/article/hotList", q -> brief(st.articles.subList(0, Math.min(3, st.articles.size()))));
        // Only articles look up the caller from the userId field, so only they can report collect
        // 1; notices and news pass null and always report 0.
        s.on("/api/cms/article/info", q -> detail(st, st.articles, q.s("articleId"), st.users.get(q.s("userId"))));

        s.on("/api/common/upload", q -> {
            // An upload with no files is refused; otherwise the reply is the saved files' URLs
            // joined by commas, in request order.
            if (q.files.isEmpty()) throw fail("请选择文件");
            return String.join(",", save(st, q));
        });
    }

    static List<String> save(Store st, Req q) {
        List<String> r = new ArrayList<>();
        for (Object[] f : q.files) {
            // Each entry holds the sent name at index 0 and the bytes at index 1; the stored name
            // is a fresh store id plus the extension from the last dot, so "a.b.jpg" gives the id
            // plus ".jpg", and a name with no dot keeps only the id.
            String n = (String) f[0], name = st.id() + (n.contains(".") ? n.substring(n.lastIndexOf('.')) : "");
            st.uploads.put(name, (byte[]) f[1]);
            r.add(st.origin + "/uploads/" + name);
        }
        return r;
    }

    static Doc find(List<Doc> docs, String id) {
        // Linear scan where the first document with the id wins; null means none, which detail
        // turns into a failure.
        for (Doc d : docs) if (d.id.equals(id)) return d;
        return null;
    }

    static List<JSONObject> brief(List<Doc> docs) {
        List<JSONObject> r = new ArrayList<>();
        for (Doc d : docs) r.add(o("id", d.id, "title", d.title, "intro", d.intro, "logo", d.logo, "createAt", Store.fmt(d.at)));
        return r;
    }

    static JSONObject detail(Store st, List<Doc> docs, String id, User u) {
        Doc d = find(docs, id);
        if (d == null) throw fail("内容不存在");
        // url is built under /article/ for every kind of document, notices and news included.
        return o("id", d.id, "title", d.title, "intro", d.intro, "logo", d.logo, "img", d.img, "content", d.content,
                "author", d.author, "avator", d.avator, "createAt", Store.fmt(d.at), "url", st.origin + "/article/" + d.id,
                "collect", u != null && st.set(st.articleCollects, u.id).contains(d.id) ? 1 : 0);
    }
}
