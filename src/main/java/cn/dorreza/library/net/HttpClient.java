/*
 * Lazily creates one shared AsyncHttpClient. The null check runs under a class lock, so concurrent
 * first callers get the same instance.
 */
package cn.dorreza.library.net;

import cn.dorreza.library.lib.http.AsyncHttpClient;

/**
 * 异步HTTP连接的实例化
 */
public class HttpClient {

	private static AsyncHttpClient client;
	

	public static AsyncHttpClient getInstance() {		
		synchronized (HttpClient.class) {
			if(client==null)
				client=new AsyncHttpClient();
		}
		return client;
	}

	
}
