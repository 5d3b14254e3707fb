/*
 * Builds the address book's main panel and turns its three entry rows into launchers. A click on
 * any row goes to onClick, which matches the view id and starts the relevance-unit, office-user or
 * contacts screen with a plain intent from the hosting activity. The panel's lifecycle hooks are
 * empty.
 */
package com.ralvelia.oa.android.ui.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.addressbook.contacts.ContactsActivity;
import com.ralvelia.oa.android.ui.base.BasePanelView;

public class AddressBookMainPanelView extends BasePanelView implements View.OnClickListener {
    private Activity activity;
    /**
     * The activity is kept because onClick needs it as the intent context and to call
     * startActivity. Listeners are attached only after inflation, because the rows exist only once
     * the layout is inflated into this view.
     */
    public AddressBookMainPanelView(Activity activity) {
        super(activity);
        this.activity = activity;
        activity.getLayoutInflater().inflate(R.layout.addressbook_main_panelview, this);
        findViewById(R.id.addressbook_my_contacts_ll).setOnClickListener(this);
        findViewById(R.id.addressbook_office_user_ll).setOnClickListener(this);
        findViewById(R.id.addressbook_relevance_unit_ll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.addressbook_relevance_unit_ll){
            Intent intent = new Intent(activity, RelevanceUnitActivity.class);
            activity.startActivity(intent);
        }else if(v.getId() == R.id.addressbook_office_user_ll){
            Intent intent = new Intent(activity, OfficeUserActivity.class);
            activity.startActivity(intent);
        }else if(v.getId() == R.id.addressbook_my_contacts_ll){
            Intent intent = new Intent(activity, ContactsActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onLoginStateChange() {

    }

    @Override
    public void onDestroy() {

    }
}
