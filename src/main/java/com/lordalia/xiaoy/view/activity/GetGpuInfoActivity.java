/*
 * First screen of the app; it prepares device data and then forwards to the next screen. It sets a
 * device id, stored under "user_uuid" and copied into XYConstants.UUID. When a GPU description is
 * already stored under "a_info", it forwards at once. Otherwise it shows a GL surface whose
 * renderer stores that description, and forwards from a handler 100 ms later. Forwarding copies
 * API headers into the injected wrapper. It then opens DetailActivity with the "mGameId" extra
 * when one was given, or CoverActivity otherwise, and finishes.
 */
package com.lordalia.xiaoy.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lordalia.xiaoy.core.components.AppComponents;
import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.net.ApiHeadWrapperImpl;
import com.lordalia.xiaoy.data.utils.MLog;

import io.vov.vitamio.LibsChecker;

import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GetGpuInfoActivity extends Activity
{
	@Inject
	ApiHeadWrapperImpl apiHeadWrapper;
	private String mGameId = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MLog.w("---------->>> this GetGpuInfoActivity is onCreate");
		// Injection precedes any use of apiHeadWrapper in either forwarding path.
		AppComponents.applicationComponent(this).inject(this);
		getUUId();
		// When cinema support is required and the library check fails, onCreate stops here and
		// nothing is forwarded.
		if(XYConstants.isNeedCinemas && !LibsChecker.checkVitamioLibs(this))
		{
			return;
		}
		// A non-empty stored value means the GPU strings were already captured on an earlier run,
		// so the GL step is skipped.
		String gpuInfo = PreferenceHelper.getInstance(this).getString("a_info", "");
		if (!TextUtils.isEmpty(gpuInfo))
		{
			MLog.d("GetGpuInfoActivity gpuInfo : " + gpuInfo);
			Map<String, String> headersMap = ApiHeaders.getInstance().getHeaders();
			apiHeadWrapper.setHeaders(headersMap);
			mGameId = getIntent().getStringExtra("mGameId");
			if (!TextUtils.isEmpty(mGameId))
			{
				Intent intent = new Intent();
				intent.putExtra("mGameId", mGameId);
				intent.setClass(this, DetailActivity.class);
				startActivity(intent);
			}
			else
			{
				startActivity(new Intent(this, CoverActivity.class));
			}
			// Finishing removes this screen, so Back from the next screen does not return to it.
			finish();
		}
		else
		{
			// Show a GL surface so the renderer can read the GPU strings, then continue
			GLSurfaceView glView = new GpuGLSurfaceView(this);
			setContentView(glView);
			// The message's what value is unused; handleMessage forwards regardless of it.
			mHandler.sendEmptyMessageDelayed(0, 100);
		}
	}

	private void getUUId()
	{
		// A stored id is reused, so the derived id is computed only on the first run or after
		// preferences are cleared.
		String uuid = PreferenceHelper.getInstance(this).getString("user_uuid", "");
		if(!TextUtils.isEmpty(uuid))
		{
			XYConstants.UUID = uuid;
			MLog.d(" GetGpuInfoActivity getUUId :" + uuid+"");
		}else{
			final TelephonyManager tm = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice, tmSerial, androidId;
			// Concatenating with "" turns a null result into the text "null", so hashCode below
			// never sees null.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
			// High 64 bits come from the Android id hash; low bits OR the device id hash shifted
			// into the upper 32 bits with the SIM serial hash.
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
			String uniqueId = deviceUuid.toString();
			MLog.d("===========>>> tmDevice "+tmDevice);
			MLog.d("===========>>> tmSerial "+tmSerial);
			MLog.d("===========>>> androidId "+androidId);
			MLog.d("===========>>> uniqueId "+uniqueId);
			XYConstants.UUID = uniqueId;
			// Persisting the id makes later launches take the first branch above.
			PreferenceHelper.getInstance(this).putString("user_uuid", uniqueId);
		}
	}

	/**
	 * Created during construction on the main thread, so messages are handled there and
	 * startActivity runs on the UI thread.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			MLog.d("handleMessage");
			Map<String, String> headersMap = ApiHeaders.getInstance().getHeaders();
			apiHeadWrapper.setHeaders(headersMap);
			mGameId = getIntent().getStringExtra("mGameId");
			if (!TextUtils.isEmpty(mGameId))
			{
				Intent intent = new Intent();
				intent.putExtra("mGameId", mGameId);
				intent.setClass(GetGpuInfoActivity.this, DetailActivity.class);
				startActivity(intent);
			}
			else
			{
				startActivity(new Intent(GetGpuInfoActivity.this, CoverActivity.class));
			}
			finish();
		}
	};

	class GpuGLSurfaceView extends GLSurfaceView
	{

		GpuRenderer mRenderer;

		/**
		 * Builds a surface with an ES 1.x context and RGBA8888 buffer; its renderer exists only to
		 * read GPU strings.
		 */
		public GpuGLSurfaceView(Context context)
		{
			super(context);
			// Request an OpenGL ES 1.x context.
			setEGLContextClientVersion(1);

			// RGBA8888 frame buffer without depth or stencil buffer
			setEGLConfigChooser(8, 8, 8, 8, 0, 0);

			mRenderer = new GpuRenderer();
			setRenderer(mRenderer);
		}
	}

	class GpuRenderer implements GLSurfaceView.Renderer
	{
		/**
		 * Nothing is drawn; the surface exists only so onSurfaceCreated gets a GL context.
		 */
		@Override
		public void onDrawFrame(GL10 gl)
		{
		}

		/**
		 * Runs on the GL thread once a context exists. Renderer, vendor and version are stored
		 * comma-joined; extensions are only logged.
		 */
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config)
		{
			{
				MLog.d("渲染器:" + gl.glGetString(GL10.GL_RENDERER));
				MLog.d("供应商:" + gl.glGetString(GL10.GL_VENDOR));
				MLog.d("版本:" + gl.glGetString(GL10.GL_VERSION));
				MLog.d("插件:" + gl.glGetString(GL10.GL_EXTENSIONS));
				String str = gl.glGetString(GL10.GL_RENDERER) + "," + gl.glGetString(GL10.GL_VENDOR) + "," + gl.glGetString(GL10.GL_VERSION);
				PreferenceHelper.getInstance(GetGpuInfoActivity.this).putString("a_info", str);
			}
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height)
		{
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		MLog.w("---------->>> this GetGpuInfoActivity is onDestroy");
	}
}
