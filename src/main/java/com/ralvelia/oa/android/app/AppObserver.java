/*
 * Keeps a list of observers and calls onLoginStateChange on each, in registration order, when
 * dispatching.
 */
package com.ralvelia.oa.android.app;

import java.util.ArrayList;

/**
 * Login-state observers of one activity or panel; the same shape as IActivityAppObserver.
 */
public class AppObserver {

	private ArrayList<Observer> mObservers = new ArrayList<Observer>();

	public void registerObserver(Observer observer) {
		// Registering twice has no effect, so each observer runs once per dispatch.
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public void unregisterObserver(Observer observer) {
		mObservers.remove(observer);
	}

	public void release() {
		mObservers.clear();
	}

	public void dispatchLoginStateChange() {
		// Iterates a copy, so an observer may unregister during the call without a
		// ConcurrentModificationException.
		for (Observer observer : new ArrayList<Observer>(mObservers)) {
			observer.onLoginStateChange();
		}
	}
}
