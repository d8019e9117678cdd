/*
 * An in-memory bitmap cache for ImageViews, backed by files in an app image directory and by HTTP
 * downloads. Each getter tries the map under MD5(url) plus a variant suffix, then the cached file,
 * and otherwise starts a LoadHpptBitmapTask. At most three tasks run at once, counted by
 * loadCount, and the rest wait in willLoadList. A finished task saves the bytes, decodes, caches
 * and shows the bitmap, then starts the next queued request. getInstance must first be called with
 * an Activity context, since decoding casts it and the cache path is set there.
 */
package com.zy.cowa.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Display;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BitmapManage {
	private final String TAG = "BitmapManage";
	
	/**
	 * Created once by getInstance; the context of the first call is kept and later contexts are
	 * ignored.
	 */
	public static BitmapManage bitmapManage = null;
	/**
	 * Static but set only by the constructor, so delBitampFormSDCard needs getInstance to have run
	 * first.
	 */
	private static String imageCachePath = null;
	
	public Context context = null;
	private HashMap<String, Bitmap> bitmapMap = null;
	/**
	 * Order of the cached keys, which decides eviction order in recycle.
	 */
	private List<String> bitmapKeyList = null;
	
	/**
	 * When put finds exactly 30 bitmaps cached, it evicts REMOVE_CACHE of them first, so the map
	 * goes from 30 to 24 to 25.
	 */
	public static final int MAX_CACHE = 30;
	public static final int REMOVE_CACHE = 6;	//缓存达到MAX_CACHE时一次移除的数目
	/**
	 * Either setting evicts the oldest keys first: false appends keys and removes from the front,
	 * while true inserts at the front and removes from the end. Toggling it while entries exist
	 * mixes the two orders.
	 */
	public static boolean isRemoveLast = false;
	
	private int loadCount = 0;	//同时下载的数目
	/**
	 * Requests waiting for a download slot, served first-in first-out by loadNext.
	 */
	private List<WillLoadModel> willLoadList = null;
	
	private BitmapManage(){}
	
	private BitmapManage(Context context){
		this.context = context;
		this.bitmapMap = new HashMap<String, Bitmap>();
		this.bitmapKeyList = new ArrayList<String>();
		this.willLoadList = new ArrayList<WillLoadModel>();
		
		//初始化图片存储路径
		FileUtil.createAppImageFile(context);
		imageCachePath = FileUtil.getAppImageFilePath(context);
	}
	
	public static BitmapManage getInstance(Context context){
		if(bitmapManage == null)
			bitmapManage = new BitmapManage(context);
		return bitmapManage;
	}
	
	/**
	 * 通过图像的Url动态加载图像，加载顺序：缓存->SD卡->网络。
	 * @param url	图片地址
	 * @param imageView	显示图片对象
	 */
	public void get(String url, ImageView imageView){
		// Only this getter screens out null, empty and literal "null" urls. getScale and
		// getRoundCorner need a url of at least four characters, or substring throws.
		if(url == null || "".equals(url) || "null".equals(url) || imageView == null){
			return ;
		}
		// Keys are MD5 of the url plus a variant suffix: "0" plain, "1" scaled, "2" rounded, so
		// one url can be cached three ways.
		String key = MD5.Md5(url);
		Bitmap bitmap = bitmapMap.get(key+"0");
		if(bitmap == null){
			// The file suffix is the url's last four characters with '/' turned into '-'. A url
			// ending "a.png" gives ".png", and one ending "/abc" gives "-abc". The task saves
			// downloads under the same name, so a later call finds the file.
			String imageExtensionName = url.substring(url.length()-4, url.length());
			//后缀中的"/"替换为"-"
			imageExtensionName = imageExtensionName.replace("/", "-");
			String pathName = imageCachePath + key + imageExtensionName;
			bitmap = this.decodeBitmap(pathName);
			//不存在，从网络获取
			if(bitmap == null){
				// Beyond three running downloads, requests wait in willLoadList and the view shows
				// nothing new until one is fetched.
				if (loadCount < 3) {
					new LoadHpptBitmapTask(url, imageView, false, false).execute(new String[] { "" });					
				} else {
					willLoadList.add(new WillLoadModel(url, imageView, false));
				}
				return ;
			}
			put(key+"0", bitmap);
		}
		imageView.setImageBitmap(bitmap);
	}
	
	/**
	 * 按比例缩小读取图像。
	 * @param url
	 * @param imageView
	 */
	public void getScale(String url, ImageView imageView){
		String key = MD5.Md5(url);
		Bitmap bitmap = bitmapMap.get(key+"1");
		if(bitmap == null){
			String extensionName = url.substring(url.length()-4, url.length()).replace("/", "-");
			String pathName = imageCachePath + key + extensionName;
			
			//加载缓存图片
			BitmapFactory.Options opts = new BitmapFactory.Options(); 
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(pathName, opts);
			// With minSideLength -1 the result is ceil(sqrt(w*h/65536)), e.g. 1024x768 gives
			// ceil(3.46) = 4, decoding about 256x192 = 49,152 pixels.
			opts.inSampleSize = computeInitialSampleSize(opts, -1, 64 * 1024);
			opts.inJustDecodeBounds = false; 
			
			bitmap = BitmapFactory.decodeFile(pathName, opts);
			//不存在，从网络获取
			if(bitmap == null){
				if (loadCount < 3) {
					new LoadHpptBitmapTask(url, imageView, true, false).execute(new String[] { "" });
				} else {
					willLoadList.add(new WillLoadModel(url, imageView, true));
				}
				return ;
			}
			put(key+"1", bitmap);
		}
		imageView.setImageBitmap(bitmap);
	}
	
	/**
	 * 读取圆角显示图像，且ImageView的ScaleType属性为FIT_CENTER。
	 * @param url
	 * @param imageView
	 */
	public void getRoundCorner(String url, ImageView imageView){
		String key = MD5.Md5(url);
		Bitmap bitmap = bitmapMap.get(key+"2");
		if(bitmap == null){
			String imageExtensionName = url.substring(url.length()-4, url.length());
			//后缀中的"/"替换为"-"
			imageExtensionName = imageExtensionName.replace("/", "-");
			//如果存在，就从SD卡取出来显示
			String pathName = imageCachePath + key + imageExtensionName;
			bitmap = this.decodeBitmap(pathName);
			//不存在，从网络获取
			if(bitmap == null){
				if (loadCount < 3) {
					new LoadHpptBitmapTask(url, imageView, false, true).execute(new String[] { "" });					
				} else {
					// WillLoadModel's constructor takes no round flag, so it is set afterwards for
					// loadNext to pass on.
					WillLoadModel model = new WillLoadModel(url, imageView, false);
					model.isRound = true;
					willLoadList.add(model);
				}
				return ;
			}
			//取得圆角图片
			bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap, 90);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			put(key+"2", bitmap);
		}
		imageView.setImageBitmap(bitmap);
	}
	
	public void put(String key, Bitmap bitmap){
		// Evicting first keeps the map at no more than MAX_CACHE entries.
		recycle();
		bitmapMap.put(key, bitmap);
		if(isRemoveLast){
			bitmapKeyList.add(0, key);
		}else{
			bitmapKeyList.add(key);
		}
	}
	
	public int getCount(){
		return this.bitmapMap.size();
	}
	
	/**
	 * 回收
	 */
	private void recycle(){
		int count = bitmapMap.size();
		if(count == MAX_CACHE){
			for(int i=0; i<REMOVE_CACHE; i++){
				String keyBp = null;
				int removeIndex = 0;
				if(isRemoveLast){
					removeIndex = bitmapKeyList.size()-1;
				}
				keyBp = bitmapKeyList.get(removeIndex);
				bitmapKeyList.remove(removeIndex);
				bitmapMap.remove(keyBp);
				// Evicted bitmaps are only dropped from the map: a view may still show one, so
				// the GC frees it once none does.
				LogUtil.i(TAG, "释放图片:"+keyBp);
			}
			// Asks the VM for a collection after a batch eviction; it is only a request.
			System.gc();
		}
	}
	
	/**
	 * 删除缓存图片，当文件超过30天后，该文件被删除。
	 */
	public static void delBitampFormSDCard(){
		File dirFile = new File(imageCachePath);
		File[] files = FileUtil.getDirChildFile(dirFile);
		if(files == null){
			return ;
		}
		long nowTime = new Date().getTime();
		for(File file : files){
			// The L makes the product long: 30 days is 2,592,000,000 ms, past the int maximum of
			// 2,147,483,647.
			if((nowTime - file.lastModified()) > 60L * 60 * 24 * 30 * 1000){
				file.delete();
			}
		}
	}
	
	/**
	 * 加载需要加载的图片
	 */
	private void loadNext(){
		if(willLoadList.size() <= 0)
			return ;
		// Starts only the oldest queued request, whose constructor takes a slot. Each finished
		// task calls this once, so the queue drains one request per completion.
		WillLoadModel model = willLoadList.get(0);
		//采用新线程加载
		new LoadHpptBitmapTask(model.url, model.imgView, model.isScale, model.isRound).execute(new String[] { "" });
		willLoadList.remove(0);
	}
	
	/**
	 * 解析出Bitmap位图
	 * @param absolutePath Bitmap图像的绝对路径
	 * @return Bitmap位图
	 */
	private Bitmap decodeBitmap(String absolutePath){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(absolutePath, opt);
		int picWidth = opt.outWidth;
		int picHeight = opt.outHeight;
		
		// The cast requires the singleton's context to be an Activity, or ClassCastException is
		// thrown.
		Display display = DeviceUtil.getScreenPixels((Activity) context);
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		opt.inSampleSize = 1;
		
		// The longer side is divided by the matching screen dimension with integer division: a
		// 2000-pixel-wide landscape image on a 720-pixel-wide screen gives 2, and a 1400-pixel one
		// gives 1. The decoder rounds factors down to a power of two, so 3 acts as 2.
		if (picWidth > picHeight) {
			if (picWidth > screenWidth)
				opt.inSampleSize = picWidth / screenWidth;
		}
		else {
			if (picHeight > screenHeight)
				opt.inSampleSize = picHeight / screenHeight;
		}
		
		opt.inJustDecodeBounds = false;
        // RGB_565 stores 2 bytes per pixel and no alpha, half of ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
		return BitmapFactory.decodeFile(absolutePath, opt);
	}
	
	/**
	 * Same sampling as the file variant, applied to downloaded bytes when the SD card is not
	 * enabled.
	 */
	private Bitmap decodeBitmap(byte[] bitmapBtye){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bitmapBtye, 0, bitmapBtye.length, opt);
		int picWidth = opt.outWidth;
		int picHeight = opt.outHeight;
		
		Display display = DeviceUtil.getScreenPixels((Activity) context);
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		opt.inSampleSize = 1;
		
		if(picWidth > picHeight){
			if(picWidth > screenWidth)
				opt.inSampleSize = picWidth / screenWidth;
		}else {
			if(picHeight > screenHeight)
				opt.inSampleSize = picHeight / screenHeight;
		}
		
		opt.inJustDecodeBounds = false;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        return BitmapFactory.decodeByteArray(bitmapBtye, 0, bitmapBtye.length, opt);
	}
	
	/**
	 * 计算读取图片的比例增量
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixels
	 * @return
	 */
	public static int computeInitialSampleSize(BitmapFactory.Options options,  
	        int minSideLength, int maxNumOfPixels) {  
	    // Returns the larger of the area factor ceil(sqrt(w*h/maxNumOfPixels)) and the side factor
	    // floor(min(w,h)/minSideLength), with -1 turning a factor off. When minSideLength is -1,
	    // the placeholder 128 never becomes the result and the area factor is returned. With both
	    // at -1 the result is 1.
	    int initialSize = 1;  
	  
	    int roundedSize;  
	    double h = options.outHeight;  
	    double w = options.outWidth;
	    if (maxNumOfPixels == -1) {  
	    	roundedSize = 1;  
	    } else {  
	        roundedSize = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));  
	    }  
	    if (minSideLength == -1) {  
	    	initialSize = 128;  
	    } else {  
	        initialSize = (int) Math.min(Math.floor(w / minSideLength),  
	                Math.floor(h / minSideLength));  
	    }  
	  
	    if (initialSize < roundedSize) {  
	        return roundedSize;  
	    }     
	    
	    if (maxNumOfPixels == -1 && minSideLength == -1) {  
	        return 1;  
	    } else if (minSideLength == -1) {  
	        return roundedSize;  
	    } else {  
	        return initialSize;  
	    }  
	}
	
	//切换到线程处理
	class LoadHpptBitmapTask extends AsyncTask<String, Void, byte[]>{
		
		private String url = null;
		private ImageView imageView = null;
		private boolean isScale = false;	//是否进行宽读取
		private boolean isRound = false;	//是否进行圆角处理
		
		public LoadHpptBitmapTask(String url, ImageView imageView, boolean isScale, boolean isRound){
			// The slot is counted as soon as the task is created, before execute runs.
			loadCount++;
			this.url = url;
			this.isScale = isScale;
			this.isRound = isRound;
			this.imageView = imageView;
		}
		
		@Override
		protected byte[] doInBackground(String... params) {
			byte[] byteArr = HttpManage.httpBitmap(context, url);
			return byteArr;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			super.onPostExecute(result);
			loadCount--;
			// On a null download, the slot is freed and the next queued request started, leaving
			// this view unchanged.
			if (result == null) {
				loadNext();
				return;
			}
			Bitmap bitmap = null;
			String imageExtensionName = url.substring(url.length() - 4, url.length());
			imageExtensionName = imageExtensionName.replace("/", "-");
			String pathName = MD5.Md5(url) + imageExtensionName;
			
			// The bytes are written to the cache file first so later getter calls find them on
			// disk. Decoding then reads that file when the SD card is enabled and the in-memory
			// bytes otherwise.
			BitmapUtil.saveBitmapByteToSDCard(result, imageCachePath, pathName);
			if (DeviceUtil.isSdcardEnable()) {
				if (isScale) {	//宽读取图片
					BitmapFactory.Options opts = new BitmapFactory.Options(); 
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(imageCachePath + pathName, opts);
					opts.inSampleSize = computeInitialSampleSize(opts, -1, 64 * 1024);
					opts.inJustDecodeBounds = false; 
					
					bitmap = BitmapFactory.decodeFile(imageCachePath + pathName, opts);
				} else {
					bitmap = decodeBitmap(imageCachePath + pathName);
				}
			} else {
				if (isScale) {	//宽读取图片
					BitmapFactory.Options opts = new BitmapFactory.Options(); 
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(result, 0, result.length, opts);
					// The in-memory path uses a 16,384-pixel budget instead of 65,536, e.g.
					// 1024x768 gives ceil(sqrt(48)) = 7.
					opts.inSampleSize = computeInitialSampleSize(opts, -1, 16 * 1024);
					opts.inJustDecodeBounds = false; 
					
					bitmap = BitmapFactory.decodeByteArray(result, 0, result.length, opts);
				} else {
					bitmap = decodeBitmap(result);
				}
			}
			if (bitmap != null) {
				if (isRound)
					bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap, 90);
				// Rounded wins over scaled, matching the keys the getters use, so getRoundCorner's
				// requests land under "2".
				String key = MD5.Md5(url) + (isRound ? "2" : (isScale ? "1" : "0"));
				put(key, bitmap);
				imageView.setImageBitmap(bitmap);
			}
			
			//加载队列
			loadNext();
		}
		
	}
	
	//等待加载的队列
	private class WillLoadModel{
		String url;	//请求的url
		ImageView imgView;
		boolean isScale;	//是否进行宽读取
		boolean isRound;	//是否进行圆角处理
		public WillLoadModel(String url, ImageView imgView, boolean isScale){
			this.url = url;
			this.imgView = imgView;
			this.isScale = isScale;
			this.isRound = isRound;
		}
	}
	
}
