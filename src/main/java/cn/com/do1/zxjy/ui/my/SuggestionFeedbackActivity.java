/*
 * Lets the user send written feedback along with a phone field. A TextWatcher keeps a
 * remaining-characters counter and trims input longer than num. onClick checks the text and
 * submits it through HttpApi.saveSuggest as request 0, and onExecuteSuccess thanks the user,
 * returns RESULT_OK and closes the screen.
 */
package cn.com.do1.zxjy.ui.my;

import android.text.TextUtils;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.ToastUtil;

public class SuggestionFeedbackActivity extends BaseActivity {
   private HeadBuilder mHeadBuilder;
	private String sug;
	private String call;
    private EditText suggst;
    private EditText phone;
    private TextView hadInput;
    /**
     * Maximum suggestion length in characters, used both for the counter and for trimming.
     */
    int num = 200;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.give_feedback);
		suggst=(EditText)findViewById(R.id.suggst);
		phone=(EditText)findViewById(R.id.phone);
		hadInput=(TextView)findViewById(R.id.textView_had);
		// 显示剩余可输入字数，超出 num 时删掉多出的字符
		suggst.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {     
                // temp keeps the latest text so afterTextChanged can test its length.
                temp = s;
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {  
            	// The counter shows num minus the current length, e.g. 150 typed characters show
            	// 50; it can dip below zero until trimming runs.
            	int number=num-s.length();
            	hadInput.setText(""+number); 
                selectionStart = suggst.getSelectionStart();
                selectionEnd = suggst.getSelectionEnd();
                if (temp.length() > num) {
                    // Deletes from the character before the cursor through the selection end. Both
                    // delete and setText change the text and re-run this watcher, so trimming
                    // repeats until the length is at most num.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    suggst.setText(s.toString());
                    suggst.setSelection(tempSelection);
                }
                    
            }
        });
		ListenerHelper.bindOnCLickListener(this,R.id.button_submit,R.id.imageView_back);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_submit:
			sug=suggst.getText().toString();
			call=phone.getText().toString();
			// An empty suggestion is rejected with a toast and no request is sent; the phone field
			// is sent as typed, even when it is empty.
			if(TextUtils.isEmpty(sug)){
				ToastUtil.showShort(this, "请输入意见再提交");
			}else{
				HttpApi.saveSuggest(0,this,call,sug);
			}	
			break;
		case R.id.imageView_back:
			finish();
			break;
		}
	}
	public void onExecuteSuccess(int requestId, ResultObject resultObject) {
		// The base handler runs before the thank-you toast, and RESULT_OK tells a caller that
		// started this screen for a result that the feedback was sent.
		super.onExecuteSuccess(requestId, resultObject);
		switch (requestId) {
	    case 0:
		ToastUtil.showShort(this, "感谢您的宝贵意见");
		setResult(RESULT_OK);
		finish();
		break;
	}
}
}
