/*
 * Lets IActivityObserver instances subscribe to and leave the activity events of the implementing
 * object.
 */
package com.ralvelia.oa.android.app;

public interface IAppContextObservable {
	
    public void registerContextObservable(IActivityObserver observer);

    public void unregisterContextObservable(IActivityObserver observer);
}
