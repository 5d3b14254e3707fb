package com.ralvelia.oa.android.app.upload;

/**
 * 上传文件 信息监听
 */
public interface UploadFileProgressListener {

    /**
     * return already uploading data bytes
     *
     * @param transferred
     */
    public void transferred(long transferred);
}
