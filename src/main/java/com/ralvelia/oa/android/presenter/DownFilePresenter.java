/*
 * Downloads files on background threads and reports each result through an ILoadDataUIRunnadle:
 * onPreRun comes first, then onPostRun with one Boolean telling whether DownFileUtil.downFile
 * succeeded. downFilePresenter is the shared core that the other methods build on. getURLImage and
 * setViewBackground first look for a copy under DownFileUtil.accessoryFile and download only when
 * it is absent. getUserHead shows any ImageCache bitmap, asks UserService for the head's URL and
 * then downloads it. setImage holds the shared decode step, which thumbnails to the given width
 * and height and can round the result.
 */
package com.ralvelia.oa.android.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ralvelia.oa.android.cache.ImageCache;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.UserHeadBean;
import com.ralvelia.oa.android.service.UserService;
import com.ralvelia.oa.android.util.DownFileUtil;
import com.ralvelia.oa.android.util.FileUtil;
import com.ralvelia.oa.android.util.ImageUtil;
import com.ralvelia.oa.android.util.StringUtil;

import java.io.File;

public class DownFilePresenter extends BasePresenter {

    /**
     * 下载图片
     *
     * @param mLoadDataRunUI
     * @param file_url
     */
    public static void downImage(final ILoadDataUIRunnadle mLoadDataRunUI, final String file_url) {
        // file_url is read here as a local path. If a non-empty file is already there,
        // onPostRun(true) is called on the caller's thread, onPreRun is skipped and no thread
        // starts.
        File filed = new File(file_url);
        if (filed.exists() && filed.length() > 0) {
            if (null != mLoadDataRunUI)
                mLoadDataRunUI.onPostRun(true);
            return;
        }
        // The last path segment becomes the saved name, e.g. "img/a/b.png" gives "b.png".
        final String fileName = filed.getName();
        if (null != mLoadDataRunUI)
            mLoadDataRunUI.onPreRun();
        new Thread() {
            // Written on the worker thread and read in the UI runnable; it stays false if downFile
            // throws.
            boolean isTrue;

            public void run() {
                try {
                    DownFileUtil downFileUtil = new DownFileUtil();
                    isTrue = downFileUtil.downFile(file_url, fileName);
                } finally {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mLoadDataRunUI)
                                mLoadDataRunUI.onPostRun(isTrue);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 异步下载文件
     *
     * @param mLoadDataRunUI
     * @param downFileUtil
     * @param file_url
     * @param file_name
     */
    public static void downFilePresenter(final ILoadDataUIRunnadle mLoadDataRunUI, final DownFileUtil downFileUtil, final String file_url, final String file_name) {
        // onPreRun runs on whatever thread calls this method, and the download runs on a new
        // Thread with the caller's DownFileUtil.
        if (null != mLoadDataRunUI)
            mLoadDataRunUI.onPreRun();
        new Thread() {
            boolean isTrue;

            public void run() {
                try {
                    isTrue = downFileUtil.downFile(file_url, file_name);
                } finally {
                    // onFailUI is not called from here, so a failed or throwing download shows up
                    // only as onPostRun(false).
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mLoadDataRunUI)
                                mLoadDataRunUI.onPostRun(isTrue);
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * 下载并且保存URL的图片
     *
     * @param imageview
     * @param url
     * @param width
     * @param height
     * @param defaultDrawable
     */
    public static void getURLImage(final ImageView imageview, final String url, final int width, final int height, final Drawable defaultDrawable) {
        // isShow false means the thumbnail is shown without rounding, and no callback object is
        // notified.
        getURLImage(null, imageview, url, width, height, defaultDrawable, false);
    }


    public static void getURLImage(final ILoadDataUIRunnadle loadRunnadle, final ImageView imageview, final String url, final int width, final int height, final Drawable defaultDrawable, boolean isShow) {
        // The download below saves under fileName, and its callback re-checks the same
        // accessoryFile path that is tested here.
        final String fileName = FileUtil.getFileName(url);
        File file = new File(DownFileUtil.accessoryFile, FileUtil.getFileName(fileName));
        // Only existence is tested here, not length, and loadRunnadle gets no callback at all on
        // this cached path.
        if (file.exists()) {
            if (isShow) {
                Bitmap roundHead = ImageUtil.getImageThumbnail(file.getAbsolutePath(), width, height);
                // In the round case a null thumbnail leaves the view's current image in place,
                // while the plain case sets whatever getImageThumbnail returned.
                if (roundHead != null)
                    imageview.setImageBitmap(ImageUtil.toRoundBitmap(roundHead));
            } else {
                Bitmap mBitmap = ImageUtil.getImageThumbnail(file.getAbsolutePath(), width, height);
                imageview.setImageBitmap(mBitmap);
            }
        } else {
            downFilePresenter(new ILoadDataUIRunnadle() {
                @Override
                public boolean onPreRun() {
                    if (null != loadRunnadle)
                        loadRunnadle.onPreRun();
                    return false;
                }

                @Override
                public void onPostRun(Object... os) {
                    // downFilePresenter passes exactly one Boolean, so os[0] is the download
                    // result. A false result, a missing file and an empty file all fall back to
                    // defaultDrawable.
                    if (os != null && os[0] != null && (Boolean) os[0]) {
                        File fileF = new File(DownFileUtil.accessoryFile, FileUtil.getFileName(fileName));
                        if (fileF.exists() && fileF.length() > 0) {
                            if (isShow) {
                                Bitmap roundHead = ImageUtil.getImageThumbnail(fileF.getAbsolutePath(), width, height);
                                if (roundHead != null)
                                    imageview.setImageBitmap(ImageUtil.toRoundBitmap(roundHead));
                            } else {
                                Bitmap mBitmap = ImageUtil.getImageThumbnail(fileF.getAbsolutePath(), width, height);
                                imageview.setImageBitmap(mBitmap);
                            }
                        } else {
                            imageview.setImageDrawable(defaultDrawable);
                        }
                    } else {
                        imageview.setImageDrawable(defaultDrawable);
                    }
                    // loadRunnadle is told only after the view is updated, and it receives the
                    // same arguments.
                    if (null != loadRunnadle)
                        loadRunnadle.onPostRun(os);
                }

                @Override
                public void onFailUI(Object... os) {
                    if (null != loadRunnadle)
                        loadRunnadle.onFailUI(os);
                }
            }, new DownFileUtil(), url, fileName);
        }
    }


    /**
     * 设置url图片为view的背景
     *
     * @param view
     * @param url
     */
    public static void setViewBackground(final View view, final String url) {
        final String fileName = FileUtil.getFileName(url);
        File file = new File(DownFileUtil.accessoryFile, FileUtil.getFileName(fileName));
        // There is no callback object here, so after a failed download the background is left
        // unchanged.
        if (file.exists()) {
            view.setBackgroundDrawable(Drawable.createFromPath(file.getPath()));
        } else {
            downFilePresenter(new ILoadDataUIRunnadle() {
                @Override
                public boolean onPreRun() {
                    return false;
                }

                @Override
                public void onPostRun(Object... os) {
                    if (os != null && os[0] != null && (Boolean) os[0]) {
                        File fileF = new File(DownFileUtil.accessoryFile, FileUtil.getFileName(fileName));
                        if (fileF.exists() && fileF.length() > 0) {
                            view.setBackgroundDrawable(Drawable.createFromPath(fileF.getPath()));
                        }
                    }
                }

                @Override
                public void onFailUI(Object... os) {
                }
            }, new DownFileUtil(), url, fileName);
        }
    }

    public static void getUserHead(final ImageView imageView, final String userId, final int width, final int height, final Drawable defaultDrawable, final boolean isRoundHead) {
        // Defaults isCacke to true, so a cached head is shown and then still refreshed from the
        // server.
        getUserHead(imageView, userId, width, height, defaultDrawable, isRoundHead, true);
    }

    public static void getUserHead(final ImageView imageView, final String userId, final int width, final int height, final Drawable defaultDrawable, final boolean isRoundHead, boolean isCacke) {
        // Passes a null loginUserId, so the cache key comes from SessionManager.
        getUserHead(imageView, userId, null, width, height, defaultDrawable, isRoundHead, isCacke);
    }

    public static void getUserHead(final ImageView imageView, final String userId, final String loginUserId, final int width, final int height, final Drawable defaultDrawable, final boolean isRoundHead, boolean isCacke) {
        // The cache key is loginUserId, or the session's loadUserImage value when loginUserId is
        // empty; it is never userId.
        Bitmap cacheHead = ImageCache.getUserRoundHeadBitmap(StringUtil.isNullString(loginUserId) ? SessionManager.getInstance().loadUserImage() : loginUserId);
        if (cacheHead != null) {
            imageView.setImageBitmap(cacheHead);
            // With isCacke false a cached bitmap ends the call. With isCacke true, or when nothing
            // is cached, the server is asked.
            if (!isCacke) {
                return;
            }
        }
        runHttpRequest(new Runnable() {
            @Override
            public void run() {
                UserHeadBean userHeadBean = UserService.getUserHead(userId);
                // A null answer from UserService shows defaultDrawable through runInUI and skips
                // the download.
                if (null == userHeadBean) {
                    runInUI(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageDrawable(defaultDrawable);
                        }
                    });
                    return;
                }
                String url = userHeadBean.url;
                // Without a dot in the url's last path segment, the file is saved under userId.
                String fileName = userId;
                // The dot must come after the last slash. For example, "img/head/abc.jpg" becomes
                // "abc_round.png", while "img.v2/head/abc" keeps userId because its only dot is
                // before the last slash.
                if (!StringUtil.isNullString(url) && url.contains(".") && url.lastIndexOf(".") > url.lastIndexOf("/")) {
                    fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")) + "_round.png";
                }
                // This copy is needed because fileName is reassigned above, and the anonymous
                // callback can capture only effectively final locals.
                String finalFileName = fileName;
                // Called from inside the runHttpRequest runnable, so onPreRun runs there and the
                // download itself runs on a further thread.
                downFilePresenter(new ILoadDataUIRunnadle() {
                    @Override
                    public boolean onPreRun() {
                        return false;
                    }

                    @Override
                    public void onPostRun(Object... os) {
                        if (os != null && os[0] != null && (Boolean) os[0]) {
                            // Unlike getURLImage, the path here is accessoryFile plus the raw
                            // name, with no FileUtil.getFileName step.
                            File fileF = new File(DownFileUtil.accessoryFile, finalFileName);
                            setImage(fileF, isRoundHead, width, height, imageView, defaultDrawable);
                        } else {
                            imageView.setImageDrawable(defaultDrawable);
                        }
                    }

                    @Override
                    public void onFailUI(Object... os) {
                    }
                }, new DownFileUtil(), url, fileName);
            }
        });
    }


    /**
     * setImage needs an existing, non-empty file; in any other case, null included,
     * defaultDrawable is shown. In the round case a null thumbnail leaves the view unchanged.
     */
    public static void setImage(File fileF, boolean isRoundHead, int width, int height, ImageView imageView, Drawable defaultDrawable) {
        if (fileF != null && fileF.exists() && fileF.length() > 0) {
            if (isRoundHead) {
                Bitmap roundHead = ImageUtil.getImageThumbnail(fileF.getAbsolutePath(), width, height);
                if (roundHead != null)
                    imageView.setImageBitmap(ImageUtil.toRoundBitmap(roundHead));
            } else {
                Bitmap mBitmap = ImageUtil.getImageThumbnail(fileF.getAbsolutePath(), width, height);
                imageView.setImageBitmap(mBitmap);
            }
        } else {
            imageView.setImageDrawable(defaultDrawable);
        }
    }
}
