/*
 * Runs the app's HTTP work: image downloads, cancelling them, and multipart uploads. httpBitmap
 * keeps one HttpUtil per URL in a static map keyed by the URL's MD5 and guarded by the class lock.
 * A new request for a URL first disconnects the earlier one for that URL, disconnect(url) cancels
 * it, and remove drops the entry for a given HttpUtil. uploadFile posts form fields and
 * JPEG-compressed bitmaps as multipart data and turns the JSON reply into 1 or 0.
 */
package com.zy.cowa.utility;

import android.content.Context;
import android.graphics.Bitmap;

import com.zy.cowa.entity.HttpResponseModel;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class HttpManage {
	private final static String TAG="HttpManage";
	private static HttpManage httpManage=null;
	/**
	 * Maps the MD5 of each URL to its newest HttpUtil; httpBitmap and disconnect create the map on
	 * demand under the class lock, so getInstance need not be called first.
	 */
	private static HashMap<String, HttpUtil> httpMap = null;
	
	private HttpManage(){
		
	}
	
	public static synchronized HttpManage getInstance(){
		if(httpManage == null){
			httpManage = new HttpManage();
			if(httpMap == null){
				httpMap = new HashMap<String, HttpUtil>();
			}
		}
		return httpManage;
	}
	
	/**
	 * 获取图片字节数据
	 * @param url
	 */
	public static byte[] httpBitmap(Context context,String url){
		byte[] result=null;
		String md5=MD5.Md5(url);
		HttpUtil _httpUtil;
		// Lookup, disconnect and replacement happen under one lock, so the map holds only the
		// newest HttpUtil per URL and the older one is disconnected.
		synchronized (HttpManage.class) {
			if(httpMap == null){
				httpMap = new HashMap<String, HttpUtil>();
			}
			_httpUtil=httpMap.get(md5);
			if(_httpUtil != null){
				_httpUtil.disconnect();
			}
			_httpUtil = new HttpUtil();
			httpMap.put(md5, _httpUtil);
		}
		// The request runs outside the lock, so a slow download does not block calls for other
		// URLs.
		HttpResponseModel model=_httpUtil.httpGet(context, url);
		if(model == null){
			LogUtil.i(TAG, "httpBitmap model:null");
			result = null;
		}else{
			result=model.getContent();
			// Any status other than 200 yields null even when a body was read.
			if(model.getStateCode() != 200){
				result=null;
			}
			if(result == null){
				LogUtil.i(TAG, "httpBitmap result:null");
			}
		}
		return result;
	}
	
	/**
	 * 中断连接
	 */
	public static void disconnect(String url){
		String md5=MD5.Md5(url);
		synchronized (HttpManage.class) {
			if(httpMap == null){
				httpMap = new HashMap<String, HttpUtil>();
			}
			HttpUtil _httpUtil=httpMap.get(md5);
			if(_httpUtil != null){
				_httpUtil.disconnect();
			}
		}
	}
	
	protected static void remove(HttpUtil httpUtil){
		synchronized (HttpManage.class) {
			if(httpMap != null){
				// Uses the URL held in the HttpUtil's model, which matches the MD5 key that
				// httpBitmap stored for the same URL.
				httpMap.remove(MD5.Md5(httpUtil.getModel().getUrl()));
			}
		}
	}
	
	/**
	 * 上传文件
	 * @param PATH 上传地址
	 * @param paramMap 表单参数
	 * @param bitampMap 上传的图片
	 * @return
	 */
	public static int uploadFile(String PATH, HashMap<String,String> paramMap,HashMap<String,Bitmap> bitampMap){
		final String end = "\r\n"; //换行  
        final String twoHyphens = "--";    //前缀  
        // This boundary opens each part and, followed by "--", closes the whole body.
        final String boundary = "******";       
        HttpURLConnection conn = null;
		long curl=System.currentTimeMillis();  
        int status = 0;
        try{
			URL url =new URL(PATH);
	    	// This is a system property, so it applies process-wide rather than only to this
	    	// connection.
	    	System.setProperty("http.keepAlive", "false");   
			conn=(HttpURLConnection)url.openConnection();  
	        conn.setDoInput(true);   
	        conn.setDoOutput(true);   
	        conn.setConnectTimeout(1000*10);  
	        conn.setUseCaches(false);  
	        conn.setRequestMethod("POST"); 
	        conn.setRequestProperty("Connection", "Keep-Alive");
	        conn.setRequestProperty("Charset", "UTF-8");  
	        conn.setRequestProperty("Content-Type","multipart/form-data;boundary="+ boundary);  
	        conn.connect();
	        BufferedOutputStream os=new BufferedOutputStream(conn.getOutputStream(), 8092);
	        // Each text field becomes its own part, with a blank line between header and value;
	        // getBytes uses the platform default charset.
	        for (String key : paramMap.keySet()) {
				String value=paramMap.get(key);
				os.write((twoHyphens + boundary + end + "Content-Disposition: form-data;name=\"" + 
						key + "\"" + end + end + value + end).getBytes());
	        }
	        //image  
	        for (String key : bitampMap.keySet()) {
		        	os.write((twoHyphens + boundary + end).getBytes()); 
		            // The file name is the map key with ".png" appended.
		            os.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\""+ (key) + ".png\"" + end).getBytes()); 
		            os.write(("Content-Type: application/octet-stream" + end + end).getBytes());  
		            
		            //将bm的数据写入到os中  
		            Bitmap bm = bitampMap.get(key);
		            // The part body is JPEG data, recompressed until it is at most about 1024 KB
		            // where quality allows.
		            ByteArrayInputStream is=compressImage(bm, 1024);
	    			byte[] buf=new byte[512];
	    			int read;
	    			while (true) 
	    			{
	    				read = is.read(buf);
	    				if (read == -1) 
	    				{
	    					break;
	    				}
	    				os.write(buf, 0, read);
	    			}
	    			os.write(end.getBytes());              
	    			is.close();  
			}
	        // The final boundary with a trailing "--" ends the multipart body.
	        os.write((twoHyphens + boundary + twoHyphens + end).getBytes());
			os.flush();
			os.close();
			// Holds the HTTP code only until the JSON reply replaces it with 1 for err_code 0, or
			// 0 otherwise; if reading or parsing the reply throws, the HTTP code is what gets
			// returned.
			status=conn.getResponseCode();
			LogUtil.i("status", status + "");
				BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
				StringBuffer sb=new StringBuffer();
				String c=null;
				while ((c=br.readLine()) != null) {
					sb.append(c);
				}
				br.close();
				LogUtil.i("result", "=="+sb.toString());
				JSONObject resultJson = new JSONObject(sb.toString());
				JSONObject errJosn=resultJson.getJSONObject("error");
				if(errJosn.getInt("err_code") == 0){
					status = 1;
				}else{
					status = 0;
				}
				LogUtil.i("uploadImg", "文件上传成功！用时" + (System.currentTimeMillis() - curl) + "ms");
		}catch(Exception e){
			// A failure before the response code is read leaves status at 0.
			LogUtil.e("LogUtil", e.getMessage());
		}finally{
			if(conn != null){
				conn.disconnect();
			}
		}
        return status;
	}	
	
	private static ByteArrayInputStream compressImage(Bitmap image,int size){
		int options=100;
		ByteArrayOutputStream baos = new  ByteArrayOutputStream(); 
		try {
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// 质量不能低于0
			while  (( baos.toByteArray().length /1024)>size && options >= 0) {  
				baos.reset();
				image.compress(Bitmap.CompressFormat.JPEG, options, baos);  
				options -= 10;
			}
			LogUtil.e("System.out",  "===" + baos.toByteArray().length /1024);
			ByteArrayInputStream isBm = new ByteArrayInputStream(
					baos.toByteArray());
			return isBm;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If compression throws, whatever bytes were already written, possibly none, are returned.
		return new ByteArrayInputStream(
				baos.toByteArray());
	}
}
