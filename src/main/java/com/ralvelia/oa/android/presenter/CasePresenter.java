/*
 * Drives the case requests made from the UI: conflict checks, paged case lists, auditing and
 * closing cases, case details and attachments, and the lookup lists used when adding a case. Each
 * method follows one sequence: onPreRun on the calling thread, a CaseService call off that thread,
 * then onPostRun posted through runInUI from a finally block. That callback fires even when the
 * service throws, with null as the result. The list, audit and lookup calls go through
 * runHttpRequest. The nature, procedure, cause and case-creation calls each start a new Thread,
 * and all of those except insertCase also hand the callback to CaseService.
 */
package com.ralvelia.oa.android.presenter;

import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.model.FileBean;
import com.ralvelia.oa.android.model.mycase.AuditCasePageBean;
import com.ralvelia.oa.android.model.mycase.AuditLawyer;
import com.ralvelia.oa.android.model.mycase.CaseAddCheckField;
import com.ralvelia.oa.android.model.mycase.CaseAddRes;
import com.ralvelia.oa.android.model.mycase.CaseCharge;
import com.ralvelia.oa.android.model.mycase.CaseConflictRes;
import com.ralvelia.oa.android.model.mycase.CaseDatas;
import com.ralvelia.oa.android.model.mycase.CaseReasonAdd;
import com.ralvelia.oa.android.model.mycase.CaseReasonChild;
import com.ralvelia.oa.android.model.mycase.Courts;
import com.ralvelia.oa.android.model.mycase.EndCasePageBean;
import com.ralvelia.oa.android.model.mycase.MyCaseHearprocedure;
import com.ralvelia.oa.android.model.mycase.MyCaseHearprocedureRole;
import com.ralvelia.oa.android.model.mycase.MyCaseNature;
import com.ralvelia.oa.android.model.mycase.MyCasePageBean;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseModuleItem;
import com.ralvelia.oa.android.model.notice.OfficeUserBean;
import com.ralvelia.oa.android.service.CaseService;

import java.util.HashMap;
import java.util.List;

public class CasePresenter extends BasePresenter {

	/**
	 * Looks up conflicts for keyword. The callback gets a List<CaseConflictRes>, or null if
	 * checkResult threw.
	 */
	public static void checkResult(final ILoadDataUIRunnadle mLoadDataRunUI,
			final String keyword)  {
        if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            // Written on the worker thread and read by the inner Runnable after runInUI posts it.
            // Each call creates its own Runnable, so overlapping calls never share this field.
            List<CaseConflictRes> result;

            @Override
            public void run() {
                try {
                    result = CaseService.checkResult(keyword);
                } finally {
                    // Posting from finally means onPostRun runs whether checkResult returned or
                    // threw. In the throwing case, result is still null and the exception
                    // continues out of run().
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
        });
    }
	/**
	 * keyword, type and pageNum go to CaseService unchanged. pageNum is not declared final but is
	 * never reassigned, which is what lets the anonymous Runnable capture it.
	 */
	public static void getLawcaseList(final ILoadDataUIRunnadle mLoadDataRunUI, final String keyword,
			final int type, int pageNum)  {
        if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            MyCasePageBean result;

            @Override
            public void run() {
                try {
                    result = CaseService.getLawcaseList(keyword,type,pageNum);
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
        });
    }
	
	/**
	 * Audit-list counterpart of getLawcaseList, delivering an AuditCasePageBean for the same
	 * keyword, type and page arguments.
	 */
	public static void getLawcaseAuditList(final ILoadDataUIRunnadle mLoadDataRunUI, final String keyword,
			final int type,final int pageNum)  {
        if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            AuditCasePageBean result;

            @Override
            public void run() {
                try {
                    result = CaseService.getLawcaseAuditList(keyword,type,pageNum);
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
        });
    }
	/**
	 * Closed-case list, delivering an EndCasePageBean. The paging arguments pass through
	 * unchanged.
	 */
	public static void getLawcaseCloseList(final ILoadDataUIRunnadle mLoadDataRunUI, final String keyword,
			final int type,final int pageNum)  {
        if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            EndCasePageBean result;

            @Override
            public void run() {
                try {
                    result = CaseService.getLawcaseCloseList(keyword,type,pageNum);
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
        });
    }
	/**
	 * Sends an audit decision, with auditContent and isAuditPass forwarded as given. When the
	 * service throws, onPostRun receives null rather than a BooleanRes, so the callback sees no
	 * answer at all instead of a false one.
	 */
	public static void lawCaseAudit(final ILoadDataUIRunnadle mLoadDataRunUI, final String lawCaseId,
			final String auditContent,final boolean isAuditPass)  {
        if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            BooleanRes result;

            @Override
            public void run() {
                try {
                    result = CaseService.lawCaseAudit(lawCaseId,auditContent,isAuditPass);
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
        });
    }
	/**
	 * Takes the same arguments and returns the same result type as lawCaseAudit, but calls
	 * CaseService.lawCaseClose. A thrown error again yields onPostRun(null).
	 */
	public static void lawCaseClose(final ILoadDataUIRunnadle mLoadDataRunUI, final String lawCaseId,
			final String auditContent,final boolean isAuditPass)  {
        if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            BooleanRes result;

            @Override
            public void run() {
                try {
                    result = CaseService.lawCaseClose(lawCaseId,auditContent,isAuditPass);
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
        });
    }
	/**
	 * Loads a case's detail modules as a List<CaseModuleItem>, with status forwarded unchanged.
	 */
	public static void getCaseInfo(final ILoadDataUIRunnadle mLoadDataRunUI, final String lawCaseId,
			final int status)  {
        if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            List<CaseModuleItem> result;

            @Override
            public void run() {
                try {
                    result = CaseService.getCaseInfo(lawCaseId,status);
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
        });
    }

	/**
	 * Returns the same List<CaseModuleItem> type as getCaseInfo but calls the audit variant of the
	 * service. A handler written for one list therefore receives the same element type from the
	 * other.
	 */
	public static void lawCaseAuditInfo(
			final ILoadDataUIRunnadle mLoadDataRunUI, final String lawCaseId,
			final int status) {
		 if (mLoadDataRunUI != null) {
	            mLoadDataRunUI.onPreRun();
	        }
	        runHttpRequest(new Runnable() {
	            List<CaseModuleItem> result;

	            @Override
	            public void run() {
	                try {
	                    result = CaseService.lawCaseAuditInfo(lawCaseId,status);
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
	        });
	}
	

	/**
	 * Lists the FileBean attachments for lawCaseId under key, and delivers null if the lookup
	 * throws.
	 */
	public static void getCaseInfoAnnex(
			final ILoadDataUIRunnadle mLoadDataRunUI, final String lawCaseId,
			final String key) {
		 	if (mLoadDataRunUI != null) {
			            mLoadDataRunUI.onPreRun();
			        }
			        runHttpRequest(new Runnable() {
			            List<FileBean> result;
			
			            @Override
			            public void run() {
			                try {
			                    result = CaseService.getCaseInfoAnnex(lawCaseId,key);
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
			        });
	}


	/**
	 * Takes no argument besides the callback. The result is the HashMap<String, String> built by
	 * CaseService, and a failed call delivers null rather than an empty map.
	 */
	public static void getCaseWaitDoCount(
			final ILoadDataUIRunnadle mLoadDataRunUI) {
		if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
        	HashMap<String, String> result;
            @Override
			public void run() {
                try {
                    result = CaseService.getCaseWaitDoCount();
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
        });
	}
	
	/**
	 * Starts a dedicated Thread instead of using runHttpRequest and passes the callback into
	 * CaseService as well. The service therefore receives the same object that gets onPreRun and
	 * onPostRun, even when that object is null.
	 */
	public static void getLawCauseNatureList(
			final ILoadDataUIRunnadle mLoadDataRunUI) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		new Thread() {
			List<MyCaseNature> result;

			@Override
			public void run() {
				try {
					// result stays null if the service throws, and that null is what the finally
					// block hands to onPostRun.
					result = CaseService.getLawCauseNatureList(mLoadDataRunUI);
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
	 * Forwards natureid unchecked, together with the callback, on a new Thread, and delivers the
	 * MyCaseHearprocedure list.
	 */
	public static void getHearprocedureList(final ILoadDataUIRunnadle mLoadDataRunUI, final String natureid) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		 new Thread() {
	            List<MyCaseHearprocedure> result;
				@Override
	            public void run() {
	                try {
	                    result = CaseService.getHearprocedureList(mLoadDataRunUI,natureid);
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
	 * Needs both natureId and hearprocedureId. Both go to CaseService as given, and the role list
	 * comes back through onPostRun.
	 */
	public static void getHearprocedureRole(final ILoadDataUIRunnadle mLoadDataRunUI, final String natureId, final String hearprocedureId) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		 new Thread() {
	            List<MyCaseHearprocedureRole> result;
				@Override
	            public void run() {
	                try {
	                    result = CaseService.getHearprocedureRole(mLoadDataRunUI,natureId, hearprocedureId);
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
	 * The result maps String keys to lists of CaseReasonChild and is delivered exactly as
	 * CaseService built it. The callback gets null if the service throws.
	 */
	public static void getCauseByLetters(final ILoadDataUIRunnadle mLoadDataRunUI, final String natureId) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		 new Thread() {
	            HashMap<String, List<CaseReasonChild>> result;
				@Override
	            public void run() {
	                try {
	                    result = CaseService.getCauseByLetters(mLoadDataRunUI,natureId);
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
	 * Adds a cause named causename under natureId for currentUserId, and passes the CaseReasonAdd
	 * reply, or null on failure, to onPostRun.
	 */
	public static void addCause(final ILoadDataUIRunnadle mLoadDataRunUI, final String natureId, final String causename, final String currentUserId) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		 new Thread() {
	            CaseReasonAdd result;
				@Override
	            public void run() {
	                try {
	                    result = CaseService.addCause(mLoadDataRunUI,natureId,causename,currentUserId);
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
	 * Uses the OfficeUserBean from the notice model package, not the addressbook one that
	 * AddressBookPresenter.getContactsList delivers. A callback shared by both methods therefore
	 * receives two different classes.
	 */
	public static void getLawyerList(final ILoadDataUIRunnadle mLoadDataRunUI, final String currentOfficeId)  {
        if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            List<OfficeUserBean> result;

            @Override
            public void run() {
                try {
                    result = CaseService.getLawyerList(currentOfficeId);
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
        });
    }

	/**
	 * Delivers the charge types for currentOfficeId as a List<CaseCharge>.
	 */
	public static void getChargeType(final ILoadDataUIRunnadle mLoadDataRunUI, final String currentOfficeId)  {
        if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            List<CaseCharge> caseChargeRes;

            @Override
            public void run() {
                try {
                    caseChargeRes = CaseService.getChargeType(currentOfficeId);
                } finally {
                    runInUI(new Runnable() {

                        @Override
                        public void run() {
                            if (mLoadDataRunUI != null) {
                                mLoadDataRunUI.onPostRun(caseChargeRes);
                            }
                        }
                    });
                }
            }
        });
    }

	/**
	 * Both ids go to CaseService, and the AuditLawyer list, or null after a failure, goes to
	 * onPostRun.
	 */
	public static void getAuditLawyerList(final ILoadDataUIRunnadle mLoadDataRunUI, final String currentUserId, final String currentOfficeId)  {
        if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
        	List<AuditLawyer> auditLawyerRes;

            @Override
            public void run() {
                try {
                    auditLawyerRes = CaseService.getAuditLawyerList(currentUserId,currentOfficeId);
                } finally {
                    runInUI(new Runnable() {

                        @Override
                        public void run() {
                            if (mLoadDataRunUI != null) {
                                mLoadDataRunUI.onPostRun(auditLawyerRes);
                            }
                        }
                    });
                }
            }
        });
    }
	
	/**
	 * Forwards courtname as given, with no check here for a null or empty name, and delivers the
	 * matching Courts list.
	 */
	public static void getCourts(final ILoadDataUIRunnadle mLoadDataRunUI, final String courtname)  {
        if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
        	List<Courts> courts;

            @Override
            public void run() {
                try {
                    courts = CaseService.getCourts(courtname);
                } finally {
                    runInUI(new Runnable() {

                        @Override
                        public void run() {
                            if (mLoadDataRunUI != null) {
                                mLoadDataRunUI.onPostRun(courts);
                            }
                        }
                    });
                }
            }
        });
    }
	
	
	/**
	 * Asks CaseService.addLawCase for the CaseAddCheckField matching natureId and hearprocedureId,
	 * passing the callback in too.
	 */
	public static void addLawCase(final ILoadDataUIRunnadle mLoadDataRunUI, final String natureId, final String hearprocedureId) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		 new Thread() {
	            CaseAddCheckField result;
				@Override
	            public void run() {
	                try {
	                    result = CaseService.addLawCase(mLoadDataRunUI,natureId,hearprocedureId);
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
	 * Submits caseDatas with the user and office ids and delivers a CaseAddRes. Unlike the other
	 * Thread-based methods here, it does not pass the callback to CaseService. caseDatas is passed
	 * without copying, so edits made to it before the worker reads it reach the request.
	 */
	public static void insertCase(final ILoadDataUIRunnadle mLoadDataRunUI, final String currentUserId, final String currentOfficeId, final CaseDatas caseDatas) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		 new Thread() {
	            CaseAddRes result;
				@Override
	            public void run() {
	                try {
	                    // A throw from insertCase leaves result null. The posted Runnable then
	                    // reports null, which the callback cannot tell apart from the service
	                    // returning nothing.
	                    result = CaseService.insertCase(currentUserId,currentOfficeId,caseDatas);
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
	
}
