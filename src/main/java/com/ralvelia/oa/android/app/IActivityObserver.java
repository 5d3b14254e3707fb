/*
 * Callbacks for activity resume and activity-result events, as dispatched by IActivityAppObserver.
 */
package com.ralvelia.oa.android.app;

import android.content.Intent;

public interface IActivityObserver {

	public void onResume();

	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data);

}
