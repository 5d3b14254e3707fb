/*
 * Keeps a list of IActivityObserver listeners and passes activity events on to them. Resume events
 * reach every registered observer. An activity result is offered to observers in registration
 * order until one reports it handled. Both dispatch methods loop over a copy, so an observer may
 * register or unregister observers during a callback.
 */
package com.ralvelia.oa.android.app;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IActivityAppObserver {

	private ArrayList<IActivityObserver> mObservers = new ArrayList<IActivityObserver>();

	public void registerObserver(IActivityObserver observer) {
		// Duplicates, judged by equals, are ignored, so each observer is called at most once per
		// dispatch.
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public void unregisterObserver(IActivityObserver observer) {
		if (mObservers.contains(observer)) {
			mObservers.remove(observer);
		}
	}

	public void release() {
		mObservers.clear();
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it affect later
	 * dispatches.
	 */
	public List<IActivityObserver> getObservers() {
		return mObservers;
	}

	public boolean dispatchonActivityResult(int requestCode, int resultCode,
			Intent data) {
		boolean result = false;
		for (IActivityObserver observer : new ArrayList<IActivityObserver>(
				getObservers())) {
			// Example: with observers A then B, where A returns false and B returns true, the loop
			// stops at B and returns true. With no observers the result stays false.
			result = observer.onActivityResult_2(requestCode, resultCode, data);
			if (result) {
				break;
			}
		}

		return result;
	}

	public void dispatchonResume() {
		for (IActivityObserver observer : new ArrayList<IActivityObserver>(
				getObservers())) {
			observer.onResume();
		}
	}
}
