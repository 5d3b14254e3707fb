/*
 * Uploads files together with form fields as multipart/form-data POST requests and returns the
 * response body as text. Every method first adds the shared session and device fields through the
 * SoapUtil helpers. uploadFile writes the multipart body by hand over HttpURLConnection and
 * returns null on failure. The other two build a progress-reporting CustomMultiPartEntity, send it
 * with a new DefaultHttpClient that is shut down afterwards, and let IO errors propagate;
 * uploadFilesPost first zips several files into one part.
 */
package com.ralvelia.oa.android.service.util;

import android.util.Log;

import com.ralvelia.oa.android.app.upload.CustomMultiPartEntity;
import com.ralvelia.oa.android.app.upload.UploadFileProgressListener;
import com.ralvelia.oa.android.model.InfoItem;
import com.ralvelia.oa.android.util.ZipUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class UploadUtils {
	private static final String TAG = "uploadFile";
	/**
	 * Used only by uploadFile, for both connect and read; the other methods set 30000 ms.
	 */
	private static final int TIME_OUT = 10 * 1000; // 超时时间
	/**
	 * Sent in the Charset header and also used to decode the response bytes.
	 */
	private static final String CHARSET = "utf-8"; // 设置编码

	/**
	 * android上传文件到服务器
	 * 
	 * @param file
	 *            需要上传的文件
	 * @param RequestURL
	 *            请求的rul
	 * @param params
	 *            请求参数
	 * @return 返回响应的内容
	 */
	public static String uploadFile(File file, String RequestURL, Map<String, Object> params) {

		params = SoapUtil.addCommonParams(params);
		// A random UUID boundary makes it unlikely that the boundary text also appears inside the
		// file content.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成

		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		String result = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(RequestURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST"); // 请求方式
			conn.setRequestProperty("Charset", CHARSET); // 设置编码
			conn.setRequestProperty("connection", "close");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			// With a null file nothing is written and the method returns null.
			if (file != null) {
				/**
				 * 当文件不为空，把文件包装并且上传
				 */
				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

				StringBuffer sb = new StringBuffer();
				// 请求参数: one text part each, ahead of the file
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					// Each field part is a "--boundary" line, a Content-Disposition header, a
					// blank line, and then the value in its string form.
					sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END);
					sb.append(entry.getValue()).append(LINE_END);
				}
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				/**
				 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
				 * filename是文件的名字，包含后缀名的 比如:abc.png
				 */

				sb.append("Content-Disposition: form-data; name=\"img\"; filename=\"" + file.getName() + "\"" + LINE_END);
				sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
				sb.append(LINE_END);

				// All part headers are written at once with the platform default charset; the file
				// is then streamed in 1024-byte chunks.
				dos.write(sb.toString().getBytes());
				InputStream is = new FileInputStream(file);
				try {
					byte[] bytes = new byte[1024];
					int len = 0;
					while ((len = is.read(bytes)) != -1) {
						dos.write(bytes, 0, len);
					}
				} finally {
					// The file stream is closed even if writing to the connection fails.
					is.close();
				}
				dos.write(LINE_END.getBytes());
				// The "--boundary--" line ends the multipart body.
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
				dos.write(end_data);
				dos.flush();
				dos.close();
				/**
				 * 获取响应码，并读取响应的流
				 */
				int res = conn.getResponseCode();
				// Logged for any status; for an error status, getInputStream throws an
				// IOException, which is caught below and leaves the result null.
				Log.e(TAG, "response code:" + res);
				Log.e(TAG, "request success");
				InputStream input = conn.getInputStream();
				ByteArrayOutputStream stringBuffer = new ByteArrayOutputStream();
				int ss;
				while ((ss = input.read()) != -1) {
					stringBuffer.write(ss);
				}
				input.close();
				// The bytes are decoded only after the whole body is read, so a multi-byte UTF-8
				// character is never split.
				result = stringBuffer.toString(CHARSET);
				Log.e(TAG, "result : " + result);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}
	

	/**
	 * Sends the file as the part "uploaded_file" plus one UTF-8 text part for each non-null
	 * parameter, and returns the response body whatever the status.
	 */
	public static String uploadFilePost(String url, Map<String, String> params, File file, UploadFileProgressListener uploadfileprogresslistener) throws ClientProtocolException, IOException {
		String str1 = null;
		params = SoapUtil.addCommonParam(params);
		
		HttpPost request = new HttpPost(url);
		CustomMultiPartEntity entity = new CustomMultiPartEntity(uploadfileprogresslistener);

		if (file != null) {
			entity.addPart("uploaded_file", new FileBody(file));
		}
		for (String s1 : params.keySet()) {
			if (params.get(s1) != null) {
				StringBody str = new StringBody(params.get(s1), Charset.forName("UTF-8"));
				entity.addPart(new FormBodyPart(s1, str));
			}
		}

		request.setEntity(entity);
		HttpClient client = new DefaultHttpClient();
		try {
		// Connect and read timeouts are both 30 seconds.
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
		HttpResponse httpResponse = client.execute(request);
		HttpEntity resEntity = httpResponse.getEntity();

		str1 = EntityUtils.toString(resEntity, "UTF-8");
		} finally {
			// Shutting down the connection manager frees this client's connections even when
			// execute throws; the exception still reaches the caller.
			client.getConnectionManager().shutdown();
		}

		return str1;
	}
	
	/**
	 * Same flow as uploadFilePost, but with a list of InfoItem fields and any number of files.
	 */
	public static String uploadFilesPost(String url, List<InfoItem> items, List<File> files, UploadFileProgressListener uploadfileprogresslistener) throws ClientProtocolException, IOException 
	{
		String str1 = null;
		items = SoapUtil.addCommonParamItems(items);
		
		HttpPost request = new HttpPost(url);
		// Browser-compatible mode with UTF-8 is used for part headers such as the file name.
		CustomMultiPartEntity entity = new CustomMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"), uploadfileprogresslistener);

		if (files != null && files.size() > 0) 
		{
			// All files are zipped by ZipUtil into one archive that is sent as a single
			// "uploaded_file" part; with a null or empty list no file part is added.
			File f = ZipUtil.zip(files);
			entity.addPart("uploaded_file", new FileBody(f));
		}
		
		if(items != null)
		{
			for (InfoItem item : items) {
				// Items whose value is null are left out of the request.
				if (item.getItemValue() != null) {
					StringBody str = new StringBody(item.getItemValue(), Charset.forName("UTF-8"));
					entity.addPart(new FormBodyPart(item.getItemName(), str));
				}
			}
		}

		request.setEntity(entity);
		HttpClient client = new DefaultHttpClient();
		try {
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
		HttpResponse httpResponse = client.execute(request);
		HttpEntity resEntity = httpResponse.getEntity();

		str1 = EntityUtils.toString(resEntity, "UTF-8");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return str1;
	}

}
