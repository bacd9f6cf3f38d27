package com.symeza.wangyoubao.app.config;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpGetUtil
{
	private static HttpGetUtil instance=null;
	HttpResponse response;
	public static  synchronized HttpGetUtil getInstance()
	{
		if(instance==null)
		{
			instance=new HttpGetUtil();
		}
		return instance;
	}
	public final String httpGet(String url)
	{
		 String resultJson = null;
	        DefaultHttpClient client = new DefaultHttpClient();
	        try {
	        	Log.i("HttpGetUtil",url);
	        	HttpGet request = new HttpGet(url);
	        	client. getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 12000);
	        	client. getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 12000);
				response = client.execute(request);

	            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
	                throw new Exception("");
	            }	            	            
	            resultJson = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
	        } catch (Exception e) {
	        	System.out.println("错误："+e.getMessage());
	        } finally {
	        	client.getConnectionManager().shutdown();
	        }
	        return resultJson;
	}
}
