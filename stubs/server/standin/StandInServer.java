/*
 * Stand-in for the app's server, which can't be had here. It answers every request the app sends
 * (the user, weixinwen and weixinhao endpoints, the search page, hot words, version and app-list
 * files, downloads and images) from the data set in data.xml beside it, and keeps what the app
 * changes in memory. It runs in-process on a free loopback port (JDK HttpServer). Replies are
 * UTF-8 XML with status 200; pages are 0-based, m is the page size, and "pagesize" in a reply is
 * the number of pages.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StandInServer {

	public static class Account {
		public String id, weihao, name, category, description;
		public int attention;
	}

	public static class Article {
		public String id, title, text, addtime;
		public Account account;
		public int images, nice, bad, comments, collects;
	}

	public static class Comment {
		public String id, articleId, userId, nickname, imgsrc, content, addtime;
		public int nice;
	}

	public static class User {
		public String id, username, nickname, imgsrc;
		public String subscriptions = "";
		public final Map<String, Integer> readingCounts = new LinkedHashMap<String, Integer>();
	}

	public static class Favourite {
		public String id, userId, articleId;
	}

	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	public final List<Article> articles = new ArrayList<Article>();
	public final List<Comment> comments = new ArrayList<Comment>();
	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final List<Favourite> favourites = new ArrayList<Favourite>();
	/** "user|article" of each vote, good or bad. */
	public final Set<String> votes = new HashSet<String>();
	/** "user|comment" of each comment like. */
	public final Set<String> commentLikes = new HashSet<String>();
	public final List<String> feedback = new ArrayList<String>();
	/** The latest version name that config.xml reports. */
	public String version;
	private final List<String[]> blocks = new ArrayList<String[]>();
	private final List<String[]> apps = new ArrayList<String[]>();
	private String hotWords;
	private int nextId = 1;

	private final HttpServer server;
	private final String url;

	private StandInServer() throws Exception {
		load();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "stand-in server");
			thread.setDaemon(true);
			return thread;
		}));
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Starts a server with a fresh copy of the data set. */
	public static StandInServer start() {
		try {
			return new StandInServer();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Its address, http://127.0.0.1:port with no slash at the end. */
	public String url() {
		return url;
	}

	public void stop() {
		server.stop(0);
	}

	private void load() throws Exception {
		InputStream in = StandInServer.class.getResourceAsStream("data.xml");
		Element data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		version = data.getAttribute("version");
		hotWords = data.getAttribute("hotwords");
		for (Element e : elements(data, "account")) {
			Account a = new Account();
			a.id = e.getAttribute("id");
			a.weihao = e.getAttribute("weihao");
			a.name = e.getAttribute("name");
			a.category = e.getAttribute("category");
			a.description = e.getAttribute("description");
			a.attention = Integer.parseInt(e.getAttribute("attention"));
			accounts.put(a.id, a);
		}
		for (Element e : elements(data, "article")) {
			Article a = new Article();
			a.id = e.getAttribute("id");
			a.account = accounts.get(e.getAttribute("account"));
			a.title = e.getAttribute("title");
			a.text = e.getAttribute("text");
			a.images = Integer.parseInt(e.getAttribute("images"));
			a.addtime = hoursAgo(e.getAttribute("hours"));
			a.nice = Math.abs(a.id.hashCode()) % 20;
			articles.add(a);
		}
		for (Element e : elements(data, "comment")) {
			Comment c = new Comment();
			c.id = "c" + nextId++;
			c.articleId = e.getAttribute("article");
			c.userId = "0";
			c.nickname = e.getAttribute("nickname");
			c.imgsrc = "";
			c.content = e.getAttribute("text");
			c.addtime = hoursAgo(e.getAttribute("hours"));
			comments.add(c);
			article(c.articleId).comments++;
		}
		for (Element e : elements(data, "block")) {
			blocks.add(new String[] { e.getAttribute("typr"), e.getAttribute("name"), e.getAttribute("keys") });
		}
		for (Element e : elements(data, "app")) {
			apps.add(new String[] { e.getAttribute("id"), e.getAttribute("name"), e.getAttribute("intro") });
		}
	}

	private static List<Element> elements(Element parent, String name) {
		NodeList nodes = parent.getElementsByTagName(name);
		List<Element> list = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	private static String hoursAgo(String hours) {
		long time = System.currentTimeMillis() - Long.parseLong(hours) * 3600000L;
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)) + ".0";
	}

	// ---------------------------------------------------------------- requests

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
		Map<String, List<String>> params = new HashMap<String, List<String>>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		if ("POST".equals(exchange.getRequestMethod())) {
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		}
		byte[] body;
		String type = "text/xml; charset=UTF-8";
		try {
			if (path.startsWith("/weixin/img/")) {
				body = image(path.substring("/weixin/img/".length()));
				type = "image/png";
			} else if (path.endsWith(".apk")) {
				body = ("stand-in apk " + path).getBytes(StandardCharsets.UTF_8);
				type = "application/vnd.android.package-archive";
			} else {
				String xml;
				synchronized (this) {
					xml = answer(path, new Params(params));
				}
				body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><items state=\"500\" message=\"failure\"/>"
					.getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parse(String encoded, Map<String, List<String>> params) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.computeIfAbsent(key, k -> new ArrayList<String>()).add(value);
		}
	}

	private static class Params {
		final Map<String, List<String>> map;

		Params(Map<String, List<String>> map) {
			this.map = map;
		}

		String get(String key) {
			List<String> values = map.get(key);
			return values == null ? "" : values.get(0);
		}

		List<String> all(String key) {
			List<String> values = map.get(key);
			return values == null ? new ArrayList<String>() : values;
		}

		int number(String key, int dft) {
			try {
				return Integer.parseInt(get(key));
			} catch (NumberFormatException e) {
				return dft;
			}
		}
	}

	private String answer(String path, Params p) {
		switch (path) {
		// user
		case "/weixin/user/logininit":
			return login(p);
		case "/weixin/user/adysu":
			user(p.get("userid")).subscriptions = p.get("subStr");
			return ok("success");
		case "/weixin/user/gbrh":
			return readingCounts(user(p.get("userid")));
		case "/weixin/user/ulrh":
			return uploadReadingCounts(user(p.get("userid")), p.get("rhStr"));
		case "/weixin/user/gnn":
			return news(p);
		case "/weixin/user/cnn":
			return commentPage(p.get("id"), p);
		case "/weixin/user/adopn":
			if (p.get("content").trim().isEmpty()) {
				return ok("failure");
			}
			feedback.add(p.get("content"));
			return ok("success");
		// weixinwen
		case "/weixin/weixinwen/getn":
			return articlePage(p, select(a -> ("p:" + a.account.category).equals(p.get("type")), false));
		case "/weixin/weixinwen/getrm":
			return articlePage(null, select(a -> p.all("mark").contains(a.account.category), false));
		case "/weixin/weixinwen/gshtp":
			return articlePage(p, select(a -> a.account.weihao.equals(p.get("weihao")), false));
		case "/weixin/weixinwen/gswlp":
			return articlePage(p, select(a -> a.account.weihao.equals(p.get("weihao")), true));
		case "/weixin/weixinwen/swen":
			return articlePage(p, select(a -> a.title.contains(p.get("key")) || a.text.contains(p.get("key")), false));
		case "/weixin/weixinwen/gi":
			return article(p.get("id")) == null ? "<items message=\"failure\"/>" : articleDetail(article(p.get("id")));
		case "/weixin/weixinwen/getcbcid":
			return commentPage(p.get("id"), p);
		case "/weixin/weixinwen/addcomt":
			return addComment(user(p.get("userid")), p.get("id"), p.get("content"));
		case "/weixin/weixinwen/ccomt":
			return likeComment(p.get("sonid"), p.get("cid"), p.get("userid"), p.get("id"));
		case "/weixin/weixinwen/chkdc":
			String may = String.valueOf(!votes.contains(p.get("userid") + "|" + p.get("id")));
			return "<items message=\"success\"><item tag=\"1\" result=\"" + may + "\"/><item tag=\"0\" result=\""
					+ may + "\"/></items>";
		case "/weixin/weixinwen/good":
			return vote(p.get("userid"), p.get("id"), true);
		case "/weixin/weixinwen/bad":
			return vote(p.get("userid"), p.get("id"), false);
		case "/weixin/weixinwen/chkhcl":
			return ok(String.valueOf(favourite(p.get("userid"), p.get("id")) != null));
		case "/weixin/weixinwen/collect":
			return collect(p.get("userid"), p.get("id"));
		case "/weixin/weixinwen/delcp2":
			return removeFavourite(favourite(p.get("userid"), p.get("id")));
		case "/weixin/weixinwen/delcp":
			return removeFavourite(favouriteById(p.get("did")));
		case "/weixin/weixinwen/getuc":
			return favouritePage(p);
		case "/weixin/weixinwen/scwads":
			for (String id : p.get("idsStr").split(",")) {
				if (!id.isEmpty()) {
					collect(p.get("userid"), id);
				}
			}
			return "<items state=\"200\" message=\"success\"/>";
		// weixinhao
		case "/weixin/weixinhao/getobi":
			Account account = accounts.get(p.get("id"));
			return "<items state=\"" + (account == null ? "404" : "200") + "\" message=\"\">"
					+ (account == null ? "" : accountItem(account)) + "</items>";
		case "/weixin/weixinhao/shao":
			return accountPage(p, accountsWhere(a -> a.name.contains(p.get("key")) || a.weihao.contains(p.get("key"))));
		case "/weixin/weixinhao/getsometp":
			return accountPage(p, blockAccounts(p.get("type").replaceFirst("^p:", "")));
		// files
		case "/weixin/config/searchPage.xml":
			return searchPage();
		case "/weixin/config/searchkey.xml":
			return "<items><item key=\"" + attr(hotWords) + "\"/></items>";
		case "/zypart1v2/androidapk/weixun/config.xml":
			return "<items><item v=\"" + attr(version) + "\"/></items>";
		case "/ZY_Part_1_V1/iosFile/softwareConfig/123456/windows_123456.xml":
			StringBuilder list = new StringBuilder("<items>");
			for (String[] app : apps) {
				list.append("<item id=\"").append(app[0]).append("\" appurl=\"").append(url).append("/apps/app")
						.append(app[0]).append(".apk\" logourl=\"").append(img("app" + app[0]))
						.append("\" name=\"").append(attr(app[1])).append("\" jianjie=\"").append(attr(app[2]))
						.append("\"/>");
			}
			return list.append("</items>").toString();
		default:
			return "<items state=\"404\" message=\"not found\"/>";
		}
	}

	// ---------------------------------------------------------------- users

	private User user(String id) {
		User user = users.get(id);
		if (user == null) {
			user = new User();
			user.id = id;
			users.put(id, user);
		}
		return user;
	}

	private String login(Params p) {
		User found = null;
		for (User user : users.values()) {
			if (p.get("username").equals(user.username)) {
				found = user;
			}
		}
		if (found == null) {
			found = user(String.valueOf(nextId++));
			found.username = p.get("username");
		}
		if (!p.get("nickname").isEmpty()) {
			found.nickname = p.get("nickname");
		}
		if (!p.get("imgsrc").isEmpty()) {
			found.imgsrc = p.get("imgsrc");
		}
		return "<items state=\"200\" message=\"success\" userid=\"" + found.id + "\"><item key=\""
				+ attr(found.subscriptions) + "\"/></items>";
	}

	private String readingCounts(User user) {
		if (user.readingCounts.isEmpty()) {
			return "<items message=\"no data\"/>";
		}
		StringBuilder xml = new StringBuilder("<items message=\"success\">");
		for (Map.Entry<String, Integer> count : user.readingCounts.entrySet()) {
			xml.append("<item key=\"").append(attr(count.getKey())).append("\" value=\"").append(count.getValue())
					.append("\"/>");
		}
		return xml.append("</items>").toString();
	}

	/** Stores counts sent as a JSON object, {"name":count,"name":count}. */
	private String uploadReadingCounts(User user, String rhStr) {
		String pairs = rhStr.trim().replaceAll("^\\{|\\}$", "");
		if (pairs.isEmpty()) {
			return ok("failure");
		}
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (String pair : pairs.split(",")) {
			String[] kv = pair.split(":");
			try {
				counts.put(kv[0].trim().replaceAll("^\"|\"$", ""), Integer.parseInt(kv[1].trim()));
			} catch (RuntimeException e) {
				return ok("failure");
			}
		}
		user.readingCounts.putAll(counts);
		return ok("success");
	}

	/** A user's news: the articles the user commented on, newest comment first. */
	private String news(Params p) {
		List<Article> commented = new ArrayList<Article>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			Comment c = comments.get(i);
			if (c.userId.equals(p.get("userid")) && !commented.contains(article(c.articleId))) {
				commented.add(article(c.articleId));
			}
		}
		int m = p.number("m", 10);
		StringBuilder xml = new StringBuilder("<items state=\"200\" message=\"\" pagesize=\"" + pages(commented.size(), m) + "\">");
		for (Article a : page(commented, p.number("page", 0), m)) {
			xml.append("<item id=\"").append(a.id).append("\" contentid=\"").append(a.id).append("\" nickname=\"")
					.append(attr(a.title)).append("\"/>");
		}
		return xml.append("</items>").toString();
	}

	// ---------------------------------------------------------------- articles

	private Article article(String id) {
		for (Article a : articles) {
			if (a.id.equals(id)) {
				return a;
			}
		}
		return null;
	}

	private List<Article> select(Predicate<Article> which, boolean mostLiked) {
		List<Article> list = new ArrayList<Article>();
		for (Article a : articles) {
			if (which.test(a)) {
				list.add(a);
			}
		}
		list.sort(mostLiked ? Comparator.comparingInt((Article a) -> -a.nice)
				: Comparator.comparing((Article a) -> a.addtime).reversed());
		return list;
	}

	/** A list of articles; paged when p is given. */
	private String articlePage(Params p, List<Article> list) {
		int m = p == null ? Math.max(1, list.size()) : p.number("m", 10);
		List<Article> shown = p == null ? list : page(list, p.number("page", 0), m);
		StringBuilder xml = new StringBuilder("<items state=\"200\" message=\"\" pagesize=\""
				+ pages(list.size(), m) + "\">");
		for (Article a : shown) {
			xml.append("<item ").append(articleAttributes(a)).append("/>");
		}
		return xml.append("</items>").toString();
	}

	private String articleAttributes(Article a) {
		StringBuilder attrs = new StringBuilder();
		attrs.append("id=\"").append(a.id).append("\" articlename=\"").append(attr(a.title))
				.append("\" name=\"").append(attr(a.account.name)).append("\" weihao=\"").append(a.account.weihao)
				.append("\" addtime=\"").append(a.addtime).append("\" content=\"").append(attr(a.text))
				.append("\" commentcount=\"").append(a.comments).append("\" nicecount=\"").append(a.nice)
				.append("\" badcount=\"").append(a.bad).append("\" collentcount=\"").append(a.collects)
				.append("\" tag=\"").append(attr(a.account.category)).append("\" url=\"").append(articleUrl(a))
				.append("\" imgsize=\"").append(a.images).append("\"");
		for (int k = 0; k < 3; k++) {
			attrs.append(" img").append(k).append("=\"").append(k < a.images ? img("a" + a.id + "_" + k) : "")
					.append("\"");
		}
		return attrs.toString();
	}

	private String articleUrl(Article a) {
		return url + "/weixin/weixinwen/gi?rt=h&amp;id=" + a.id;
	}

	/** gi: the article, three related articles and four accounts, read by position. */
	private String articleDetail(Article a) {
		StringBuilder html = new StringBuilder("<p>" + a.text + "</p>");
		for (int k = 0; k < a.images; k++) {
			html.append("<p><img src=\"").append(img("a" + a.id + "_" + k)).append("\"/></p>");
		}
		StringBuilder xml = new StringBuilder("<items message=\"success\">");
		xml.append("<item ").append(articleAttributes(a).replaceFirst("content=\"[^\"]*\"", "content=\"" + attr(html.toString()) + "\""))
				.append(" img2src=\"").append(img("qr" + a.account.id)).append("\"/>");
		List<Article> related = select(o -> o != a && o.account.category.equals(a.account.category), false);
		related.addAll(select(o -> o != a && !o.account.category.equals(a.account.category), false));
		for (Article r : related.subList(0, 3)) {
			xml.append("<item ").append(articleAttributes(r)).append("/>");
		}
		List<Account> near = accountsWhere(o -> o == a.account);
		near.addAll(accountsWhere(o -> o != a.account && o.category.equals(a.account.category)));
		near.addAll(blockAccounts("热门"));
		for (Account account : new ArrayList<Account>(new LinkedHashSet<Account>(near)).subList(0, 4)) {
			xml.append(accountItem(account));
		}
		return xml.append("</items>").toString();
	}

	private String vote(String user, String articleId, boolean good) {
		if (!votes.add(user + "|" + articleId)) {
			return ok("can not repeat");
		}
		Article a = article(articleId);
		if (good) {
			a.nice++;
		} else {
			a.bad++;
		}
		return ok("success");
	}

	// ---------------------------------------------------------------- comments

	private String commentPage(String articleId, Params p) {
		List<Comment> list = new ArrayList<Comment>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			if (comments.get(i).articleId.equals(articleId)) {
				list.add(comments.get(i));
			}
		}
		int m = p.number("m", 10);
		StringBuilder xml = new StringBuilder("<items state=\"200\" message=\"\" pagesize=\"" + pages(list.size(), m) + "\">");
		for (Comment c : page(list, p.number("page", 0), m)) {
			xml.append("<item id=\"").append(c.id).append("\" contentid=\"").append(c.articleId)
					.append("\" userid=\"").append(c.userId).append("\" nickname=\"").append(attr(c.nickname))
					.append("\" imgsrc=\"").append(attr(c.imgsrc.isEmpty() ? img("avatar" + c.userId) : c.imgsrc))
					.append("\" content=\"").append(attr(c.content)).append("\" addtime=\"").append(c.addtime)
					.append("\" nicecount=\"").append(c.nice).append("\" haddone=\"0\"/>");
		}
		return xml.append("</items>").toString();
	}

	private String addComment(User user, String articleId, String text) {
		Article a = article(articleId);
		if (a == null || text.trim().isEmpty()) {
			return ok("failure");
		}
		Comment c = new Comment();
		c.id = "c" + nextId++;
		c.articleId = articleId;
		c.userId = user.id;
		c.nickname = user.nickname == null ? "用户" + user.id : user.nickname;
		c.imgsrc = user.imgsrc == null ? "" : user.imgsrc;
		c.content = text;
		c.addtime = hoursAgo("0");
		comments.add(c);
		a.comments++;
		return ok("success");
	}

	/** A like of comment commentId by user; author and article must be the comment's own. */
	private String likeComment(String user, String commentId, String author, String articleId) {
		for (Comment c : comments) {
			if (c.id.equals(commentId) && c.userId.equals(author) && c.articleId.equals(articleId)) {
				if (!commentLikes.add(user + "|" + commentId)) {
					return ok("can not repeat");
				}
				c.nice++;
				return ok("success");
			}
		}
		return ok("failure");
	}

	// ---------------------------------------------------------------- favourites

	private Favourite favourite(String user, String articleId) {
		for (Favourite f : favourites) {
			if (f.userId.equals(user) && f.articleId.equals(articleId)) {
				return f;
			}
		}
		return null;
	}

	private Favourite favouriteById(String id) {
		for (Favourite f : favourites) {
			if (f.id.equals(id)) {
				return f;
			}
		}
		return null;
	}

	private String collect(String user, String articleId) {
		if (article(articleId) == null) {
			return ok("failure");
		}
		if (favourite(user, articleId) == null) {
			Favourite f = new Favourite();
			f.id = String.valueOf(nextId++);
			f.userId = user;
			f.articleId = articleId;
			favourites.add(f);
			article(articleId).collects++;
		}
		return ok("success");
	}

	private String removeFavourite(Favourite f) {
		if (f == null) {
			return ok("failure");
		}
		favourites.remove(f);
		article(f.articleId).collects--;
		return ok("success");
	}

	private String favouritePage(Params p) {
		List<Favourite> list = new ArrayList<Favourite>();
		for (int i = favourites.size() - 1; i >= 0; i--) {
			if (favourites.get(i).userId.equals(p.get("userid"))) {
				list.add(favourites.get(i));
			}
		}
		int m = p.number("m", 10);
		int page = p.number("page", 0);
		StringBuilder xml = new StringBuilder("<items state=\"200\" message=\"\" pagesize=\"" + pages(list.size(), m)
				+ "\" index=\"" + page + "\">");
		for (Favourite f : page(list, page, m)) {
			Article a = article(f.articleId);
			xml.append("<item cid=\"").append(f.id).append("\" contentid=\"").append(a.id).append("\" title=\"")
					.append(attr(a.title)).append("\" haoname=\"").append(attr(a.account.name))
					.append("\" haoimgsrc=\"").append(img("logo" + a.account.id)).append("\" contentaddtime=\"")
					.append(a.addtime).append("\" countcomment=\"").append(a.comments).append("\" countgood=\"")
					.append(a.nice).append("\" img0=\"").append(a.images > 0 ? img("a" + a.id + "_0") : "")
					.append("\"/>");
		}
		return xml.append("</items>").toString();
	}

	// ---------------------------------------------------------------- accounts and search

	private List<Account> accountsWhere(Predicate<Account> which) {
		List<Account> list = new ArrayList<Account>();
		for (Account a : accounts.values()) {
			if (which.test(a)) {
				list.add(a);
			}
		}
		return list;
	}

	/** A search category's accounts: its own, then the most followed ones ("热门" is all of them). */
	private List<Account> blockAccounts(String type) {
		List<Account> list = accountsWhere(a -> a.category.equals(type));
		List<Account> others = accountsWhere(a -> !a.category.equals(type));
		others.sort(Comparator.comparingInt((Account a) -> -a.attention));
		list.addAll(others);
		return list;
	}

	private String accountItem(Account a) {
		return "<item id=\"" + a.id + "\" name=\"" + attr(a.name) + "\" weihao=\"" + a.weihao + "\" logoimgsr=\""
				+ img("logo" + a.id) + "\" description=\"" + attr(a.description) + "\" attentioncount=\""
				+ a.attention + "\" type=\"" + attr(a.category) + "\" img2src=\"" + img("qr" + a.id)
				+ "\" addtime=\"\" qqweibo=\"\" sinaweibo=\"\" area=\"\" weburl=\"\"/>";
	}

	private String accountPage(Params p, List<Account> list) {
		int m = p.number("m", 12);
		StringBuilder xml = new StringBuilder("<items state=\"200\" message=\"\" pagesize=\"" + pages(list.size(), m) + "\">");
		for (Account a : page(list, p.number("page", 0), m)) {
			xml.append(accountItem(a));
		}
		return xml.append("</items>").toString();
	}

	private String searchPage() {
		StringBuilder xml = new StringBuilder("<items>");
		for (String[] block : blocks) {
			xml.append("<item typr=\"").append(attr(block[0])).append("\" realname=\"").append(attr(block[1]))
					.append("\" name=\"").append(attr(block[1])).append("\" keys=\"").append(attr(block[2]))
					.append("\" size=\"4\"");
			List<Account> shown = blockAccounts(block[0]);
			for (int k = 0; k < 4; k++) {
				Account a = shown.get(k);
				xml.append(" img").append(k).append("=\"").append(img("logo" + a.id)).append("\" name").append(k)
						.append("=\"").append(attr(a.name)).append("\" hao").append(k).append("=\"").append(a.weihao)
						.append("\" haoID").append(k).append("=\"").append(a.id).append("\" haoDescription")
						.append(k).append("=\"").append(attr(a.description)).append("\"");
			}
			xml.append("/>");
		}
		return xml.append("</items>").toString();
	}

	// ---------------------------------------------------------------- helpers

	private static <T> List<T> page(List<T> list, int page, int m) {
		int from = Math.min(list.size(), Math.max(0, page) * m);
		return list.subList(from, Math.min(list.size(), from + m));
	}

	private static int pages(int total, int m) {
		return Math.max(1, (total + m - 1) / Math.max(1, m));
	}

	private static String ok(String message) {
		return "<items state=\"200\" message=\"" + attr(message) + "\"/>";
	}

	private static String attr(String value) {
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	private String img(String name) {
		return url + "/weixin/img/" + name + ".png";
	}

	/** A plain image in a colour of its own, for each image name the data gives. */
	private static byte[] image(String name) throws IOException {
		boolean square = name.startsWith("logo") || name.startsWith("qr") || name.startsWith("avatar")
				|| name.startsWith("app");
		BufferedImage image = new BufferedImage(square ? 96 : 160, 96, BufferedImage.TYPE_INT_RGB);
		float hue = (name.hashCode() & 0xffff) / 65536f;
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor(hue, name.startsWith("qr") ? 0f : 0.45f, name.startsWith("qr") ? 0.1f : 0.85f));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
