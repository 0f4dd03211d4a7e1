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
					detail.setAddTime(et.attributeValue("addtime",""));
					detail.setAccountName(et.attributeValue("name",""));
					detail.setContent(et.attributeValue("content", ""));
					detail.setId(et.attributeValue("id", ""));
					detail.setCommentCount(et.attributeValue("commentcount", ""));
					if (et.attributeValue("nicecount") != null) {
						detail.setNiceCount(et.attributeValue("nicecount", ""));		
					}else {
						detail.setNiceCount("0");							
					}
					if (et.attributeValue("badcount") != null) {
						detail.setBadCount(et.attributeValue("badcount", ""));						
					}else {
						detail.setBadCount("0");							
					}
					detail.setTag(et.attributeValue("tag", ""));
					detail.setCollectCount(et.attributeValue("collentcount", ""));
					detail.setWeihao(et.attributeValue("weihao", ""));
					detail.setUrl(et.attributeValue("url", ""));
					detail.setQrCodeUrl(et.attributeValue("img2src", ""));
					for (int i = 1; i < 4 && i < elements.size(); i++) {
						et = (Element) elements.get(i);
						ArticleDetailBean articleDetail = new ArticleDetailBean();
						articleDetail.setName(et.attributeValue("articlename", ""));
						articleDetail.setAddTime(et.attributeValue("addtime",""));
						articleDetail.setAccountName(et.attributeValue("name",""));
						articleDetail.setContent(et.attributeValue("content", ""));
						articleDetail.setId(et.attributeValue("id", ""));
						articleDetail.setCommentCount(et.attributeValue("commentcount", ""));
						articleDetail.setNiceCount(et.attributeValue("nicecount", ""));
						articleDetail.setBadCount(et.attributeValue("badcount", ""));
						articleDetail.setTag(et.attributeValue("tag", ""));
						articleDetail.setCollectCount(et.attributeValue("collentcount", ""));
						articleDetail.setWeihao(et.attributeValue("weihao", ""));
						articleDetail.setUrl(et.attributeValue("url", ""));
						articleDetail.setImgSize(et.attributeValue("imgsize"));
						items.add(articleDetail);
					}
					for (int i = 4; i < 8 && i < elements.size(); i++) {
						et = (Element) elements.get(i);
						ArticleBean account = new ArticleBean();
						account.setLogoUrl(et.attributeValue("logoimgsr", ""));
						account.setName(et.attributeValue("name", ""));
						account.setId(et.attributeValue("id", ""));
						account.setAddTime(et.attributeValue("addtime", ""));
						account.setQqWeibo(et.attributeValue("qqweibo", ""));
						account.setArea(et.attributeValue("area", ""));
						account.setWebUrl(et.attributeValue("weburl", ""));
						account.setDescription(et.attributeValue("description", ""));
						account.setAttentionCount(et.attributeValue("attentioncount", ""));
						account.setType(et.attributeValue("type", ""));
						account.setWeihao(et.attributeValue("weihao", ""));
						account.setSinaWeibo(et.attributeValue("sinaweibo", ""));
						account.setQrCodeUrl(et.attributeValue("img2src", ""));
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
