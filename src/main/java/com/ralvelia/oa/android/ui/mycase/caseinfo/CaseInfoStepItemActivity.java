/*
 * Lists every sub-step of one step item, received through the intent from the panel's step click.
 * title and items are read before super.onCreate, so they are already set if the base class builds
 * the title or content during that call.
 */
package com.ralvelia.oa.android.ui.mycase.caseinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseStepSubItem;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.util.ArrayList;

public class CaseInfoStepItemActivity  extends BaseActivity {
	
	private String title = "";

	private ArrayList<CaseStepSubItem> items;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = getIntent().getStringExtra("title");
		items = (ArrayList<CaseStepSubItem>) getIntent().getSerializableExtra("items");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getContentTitle() {
		return title;
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		View view = getLayoutInflater().inflate(R.layout.mycase_caseinfo_step_activity, null);
		LinearLayout top_ll = (LinearLayout) view.findViewById(R.id.center_ll);
		// items must be non-empty; after the decrement, size is the index of the last step.
		int size = items.size();
		size = size -1;
		
		// the last step fills the fixed row; earlier steps are inserted above it
		CaseStepSubItem sItem = items.get(size);
		((TextView)top_ll.findViewById(R.id.left_tv)).setText(sItem.topText);
		((TextView)top_ll.findViewById(R.id.right_tv)).setText(sItem.bottomText);

        // Each earlier step i is inserted at position i, above the fixed row, and the first two
        // get their own backgrounds; e.g. with 4 steps, rows 0–2 are inserted and step 3 fills the
        // fixed row.
        for (int i =0 ; i< size ; i++) {  
        	View v ;
        	
       	 v=getLayoutInflater().inflate(R.layout.mycase_caseinfo_step_center_item_view, null);
       
       	if(i==0){
       		v.setBackgroundResource(R.drawable.mycase_caseinfo_step_item_top_bg);
       	}else if(i==1){
       		v.setBackgroundResource(R.drawable.mycase_caseinfo_step_item_second_bg);
       	}
	
        	sItem = items.get(i);
        	((TextView)v.findViewById(R.id.left_tv)).setText(sItem.topText);
        	((TextView)v.findViewById(R.id.right_tv)).setText(sItem.bottomText); 
        	
            top_ll.addView(v,i);
        }
		
		return view;
	}

	@Override
	public void onLoginStateChange() {
		
	}

}
