/*
 * Wraps each NoticeService call for notices, votes, replies, departments, users and options in one
 * fixed pattern, so a screen can load data through an ILoadDataUIRunnadle callback. Every public
 * method calls onPreRun on the caller's thread and then hands a Runnable to the inherited
 * runHttpRequest. That Runnable stores the service result in a field and, in a finally block,
 * passes a second Runnable to runInUI, which delivers the result to onPostRun. The class keeps no
 * state of its own; the only shared value is the callback reference each request captures. A null
 * result, or false for the boolean calls, is what arrives when the service call throws.
 */
package com.ralvelia.oa.android.presenter;

import com.ralvelia.oa.android.app.upload.UploadFileProgressListener;
import com.ralvelia.oa.android.model.notice.CommonNoticeAddReplyResultBean;
import com.ralvelia.oa.android.model.notice.CommonNoticeBean;
import com.ralvelia.oa.android.model.notice.CommonNoticeDetailBean;
import com.ralvelia.oa.android.model.notice.CommonNoticePageBean;
import com.ralvelia.oa.android.model.notice.ManagerNoticeDetailBean;
import com.ralvelia.oa.android.model.notice.ManagerNoticeInfoBean;
import com.ralvelia.oa.android.model.notice.ManagerNoticePageBean;
import com.ralvelia.oa.android.model.notice.NoticeAddOptionBean;
import com.ralvelia.oa.android.model.notice.NoticeDepartmentBean;
import com.ralvelia.oa.android.model.notice.NoticeOptionBean;
import com.ralvelia.oa.android.model.notice.NoticeReadPersonBean;
import com.ralvelia.oa.android.model.notice.NoticeReplyReplyBean;
import com.ralvelia.oa.android.model.notice.NoticeShowOptionBean;
import com.ralvelia.oa.android.model.notice.NoticeTypeBean;
import com.ralvelia.oa.android.model.notice.OfficeUserBean;
import com.ralvelia.oa.android.model.notice.VoteNoticeDetailBean;
import com.ralvelia.oa.android.service.NoticeService;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Every method is static and uses only helpers inherited from BasePresenter, so callers need no
 * instance of this class.
 */
public class NoticePresenter extends BasePresenter {

    /**
     * Searches notices by text, type and page number. The other parameters are final because the
     * anonymous Runnable captures them. mLoadDataRunUI is not declared final but is captured too,
     * so it must never be reassigned in this method or the code stops compiling. Passing null for
     * the callback is allowed: the search still runs and its result is dropped.
     */
    public static void searchNotice(ILoadDataUIRunnadle mLoadDataRunUI, final String searchText, final int noticeType, final int pageNum)
    {
        // onPreRun fires synchronously, before the request is handed off, so for one call it
        // always comes before onPostRun.
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        // runHttpRequest and runInUI come from BasePresenter; this class only builds the two
        // Runnables they receive.
        runHttpRequest(new Runnable() {
            // The result is kept in a field of the Runnable rather than a local variable so that
            // the inner UI Runnable can read it after the assignment. A local would have to be
            // effectively final and could not be set inside the try. The field starts as null, and
            // that is what onPostRun receives if the service throws.
            CommonNoticePageBean result;
            @Override
            public void run() {
                // The finally block makes sure the UI callback is scheduled even when
                // NoticeService.searchNotice throws. The exception is not caught here, so it still
                // leaves run() after runInUI has been called.
                try
                {
                    result = NoticeService.searchNotice(searchText,noticeType,pageNum);
                }
                finally
                {
                    // Each request passes runInUI a new Runnable, which reads result only when it
                    // runs, after the try block has finished or failed.
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            // The null check is repeated inside the UI Runnable because this code
                            // runs later. It tests the same captured reference as the check before
                            // onPreRun.
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }



    /**
     * Fetches a page of notices for the management view with the same text, type and page
     * arguments as searchNotice, but through a different service call that returns
     * ManagerNoticePageBean. The flow and failure handling are the same: onPreRun first, then
     * onPostRun with null if the request throws.
     */
    public static void getNoticeManagerList(ILoadDataUIRunnadle mLoadDataRunUI, final String searchText, final int noticeType, final int pageNum)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            ManagerNoticePageBean result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.getNoticeManagerList(searchText,noticeType,pageNum);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads one ordinary notice by id and delivers a CommonNoticeDetailBean. noticeId is passed
     * straight to the service without any check here.
     */
    public static void getCommonNoticeDetail(ILoadDataUIRunnadle mLoadDataRunUI,final String noticeId)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            CommonNoticeDetailBean result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.getCommonNoticeDetail(noticeId);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads a vote notice by id. It differs from getCommonNoticeDetail only in the service method
     * and the VoteNoticeDetailBean result type, so the caller picks the one that matches the
     * notice kind.
     */
    public static void getVoteNoticeDetail(ILoadDataUIRunnadle mLoadDataRunUI,final String noticeId)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            VoteNoticeDetailBean result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.getVoteNoticeDetail(noticeId);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the NoticeShowOptionBean list for one option id through NoticeService.getVoteUser;
     * the result is null if the call throws.
     */
    public static void getVoteUser(ILoadDataUIRunnadle mLoadDataRunUI,final String optionsId)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            List<NoticeShowOptionBean> result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.getVoteUser(optionsId);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Has the same shape and result type as getVoteUser but calls
     * NoticeService.getOptionsUserList. The two go to separate service methods and are not aliases
     * in this class.
     */
    public static void getOptionsUserList(ILoadDataUIRunnadle mLoadDataRunUI,final String optionsId)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            List<NoticeShowOptionBean> result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.getOptionsUserList(optionsId);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends an enroll value for one option of a notice and reports the outcome as a boolean. The
     * int enroll is forwarded unchanged, and the service defines what its values mean.
     */
    public static void commontNoticeEnroll(ILoadDataUIRunnadle mLoadDataRunUI,final String noticeId,final String noticeOptionsId,final int enroll)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            // A primitive boolean field defaults to false, so a thrown exception reaches onPostRun
            // as false. That is the same value the service gives when it returns false.
            boolean result;
            @Override
            public void run() {
                try
                {
                    // The service takes the option id first and the notice id second, the reverse
                    // of this method's parameter order.
                    result = NoticeService.commontNoticeEnroll(noticeOptionsId,noticeId,enroll);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts a reply to a notice, with attached local files. progressListen is handed to the
     * service, which decides how upload progress is reported. This method does not copy
     * localFiles, so the service reads the caller's own list when the request runs.
     */
    public static void addNoticeReply(ILoadDataUIRunnadle mLoadDataRunUI, final String noticeId, final String replycontent, final UploadFileProgressListener progressListen, final List<File> localFiles)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            CommonNoticeAddReplyResultBean result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.addNoticeReply(noticeId,replycontent,progressListen,localFiles);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }



    /**
     * Answers an existing reply, addressed to toUserId. The call goes to NoticeService.replyUser
     * and yields a NoticeReplyReplyBean, or null if it throws.
     */
    public static void addNoticeReplyReply(ILoadDataUIRunnadle mLoadDataRunUI,final String replyId,final String toUserId,final String content)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            NoticeReplyReplyBean result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.replyUser(replyId,toUserId,content);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Submits the chosen option ids for a vote notice. As with the enroll call, the result is
     * false both when the service returns false and when it throws. The list is passed on
     * unchecked, so an empty list reaches the service as is.
     */
    public static void voteOptionSubmit(ILoadDataUIRunnadle mLoadDataRunUI,final String noticeId,final List<String> optionsId)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            boolean result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.voteOptionSubmit(noticeId,optionsId);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the management detail of a notice as a ManagerNoticeDetailBean, or null if the call
     * throws.
     */
    public static void getManagerNoticeInfo(ILoadDataUIRunnadle mLoadDataRunUI, final String noticeId)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            ManagerNoticeDetailBean result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.getManagerNoticeInfo(noticeId);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Vote counterpart of getManagerNoticeInfo. Both deliver a ManagerNoticeDetailBean, so one
     * onPostRun handler can take either; only the service call differs.
     */
    public static void getManagerVoteNoticeInfo(ILoadDataUIRunnadle mLoadDataRunUI, final String noticeId)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            ManagerNoticeDetailBean result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.getManagerVoteNoticeInfo(noticeId);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Lists the readers of a notice, filtered by status. The status integer is forwarded
     * unchanged, and the service defines its meaning.
     */
    public static void getNoticeReadUser(ILoadDataUIRunnadle mLoadDataRunUI, final String noticeId, final int status)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            List<NoticeReadPersonBean> result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.getNoticeReadUser(noticeId,status);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the notice types and takes no arguments besides the callback. Each call starts a new
     * request, because nothing in this class caches results or merges repeated calls.
     */
    public static void getNoticeTypeList(ILoadDataUIRunnadle mLoadDataRunUI)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            List<NoticeTypeBean> result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.getNoticeTypeList();
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Fetches the department list as NoticeDepartmentBean entries. Like the other parameterless
     * loaders, it needs only the callback and delivers null if the request throws.
     */
    public static void getDepartmentList(ILoadDataUIRunnadle mLoadDataRunUI)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            List<NoticeDepartmentBean> result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.getDepartmentList();
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the user list as OfficeUserBean entries through NoticeService.getUserList, following
     * the same onPreRun, request and onPostRun order.
     */
    public static void getUserList(ILoadDataUIRunnadle mLoadDataRunUI)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            List<OfficeUserBean> result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.getUserList();
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the options kept by the system as NoticeOptionBean entries through
     * NoticeService.getSysOptions.
     */
    public static void getSysOptions(ILoadDataUIRunnadle mLoadDataRunUI)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            List<NoticeOptionBean> result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.getSysOptions();
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }
    /**
     * Creates a new option from the given name and delivers the NoticeAddOptionBean the service
     * returns. The name is not checked here, so an empty or null name still reaches the service.
     */
    public static void addOption(ILoadDataUIRunnadle mLoadDataRunUI,final String name)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            NoticeAddOptionBean result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.addOption(name);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Publishes an ordinary notice. The bean, files, user ids, option ids, kind id and progress
     * listener go to NoticeService.addCommonNotice in that order, and a ManagerNoticeInfoBean
     * comes back. None of the lists are copied or checked here.
     */
    public static void addCommonNotice(ILoadDataUIRunnadle mLoadDataRunUI,final CommonNoticeBean bean, final List<File> localFiles, final List<String> userIds, final List<String> optionIds, final String noticeKindId,final UploadFileProgressListener progressListen)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            ManagerNoticeInfoBean result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.addCommonNotice(bean,localFiles,userIds,optionIds,noticeKindId,progressListen);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Publishes a vote notice with the same arguments as addCommonNotice plus optionsType,
     * seeOptionsSubmit and lastOptionsTime. In the service call these three sit between
     * noticeKindId and the progress listener. lastOptionsTime travels as a string; this class does
     * not parse or validate it.
     */
    public static void addVoteNotice(ILoadDataUIRunnadle mLoadDataRunUI,final CommonNoticeBean bean, final List<File> localFiles, final List<String> userIds, final List<String> optionIds,final String noticeKindId,final int optionsType,final boolean seeOptionsSubmit,final String lastOptionsTime,final UploadFileProgressListener progressListen)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            ManagerNoticeInfoBean result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.addVoteNotice(bean,localFiles,userIds,optionIds,noticeKindId,optionsType,seeOptionsSubmit,lastOptionsTime,progressListen);
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the new-notice counts as a HashMap from String to String, which stays null if the
     * request throws.
     */
    public static void getNewNoticeCount(ILoadDataUIRunnadle mLoadDataRunUI)
    {
        if(mLoadDataRunUI != null)
        {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            HashMap<String,String> result;
            @Override
            public void run() {
                try
                {
                    result = NoticeService.getNewNoticeCount();
                }
                finally
                {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadDataRunUI != null)
                            {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

}
