package com.lordalia.xiaoy.moduler.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.domain.Game;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 *
 * 解析apk文件，填充游戏信息
 *
 */

public class ApkParser
{
	private static String TAG = "ParserFileUtil";

	public static void parseGame(Context context, Game game, long lastModifyTime)
	{
		String filePath = game.getId();
		File file = new File(filePath);
		PackageManager pm = context.getPackageManager();
		PackageInfo pInfo = null;
		try
		{
			if (file.exists() && file.canRead())
			{
				pInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES);
			}
		} catch (Exception e)
		{
			DebugLog.debug(TAG + " file not find exception ");
			e.printStackTrace();
			return;
		}

		try
		{
			fillIconAndLabel(context, game, pm, pInfo);

			try
			{
				pm.getApplicationInfo(pInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				game.setInstalled(true);
			} catch (Exception e)
			{
			}

			fillVersionAndPackage(game, pInfo);

			try
			{
				fillGameDetails(context, file, game, lastModifyTime);
			} catch (Exception e)
			{
			}

			if (pInfo != null && TextUtils.isEmpty(game.getName()))
			{
				game.setName(pm.getApplicationLabel(pInfo.applicationInfo).toString());
			}

		} catch (Exception e)
		{
		}
	}

	private static void fillIconAndLabel(Context context, Game game, PackageManager pm, PackageInfo pInfo)
	{
		if (game.getIcon() == null)
		{
			if (pInfo != null)
			{
				ApplicationInfo appInfo = pInfo.applicationInfo;
				appInfo.sourceDir = game.getId();
				appInfo.publicSourceDir = game.getId();
				try
				{
					game.setIcon(appInfo.loadIcon(pm));
				} catch (OutOfMemoryError e)
				{
					e.printStackTrace();
				}
			}
		}

		try
		{
			if (pInfo != null && game.getIcon() == null)
			{
				game.setIcon(pm.getApplicationIcon(pInfo.packageName));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		if (game.getIcon() == null)
		{
			// 无法加载图标的游戏，使用默认的图标
			game.setIcon(context.getResources().getDrawable(R.mipmap.ic_launcher));
		}
	}

	private static void fillVersionAndPackage(Game game, PackageInfo pInfo)
	{
		if (pInfo != null)
		{
			if (game.getVersionCode() <= 0)
			{
				game.setVersionCode(pInfo.versionCode);
			}
			if (TextUtils.isEmpty(game.getVersionName()))
			{
				game.setVersionName(pInfo.versionName);
			}
			if (TextUtils.isEmpty(game.getPackageName()))
			{
				game.setPackageName(pInfo.packageName);
			}
			else
			{
				DebugLog.debug("apk package name ---->" + game.getPackageName());
			}
		}
	}

	/**
	 * 填充游戏的附加信息
	 * 包括：签名、文件名、最后修改时间、游戏名称（为空时从APK中读取）
	 *
	 * @param context
	 * @param file
	 * @param game
	 *            需要填充的应用信息
	 * @param lastModifyTime
	 *            文件最后修改时间
	 * @throws IOException
	 */
	public static void fillGameDetails(Context context, File file, Game game, long lastModifyTime)
			throws IOException
	{
		// 获取游戏的签名
		game.setTags(getSignatures(file));

		String file_name = URLDecoder.decode(file.getName(), "utf-8");
		game.setDeveloper(file_name);
		if (game.getUpdateTime() == 0)
		{
			game.setUpdateTime(Long.valueOf(lastModifyTime));
		}

		// 游戏名称为空时，从APK中读取label
		if (TextUtils.isEmpty(game.getName()))
		{
			CharSequence gameName = getLabelFromApk(context, file.getAbsolutePath());
			// 判断该字符串是否存在
			if (gameName != null)
			{
				game.setName(gameName.toString());
			}
		}
	}

	/**
	 * 从APK包里面获取应用label名称
	 *
	 * @param context
	 * @param apkPath
	 * @return 信息不存在则返回Null, 反之则返回字符串
	 */
	public static CharSequence getLabelFromApk(Context context, String apkPath)
	{
		final String ANDROID_ASSETMANAGER_CLASSNAME = "android.content.res.AssetManager";

		try
		{
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);

			if (info == null)
			{
				return null;
			}

			Class<?> assetMagCls = Class.forName(ANDROID_ASSETMANAGER_CLASSNAME);
			Constructor<?> assetMagCt = assetMagCls.getConstructor((Class[]) null);
			Object assetMag = assetMagCt.newInstance((Object[]) null);
			Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", String.class);

			assetMag_addAssetPathMtd.invoke(assetMag, apkPath);

			Resources res = context.getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			Resources newRes = new Resources((AssetManager) assetMag, dm, conf);

			// 获取label名称
			CharSequence label = null;
			if (info.applicationInfo.labelRes != 0)
			{
				label = newRes.getText(info.applicationInfo.labelRes);
			}

			closeAssets(newRes, assetMagCls, assetMag);
			return label;
		} catch (Exception e)
		{
			return null;
		}
	}

	private static List<String> getSignatures(File file) throws IOException
	{
		List<String> signatures = new ArrayList<String>();
		JarFile jarFile = null;
		try
		{
			jarFile = new JarFile(file);

			java.security.cert.Certificate[] certs = null;

			JarEntry jarEntry = jarFile.getJarEntry("AndroidManifest.xml");
			byte[] readBuffer = new byte[8192];
			certs = readCertificates(jarFile, jarEntry, readBuffer);

			if (certs != null)
			{
				for (java.security.cert.Certificate c : certs)
				{
					String toHex = toHex(c.getEncoded());
					signatures.add(toHex);
				}
			}
		} catch (Exception e)
		{
			DebugLog.info("ParserFileUtil.getSignaturesFromApk e:" + e.getMessage());
		} finally
		{
			if (jarFile != null)
			{
				jarFile.close();
				jarFile = null;
			}
		}
		return signatures;
	}

	private static java.security.cert.Certificate[] readCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer)
			throws IOException
	{
		InputStream is = jarFile.getInputStream(je);
		while (is.read(readBuffer, 0, readBuffer.length) != -1)
		{
			// 读完整个条目后才能取得证书，读到的内容不使用
		}
		return je != null ? je.getCertificates() : null;
	}

	private static String toHex(byte[] bytes)
	{
		final char[] hexDigits = "0123456789abcdef".toCharArray();
		int len = bytes.length;
		char[] hex = new char[len * 2];
		for (int i = 0; i < len; i++)
		{
			byte v = bytes[i];
			hex[i * 2] = hexDigits[(v >> 4) & 0x0f];
			hex[i * 2 + 1] = hexDigits[v & 0x0f];
		}
		return new String(hex);
	}

	private static void closeAssets(Resources newRes, Class<?> assetMagCls, Object assetMag)
	{
		// 关闭AssetManager流
		newRes.getAssets().close();
		try
		{
			Method assetMag_close = assetMagCls.getDeclaredMethod("close");
			assetMag_close.invoke(assetMag);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
