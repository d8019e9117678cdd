/*
 * Fills a province spinner and, from it, a city spinner, and reports the pair chosen. Each time a
 * province is selected, the city spinner's adapter is replaced with that province's cities. Both
 * buttons close the dialog, and only the confirm button sends a message to the handler.
 */
package cn.com.do1.zxjy.widget.city;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.com.do1.zxjy.R;

/**
 * Picks a province and one of its cities (R.array.provinces, and R.array.citys holding each
 * province's array of cities). 确定 sends the handler a message whose obj is "province/city".
 */
public class CityDialog extends Dialog implements View.OnClickListener {
	private final Handler handler;
	private final Spinner province;
	private final Spinner city;

	public CityDialog(Context context, Handler handler) {
		super(context, R.style.dialog);
		this.handler = handler;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_dialog);
		province = (Spinner) findViewById(R.id.province);
		city = (Spinner) findViewById(R.id.city);
		// The province spinner's positions index into R.array.citys in showCities, so the two
		// resource arrays must list provinces in the same order.
		province.setAdapter(adapter(context.getResources().getStringArray(R.array.provinces)));
		province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showCities(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Fills the cities of the first province at construction, so the city spinner is not empty
		// before any selection event arrives.
		showCities(0);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	/** Lists the cities of the province at position. */
	private void showCities(int position) {
		// Each entry of R.array.citys is the id of a string array. A position with no entry falls
		// back to id 0, which getStringArray cannot resolve.
		TypedArray citys = getContext().getResources().obtainTypedArray(R.array.citys);
		city.setAdapter(adapter(getContext().getResources().getStringArray(citys.getResourceId(position, 0))));
		// Recycling is safe here because the resource id has already been read and the typed array
		// is not used again.
		citys.recycle();
	}

	private ArrayAdapter<String> adapter(String[] names) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.btn_ok) {
			// With province "A" and city "B" selected, the message has what 0 and obj "A/B".
			handler.obtainMessage(0, province.getSelectedItem() + "/" + city.getSelectedItem()).sendToTarget();
		}
	}
}
