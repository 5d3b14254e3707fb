/*
 * Runs agenda create, update and query calls against AgendaService on a fresh Thread per call and
 * delivers each outcome to an ILoadDataUIRunnadle. Every method uses the same order: onPreRun on
 * the caller's thread, the service call on the worker thread, then onPostRun posted through
 * runInUI from a finally block. Because each call starts its own thread, two overlapping calls can
 * finish in either order. Each call keeps its own result field, so their results never mix.
 */
package com.ralvelia.oa.android.presenter;

import com.ralvelia.oa.android.model.agenda.AgendaAddRes;
import com.ralvelia.oa.android.model.agenda.AgendaListRes;
import com.ralvelia.oa.android.model.agenda.AgendaRes;
import com.ralvelia.oa.android.model.agenda.AgendaSortRes;
import com.ralvelia.oa.android.model.agenda.AgendaTipModel;
import com.ralvelia.oa.android.service.AgendaService;

import java.util.List;

public class AgendaPresenter extends BasePresenter {

	/**
	 * This method passes remindList and the strings straight through without copying, so changing
	 * the list while the worker thread is running can change what the service reads.
	 */
	public static void addAgenda(final ILoadDataUIRunnadle mLoadDataRunUI,
			final String lawCaseId, final String currentUserId,
			final String startdate, final String isshare,
			final String content, final List<AgendaTipModel> remindList) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}

		new Thread() {
			// Written on the worker thread and read only by the inner Runnable that runInUI posts.
			// It stays null if the service call throws.
			AgendaAddRes result;

			@Override
			public void run() {
				try {
					// A new AgendaService instance is built on the worker thread for each add,
					// whereas appointDay and agendaInfo call static service methods.
					AgendaService agendaService = new AgendaService();
					result = agendaService.addAgenda(lawCaseId, currentUserId,
							startdate, isshare, content, remindList);
				} finally {
					// Because this sits in finally, a throwing addAgenda still reaches onPostRun,
					// with null as the result. The exception then leaves run() on the worker
					// thread.
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(result);
							}
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Queries the agenda for currentUserId using time and keyword as given, and delivers an
	 * AgendaRes, or null after a failure.
	 */
	public static void appointDay(
			final ILoadDataUIRunnadle mLoadDataRunUI,
			final String currentUserId, final String time,final String keyword) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		new Thread() {
			AgendaRes agendaRes;

			@Override
			public void run() {
				try {
					agendaRes=AgendaService.appointDay(currentUserId, time,keyword);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(agendaRes);
							}
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Same worker-thread pattern as addAgenda, also returning an AgendaAddRes. The extra agendaId
	 * selects the entry, and remindList is likewise passed without copying.
	 */
	public static void updateAgenda(final ILoadDataUIRunnadle mLoadDataRunUI,
			final String currentUserId, final String startdate,
			final String agendaId, final String content,
			final String lawCaseId, final String isshare,
			final List<AgendaTipModel> remindList) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		new Thread() {
			AgendaAddRes result;

			@Override
			public void run() {
				try {
					AgendaService agendaService = new AgendaService();
					result = agendaService.updateAgenda(currentUserId,
							startdate, agendaId, content, lawCaseId, isshare,
							remindList);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(result);
							}
						}
					});
				}
			}
		}.start();
	}
	
	
	public static void queryAgendaByType(final ILoadDataUIRunnadle mLoadDataRunUI,
			final String currentUserId, final String dateString, final String actId) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		 new Thread() {
	            List<AgendaSortRes> result;
				@Override
	            public void run() {
	                try {
	                    // The callback itself is also passed into the service, so the service gets
	                    // the same, possibly null, object that later receives onPostRun.
	                    result = new AgendaService().queryAgendaByType(mLoadDataRunUI,currentUserId, dateString, actId);
	                } finally {
	                    runInUI(new Runnable() {
	                        @Override
	                        public void run() {
	                            if (mLoadDataRunUI != null) {
	                                mLoadDataRunUI.onPostRun(result);
	                            }
	                        }
	                    });
	                }
	            }
	        }.start();
	}
	
	/**
	 * Fetches one agenda by agendaId, and a failed call delivers null to onPostRun.
	 */
	public static void agendaInfo(
			final ILoadDataUIRunnadle mLoadDataRunUI,
			final String agendaId) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		new Thread() {
			AgendaListRes agendaRes;

			@Override
			public void run() {
				try {
					agendaRes=AgendaService.agendaInfo(agendaId);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(agendaRes);
							}
						}
					});
				}
			}
		}.start();
	}
	
}
