/*
 * Runs a drawing screen over a shared background image and saves the drawing back into shared
 * state. After the first layout pass the PaletteView is sized to its measured bounds and given
 * `UserInfoCofig.tempBitmap` as background. The buttons switch tool, clear, discard or open popup
 * windows, and a receiver registered in `onCreate` and removed in `onDestroy` handles color and
 * save broadcasts. A save with type below 2 runs `saveImage` on a one-thread executor, which
 * writes a PNG, stores the bitmap and file in `UserInfoCofig` and posts a `SavePaletteImageEvent`.
 */
package com.zy.cowa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.event.DelPaletteImageEvent;
import com.zy.cowa.event.SavePaletteImageEvent;
import com.zy.cowa.utility.AlertDialogUtil;
import com.zy.cowa.utility.BitmapUtil;
import com.zy.cowa.utility.FileUtil;
import com.zy.cowa.view.PaletteView;
import com.zy.cowa.view.SelectColorWindow;
import com.zy.cowa.view.SelectPhotoSaveTypeWindow;
import com.zy2.cowa.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TuyaImageFragment extends Fragment implements View.OnClickListener{

	public static final String BROADCAST_TUYA = "BROADCAST_TUYA";
	private Button ty_btn_paint = null;
	private Button ty_btn_erase = null;
	private Button ty_btn_clear = null;
	private Button ty_btn_del = null;
	private Button ty_btn_save = null;
	private PaletteView paletteView = null;
	public static final String BROADCAST_TUYA_SAVE = "BROADCAST_TUYA_SAVE";

	/**
	 * Both stay 0 until the first global layout pass fills them, so `touch()` offsets by the full
	 * display height if called earlier.
	 */
	private int pvWidth = 0;
	private int pvHeight = 0;
	private File imgFile = null;
	private Context context = null;
	private ExecutorService executorService = null;
	private int useType;

	private Runnable saveImageRunnable = new Runnable(){
		@Override
		public void run() {
			saveImage();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts as the shared temp file; each successful save replaces it with the newly written
		// file.
		imgFile = UserInfoCofig.tempFile;
		context = getActivity();
		registerBroadcast();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_tuya,container, false);
		ty_btn_paint = (Button)convertView.findViewById(R.id.ty_btn_paint);
		ty_btn_erase = (Button)convertView.findViewById(R.id.ty_btn_erase);
		ty_btn_clear = (Button)convertView.findViewById(R.id.ty_btn_clear);
		ty_btn_del = (Button)convertView.findViewById(R.id.ty_btn_del);
		ty_btn_save = (Button)convertView.findViewById(R.id.ty_btn_save);
		paletteView = (PaletteView)convertView.findViewById(R.id.paletteView);

		setDrawable(ty_btn_paint,R.drawable.zylsapp_nytb_shouxiebi);
		setDrawable(ty_btn_erase,R.drawable.zylsapp_nytb_xiangpica);
		setDrawable(ty_btn_clear,R.drawable.zylsapp_nytb_cachushouxie);
		setDrawable(ty_btn_del,R.drawable.zylsapp_nytb_diuqi);
		setDrawable(ty_btn_save,R.drawable.zylsapp_nytb_tijiao);

		ty_btn_paint.setOnClickListener(this);
		ty_btn_erase.setOnClickListener(this);
		ty_btn_clear.setOnClickListener(this);
		ty_btn_del.setOnClickListener(this);
		ty_btn_save.setOnClickListener(this);


		ViewTreeObserver vto = paletteView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				// Removed on the first call so `initView` and `setBgBitmap` run once, and only
				// after the view has a real size; before layout `getWidth()` returns 0.
				paletteView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				pvWidth = paletteView.getWidth();
				pvHeight = paletteView.getHeight();
				paletteView.initView(pvWidth, pvHeight);
				paletteView.setBgBitmap(UserInfoCofig.tempBitmap);
			}
		});

		return convertView;
	}

	public boolean touch(MotionEvent event){
		// Assumes the palette sits at the bottom of the display, so the gap above it is display
		// height minus palette height. Example: display 1920, palette 1600 gives 320, and a raw y
		// of 1000 becomes 680 in palette coordinates. The event is changed in place before it is
		// forwarded.
		int delta_y = UserInfoCofig.display.getHeight() - pvHeight;
		event.setLocation(event.getX(), event.getY()-delta_y);
		return paletteView.onTouchEvent(event);
	}

	private void setDrawable(Button btnButton,int rightBtnRes){
		Bitmap bitmap = BitmapUtil.getBitmap(context, rightBtnRes);
		Drawable rDrawable = BitmapUtil.Bimap2Drawable(context,BitmapUtil.zoomBitmap(bitmap, 40, 40));
		// Icons are scaled to 40x40 and their bounds start 10 pixels down, placing them above the
		// button text.
		rDrawable.setBounds(0, 10, rDrawable.getMinimumWidth(), rDrawable.getMinimumHeight());
		btnButton.setCompoundDrawables(null, rDrawable, null, null);
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		if (tag == R.id.ty_btn_paint) {
			selectPaint();
		} else if (tag == R.id.ty_btn_erase) {
			// 6: eraser tool
			paletteView.setPaintTool(6);
		} else if (tag == R.id.ty_btn_clear) {
			paletteView.clear();
		} else if (tag == R.id.ty_btn_del) {
			// The discard event is posted only from the confirm button; dismissing the dialog any
			// other way leaves the drawing in place.
			AlertDialogUtil.showDialog(context, "", "确定要丢弃本图吗", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					EventBus.getDefault().post(new DelPaletteImageEvent());
				}
			});
		} else if (tag == R.id.ty_btn_save) {
			selectSaveType();
		}
	}

	private void selectPaint() {
		SelectColorWindow selectColorWindow = new SelectColorWindow(getActivity());
		selectColorWindow.showAsDropDown(ty_btn_paint);
	}

	private void selectSaveType() {
		SelectPhotoSaveTypeWindow selectColorWindow = new SelectPhotoSaveTypeWindow(getActivity());
		selectColorWindow.showAsDropDown(ty_btn_save);
	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		// Timestamps have one-second resolution, so two saves in the same second produce the same
		// name and the later one overwrites the file.
		return dateFormat.format(date) + ".png";
	}

	/**
	 * Runs on the executor thread started by the save broadcast.
	 */
	private void saveImage(){
		Bitmap cropBitmap = paletteView.getPaletteImage();
		imgFile = new File(FileUtil.getAppImageFilePath(context), getPhotoFileName());
		FileOutputStream foStream = null;
		try {
			foStream = new FileOutputStream(imgFile);
			cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, foStream);
			foStream.flush();
			foStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// On any write failure it returns early, so the shared bitmap and file keep their old
			// values and no save event is posted.
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} finally {
			if (foStream != null) {
				try {
					foStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after the PNG is written, so listeners of the event see the new bitmap and
		// file.
		UserInfoCofig.tempBitmap = cropBitmap;
		UserInfoCofig.tempFile = imgFile;
		EventBus.getDefault().post(new SavePaletteImageEvent(useType));
	}

	private void registerBroadcast(){
		IntentFilter intentFilter = new IntentFilter(BROADCAST_TUYA);
		intentFilter.addAction(BROADCAST_TUYA_SAVE);
		getActivity().registerReceiver(myReceiver,intentFilter);
	}

	private void unRegisterBroadcast(){
		getActivity().unregisterReceiver(myReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterBroadcast();
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (BROADCAST_TUYA.equals(intent.getAction())) {
				// The color extra is applied, and the tool is then forced back to painting, so
				// choosing a color also leaves eraser mode.
				paletteView.setPaintColor(bundle.getInt("color"));
				// 0: paint tool
				paletteView.setPaintTool(0);
			}else if(BROADCAST_TUYA_SAVE.equals(intent.getAction())){
				useType = bundle.getInt("type");
				// Any other type only records `useType` and starts no save.
				if(useType < 2) {
					// A new single-thread pool is made for each request; `shutdown()` right after
					// `execute` lets the queued save finish and then ends the thread.
					executorService = Executors.newFixedThreadPool(1);
					executorService.execute(saveImageRunnable);
					executorService.shutdown();
				}
			}
		}
	};
}
