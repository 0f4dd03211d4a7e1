/*
 * Runs FeedXmlHandler through the JDK SAX parser on inline XML replies and checks the beans that
 * each mode number builds. The checks cover page state and size, item attributes mapped to bean
 * fields, defaults when attributes or items are absent, and the order of reading counts. Each mode
 * fills only its own getter, so each check reads the result through the getter that matches the
 * mode it passed.
 */
package com.talvedex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvedex.bean.BeanBase;
import com.talvedex.bean.ChannelBean;
import com.talvedex.bean.CommentBean;
import com.talvedex.bean.CommentPublicBean;
import com.talvedex.bean.MainBean;
import com.talvedex.bean.MainPublicBean;
import com.talvedex.bean.MiscBean;
import com.talvedex.bean.PageStyleBean;
import com.talvedex.bean.SortableBean;
import com.talvedex.bean.TopicListBean;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import javax.xml.parsers.SAXParserFactory;
import org.junit.Test;

/** Feeds FeedXmlHandler the reply shapes of the server, parsed as the app parses them. */
public class FeedXmlHandlerTest {

	/**
	 * A fresh handler is made on each call, because the mode is fixed at construction and the
	 * handler gathers its result while parsing.
	 */
	private static FeedXmlHandler parse(int mode, String xml) throws Exception {
		FeedXmlHandler handler = new FeedXmlHandler(mode);
		// The XML is encoded to UTF-8 bytes, the encoding the parser assumes when no declaration
		// names another, so the Chinese attribute values arrive intact.
		SAXParserFactory.newInstance().newSAXParser().parse(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
		return handler;
	}

	@Test
	public void statePageSizeAndItemsOfAnArticleList() throws Exception {
		// Mode 3 is read through getTagPage. The name attribute lands in author, and pagesize "4"
		// is parsed into the int 4.
		MainPublicBean page = parse(3, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<items state=\"200\" pagesize=\"4\">"
				+ "<item id=\"7\" articlename=\"标题\" name=\"号\" addtime=\"2014-05-06 12:30:00\""
				+ " commentcount=\"2\" imgsize=\"1\" img0=\"http://h/a.png\"/>"
				+ "<item id=\"8\" articlename=\"b\" name=\"n\" addtime=\"t\" commentcount=\"0\" imgsize=\"0\"/>"
				+ "</items>").getTagPage();
		assertEquals("200", page.getState());
		assertEquals(4, page.getPageSize());
		List<MainBean> items = page.getMainList();
		assertEquals(2, items.size());
		MainBean first = items.get(0);
		assertEquals("7", first.getId());
		assertEquals("标题", first.getArticlename());
		assertEquals("号", first.getAuthor());
		assertEquals("2014-05-06 12:30:00", first.getAddTime());
		assertEquals("2", first.getCommentCount());
		assertEquals("http://h/a.png", first.getImg0());
		// absent images keep their empty default
		assertEquals("", items.get(1).getImg0());
		assertEquals("", items.get(1).getImg1());
		assertEquals("", items.get(1).getImg2());
	}

	@Test
	public void pageSizeDefaults() throws Exception {
		// With no pagesize attribute, modes 12, 1 and 4 report 1 but mode 2 reports 0. Each mode
		// keeps its own default, so a change to one does not reach the others.
		assertEquals(1, parse(12, "<items state=\"200\"/>").getRankPage().getPageSize());
		assertEquals(1, parse(1, "<items state=\"200\"/>").getCommentPage().getPageSize());
		assertEquals(0, parse(2, "<items state=\"200\"/>").getReplyPage().getPageSize());
		TopicListBean favourites = parse(4, "<items state=\"200\"/>").getContentPage();
		assertEquals(1, favourites.getPageSize());
		// With no item elements, the favourites count stays 0.
		assertEquals(0, favourites.getCount());
	}

	@Test
	public void emptyItemsGiveAnEmptyList() throws Exception {
		// Mode 6 gives an empty list even without a state attribute, and mode 8 does so even when
		// the root element is not items.
		assertTrue(parse(6, "<items/>").getHotPage().getMainList().isEmpty());
		assertTrue(parse(10, "<items state=\"200\"/>").getUserPage().getColumns().isEmpty());
		assertTrue(parse(8, "<empty/>").getMessageItems().isEmpty());
		// a getter of another mode stays null
		assertNull(parse(6, "<items/>").getTagPage());
	}

	@Test
	public void itemFieldsOfTheOtherModes() throws Exception {
		// Mode 2 is read through getReplyPage, and its pagesize of 3 overrides the mode's default
		// of 0.
		CommentPublicBean comments = parse(2, "<items state=\"200\" pagesize=\"3\" message=\"\">"
				+ "<item id=\"c1\" contentid=\"7\" userid=\"42\" nickname=\"nick\" imgsrc=\"http://h/u.png\""
				+ " content=\"text\" addtime=\"2014-05-06 12:30:00\" nicecount=\"5\" haddone=\"0\"/></items>")
				.getReplyPage();
		assertEquals(3, comments.getPageSize());
		CommentBean comment = comments.getComments().get(0);
		assertEquals("c1", comment.getId());
		assertEquals("7", comment.getContentid());
		assertEquals("42", comment.getUserid());
		assertEquals("5", comment.getNicecount());

		// In mode 4, cid and contentid are separate fields: contentid "7" feeds getContentId, and
		// cid "9" feeds getCid.
		ChannelBean favourite = parse(4, "<items state=\"200\" pagesize=\"2\" index=\"1\">"
				+ "<item cid=\"9\" contentid=\"7\" title=\"t\" haoname=\"h\" haoimgsrc=\"http://h/i.png\""
				+ " contentaddtime=\"x\" countcomment=\"1\" countgood=\"2\" img0=\"http://h/0.png\"/></items>")
				.getContentPage().getTopics().get(0);
		assertEquals("7", favourite.getContentId());
		assertEquals("9", favourite.getCid());
		assertEquals("http://h/0.png", favourite.getImg0());

		// Mode 8 with no item elements still yields one entry, built from the root's message
		// attribute. The list is untyped, which is why the cast is needed.
		BeanBase reply = (BeanBase) parse(8, "<items state=\"200\" message=\"success\"/>")
				.getMessageItems().get(0);
		assertEquals("success", reply.getMessage());

		// Mode 7 keeps imgsize as the string "0" and not as a number.
		PageStyleBean found = parse(7, "<items state=\"200\" pagesize=\"2\"><item id=\"7\""
				+ " articlename=\"a\" imgsize=\"0\" img0=\"\"/></items>").getDetailPage().getArticles().get(0);
		assertEquals("7", found.getId());
		assertEquals("a", found.getArticleName());
		assertEquals("0", found.getImgSize());

		// Mode 5 parses without a state attribute; its untyped list needs a cast to MiscBean.
		MiscBean app = (MiscBean) parse(5, "<items><item id=\"1\" appurl=\"http://h/a.apk\""
				+ " logourl=\"http://h/l.png\" name=\"App\" jianjie=\"intro\"/></items>").getAppItems().get(0);
		assertEquals("http://h/l.png", app.getLogoUrl());
		assertEquals("App", app.getName());

		// Mode 13 stores an item's result attribute as its key, and mode 9 maps weihao onto the
		// account page's tags.
		assertEquals("yes", parse(13, "<items message=\"success\"><item result=\"yes\" tag=\"1\"/></items>")
				.getResultHolder().getItems().get(0).getKey());
		assertEquals("w1", parse(9, "<items state=\"200\"><item weihao=\"w1\" name=\"n\"/></items>")
				.getAccountPage().getTags().get(0).getWeihao());
	}

	@Test
	public void readingCountsSortMostReadFirst() throws Exception {
		// Mode 11 turns each key/value item into a SortableBean labelled by its key.
		List<SortableBean> counts = parse(11, "<items message=\"success\">"
				+ "<item key=\"a\" value=\"2\"/><item key=\"b\" value=\"12\"/><item key=\"c\" value=\"5\"/>"
				+ "</items>").getMessagePage().getFavorites();
		// The natural order puts the highest count first, and it compares values as numbers.
		// Values 2, 12 and 5 give b (12), c (5), a (2); compared as text, "12" would sort below
		// "5" and "2".
		Collections.sort(counts);
		assertEquals("b", counts.get(0).getLabel());
		assertEquals("c", counts.get(1).getLabel());
		assertEquals("a", counts.get(2).getLabel());
	}
}
