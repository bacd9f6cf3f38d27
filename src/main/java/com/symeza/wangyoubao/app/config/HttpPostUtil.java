package com.symeza.wangyoubao.app.config;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpPostUtil
{
	private static HttpPostUtil instance=null;
	public static  synchronized HttpPostUtil getInstance()
	{
		if(instance==null)
		{
			instance=new HttpPostUtil();
		}
		return instance;
	}
	public final String httpPost(String url,List<NameValuePair> params) {
        String resultJson = null;
        DefaultHttpClient client = null;
        try {
        	client = new DefaultHttpClient();
            HttpPost request = new HttpPost(url);
            request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
            client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 30000);
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new Exception("");
            }
            resultJson = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            request.abort();
        } catch (Exception e) {
        	System.out.println("错误:"+e.getMessage());
        	return null;
        }finally
        {
        	if(client!=null)
        	{
        		client.getConnectionManager().shutdown();
        	}        	
        }
        return resultJson;
    }
}
