package com.talvedex.net;

import com.talvedex.config.Constants;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.SAXException;

public class XmlParser {
	public static List parseConfig(InputStream in){

		SAXParserFactory factory=SAXParserFactory.newInstance();
		List appCfgs=null;
		try {
			SAXParser parser=factory.newSAXParser();
			FeedXmlHandler handler=new FeedXmlHandler(5);
			parser.parse(in, handler);
			appCfgs= handler.getAppItems();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return appCfgs;
	}

	
	public static String getConfigVersion() throws MalformedURLException, JDOMException, IOException{
		String version="2.0";
		String url=Constants.updateConfigUrl;

		SAXBuilder builder=new SAXBuilder();
		Document doc = builder.build(new URL(url));
		Element root=doc.getRootElement();
		Element child=root.getChild("item");
		version=child.getAttributeValue("v", version);
		return version;
	}
}
