/*
 * A dialog sized to 93% of the width, with a tip text and a numbered horizontal progress bar that
 * the caller moves through updateView while a download runs.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zy2.cowa.R;

public class DownLoadProgressDialog extends BaseDialog {
	private HorizontalProgressBarWithNumber downloadProgress;
	private TextView dialogTipsTxt;
	private Context context;
	private String title;
	public DownLoadProgressDialog(Context context, String title) {
		super(context);
		this.context=context;
		this.title=title;
	}

	@Override
	public View onCreateView() {
		widthScale(0.93f);
		View view = View.inflate(context, R.layout.download_progress_dialog, null);
		downloadProgress=(HorizontalProgressBarWithNumber)view.findViewById(R.id.downloadProgressId);
		dialogTipsTxt=(TextView)view.findViewById(R.id.dialogTipsId);
		return view;
	}


	@Override
	public boolean setUiBeforShow() {
		// The title is set here before showing, because the views exist only after onCreateView.
		dialogTipsTxt.setText(""+ title);
		return false;
	}
	
	public void updateView(int progress){
		// Ignores progress that arrives before onCreateView has bound the bar.
		if(downloadProgress!=null){
			downloadProgress.setProgress(progress);
		}
	}
}
