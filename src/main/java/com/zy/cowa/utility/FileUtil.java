/*
 * Builds and creates the app's directories on external storage, reports partition sizes, deletes
 * files and reads a text file into a string. Paths hang off the external storage root plus
 * "/cowa": getAppFilePath returns null when storage is not mounted, and the image and download
 * helpers derive their paths from it. The create methods return true only when they made a
 * directory just now, so false can also mean the directory already existed. Failures are printed
 * or logged rather than thrown.
 */
package com.zy.cowa.utility;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * @Description 文件操作工具类
 */
public class FileUtil {
	private static final String TAG = "FileUtil";
	
	/**
	 * Keeps the text after the last "/" as the file name: "img/a.png" gives getFileDirPath() +
	 * "a.png". A string with no "/" is used whole, since lastIndexOf returns -1 and substring(0)
	 * keeps everything.
	 */
	public static String getFilePath (String strUrl) {
		int index = strUrl.lastIndexOf("/");
	    String localName = strUrl.substring(index+1);
	    String filePath = getFileDirPath() + localName;
	    
	    return filePath;
	}
	
	/**
	 * Unlike getAppFilePath this ends with "/" and does not check that storage is mounted; mkdirs
	 * creates any missing parents and its result is ignored.
	 */
	public static String getFileDirPath () {
		String path = Environment.getExternalStorageDirectory().getPath() + "/cowa/";	//文件根目录
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}		
		
		return path;
	}
	
	/**
	 * If the path exists, it is kept. Otherwise an empty file is created.
	 */
	public static void createIfNotExist (String strPath) {
		File file = new File(strPath);
		if (!file.exists()) {
			try {
				// Fails with a printed IOException when the parent directory does not exist, since
				// createNewFile makes no parents.
				file.createNewFile();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param ctx
	 * @return
	 * @Description 获取程序文件所在Sdcard地址
	 */
	public static String getAppFilePath(Context ctx) {
		String path = null;
		String flag = Environment.MEDIA_MOUNTED;
		String state = Environment.getExternalStorageState();

		// Any other storage state, such as read-only or removed, yields null.
		if (state.equals(flag)) {
			path = Environment.getExternalStorageDirectory() + "/cowa";
		}

		return path;
	}

	/**
	 * @param ctx
	 * @return
	 * @Description 创建应用SD卡文件目录
	 */
	public static boolean createAppFile(Context ctx) {
		boolean result = false;
		String path = getAppFilePath(ctx);

		if (!StringUtil.isEmpty(path)) {
			File file = new File(path);

			if (!file.isDirectory()) {
				// mkdir makes only the last level, so this fails if the external storage root is
				// missing; an existing directory skips this branch and leaves result false.
				result = file.mkdir();

				if (result) {
					LogUtil.i(TAG, "创建程序sdcard下目录成功！");

				} else {
					LogUtil.i(TAG, "创建程序sdcard下目录失败！");
				}
			}
		}

		return result;
	}

	/**
	 * @param ctx
	 * @return
	 * @Description 获取程序图片文件地址
	 */
	public static String getAppImageFilePath(Context ctx) {
		String appFilePath = FileUtil.getAppFilePath(ctx);
		// Passes null through when storage is not mounted instead of building a path from it.
		String path = appFilePath == null ? null : appFilePath + "/images/";

		return path;
	}

	/**
	 * @param ctx
	 * @return
	 * @Description 创建应用SD卡图片目录
	 */
	public static boolean createAppImageFile(Context ctx) {
		boolean result = false;
		String path = getAppImageFilePath(ctx);
		
		if (!StringUtil.isEmpty(path)) {
			File file = new File(path);
			
			if (!file.isDirectory()) {
				// mkdirs also creates the "/cowa" parent, so this works before createAppFile has
				// run.
				result = file.mkdirs();

				if (result) {
					LogUtil.i(TAG, "创建程序目录下图片目录成功！");

				} else {
					LogUtil.i(TAG, "创建程序目录下图片目录失败！");
				}
			}
		}

		return result;
	}
	
	/**
	 * @param ctx
	 * @return
	 * @Description 获取程序下载目录，不存在时创建
	 */
	public static String getAppDownLoadFilePath(Context ctx) {
		String appFilePath = FileUtil.getAppFilePath(ctx);
		String path = appFilePath + "/download/";
		
		File file;
		try {
			file = new File(path);
			if (!file.exists()) {
				// Only the last level is created here, so "/cowa" must already exist for this to
				// succeed; the mkdir result is ignored and the path is returned either way.
				file.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return path;
	}

	/**
	 * @param ctx
	 * @return
	 * @Description 创建应用SD卡下载目录
	 */
	public static boolean createAppDownLoadFile(Context ctx) {
		boolean result = false;
		String path = getAppDownLoadFilePath(ctx);
		
		if (!StringUtil.isEmpty(path)) {
			File file = new File(path);
			
			if (!file.isDirectory()) {
				// getAppDownLoadFilePath has already tried to create the directory, so this branch
				// runs only if that attempt failed; mkdirs then also builds missing parents.
				result = file.mkdirs();

				if (result) {
					LogUtil.i(TAG, "创建程序目录下下载目录成功！");

				} else {
					LogUtil.i(TAG, "创建程序目录下下载目录失败！");
				}
			}
		}

		return result;
	}
	
	/** 
	 * 获得系统分区总大小 
	 * @return 
	 */  
	public static long getSystemTotal() {  
		File path = Environment.getRootDirectory();  
	    StatFs stat = new StatFs(path.getPath());  
	    long blockSize = stat.getBlockSize();  
	    long totalBlocks = stat.getBlockCount();  
	    
	    // Bytes = block size times block count, e.g. 4096 * 1,000,000 = 4,096,000,000; blockSize
	    // is held in a long so the product does not overflow int.
	    return blockSize * totalBlocks;  
	}  

	/** 
	 * 获得系统分区可用大小 
	 * @return 
	 */  
	public static long getSystemFree() {
	    File path = Environment.getRootDirectory();  
	    StatFs stat = new StatFs(path.getPath());  
	    long blockSize = stat.getBlockSize();  
	    long availableBlocks = stat.getAvailableBlocks();  
	    
	    return blockSize * availableBlocks;  
	}

	/** 
	 * 获得SD卡总大小 
	 * @return 
	 */  
	public static long getSDCardTotal() {  
	    long totalBlocks = 0;  
	    
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
	        File path = Environment.getExternalStorageDirectory();  
	        StatFs stat = new StatFs(path.getPath());  
	        long blockSize = stat.getBlockSize();  
	        totalBlocks = stat.getBlockCount();  
	        
	        return blockSize * totalBlocks;  
	    }  
	    
	    // Zero when the card is not mounted.
	    return totalBlocks;  
	}

	/** 
	 * 获得sd卡剩余容量，即可用大小 
	 * @return 
	 */  
	public static long getSDCardFree() {  
	    long availableBlocks = 0;
	    
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
	        File path = Environment.getExternalStorageDirectory();  
	        StatFs stat = new StatFs(path.getPath());  
	        long blockSize = stat.getBlockSize();  
	        availableBlocks = stat.getAvailableBlocks();  
	        
	        return blockSize * availableBlocks;
	    }
	    
	    return availableBlocks;  
	}

	/**
	 * @param fDir
	 * @return
	 * @Description 获取目录下所有文件列表
	 */
	public static File[] getDirChildFile(File fDir) {
		if(fDir.exists() && fDir.isDirectory()){
			// listFiles itself may also return null on an I/O error, so callers must handle null
			// either way.
			return fDir.listFiles();
		}
		
		return null;
	}

	/**
	 * @param fFile
	 * @return
	 * @Description 删除文件
	 */
	public static boolean delFileFormSDCard(File fFile){
		boolean result = false;
		
		if (fFile.exists()) {
			result = fFile.delete();
		
		} else {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * @param fRoot
	 * @return
	 * @Description 删除根目录下所有文件
	 */
	public static boolean delAllFile(File fRoot) {
		// Deletes depth-first: each subdirectory is emptied by recursion before its own delete.
		// The root itself is kept, and true is returned even if some deletes fail.
		File[] files = getDirChildFile(fRoot);
		
		if(files != null){
			for (File subFile : files) {
				if (subFile.isDirectory()) {
					delAllFile(subFile);
					try {
						subFile.delete();
					} catch (Exception e) {
						
					}
				} else {
					if (subFile.exists()) {
						delAllFile(subFile);

						try {
							subFile.delete();
						} catch (Exception e) {

						}
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * @param file
	 * @Description 删除当前文件
	 */
	public static void delFile(File file) {
		if(file != null && file.exists()){
			file.delete();
		}
	}

	public static String readTxtFile(String strFilePath) {
		String path = strFilePath;
		String content = ""; //文件内容字符串
		
		//打开文件
		File file = new File(path);
		
		//如果path是传递过来的参数，可以做一个非目录的判断
		if (file.isDirectory()) {
			
		} else {
			if (file.exists()) {
				try {
					InputStream instream = new FileInputStream(file);
					try {
					if (instream != null) {
						InputStreamReader inputreader = new InputStreamReader(instream);
						BufferedReader buffreader = new BufferedReader(inputreader);
						String line;
						
						//分行读取
						while ((line = buffreader.readLine()) != null) {
							// Every line, including the last, gets "\n", so CRLF endings become LF
							// and a file without a final newline gains one; bytes are decoded with
							// the platform default charset.
							content += line + "\n";
						}
					}
					} finally {
						instream.close();
					}
				
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		}
		
		// Empty for a directory or a missing file; on a read error the lines read so far are
		// returned.
		return content;
	}

}
