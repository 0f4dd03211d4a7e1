/*
 * Turns one XML feed response into bean objects through SAX callbacks, with an integer page type
 * fixed at construction choosing how the response is read. The parser's startDocument call creates
 * the page object and an empty list for that type. Each startElement call then goes to one parse
 * method, which copies the root "items" attributes into the page object and turns each "item"
 * element into a bean appended to the list. endDocument attaches the list to the page object.
 * Callers read the result through the getter that matches their page type; the getters for other
 * types return null.
 */
package com.talvedex.net;

import com.talvedex.bean.Account;
import com.talvedex.bean.ArticleListBean;
import com.talvedex.bean.BeanBase;
import com.talvedex.bean.ChannelBean;
import com.talvedex.bean.ColumnListBean;
import com.talvedex.bean.Comment;
import com.talvedex.bean.CommentBean;
import com.talvedex.bean.CommentPublicBean;
import com.talvedex.bean.FavoriteListBean;
import com.talvedex.bean.ItemListBean;
import com.talvedex.bean.KeyValueBean;
import com.talvedex.bean.MainBean;
import com.talvedex.bean.MainPublicBean;
import com.talvedex.bean.MiscBean;
import com.talvedex.bean.PageStyleBean;
import com.talvedex.bean.SearchListBean;
import com.talvedex.bean.SortableBean;
import com.talvedex.bean.SummaryBean;
import com.talvedex.bean.TagListBean;
import com.talvedex.bean.TopicListBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds its beans only from element attributes, so element text and end tags carry no data for
 * it. An instance holds the results of the latest parse, because startDocument replaces the page
 * objects it creates.
 */
public class FeedXmlHandler extends DefaultHandler {

	/**
	 * One list per page type, created in startDocument and filled by that type's parse method; the
	 * lists of other types stay null.
	 */
	private List groupItems = null; // 列表
	private List hotItems = null;
	private List niceItems = null;
	private MainBean currentArticle = null;
	private MainBean currentNice = null;
	private MainBean currentHot = null;
	private List appItems = null;
	/**
	 * Selects the branch in all three switch statements; 1 to 13 are handled, and any other value
	 * creates, fills and attaches nothing.
	 */
	private int pageType = -1;

	private List accountItems = null;
	private ChannelBean currentItem = null;

	private List commentItems = null;
	Comment currentComment = null;

	private List replyItems = null;
	CommentBean currentReply = null;

	private List contentItems = null;
	private List detailItems = null;
	private List userItems = null;
	private List resultItems = null;
	private List tagItems = null;
	List messageItems = null;
	PageStyleBean currentDetail = null;
	

	/**
	 * Page objects, one per page type, built in startDocument and given the collected list in
	 * endDocument; currentAccount only holds the most recent account bean.
	 */
	SearchListBean commentPage;
	CommentPublicBean replyPage;
	MainPublicBean tagPage;
	MainPublicBean hotPage;
	MainPublicBean rankPage;
	Account currentAccount;
	TagListBean accountPage;
	ArticleListBean detailPage;
	ColumnListBean userPage;
	FavoriteListBean messagePage;
	TopicListBean contentPage;
	ItemListBean resultHolder = null;
	BeanBase messageHolder=null;

	/**
	 * The type must match the feed being parsed, since it alone decides which attributes are read
	 * and which getter returns the result.
	 */
	public FeedXmlHandler(int type) {
		super();
		pageType = type;
	}

	/**
	 * Set only for page type 13, and only after parsing has started; null otherwise.
	 */
	public ItemListBean getResultHolder() {
		return resultHolder;
	}

	public MainPublicBean getRankPage() {
		return rankPage;
	}

	public ColumnListBean getUserPage() {
		return userPage;
	}

	public TagListBean getAccountPage() {
		return accountPage;
	}

	public FavoriteListBean getMessagePage() {
		return messagePage;
	}

	/**
	 * Filled only for page type 8, whose holder is never attached to a page object, so this list
	 * is the only way to read that result.
	 */
	public List getMessageItems() {
		return messageItems;
	}

	public ArticleListBean getDetailPage() {
		return detailPage;
	}

	public MainPublicBean getHotPage() {
		return hotPage;
	}

	public MainPublicBean getTagPage() {
		return tagPage;
	}

	public CommentPublicBean getReplyPage() {
		return replyPage;
	}

	public TopicListBean getContentPage() {
		return contentPage;
	}

	public SearchListBean getCommentPage() {
		return commentPage;
	}

	/**
	 * Filled only for page type 5, which has no page object; the app beans are read straight from
	 * this list.
	 */
	public List getAppItems() {
		return appItems;
	}

	/**
	 * 字符串
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text between tags is passed to the default handler and not kept, so values that appear
		// only as element text are lost.
		super.characters(ch, start, length);

	}

	/**
	 * 文档结束
	 */
	@Override
	public void endDocument() throws SAXException {

		// Runs after every element has been seen, so each list is complete when it is attached.
		// Types 5 and 8 have no case here because their lists are read directly through their
		// getters.
		super.endDocument();
		// attach the collected items to the page object of this page type
		switch (pageType) {
		case 1:
			commentPage.setResults(commentItems);
			break;
		case 2:
			replyPage.setComments(replyItems);
			break;
		case 3:
			tagPage.setMainList(groupItems);
			break;
		case 4:
			contentPage.setTopics(contentItems);
			break;
		case 6:
			hotPage.setMainList(hotItems);
			break;
		case 7:
			detailPage.setArticles(detailItems);
			break;
		case 9:
			accountPage.setTags(accountItems);
			break;
		case 10:
			userPage.setColumns(userItems);
			break;
		case 11:
			messagePage.setFavorites(resultItems);
			break;
		case 12:
			rankPage.setMainList(niceItems);
			break;
		case 13:
			resultHolder.setItems(tagItems);
			break;
		}

	}

	/**
	 * 结束节点
	 */
	@Override
	public void endElement(String uri, String localName, String element)
			throws SAXException {
		// Closing tags carry no state change; each bean is complete as soon as its start tag is
		// read, because all its data comes from attributes.
		super.endElement(uri, localName, element);
	}

	/**
	 * 开始文档
	 */
	@Override
	public void startDocument() throws SAXException {
		// Must run before any startElement call, since the parse methods write into these objects
		// and lists and would hit null without them.
		super.startDocument();
		// create the page object and item list for this page type
		switch (pageType) {
		case 1:
			commentPage = new SearchListBean();
			commentItems = new ArrayList();
			break;
		case 2:
			replyPage = new CommentPublicBean();
			replyItems = new ArrayList();
			break;
		case 3:
			tagPage = new MainPublicBean();
			groupItems = new ArrayList();
			break;
		case 4:
			contentPage = new TopicListBean();
			contentItems = new ArrayList();
			break;
		case 5:
			appItems = new ArrayList();
			break;
		case 6:
			hotPage = new MainPublicBean();
			hotItems = new ArrayList();
			break;
		case 7:
			detailPage = new ArticleListBean();
			detailItems = new ArrayList();
			break;
		case 8:
			messageHolder=new BeanBase();
			messageItems=new ArrayList();
			break;
		case 9:
			accountPage = new TagListBean();
			accountItems = new ArrayList();
			break;
		case 10:
			userPage = new ColumnListBean();
			userItems = new ArrayList();
			break;
		case 11:
			messagePage = new FavoriteListBean();
			resultItems = new ArrayList();
			break;
		case 12:
			rankPage = new MainPublicBean();
			niceItems = new ArrayList();
			break;
		case 13:
			resultHolder = new ItemListBean();
			tagItems = new ArrayList();
			break;
		}
	}

	/**
	 * 开始节点
	 */
	@Override
	public void startElement(String uri, String localName, String element,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, element, attributes);
		// Elements are matched on their name: the local name, or the qualified name when a
		// parser that is not namespace-aware leaves the local name empty. Only "items" and "item"
		// are acted on, and text content is ignored.
		if (localName == null || localName.length() == 0)
			localName = element;
		// Each page type has one parse method, and it sees every element of the document, not just
		// the root and its children.
		switch (pageType) {
		case 1:
			parseComments(localName, attributes);
			break;
		case 2:
			parseReplies(localName, attributes);
			break;
		case 3:
			parseArticleItems(localName, attributes);
			break;
		case 4:
			parseContents(localName, attributes);
			break;
		case 5:
			parseApps(localName, attributes);
			break;
		case 6:
			parseHotItems(localName, attributes);
			break;
		case 7:
			parseDetails(localName, attributes);
			break;
		case 8:
			parseMessage(localName, attributes);
			break;
		case 9:
			parseAccounts(localName, attributes);
			break;
		case 10:
			parseUsers(localName, attributes);
			break;
		case 11:
			parseMessageEntries(localName, attributes);
			break;
		case 12:
			parseNiceItems(localName, attributes);
			break;
		case 13:
			parseResults(localName, attributes);
			break;
		}
	}

	/**
	 * Reads the article list: page size and state, then one bean per item.
	 */
	private void parseArticleItems(String element, Attributes attributes) {
		// The root element sets paging; "pagesize" is parsed as a decimal int, so "20" gives 20
		// and a missing attribute gives 1. A non-numeric value makes Integer.parseInt throw
		// NumberFormatException, which ends the parse.
		if ("items".equals(element)) {
			if (attributes.getValue("pagesize") != null)
				this.tagPage.setPageSize(Integer.parseInt(attributes
						.getValue("pagesize")));
			else {
				this.tagPage.setPageSize(1);
			}
			this.tagPage.setState(attributes.getValue("state"));
		}
		else if ("item".equals(element)) {
			// Every "item" element, at any depth, adds one bean; an attribute the element lacks is
			// passed on as null.
			currentArticle = new MainBean();
			currentArticle.setId(attributes.getValue("id"));
			currentArticle.setAuthor(attributes.getValue("name"));
			currentArticle.setImgSize(attributes.getValue("imgsize"));
			currentArticle.setAddTime(attributes.getValue("addtime"));
			// The three image setters run only when their attribute is present, so a missing image
			// keeps whatever default the bean has instead of being set to null.
			if (attributes.getValue("img0") != null)
				currentArticle.setImg0(attributes.getValue("img0"));
			if (attributes.getValue("img1") != null)
				currentArticle.setImg1(attributes.getValue("img1"));
			if (attributes.getValue("img2") != null)
				currentArticle.setImg2(attributes.getValue("img2"));
			currentArticle.setCommentCount(attributes.getValue("commentcount"));
			currentArticle.setArticlename(attributes.getValue("articlename"));
			groupItems.add(currentArticle);
		}
	}

	/**
	 * Reads the ranked list: page size and state, then one bean per item.
	 */
	private void parseNiceItems(String element, Attributes attributes) {
		// Same paging rule as the article list: "pagesize" parsed as int, or 1 when absent.
		if ("items".equals(element)) {
			if (attributes.getValue("pagesize") != null)
				this.rankPage.setPageSize(Integer.parseInt(attributes
						.getValue("pagesize")));
			else {
				this.rankPage.setPageSize(1);
			}
			this.rankPage.setState(attributes.getValue("state"));
		} else if ("item".equals(element)) {
			currentNice = new MainBean();
			currentNice.setId(attributes.getValue("id"));
			currentNice.setAuthor(attributes.getValue("name"));
			currentNice.setAddTime(attributes.getValue("addtime"));
			currentNice.setNiceCount(attributes.getValue("nicecount"));
			currentNice.setImgSize(attributes.getValue("imgsize"));
			if (attributes.getValue("img0") != null)
				currentNice.setImg0(attributes.getValue("img0"));
			if (attributes.getValue("img1") != null)
				currentNice.setImg1(attributes.getValue("img1"));
			if (attributes.getValue("img2") != null)
				currentNice.setImg2(attributes.getValue("img2"));
			currentNice.setCommentCount(attributes.getValue("commentcount"));
			currentNice.setArticlename(attributes.getValue("articlename"));
			niceItems.add(currentNice);
		}
	}

	/**
	 * Reads the hot list: state, then one unflagged bean per item.
	 */
	private void parseHotItems(String element, Attributes attributes) {
		// The hot list reads no page size, only the state.
		if ("items".equals(element)) {
			this.hotPage.setState(attributes.getValue("state"));
		} else if ("item".equals(element)) {
			currentHot = new MainBean();
			currentHot.setId(attributes.getValue("id"));
			currentHot.setArticlename(attributes.getValue("articlename"));
			currentHot.setAddTime(attributes.getValue("addtime"));
			currentHot.setCommentCount(attributes.getValue("commentcount"));
			currentHot.setAuthor(attributes.getValue("name"));
			currentHot.setNiceCount(attributes.getValue("nicecount"));
			currentHot.setImgSize(attributes.getValue("imgsize"));
			if (attributes.getValue("img0") != null)
				currentHot.setImg0(attributes.getValue("img0"));
			if (attributes.getValue("img1") != null)
				currentHot.setImg1(attributes.getValue("img1"));
			if (attributes.getValue("img2") != null)
				currentHot.setImg2(attributes.getValue("img2"));
			// Every hot item starts with its flag cleared.
			currentHot.setFlag(false);
			hotItems.add(currentHot);
		}
	}

	/**
	 * Reads a result message and its result/tag items.
	 */
	private void parseResults(String element, Attributes attributes) {
		// The root's "message" attribute becomes the holder's message; each item then pairs
		// "result" as key with "tag" as value.
		if ("items".equals(element)) {
			this.resultHolder.setMessage(attributes.getValue("message"));
		} else if ("item".equals(element)) {
			// This local variable hides the currentItem field, so parsing results leaves that
			// field unchanged.
			KeyValueBean currentItem = new KeyValueBean();
			currentItem.setKey(attributes.getValue("result"));
			currentItem.setValue(attributes.getValue("tag"));
			tagItems.add(currentItem);
		}
	}

	/**
	 * Reads a message and its key/value items.
	 */
	private void parseMessageEntries(String element, Attributes attributes) {
		// Each item maps "key" to the label and "value" to the order, both stored as the raw
		// attribute strings.
		if ("items".equals(element)) {
			this.messagePage.setMessage(attributes.getValue("message"));
		} else if ("item".equals(element)) {
			SortableBean currentItem = new SortableBean();
			currentItem.setLabel(attributes.getValue("key"));
			currentItem.setOrder(attributes.getValue("value"));
			resultItems.add(currentItem);
		}
	}

	/**
	 * Reads the account list: state, then one account per item.
	 */
	private void parseAccounts(String element, Attributes attributes) {
		// Only the state is read from the root; account items carry no id.
		if ("items".equals(element)) {
			this.accountPage.setState(attributes.getValue("state"));
		} else if ("item".equals(element)) {
			currentAccount = new Account();
			currentAccount.setDescription(attributes.getValue("description"));
			currentAccount.setName(attributes.getValue("name"));
			// The logo source comes from the attribute spelled "logoimgsr", and the same spelling
			// is read in parseUsers.
			currentAccount.setLogoImgSrc(attributes.getValue("logoimgsr"));
			currentAccount.setWeihao(attributes.getValue("weihao"));
			accountItems.add(currentAccount);
		}
	}

	/**
	 * Reads the detail list: state and page size, then one bean per item.
	 */
	private void parseDetails(String element, Attributes attributes) {
		// State is read first, then page size, with the same fallback to 1 when "pagesize" is
		// absent.
		if ("items".equals(element)) {
			this.detailPage.setState(attributes.getValue("state"));
			// As in the other list parsers, a missing "pagesize" falls back to 1.
			if (attributes.getValue("pagesize") != null)
				this.detailPage.setPageSize(Integer.parseInt(attributes
						.getValue("pagesize")));
			else {
				this.detailPage.setPageSize(1);
			}
		} else if ("item".equals(element)) {
			// A detail bean takes its collect count from the "collentcount" attribute.
			currentDetail = new PageStyleBean();
			currentDetail.setId(attributes.getValue("id"));
			currentDetail.setAddTime(attributes.getValue("addtime"));
			currentDetail.setName(attributes.getValue("name"));
			currentDetail.setWeihao(attributes.getValue("weihao"));
			currentDetail.setArticleName(attributes.getValue("articlename"));
			currentDetail.setContent(attributes.getValue("content"));
			currentDetail.setCommentCount(attributes.getValue("commentcount"));
			currentDetail.setNiceCount(attributes.getValue("nicecount"));
			currentDetail.setBadCount(attributes.getValue("badcount"));
			currentDetail.setCollectCount(attributes.getValue("collentcount"));
			currentDetail.setTag(attributes.getValue("tag"));
			currentDetail.setUrl(attributes.getValue("url"));
			// Unlike the list parsers above, img0 is set even when the attribute is absent, so it
			// can be null here.
			currentDetail.setImg0(attributes.getValue("img0"));
			currentDetail.setImgSize(attributes.getValue("imgsize"));
			detailItems.add(currentDetail);
		}
	}

	/**
	 * Reads the user list: state, then one summary per item.
	 */
	private void parseUsers(String element, Attributes attributes) {
		// Each user item becomes a summary bean whose logo comes from "logoimgsr".
		if ("items".equals(element)) {
			this.userPage.setState(attributes.getValue("state"));
		} else if ("item".equals(element)) {
			SummaryBean currentItem = new SummaryBean();
			currentItem.setLogoUrl(attributes.getValue("logoimgsr"));
			currentItem.setName(attributes.getValue("name"));
			currentItem.setId(attributes.getValue("id"));
			currentItem.setWeihao(attributes.getValue("weihao"));
			userItems.add(currentItem);
		}
	}

	/**
	 * Reads the comment list: state and page size, then one comment per item.
	 */
	private void parseComments(String element, Attributes attributes) {
		// State and paging are read from the root; a missing "pagesize" gives a page size of 1.
		if ("items".equals(element)) {
			this.commentPage.setState(attributes.getValue("state"));
			if (attributes.getValue("pagesize") != null)
				this.commentPage.setPageSize(Integer.parseInt(attributes
						.getValue("pagesize")));
			else {
				this.commentPage.setPageSize(1);
			}
		}
		else if ("item".equals(element)) {
			// A comment bean keeps only nickname, id and content id; other attributes on the
			// element are ignored.
			currentComment = new Comment();
			currentComment.setNickname(attributes.getValue("nickname"));
			currentComment.setId(attributes.getValue("id"));
			currentComment.setContentId(attributes.getValue("contentid"));
			commentItems.add(currentComment);
		}
	}
	
	/**
	 * Reads the state and message of the root element.
	 */
	private void parseMessage(String element, Attributes attributes) {
		// The single holder is filled from the root; items elements nested deeper would overwrite
		// its fields and add it to the list again, so the list could hold the same object twice.
		if ("items".equals(element)) {
			this.messageHolder.setState(attributes.getValue("state"));
			this.messageHolder.setMessage(attributes.getValue("message"));
			// The holder goes into messageItems because endDocument attaches nothing for this
			// type.
			messageItems.add(messageHolder);
		}
	}

	/**
	 * Reads the reply list: state, page size and message, then one reply per item.
	 */
	private void parseReplies(String element, Attributes attributes) {
		// The page size is set twice from the same attribute. The second block runs last, so
		// "pagesize"="10" gives 10 and a missing attribute gives 0, not the 1 that the first block
		// set.
		if ("items".equals(element)) {
			this.replyPage.setState(attributes.getValue("state"));
			if (attributes.getValue("pagesize") != null)
				this.replyPage.setPageSize(Integer.parseInt(attributes
						.getValue("pagesize")));
			else {
				this.replyPage.setPageSize(1);
			}
			this.replyPage.setMessage(attributes.getValue("message"));
			if (attributes.getValue("pagesize") != null)
				this.replyPage.setPageSize(Integer.parseInt(attributes
						.getValue("pagesize")));
			else {
				this.replyPage.setPageSize(0);
			}
		} else if ("item".equals(element)) {
			// Each reply maps its attributes one to one onto the bean; any that are missing become
			// null.
			currentReply = new CommentBean();
			currentReply.setNickname(attributes.getValue("nickname"));
			currentReply.setAddtime(attributes.getValue("addtime"));
			currentReply.setNicecount(attributes.getValue("nicecount"));
			currentReply.setContentid(attributes.getValue("contentid"));
			currentReply.setContent(attributes.getValue("content"));
			currentReply.setImgsrc(attributes.getValue("imgsrc"));
			currentReply.setId(attributes.getValue("id"));
			currentReply.setUserid(attributes.getValue("userid"));
			currentReply.setHaddone(attributes.getValue("haddone"));
			replyItems.add(currentReply);
		}
	}
	
	/**
	 * Reads the content list: state, page size and index, then one bean per item.
	 */
	private void parseContents(String element, Attributes attributes) {
		// Besides state and paging, the root's "index" attribute is parsed as an int into the
		// count, falling back to 0 when absent. For example, index="3" gives a count of 3.
		if ("items".equals(element)) {
			this.contentPage.setState(attributes.getValue("state"));
			if (attributes.getValue("pagesize") != null)
				this.contentPage.setPageSize(Integer.parseInt(attributes
						.getValue("pagesize")));
			else {
				this.contentPage.setPageSize(1);
			}
			// Like "pagesize", a non-numeric "index" makes Integer.parseInt throw and ends the
			// parse.
			if (attributes.getValue("index") != null)
				this.contentPage.setCount(Integer.parseInt(attributes
						.getValue("index")));
			else {
				this.contentPage.setCount(0);
			}
		}
		else if ("item".equals(element)) {
			// Assigns the currentItem field, so after parsing it refers to the last content bean
			// added.
			currentItem = new ChannelBean();
			currentItem.setTitle(attributes.getValue("title"));
			currentItem.setHaoImgSrc(attributes.getValue("haoimgsrc"));
			currentItem.setHaoName(attributes.getValue("haoname"));
			currentItem.setContentAddTime(attributes.getValue("contentaddtime"));
			// Comment and good counts come from "countcomment" and "countgood", a different naming
			// pattern from the other parsers' "commentcount".
			currentItem.setCommentCount(attributes.getValue("countcomment"));
			currentItem.setGoodCount(attributes.getValue("countgood"));
			// haoImgSrc is set a second time from the same "haoimgsrc" attribute, so the earlier
			// call has no further effect.
			currentItem.setHaoImgSrc(attributes.getValue("haoimgsrc"));
			currentItem.setContentId(attributes.getValue("contentid"));
			currentItem.setCid(attributes.getValue("cid"));
			currentItem.setImg0(attributes.getValue("img0"));
			contentItems.add(currentItem);
		}
	}
	
	/**
	 * Reads one app entry per item.
	 */
	private void parseApps(String element, Attributes attributes) {
		// App lists have no root attributes to read, so only "item" elements are handled.
		if ("item".equals(element)) {
			MiscBean app = new MiscBean();
			
			app.setId(attributes.getValue("id"));
			app.setAppUrl(attributes.getValue("appurl"));
			app.setLogoUrl(attributes.getValue("logourl"));
			app.setName(attributes.getValue("name"));
			// The intro text comes from the "jianjie" attribute.
			app.setIntro(attributes.getValue("jianjie"));
			
			appItems.add(app);
		}
	}
	
	
}
