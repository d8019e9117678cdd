package com.zy.cowa.jpushmessage;

import android.app.Activity;

/**
 * The conversation with one parent (extras name, phoneNo, id, photoUrl), which the push
 * receivers' notification opens. The screen itself comes with the home-school contact job (J25).
 */
public class DialogueActivity extends Activity {
}
