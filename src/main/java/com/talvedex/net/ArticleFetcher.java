package com.talvedex.net;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import com.talvedex.bean.ArticleBean;
import com.talvedex.bean.ArticleDetailBean;
import com.talvedex.bean.ArticleResult;
import com.talvedex.config.Constants;

/**
 * 获取文章正文
 * 
 *
 */
public class ArticleFetcher {
	private Context context;
	
	public ArticleResult fetchArticle(String articleId,Context context){
		this.context=context;
		ArticleResult articleResult=null;
		InputStream in=null;
		try {
			if(NetworkUtil.isNetworkAvailable(context)){
				HttpFetcher fetcher=new HttpFetcher(this.context);
				in=fetcher.fetchStream(Constants.baseUrl+"weixinwen/gi?rt=x"+"&id="+articleId);
				SAXReader sax = new SAXReader();
				Document doc = sax.read(in);
				Element root=doc.getRootElement();
				String sMsg=root.attributeValue("message", "failure");
				if (sMsg.equals("success")) {
					articleResult=new ArticleResult();
					ArticleDetailBean detail=articleResult.getDetail();
					List<ArticleDetailBean> items=articleResult.getItems();
					List<ArticleBean> extras = articleResult.getExtras();
					List elements = root.elements();//得到根元素下的元素集合
					Element et = (Element) elements.get(0);//第一个元素为文章正文
					detail.setName(et.attributeValue("articlename", ""));
					detail.setId(et.attributeValue("addtime",""));
					detail.setType(et.attributeValue("name",""));
					detail.setStatus(et.attributeValue("content", ""));
					detail.setLevel(et.attributeValue("id", ""));
					detail.setLabel(et.attributeValue("commentcount", ""));
					if (et.attributeValue("nicecount") != null) {
						detail.setAlias(et.attributeValue("nicecount", ""));		
					}else {
						detail.setAlias("0");							
					}
					if (et.attributeValue("badcount") != null) {
						detail.setMemo(et.attributeValue("badcount", ""));						
					}else {
						detail.setMemo("0");							
					}
					detail.setHint(et.attributeValue("tag", ""));
					detail.setExtra(et.attributeValue("collentcount", ""));
					detail.setBrief(et.attributeValue("weihao", ""));
					detail.setDescription(et.attributeValue("url", ""));
					detail.setNote(et.attributeValue("img2src", ""));
					for (int i = 1; i < 4 && i < elements.size(); i++) {
						et = (Element) elements.get(i);
						ArticleDetailBean articleDetail = new ArticleDetailBean();
						articleDetail.setName(et.attributeValue("articlename", ""));
						articleDetail.setId(et.attributeValue("addtime",""));
						articleDetail.setType(et.attributeValue("name",""));
						articleDetail.setStatus(et.attributeValue("content", ""));
						articleDetail.setLevel(et.attributeValue("id", ""));
						articleDetail.setLabel(et.attributeValue("commentcount", ""));
						articleDetail.setAlias(et.attributeValue("nicecount", ""));
						articleDetail.setMemo(et.attributeValue("badcount", ""));
						articleDetail.setHint(et.attributeValue("tag", ""));
						articleDetail.setExtra(et.attributeValue("collentcount", ""));
						articleDetail.setBrief(et.attributeValue("weihao", ""));
						articleDetail.setDescription(et.attributeValue("url", ""));
						articleDetail.setReference(et.attributeValue("imgsize"));
						items.add(articleDetail);
					}
					for (int i = 4; i < 8 && i < elements.size(); i++) {
						et = (Element) elements.get(i);
						ArticleBean account = new ArticleBean();
						account.setTitle(et.attributeValue("logoimgsr", ""));
						account.setAuthor(et.attributeValue("name", ""));
						account.setSource(et.attributeValue("id", ""));
						account.setUrl(et.attributeValue("addtime", ""));
						account.setCover(et.attributeValue("qqweibo", ""));
						account.setSummary(et.attributeValue("area", ""));
						account.setContent(et.attributeValue("weburl", ""));
						account.setTime(et.attributeValue("description", ""));
						account.setTag(et.attributeValue("attentioncount", ""));
						account.setLink(et.attributeValue("type", ""));
						account.setImageUrl(et.attributeValue("weihao", ""));
						account.setCategory(et.attributeValue("sinaweibo", ""));
						account.setRemark(et.attributeValue("img2src", ""));
						extras.add(account);
					}
				}
							
			}else{
				Toast.makeText(context, "网络连接失败.", Toast.LENGTH_LONG).show();
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}finally{
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return articleResult;
	}
}
