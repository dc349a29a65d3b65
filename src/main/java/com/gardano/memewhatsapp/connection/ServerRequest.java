/*
 * Downloads an HTML listing page and scrapes it with Jsoup into a MemeResult of memes and
 * pagination links. getMemeList fetches the page through httpRequest, which sends a POST with one
 * lazily created shared client and reads the body as UTF-8 text. Each face-block element yields a
 * meme, and each link inside pagination-wrapper yields a page. Errors are printed and swallowed: a
 * bad block or link is skipped, and a failed fetch or parse returns a result whose lists are null.
 */
package com.gardano.memewhatsapp.connection;

import static com.gardano.memewhatsapp.util.AppConstants.URL_SERVER;

import com.gardano.memewhatsapp.beans.MemeBean;
import com.gardano.memewhatsapp.beans.MemePage;
import com.gardano.memewhatsapp.beans.MemeResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ServerRequest {
	private static final boolean DEBUG = false;

	/**
	 * Shared by every call, so cookies in its store carry over between requests; it is created
	 * lazily without synchronization.
	 */
	public static DefaultHttpClient httpclient;

	private static DefaultHttpClient getHttpClient() {
		if (httpclient == null) {
			httpclient = new DefaultHttpClient();
		}
		return httpclient;
	}

    public static MemeResult getMemeList(String link)
    {
		MemeResult memeResult = new MemeResult();
		try {

            String page = httpRequest(link, null, getHttpClient());

            Document doc = Jsoup.parse(page);

			List<MemeBean> memeBeanList = new ArrayList<MemeBean>();
            Elements faceBlocks = doc.getElementsByClass("face-block");

            for (Element faceBlock : faceBlocks) {
                MemeBean bean = new MemeBean();
				try {
                    // A block with no element of class image leaves imageBlock null; the exception
                    // this causes on the next line is caught below and the block is left out.
                    Element imageBlock = faceBlock.getElementsByClass("image").first();
					Element img = imageBlock.getElementsByTag("img").first();
					// The src value is appended to URL_SERVER as it stands.
					if (img != null)
						bean.setImageLink(URL_SERVER + img.attr("src"));

                    Element title = faceBlock.getElementsByClass("title").first();
					if (title != null)
						bean.setName(title.text());

					// A bean is added even when the image or title was missing, and those fields
					// then stay unset.
					memeBeanList.add(bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			List<MemePage> pageList = new ArrayList<MemePage>();
			Element pagination = doc.getElementsByClass("pagination-wrapper").first();
            if (pagination!=null)
            {

                Elements pageLinks = pagination.getElementsByTag("a");
                for (Element pageLink : pageLinks) {
                    MemePage p = new MemePage();
                    try {
                        p.setLink(URL_SERVER + pageLink.attr("href"));
                        p.setPage(pageLink.text());

                        // Only a class attribute equal to "page-item current" (case ignored) marks
                        // the current page; extra classes or another order do not match.
                        if (pageLink.attr("class").equalsIgnoreCase("page-item current"))
                            p.setCurrent(true);

                        pageList.add(p);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached only when the fetch and parse succeed; otherwise both lists of the returned
            // result stay null.
            memeResult.setMemes(memeBeanList);
            memeResult.setPages(pageList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return memeResult;
    }

	private static String httpRequest(String url, List<NameValuePair> params,
									  DefaultHttpClient httpclient) throws UnsupportedEncodingException,
            IOException, ClientProtocolException {
		// The request is a POST even when params is null, in which case no body is sent.
		HttpPost httpost = new HttpPost(url);
		httpclient.getCookieStore().getCookies();

		if (params != null) {
			httpost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		}
	
		HttpResponse response = httpclient.execute(httpost);
		
		HttpEntity entity = response.getEntity();
		String stringResponse;
		// consumeContent in the finally block releases the response even when reading fails, so
		// the shared client can reuse its connection.
		try {
			stringResponse = convertStreamToString(entity.getContent());
		} finally {
			if (entity != null) {
				entity.consumeContent();
			}
		}
		return stringResponse;
	}
	
	/**
	 * Keeps each line break as '\n'; the reader is not closed.
	 */
	public static String convertStreamToString(InputStream inputStream)
            throws IOException {
		StringBuilder total = new StringBuilder();
		String line;
		BufferedReader r = new BufferedReader(new InputStreamReader(
				inputStream, "UTF-8"));

		// readLine strips each line terminator, so "a\r\nb" comes out as "a\nb\n"; the last line
		// also gets a '\n'.
		while ((line = r.readLine()) != null) {
			total.append(line).append('\n');

		}
		return total.toString();
	}
}
