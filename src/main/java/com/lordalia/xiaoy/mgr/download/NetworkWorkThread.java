/*
 * Runs one task's download on a background thread while holding a partial wake lock, using an
 * Apache HttpClient with 30-second connect and read timeouts. If the task has a data package whose
 * path ends in neither obb nor iso, that file is fetched first, and then the main file is fetched
 * into mTask.mPath, with Range and If-Match headers when resuming. Every response passes through
 * handleExceptionalStatus, which accepts 200 or 206, throws RedirectException after updating the
 * URI, or throws StopRequestException with a status code. Chunks are appended to streams kept in
 * State, and progress is reported after each one. After every chunk, mTask.mControl is checked
 * under a lock on mTask for pause or cancel. The outer finally block shuts the client down,
 * applies stopCode, cleans up, notifies completion and dequeues the task.
 */
package com.lordalia.xiaoy.mgr.download;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.mgr.domain.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class NetworkWorkThread extends WorkThread {

	/**
	 * Set only when the main file's stream reaches its end. After the loop it decides two things:
	 * whether an unknown total (-1) still counts as complete, and whether mCurrentBytes is forced
	 * to the combined total when a data package exists.
	 */
	boolean streamComplete = false;
	/**
	 * Initialize the Object
	 * 
	 * @param ctx
	 *            context
	 * @param systemFacade
	 *            A SystemFacade for talking with the wrapper system
	 * @param task
	 *            parameters for this download
	 */
	public NetworkWorkThread(Context ctx, SystemFacade systemFacade,
			Task task) {
		super(ctx, systemFacade, task);
	}

	/**
	 * Executes the download in a separate task
	 */
	@Override
	public void run() {
		// Lowers this thread's scheduling priority to background for the whole download.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		MLog.download("NetworkWorkThread start run ~~~");
		// Information about the request to make, and the results
		// of the request
		State state = new State(mTask);
		DefaultHttpClient client = null;
		PowerManager.WakeLock wakeLock = null;
		// Stays 201 unless a later step replaces it: 80 on completion, 74 after a redirect or
		// retry, an exception's status code, or stopCode in the finally block.
		int finalStatus = 201;
		String errorMSG = null;
		String remarkMsg = null;

		PowerManager pm = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);

		try {
			// A partial wake lock keeps the CPU running while the screen is off. It is released
			// last in the outer finally, and only if it was created.
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"NetworkWorkThread");
			wakeLock.acquire();
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
			HttpConnectionParams.setSoTimeout(params, 30 * 1000);
			// The client-level agent is empty, and each request adds its own User-Agent header
			// instead.
			HttpProtocolParams.setUserAgent(params, "");
			client = new DefaultHttpClient(params);
			
			boolean downFinish = false;
			boolean dataPackageDone = false;
			// Each pass runs the data package step, which is guarded by dataPackageDone so it
			// happens once, and then the main request. A RedirectException caught below leaves
			// downFinish false, so the next pass sends the main request to the updated
			// mRequestUri.
			do {
				if (downFinish){
					break;
				}

				// A data package (other than obb and iso) is downloaded before the main file
				if(hasDataPackage && !dataPackageDone){
					if(!state.mDataPackagePath.endsWith("obb")
						&& !state.mDataPackagePath.endsWith("iso")){
						HttpGet datapackage_request = new HttpGet(state.dataPakage_url.trim());
						datapackage_request.addHeader("User-Agent", "User-Agent");
						datapackage_request.addHeader("HEAD", ApiHeaders.getInstance().getHead());
						setupDataPackageDestinationFile(state);
						addDataPackageRequestHeaders(state, datapackage_request);
						// A resumed package whose counters already match is not requested again.
						// The return still runs the outer finally, which reports status 80.
						if(state.mCurrentBytes == state.mTotalBytes){
							MLog.i("Skipping initiating request for download， mTotalBytes = " + state.mTotalBytes + "; already completed");
							finalStatus = 80;
							return;
						}
						checkConnectivity();
						HttpResponse datapackage_response = sendRequest(client, datapackage_request);
						handleExceptionalStatus(state, datapackage_response);
						MLog.v("NetworkWorkThread obb received response for " + mTask.getDataPakage_url());
						// Headers are read for a fresh download or when no package stream is open.
						// The current total is passed in so the package's Content-Length is added
						// to it: a main total of 50,000,000 plus a package length of 200,000,000
						// gives 250,000,000.
						if (!state.mContinuingDownload || state.mDataPackageStream == null) {
							long apk_mTotalBytes = state.mTotalBytes;
							processDataPackageResponseHeaders(state, datapackage_response,apk_mTotalBytes);
						}
						InputStream datepackage_entityStream =  openResponseEntity(datapackage_response);
						byte[] buffer = new byte[1024*1024];
						// Only feeds the log line below; mCurrentBytes is the counter that is
						// reported.
						long obb_length = state.mCurrentBytes;
						for(;;){
							checkConnectivity();
							int length = readFromResponse(state,buffer,datepackage_entityStream);
							if (length == -1) {
								// May rename the .tmp file and reset mCurrentBytes to the package
								// size. The request is then aborted so that its connection is
								// released before the main request is sent on the same client.
								handleDataPackageEndOfStream(state);
								datapackage_request.abort();
								dataPackageDone = true;
								MLog.e("NetworkWorkThread obb datapackage download finish " +" obb.length = "+obb_length);
								break;
							}

							obb_length += length;
							writeDataPackageDataToDestination(state,buffer,length);
							// The package bytes go into the same counter as the main file, so
							// progress is measured against the combined total.
							state.mCurrentBytes += length;
							reportProgress(state);

							// Control is checked after each written chunk, so a pause or cancel
							// takes effect within one buffer. The return goes straight to the
							// outer finally, where stopCode replaces finalStatus.
							synchronized (mTask){
								// paused
								if(mTask.mControl == 61){
									stopCode = 72;
									stopMsg = null;
									return;
								}
								// canceled
								if(mTask.mControl == 63){
									stopCode = 71;
									stopMsg = null;
									return;
								}
							}
						}
					}
				}

				// mRequestUri may already have been replaced by handleRedirect on an earlier pass.
				HttpGet request = new HttpGet(state.mRequestUri.trim());
				request.addHeader("User-Agent", "User-Agent");
				request.addHeader("HEAD", ApiHeaders.getInstance().getHead());
				try {
					// Open connection; redirects restart the loop with the new URI
					setupDestinationFile(state);
					addRequestHeaders(state, request);
					checkConnectivity();
					HttpResponse response = sendRequest(client, request);
					// This check runs after the request has been sent. A total of -1 means the
					// size is unknown and never counts as complete here. The break ends the do
					// loop, and the inner finally aborts the request.
					if(state.mTotalBytes != -1 && state.mCurrentBytes >= state.mTotalBytes){
						MLog.i("Skipping initiating request for download， mTotalBytes = " + state.mTotalBytes + "; already completed");
						downFinish = true;
						break;
					}
					handleExceptionalStatus(state, response);

					MLog.v("received response for " + mTask.mUrl);

					// When a resume request gets a 200, this may zero mCurrentBytes and close the
					// destination so the file is written again.
					processResponseHeaders(state, response);

					InputStream entityStream =  openResponseEntity(response);
					byte[] data = new byte[8192];
					for(;;){
						checkConnectivity();
						int bytesRead = readFromResponse(state, data, entityStream);
						if (bytesRead == -1) {
							handleEndOfStream(state);

							streamComplete = true;
							MLog.e("NetworkWorkThread download complete ~~~~");
							break;
						}
						writeDataToDestination(state, data, bytesRead);
						state.mCurrentBytes += bytesRead;
						reportProgress(state);
						// Unlike the package loop, a pause or cancel here only breaks out of the
						// read loop. downFinish is still set, so the completion checks after the
						// loop run before the finally block applies stopCode.
						synchronized (mTask){
							// paused
							if(mTask.mControl == 61){
								stopCode = 72;
								stopMsg = null;
								MLog.e("===========>>>NetworkWorkThread task download paused ~~~ currentbtye = " + state.mCurrentBytes);
								break;
							}
							// canceled
							if(mTask.mControl == 63){
								stopCode = 71;
								stopMsg = null;
								MLog.e("===========>>>NetworkWorkThread task download canceled ~~~");
								break;
							}
						}
					}
					// Reached after end of stream or a pause or cancel break, and either one ends
					// the do loop.
					downFinish = true;

				} catch (RedirectException ex) {
					// With downFinish still false, the loop repeats against the URI that
					// handleRedirect stored.
					finalStatus = 74;

					MLog.w("RedirectException task uri is " + state.mRequestUri
							+": " + ex);
				}catch (RetryException ex) {
					// On Wi-Fi, mRetryAfter becomes Integer.MAX_VALUE; otherwise it is 3. Both
					// values, together with mCountRetry, go to notifyDownloadCompleted. The return
					// runs both finally blocks.
					NetworkInfo netWorkInfo = mSystemFacade.getActiveNetworkInfo();
					if(netWorkInfo !=null && netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI){
						state.mRetryAfter = Integer.MAX_VALUE;
						MLog.i("netWorkInfo.type is wifi. ");
					}else{
						state.mRetryAfter =  3;
					}
					state.mCountRetry = true;
					finalStatus = 74;
					
					MLog.download("RetryException task uri is " + state.mRequestUri
							+":" + ex );
					return;
				} finally {
					// Runs on every way out of the main request, including the break, a redirect
					// and any exception.
					request.abort();
				}
			} while (!downFinish);


			// With a data package, mCurrentBytes may not line up with the combined total after
			// renames and resumes. A completed main stream therefore sets it to the total so that
			// the test below yields 80.
			if(hasDataPackage && streamComplete){

				state.mCurrentBytes = state.mTotalBytes;
			}
			MLog.e(" NetworkWorkThread ~~~~ state.mCurrentBytes "+state.mCurrentBytes);
			// Status 80 is set only when the counters match, or when the stream ended with an
			// unknown total. Otherwise finalStatus keeps its
			// earlier value, which is 201 or 74 after a redirect.
			if(state.mCurrentBytes == state.mTotalBytes || (state.mTotalBytes == -1 && streamComplete))
				finalStatus = 80;

		} catch (StopRequestException error) {
			errorMSG = error.getMessage();
			// The exception's status code becomes the result, and its message becomes errorMSG.
			// Any other throwable, including a NumberFormatException from parsing headers, gives
			// 201 with its message in remarkMsg.
			finalStatus = error.statusCode;
			if (MLog.isShowLog) MLog.w("Aborting request for download " + mTask.mUrl +
					": " + errorMSG + " ~~~ finalStatus = " + finalStatus);
		} catch (Throwable ex) { 
			remarkMsg = ex.getMessage();
			finalStatus = 201;
			if (MLog.isShowLog) MLog.w("Exception for mUri " + mTask.mUrl + " : " + remarkMsg + " ~~~ finalStatus = " + finalStatus +
					": " + ex);
		} finally {
			if (client != null) {
				try {
					client.getConnectionManager().shutdown();
				} catch (Exception e) {
					// ignore exception from shutting down
					// the connection manager
				}
			}
			
			// A stopCode other than -1, set to 72 on pause or 71 on cancel, overrides every other
			// outcome.
			if(stopCode != -1){
				finalStatus = stopCode;
				errorMSG = stopMsg;
			}
			if(hasDataPackage){
				cleanupDataPackageDestination(state,finalStatus);
			}
			// Cleanup receives the final status, so the destination can be handled differently for
			// success, stop or failure.
			cleanupDestination(state,finalStatus);
			notifyDownloadCompleted(finalStatus, state.mCountRetry, state.mRetryAfter,
					state.mPath, state.mNewUri, errorMSG, remarkMsg);
			// Dequeued only after completion has been reported.
			DownloadHandler.getInstance().dequeueDownload(mTask.mId);
			if(MLog.isShowLog) MLog.download("task finish " + mTask.mName);
			if (wakeLock != null)
				wakeLock.release();
		}
		MLog.e("NetworkWorkThread run end ~~~");
	}

	private void writeDataPackageDataToDestination(State state, byte[] data, int bytesRead)
			throws StopRequestException {
		// The loop exits only through a successful write or a thrown exception. After an
		// IOException, verifySpace is called and the download stops.
		while (true) {
			try {
				// Opened lazily in append mode, so resumed bytes follow what is already on disk.
				if (state.mDataPackageStream == null) {
					state.mDataPackageStream = new FileOutputStream(
							state.mDataPackagePath, true);
				}
				// Free space is checked for each chunk, using the chunk's size.
				mStorageManager.verifySpaceBeforeWritingToFile(state.mDataPackagePath, bytesRead);
				state.mDataPackageStream.write(data, 0, bytesRead);
				return;
			} catch (FileNotFoundException e) {
				throw new StopRequestException(203, "缺少文件...");
			} catch (IOException ex) {
				if (state.mDataPackageStream != null) {
					mStorageManager.verifySpace(state.mDataPackagePath, bytesRead);
				}
				throw new StopRequestException(203, "缺少文件...");
			}
		}
	}


	private void writeDataToDestination(State state, byte[] data, int bytesRead)
			throws StopRequestException {
		
		while (true) {
			try {
				if (state.mStream == null) {
					// Append mode, as in the package writer. processResponseHeaders normally opens
					// this stream first.
					state.mStream = new FileOutputStream(state.mPath, true);
				}
				// Each chunk is checked against free space before it is written. If the write
				// fails, verifySpace is called and the download stops with 203, just as a missing
				// file does.
				mStorageManager.verifySpaceBeforeWritingToFile(state.mPath, bytesRead);
				state.mStream.write(data, 0, bytesRead);
				return;
			} catch (FileNotFoundException e) {
				throw new StopRequestException(203, "缺少文件...");
				
			} catch (IOException ex) {
				if (state.mStream != null) {
					mStorageManager.verifySpace(state.mPath,  bytesRead);
				}
				throw new StopRequestException(203, "缺少文件...");
			}
		}
	}


	/**
	 * Called after a successful completion to take any necessary action on the
	 * downloaded dataPackage.
	 */
	private void handleDataPackageEndOfStream(State state) throws StopRequestException {

		File f = new File(state.mDataPackagePath);
		// Only a package path ending in tmp, and in neither iso nor obb, is renamed. Four
		// characters are removed, so "pkg.zip.tmp" becomes "pkg.zip".
		if(!f.getAbsolutePath().endsWith("iso")
				&& !f.getAbsolutePath().endsWith("obb")
				&& f.getAbsolutePath().endsWith("tmp")){
			File newFile = new File(f.getAbsolutePath().substring(0,state.mDataPackagePath.length() - ".tmp".length()));
			MLog.e("dataPackage download complete the file rename to : " + newFile.getAbsolutePath());
			ContentValues updateValues = new ContentValues();
			// If the rename fails, the path and the decompression directory are left unchanged,
			// but CURRENT_BYTES is still written.
			if(f.renameTo(newFile)){
				updateValues.put("DATA_PAKAGE_DECOMPRESSION_DIR",newFile.getAbsolutePath());
				state.mDataPackagePath = newFile.getAbsolutePath();
				MLog.e("dataPackage download complete the file rename success");
			}
			// The counter is reset to the package's own Content-Length, which
			// processDataPackageResponseHeaders saved as obbSize.
			state.mCurrentBytes = state.obbSize;
			updateValues.put("CURRENT_BYTES", state.mCurrentBytes);
			mContext.getContentResolver().update(mTask.getTaskUri(), updateValues, null, null);
		}
	}
	/**
	 * Called after a successful completion to take any necessary action on the
	 * downloaded file.
	 */
	private void handleEndOfStream(State state) throws StopRequestException {
		 // Stores the final byte count in the task's row at its content URI.
		 ContentValues updateValues = new ContentValues();
		
        updateValues.put("CURRENT_BYTES", state.mCurrentBytes);
        mContext.getContentResolver().update(mTask.getTaskUri(), updateValues, null, null);
		
	}

	private int readFromResponse(State state, byte[] data,
			InputStream entityStream) throws StopRequestException, RetryException {
		try {
			// Returns the number of bytes read, or -1 at the end of the stream.
			return entityStream.read(data);
		} catch (IOException ex) {
			// If the network is unusable, this throws StopRequestException 501 first. Otherwise
			// progress is saved, so that a retry can resume from mCurrentBytes, and a
			// RetryException is thrown.
			checkConnectivity();
			// read error and connection is ok, we should retry.
			ContentValues updateValues = new ContentValues();
			updateValues.put("CURRENT_BYTES", state.mCurrentBytes);
			mContext.getContentResolver().update(mTask.getTaskUri(), updateValues, null, null);
			throw new RetryException(ex.toString());
		}
	}

	/**
	 * Open the content stream of the http response
	 */
	private InputStream openResponseEntity(
			HttpResponse response)throws StopRequestException {
		try {
			return response.getEntity().getContent();
		} catch (IOException ex) {
			// A failure to open the body stops the download with status 102 instead of retrying.
			throw new StopRequestException(
					102, "连接超时...", ex);
		}
	}


	/**
	 * Read HTTP response headers and take appropriate action, including setting
	 * up the destination file and updating the database
	 */
	private void processDataPackageResponseHeaders(State state,
			HttpResponse response, long apk_mTotalBytes) throws StopRequestException {

		// On a resume with a known total, the headers are ignored and the stream and database are
		// left as they are.
		if (state.mContinuingDownload && state.mTotalBytes > 0) {
			// ignore response headers on resume requests
			return;
		}
		Header header = response.getFirstHeader("Content-Length");
		if (header != null) {
			
			if(MLog.isShowLog) MLog.download("obb file Content-Length = " + Long.parseLong(header.getValue()));
			// The header is parsed three times. A value that is not a number throws
			// NumberFormatException, which run's Throwable branch turns into status 201.
			state.obbSize = Long.parseLong(header.getValue());
			state.mTotalBytes = Long.parseLong(header.getValue()) + apk_mTotalBytes;
		}
		header = response.getFirstHeader("ETag");
		if (header != null) {
			state.datapackage_mHeaderETag = header.getValue();
			MLog.i("datapackage_mHeaderETag = " + state.datapackage_mHeaderETag);
		}
		 
	
		try {
			// Opened in append mode so that a partial package is extended rather than replaced.
			if (state.mDataPackageStream == null)
				state.mDataPackageStream = new FileOutputStream(state.mDataPackagePath, true);
			
		} catch (FileNotFoundException exc) {
			throw new StopRequestException(
					203, "缺少文件...", exc);
		}
		updateDataPackageDatabaseFromHeaders(state);
		
		
	}

	/**
	 * Read HTTP response headers and take appropriate action, including setting
	 * up the destination file and updating the database
	 */
	private void processResponseHeaders(State state,
			HttpResponse response) throws StopRequestException {
		// A 200 to a resume request carries the whole file, so the file is written again from
		// its start.
		if (state.mContinuingDownload && response.getStatusLine().getStatusCode() == 200) {
			// With a data package, mCurrentBytes also counts package bytes, so it is not zeroed.
			if (!hasDataPackage) {
				state.mCurrentBytes = 0;
			}
			closeDestination(state);
			state.mContinuingDownload = false;
		}
		if (state.mContinuingDownload && state.mTotalBytes > 0) {
			// ignore response headers on resume requests
			return;
		}
		Header header = response.getFirstHeader("Content-Length");
		// With a data package, mTotalBytes already holds the combined total from the package
		// headers, so this response's length is not used.
		if (header != null && !hasDataPackage) {
			if(MLog.isShowLog) MLog.download("Content-Length = " + Long.parseLong(header.getValue()));
			state.mTotalBytes = Long.parseLong(header.getValue());
		}else{
			if(MLog.isShowLog) MLog.download("Content-Length is null...");
		}
		 
		header = response.getFirstHeader("ETag");
		if (header != null) {
			state.mHeaderETag = header.getValue();
			MLog.i("ETag = " + state.mHeaderETag);
		}
		
		state.mPath = mTask.mPath;
		if(MLog.isShowLog) MLog.download("processResponseHeaders  state.mPath = " + state.mPath);
		// Unlike the write helpers, this opens without append mode, so an existing file at mPath
		// is truncated when no stream is open yet.
		try {
			if (state.mStream == null)
				state.mStream = new FileOutputStream(state.mPath);
		} catch (FileNotFoundException exc) {
			throw new StopRequestException(203,
					"缺少文件...", exc);
		}
		updateDatabaseFromHeaders(state);
		
	}

	/**
	 * Check the HTTP response status and handle anything unusual (e.g.
	 * not-satisfiable)
	 */
	private void handleExceptionalStatus(State state,
			HttpResponse response) throws StopRequestException,RedirectException {
		int statusCode = response.getStatusLine().getStatusCode();
		Header header = response.getFirstHeader("Content-Range");
		if (header != null) {
			MLog.download("Content-Length = " + header.getValue());
		}

		// Only 200 and 206 go on to read the body. Every other code ends in an exception.
		if (statusCode == 206 || statusCode == 200) {
			return;
		} else if (MLog.isShowLog){
			FileUtils.appendLog("handleExceptionalStatus statusCode : " + statusCode);
		}
		if (MLog.isShowLog) MLog.e("handleExceptionalStatus statusCode : " + statusCode);

		// Only 301, 302, 303 and 307 are followed. Other 3xx codes give 602, 404 gives 601, other
		// 4xx codes give 601 and 5xx codes give 605. Anything else, such as 204, gives 603. A 302
		// without a Location header returns from handleRedirect and then reaches the 603 throw.
		if (statusCode == 301 ||
				statusCode == 302 ||
				statusCode == 303 ||
				statusCode == 307) {
			handleRedirect(state, response, statusCode);
		} else if(statusCode >= 300 && statusCode < 400){
			throw  new StopRequestException(602, "连接错误...");
		} else if(statusCode == 404 ){
			throw  new StopRequestException(601, "未找到资源...");
		} else if(statusCode >= 400 && statusCode < 500){

			throw new StopRequestException(601, "本地文件错误...");
		}else if(statusCode >= 500 ){
			throw new StopRequestException(605, "连接错误...");
		}
		throw new StopRequestException(603, "连接错误...");
	}

	/**
	 * Handle a 3xx redirect status.
	 */
	private void handleRedirect(State state,
			HttpResponse response, int statusCode) throws StopRequestException,RedirectException {
		MLog.v("got HTTP redirect " + statusCode);
		// The count is checked before it is incremented, so at most MAX_REDIRECTS redirects are
		// followed, and the next one stops with 604.
		if (state.mRedirectCount >= XYConstants.MAX_REDIRECTS) {
			throw new StopRequestException(604, "重定向次数过多...");
		}
		Header header = response.getFirstHeader("Location");
		if (header == null) {
			return;
		}

		MLog.v("Location :" + header.getValue());

		String newUri;
		try {
			// The Location is resolved against the URI that produced the redirect.
			newUri = new URI(state.mRequestUri.trim()).resolve(new URI(header.getValue())).toString();
		} catch(URISyntaxException ex) {

			MLog.i("Couldn't resolve redirect URI "
					+ header.getValue() + " for " + mTask.mUrl);
			throw new StopRequestException(202, "分解URI失败");
		}
		++state.mRedirectCount;
		state.mRequestUri = newUri;
		// Always thrown once a Location header has been resolved. run catches it and repeats the
		// loop.
		throw new RedirectException("重定向...");
		
	}




	private HttpResponse sendRequest(HttpClient client, HttpGet request) throws StopRequestException, RetryException {
		try {
			// IllegalArgumentException stops the download with 202, while an IOException is
			// treated as retryable.
			return client.execute(request);
		} catch (IllegalArgumentException ex) {
			throw new StopRequestException(
					202,
					"连接错误...", ex);
		} catch (IOException ex) {
			throw new RetryException("连接超时...", ex);
		}
	}
	/**
	 * Add custom headers for this request
	 */
	private void addDataPackageRequestHeaders(State state, HttpGet request) {
	
		// Headers are added only on resume. If-Match makes the server reject a changed file, and
		// that 4xx response maps to 601. An mCurrentBytes of 1048576 gives "bytes=1048576-".
		if (state.mContinuingDownload) {
			if (state.datapackage_mHeaderETag != null) {
				request.addHeader("If-Match", state.datapackage_mHeaderETag);
			}
			request.addHeader("Range", "bytes=" + state.mCurrentBytes +  "-");
			if (MLog.isShowLog) {
				MLog.i("If-Match = " + state.datapackage_mHeaderETag);
				MLog.i("Adding Range header: " + "bytes="
						+ state.mCurrentBytes + "-");
				MLog.i("totalBytes = " + state.mTotalBytes);
			}
		}
	}
	/**
	 * Add custom headers for this request
	 */
	private void addRequestHeaders(State state, HttpGet request) {
		
		if (state.mContinuingDownload) {
			if (state.mHeaderETag != null) {
				request.addHeader("If-Match", state.mHeaderETag);
			}
			// With a data package, mCurrentBytes includes the package bytes, so the offset comes
			// from the main file's length on disk instead. If there is no file, the range starts
			// at 0.
			if(!hasDataPackage){
				request.addHeader("RANGE", "bytes=" + state.mCurrentBytes + "-");

			}else{
				File f = new File(state.mPath);
				if(f.exists()){
					long fileLength = f.length();
					request.addHeader("RANGE", "bytes=" + fileLength + "-");
				}else{
					request.addHeader("RANGE", "bytes=0-" );
				}
			}
			
			if (MLog.isShowLog) {
				MLog.i("If-Match = " + state.mHeaderETag);
				MLog.e("Adding Range header: " + "bytes="
						+ state.mCurrentBytes + "-");
				MLog.i("totalBytes = " + state.mTotalBytes);
			}
		}
	}

	@Override
	void checkConnectivity() throws StopRequestException {
		// Any result other than 1 stops the download with 501. This check runs before each request
		// and before each read.
		if (mTask.checkCanUseNetwork() != 1) {
			throw new StopRequestException(501, "网络不可用...");
		}
	}
}
