/*
 * Hosts a search box above a frame in which RelevanceLawcaseView panels are shown through
 * BasePanelManager. The first panel, with an empty keyword, is created in start. Each search
 * action and each clear of the box creates a new panel with the current keyword and passes on the
 * "position" and "caseId" extras. The chosen case is returned to the caller by the panel itself,
 * not by this activity.
 */
package com.ralvelia.oa.android.ui.lawcase;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.base.BasePanelManager;

import java.util.HashMap;

/**
 * Its isSelected field is never read here; the panel builds its own selection map.
 */
public class RelevanceLawcaseActivity extends BaseActivity implements View.OnClickListener, INetAsyncTask {
    private FrameLayout contentFrameLayout;
    private BasePanelManager basePanelManager;
    private ImageView header_right_btn;
    private View header_center_view;

    private View currentView;
    private EditText search_et;               //搜索关键字

    private Button mBtn_delete;

    private RelevanceLawcaseView lawcaseView;

    private String search_content;
    private int temp_position = 0;
    private String caseId;

    private int position_check = 0;
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        currentView = getLayoutInflater().inflate(R.layout.tab_two_activity, null);
        // The same extra is read with two defaults. When "position" is absent, position_check is
        // -1, so no row is pre-marked by index, and temp_position is 0.
        position_check = getIntent().getIntExtra("position", -1);
        temp_position = getIntent().getIntExtra("position", 0);
        caseId = getIntent().getStringExtra("caseId");
        contentFrameLayout = (FrameLayout) currentView.findViewById(R.id.tab_item_content);
        search_et = (EditText) currentView.findViewById(R.id.et_search);
        mBtn_delete = (Button) currentView.findViewById(R.id.btn_search_delete);

        search_et.addTextChangedListener(new TextWatcher() {//动态监测内容发生变化

                                             @Override
                                             public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                 // The delete button is shown only while the box
                                                 // holds text. Clearing the box hides it again
                                                 // through this callback.
                                                 if (s.length() == 0) {
                                                     mBtn_delete.setVisibility(View.GONE);
                                                 } else {
                                                     mBtn_delete.setVisibility(View.VISIBLE);
                                                 }
                                             }

                                             @Override
                                             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                             }

                                             @Override
                                             public void afterTextChanged(Editable s) {

                                             }
                                         }
        );
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Other actions return false, so the
                // editor keeps its default behaviour for them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {   //隐藏键盘
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The trimmed keyword goes into a brand-new panel, so paging and selection
                    // restart from that panel's defaults instead of continuing the previous list.
                    search_content = search_et.getText().toString().trim();
                    lawcaseView = new RelevanceLawcaseView(RelevanceLawcaseActivity.this, search_content, temp_position, position_check, caseId);
                    basePanelManager.showWindow(lawcaseView);
                    return true;
                }
                return false;
            }
        });
        mBtn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text hides the delete button through the watcher above, then
                // reloads the list without a keyword.
                search_et.setText("");
                lawcaseView = new RelevanceLawcaseView(RelevanceLawcaseActivity.this, "", temp_position, position_check, caseId);
                basePanelManager.showWindow(lawcaseView);

            }
        });
        return currentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentFrameLayout is only assigned in newContentView, so this setup relies on that
        // method having already run inside super.onCreate.
        basePanelManager = new BasePanelManager();
        basePanelManager.setmContainer(contentFrameLayout);
        setTitleContent("关联案件");
        tryStartNetTack(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoginStateChange() {


    }

    @Override
    public void start() {
        // Shows the initial, unfiltered list, using the same intent-derived positions and caseId
        // as later searches.
        lawcaseView = new RelevanceLawcaseView(RelevanceLawcaseActivity.this, "", temp_position, position_check,caseId);
        basePanelManager.showWindow(lawcaseView);

    }

    @Override
    public boolean isNeedReStart() {
        return false;
    }

    @Override
    public boolean isStop() {
        return true;
    }
}
