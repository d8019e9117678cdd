/*
 * Wraps a MediaRecorder that writes to a file under a fixed SD-card directory.
 * startRecordCreateFile sets isPrepared only after start succeeds, and stopRecord clears it.
 * getVoiceLevel samples amplitude only while that flag is set.
 */
package com.zy.cowa.record.manager;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 录音  类
 * 用于录音的开始、结束、录音文件音量的获取
 *
 */
public class RecordManger {
	
	
	
	private MediaRecorder mr;
	private boolean isPrepared;//录音器是否已经准备好

	private File file;//录音文件
	@SuppressLint("SdCardPath")
	private static String strDir="/sdcard/ZYRecordData/FBvoice/";
	
	static{
		  File file = new File(strDir);
		  if (!file.exists()) {
		      file.mkdirs();
			   }
		 }
	/**
	 * 获取 录音音量
	 * @return  返回值在   1---level 之内
	 */
	public int  getVoiceLevel(int level){
		
		if(isPrepared){//录音器已经准备,获取一次音量
			try {
				 
				 // getMaxAmplitude ranges 0..32767, so the result falls in 1..level. With level 7
				 // and amplitude 16384: 7*16384/32768 = 3, plus 1 gives 4.
				 return   level*mr.getMaxAmplitude()/32768+1;//取level中的值返回
			} catch (Exception e) {
			}
			
		}
		return 1;//默认返回1
		
		
	}
	public void startRecordCreateFile(String fileName) throws IOException{
		// When storage is not mounted, nothing is created and isPrepared stays unchanged.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//创建的时候就要检查sd卡
		isPrepared=false;
		file = new File(strDir + fileName + ".amr");
		if(file.exists()){
			file.delete();
		}
		// Releases a recorder left from an earlier start before replacing it.
		if(mr!=null){
			mr.release();
		}
		mr= new MediaRecorder();
		try{
		mr.setAudioSource(MediaRecorder.AudioSource.DEFAULT);//设置录音源--默认麦克风，
		/**
		 * 设置音频输出格式；
		 * 注意：要放到prepare()之前
		 */
		mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);  
		mr.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);//音频编码为默认编码
		
		mr.setOutputFile(file.getAbsolutePath());//绝对路径
		
		file.createNewFile();//创建新文件
		
		mr.prepare();//录音器准备工作
		mr.start();//开始录音
		}catch(IOException e){
			mr.release();
			mr=null;
			throw e;
		}catch(RuntimeException e){
			mr.release();
			mr=null;
			throw e;
		}
		
		isPrepared=true;//准备完成  
		}
	}

	public boolean isRecordStart() {
		return isPrepared;
	}
	public File stopRecord() {
	  if(mr!=null){
		  try{ 
		  	// Cleared before stop so sampling stops even if stop throws.
		  	isPrepared=false;//录音结束后，录音器准备判别值为false
		    mr.stop(); 
		  }catch(Exception e){
			  e.printStackTrace();
		  }
		  mr.release();
		  mr = null;   
	  }
      // Returns the last file even when no recorder was active.
      return file;
	}
	
	public boolean isRecoderFileExist(){
		return file!=null?file.exists():false;
	}


	/**外部调用监听录音音量回调接口*/
	public interface SoundAmplitudeListen{
		public  void    amplitude(int soundAmplitude,int base,int level);
	}
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	public MediaRecorder getMr() {
		return mr;
	}
	public void setMr(MediaRecorder mr) {
		this.mr = mr;
	}
	public SoundAmplitudeListen getSoundAmplitudeListen() {
		return soundAmplitudeListen;
	}
	public void setSoundAmplitudeListen(SoundAmplitudeListen soundAmplitudeListen) {
		this.soundAmplitudeListen = soundAmplitudeListen;
	}
	private SoundAmplitudeListen soundAmplitudeListen;


	
}
