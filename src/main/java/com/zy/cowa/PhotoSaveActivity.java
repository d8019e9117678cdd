/*
 * Lets a teacher name, describe and upload the photo held in the shared UserInfoCofig.tempBitmap
 * and tempFile. The incoming "usetype" extra decides the mode. Value 0 means class use (useType
 * 1): GetClassTask loads the teacher's classes and a SelectClassLecture picker reports the chosen
 * class and lecture back through onSubmitDate. Any other value means personal gallery (useType 0),
 * with the class row hidden. Submit runs PostImageTask, which uploads tempFile with form fields
 * and then closes the activity; onDestroy recycles the shared bitmap and clears tempFile.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.ClassModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.utility.AlertDialogUtil;
import com.zy.cowa.utility.BitmapUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.SelectClassLecture;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhotoSaveActivity extends BaseActivity implements View.OnClickListener, SelectClassLecture.DateTimeSubmitListener {
	private final String TAG = PhotoSaveActivity.class.getSimpleName();
	private Context context = this;
    private Button btnLeft = null, btnRight = null;
    private TextView tv_classroom = null;
    private EditText tv_title = null;
    private EditText txt_content = null;
    private ImageView imageview = null;
    private SelectClassLecture selectPeriod;
    private String classNo = null; //班级号
    private String lectureNo = null; //课讲号
    private List<Object> periodsList = null; // 学段年级班级
    private ClassModel curClassModel = null; // 当前选择的记录
    /**
     * Sent to the server as "useType": 1 for class use, 0 for gallery. It is the reverse of the
     * incoming "usetype" extra.
     */
    private int useType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_save);
		
		// Without a logged-in user no views are wired up, so the layout shows with no listeners
		// attached.
		if(UserInfoCofig.userInfo != null) {
			initViews();
			initDatas();
		}
	}

	private void initViews() {
		Intent intent=getIntent();
        Bundle bundle = intent.getExtras();
        int type=bundle.getInt("usetype");
        String title;
        // E.g. usetype 0 gives useType 1 and the class title, while usetype 2 gives useType 0 and
        // the gallery title.
        if(type==0){
            useType=1;
            title="上课用";
        }else{
            useType=0;
            title="我的图库";
        }

        setTop(title, "提交");

		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnRight= (Button) findViewById(R.id.btnRight);
        tv_classroom= (TextView) findViewById(R.id.tv_classroom);
		tv_title = (EditText) findViewById(R.id.tv_title);
		txt_content = (EditText) findViewById(R.id.txt_content);
        imageview = (ImageView) findViewById(R.id.imageview);

        btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
        tv_classroom.setOnClickListener(this);

        // The preview is the shared bitmap rotated 90 degrees and then zoomed to 300 by 300;
        // tempBitmap must be set before this activity starts, and the upload sends tempFile, not
        // this rotated copy.
        imageview.setImageBitmap(
                BitmapUtil.zoomBitmap(matrix(UserInfoCofig.tempBitmap), 300, 300));
        imageview.setOnClickListener(this);

	}

    private Bitmap matrix(Bitmap bitmap) {
        //图片旋转矩阵
        Matrix matrix = new Matrix();
        //旋转90度
        matrix.postRotate(90);
        //制作bitmap
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return  bm;
    }
	
	private void initDatas() {
        // In gallery mode the class row is hidden and the title defaults to the temp file's name.
        if(useType==0){
            tv_classroom.setVisibility(View.GONE);
            ((TextView)findViewById(R.id.text_classroom)).setVisibility(View.GONE);
            ((ImageView)findViewById(R.id.imageView1)).setVisibility(View.GONE);
            tv_title.setText("图库"+UserInfoCofig.tempFile.getName());
        }else{
            boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
            if (!isNetworkAvailable) {
                ToastUtil.showShort(this, R.string.sys_network_error);
            } else {
                // The class list loads only when the network is available; otherwise periodsList
                // stays null and selectClass does nothing.
                new GetClassTask().execute();
            }
        }
    }

	@Override
	public void onClick(View v) {
		int tag=v.getId();
		if(tag == R.id.btnLeft) {
            // Asks for confirmation before discarding the photo and closing.
            AlertDialogUtil.showDialog(context, "", "确定要丢弃本图吗",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
		} else if (tag == R.id.btnRight) {
            save();
		} else if (tag == R.id.tv_classroom) {
            selectClass((TextView) v);
        }else if(tag==R.id.imageview){
            showImage();
        }
	}
    private void showImage(){
        Bundle bundle=new Bundle();
        bundle.putString("name",tv_title.getText().toString());
        Intent intent=new Intent(context, FreePhotoDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void save(){
		// Saving does nothing, with no message, when the teacher number is "0" or when class mode
		// has no class chosen yet.
		if(UserInfoCofig.userInfo != null && !"0".equals(UserInfoCofig.userInfo.getStmsTeacherNo())
				&& (useType!=1 || curClassModel!=null)){
			boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
			if(isNetworkAvailable){
                // The submit button is disabled to stop a second upload; PostImageTask closes the
                // activity afterwards.
                btnRight.setEnabled(false);
                new PostImageTask().execute();
            } else {
                ToastUtil.showShort(this, R.string.sys_network_error);
            }
        }
    }

    private void selectClass(TextView button) {
        // selectPeriod is built only when the loaded list is non-empty, so this check also keeps
        // it from being null here.
        if (periodsList != null && periodsList.size() > 0) {
            selectPeriod.setTextview(button, true);
            selectPeriod.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        }
    }

    private String getCurDate(){
        // E.g. 14:05 gives "1405", which is appended to generated titles.
        return StringUtil.DateToString(new Date(), "HHmm");
    }

    @Override
    public void onSubmitDate(String datetime, TextView tv,boolean autoQuery) {
        // curClassModel is taken from the TextView's tag and is read later by save and
        // PostImageTask.
        this.curClassModel=(ClassModel) tv.getTag();
        if(datetime!=null){
            // 格式：班级号#课讲号@显示名称
            String[] array=datetime.split("@");
            String[] idArray=array[0].split("#");
            this.classNo=idArray[0];
            if(idArray.length>1){
                this.lectureNo=idArray[1];
            }
            if(array.length>1){
                tv.setText(array[1]);
                tv_title.setText(array[1]+getCurDate());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared bitmap is recycled and tempFile is cleared, so both must be set again before
        // this activity opens another time.
        if(UserInfoCofig.tempBitmap!=null && !UserInfoCofig.tempBitmap.isRecycled()){
            UserInfoCofig.tempBitmap.recycle();
        }
        UserInfoCofig.tempFile=null;
    }

    private class GetClassTask extends AsyncTask<String, Integer, Result> {

        @Override
        protected Result doInBackground(String... params) {
            List<NameValuePair> params2 = new ArrayList<NameValuePair>();
            params2.add(new BasicNameValuePair("stmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo()));
            Result result = BaseNetDataHelper.getTeacherClassList(params2);
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            // The result is used only when disMissProgressDialog returns true.
            boolean isDismissFlag = disMissProgressDialog();
            if (isDismissFlag && result.isSuccess()) {
                // The object holds "classNo@lectureNo" for the current class, e.g. "C01@5".
                String ids = (String) result.getObject();
                if(ids!=null){
                    String[] array=ids.split("@");
                    classNo=array[0];
                    if(array.length>1){
                        lectureNo=array[1];
                    }
                }
                List<Object> objectList=result.getObjectList();
                periodsList=objectList;
                int curClassIndex=0;
                if(objectList!=null && objectList.size()>0){
                    ClassModel classModel;
                    // If several classes match, the last one wins; if none match, index 0 is
                    // passed to the picker and curClassModel stays unset.
                    for (int i = 0; i < objectList.size(); i++) {
                        classModel=(ClassModel) objectList.get(i);
                        if(classNo!=null && classNo.equals(classModel.getClassCourseNo())){
                            curClassIndex=i;
                            curClassModel=classModel;
                            tv_classroom.setText(curClassModel.getGradeName()+ curClassModel.getClassCourseName()+"-第"+lectureNo +"讲");
                            tv_title.setText(curClassModel.getPeriodName()+curClassModel.getGradeName()+ curClassModel.getClassCourseName()+"第"+lectureNo +"讲"+getCurDate());
                        }
                    }
                    selectPeriod = new SelectClassLecture(context, objectList, curClassIndex, StringUtil.toInt(lectureNo));
                    selectPeriod.setDateTimeListener(PhotoSaveActivity.this);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }
    }

	private class PostImageTask extends AsyncTask<Void, Void, Result> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog("正在处理中...");
		}

		@Override
		protected Result doInBackground(Void... params) {
            List<NameValuePair> params2 = new ArrayList<NameValuePair>();
            params2.add(new BasicNameValuePair("stmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo()));
            params2.add(new BasicNameValuePair("mt", "1"));
            params2.add(new BasicNameValuePair("useType", String.valueOf(useType)));
            // Class fields are sent only in class mode, where save has already required
            // curClassModel to be non-null.
            if(useType==1){
                params2.add(new BasicNameValuePair("periodNo", curClassModel.getPeriodNo()));
                params2.add(new BasicNameValuePair("classCourseNo", curClassModel.getClassCourseNo()));
                params2.add(new BasicNameValuePair("classTypeNo", curClassModel.getClassTypeNo()));
                params2.add(new BasicNameValuePair("topCourseId", curClassModel.getTopCourseId()));
                params2.add(new BasicNameValuePair("bizSubjectId", curClassModel.getBizSubjectId()));
                params2.add(new BasicNameValuePair("lectureNo", lectureNo));
                params2.add(new BasicNameValuePair("gradeCode", curClassModel.getGradeCode()));
            }
            params2.add(new BasicNameValuePair("imgName", tv_title.getText().toString()));
            params2.add(new BasicNameValuePair("imgRemark", txt_content.getText().toString()));
            // The shared temp file is uploaded together with these form fields.
            Result result=BaseNetDataHelper.saveTeacherImage(params2, UserInfoCofig.tempFile);
            return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
            boolean isDismissFlag = disMissProgressDialog();
            // Once the dialog is dismissed the activity closes whatever the outcome, after
            // toasting success, the server message or a network error for a null result.
            if(isDismissFlag){
                if(result!=null){
                    if(result.isSuccess()){
                        ToastUtil.showShort(PhotoSaveActivity.this, R.string.commit_successful);
                    }else{
                        ToastUtil.showShort(PhotoSaveActivity.this, result.getMessage());
                    }
                }else{
                    ToastUtil.showShort(PhotoSaveActivity.this, R.string.sys_network_error);
                }
                finish();
            }
		}
	}
}
