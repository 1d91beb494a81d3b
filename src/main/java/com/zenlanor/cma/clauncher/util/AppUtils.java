/*
 * Stateless static helpers for assets, launcher detection, theme-list parsing, APK install, store
 * and web links, network checks and theme details. Several of them chain together.
 * isLauncherInstalled relies on getLauncherPackage, which relies on isPackageInstalled. openMarket
 * branches on isGooglePlayInstalled. getThemeSuffix and getThemeInfo both fall back to
 * customize_theme.properties.
 */
package com.zenlanor.cma.clauncher.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenlanor.cma.clauncher.download.DownloadHelper;
import com.zenlanor.cma.clauncher.model.ThemeItem;

public final class AppUtils {
	
	/**
	 * Returns null when context is null, the name is empty or opening the asset fails.
	 * BitmapFactory itself also yields null for data it cannot decode.
	 */
	public static Bitmap loadAssetBitmap(Context context, String assetsFileName) {
        if (context == null || TextUtils.isEmpty(assetsFileName)) {
            return null;
        }
        AssetManager am = context.getAssets();
        try {
            InputStream stream = am.open(assetsFileName);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * Uses shared external storage when it is mounted, and an app-private directory from getDir
	 * otherwise. Returns null if the folder cannot be created. The returned File is only a path;
	 * the file itself is not created here.
	 */
	public static File getCacheFile(Context context, String cacheFolder, String cacheFile) {
        File file;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            file = new File(Environment.getExternalStorageDirectory(),
                    cacheFolder);
        } else {
            file = context.getDir(cacheFolder, Context.MODE_PRIVATE);
        }
        if (!file.isDirectory() && !file.mkdirs())
            return null;
        return new File(file, cacheFile);
    }
	
	/**
	 * Index 1 selects only com.phone.launcher.android and gives null when it is missing. Any other
	 * index prefers com.cma.launcher.lite, then com.zenlanor.cma.clauncher. It falls back to
	 * com.cma.launcher.lite even when neither is installed, so for those indexes the result is
	 * never null.
	 */
	public static String getLauncherPackage(Context act,int index){
		String packageName="com.cma.launcher.lite";
		if(index==1){
			if(isPackageInstalled(act, "com.phone.launcher.android")){
				packageName="com.phone.launcher.android";
			}else{
				packageName=null;
			}
		}else{
	        if(isPackageInstalled(act, "com.cma.launcher.lite")){
	        	packageName="com.cma.launcher.lite";
	        }else if(isPackageInstalled(act, "com.zenlanor.cma.clauncher")){
	        	packageName="com.zenlanor.cma.clauncher";
	        }
		}
		return packageName;
	}

    /**
     * Expects data.code to be 100, with the entries in data.data.themeSupportAppInfos; any other
     * code gives an empty list. Any exception, such as a missing object or malformed JSON, is
     * swallowed, and the items added before it are returned.
     */
    public static List<ThemeItem> parseThemeList(String response) {
        List<ThemeItem> themeList = new ArrayList<ThemeItem>();
        try {
        JSONObject obj = new JSONObject(response);
        JSONObject dataObj = obj.optJSONObject("data");
        int code = dataObj.optInt("code");
        if (code==100) {
            JSONArray themeApps = dataObj.optJSONObject("data").optJSONArray("themeSupportAppInfos");
            for (int i=0; i<themeApps.length(); i++) {
	            ThemeItem theme = new ThemeItem();
                // Absent fields take the opt defaults: an empty string, false or 0.
                theme.apkType = themeApps.optJSONObject(i).optString("apkType");
                theme.inGoogle = themeApps.optJSONObject(i).optBoolean("inGoogle");
                theme.packageName = themeApps.optJSONObject(i).optString("packageName");
                theme.minVersionCode = themeApps.optJSONObject(i).optLong("minVersionCode");
	            themeList.add(theme);
            }
        }
        } catch (Exception e) {
        }
        
        return themeList;
    }
    
    /**
     * Starts the system package installer only for an existing file; a null or missing file does
     * nothing.
     */
    public static void installApk(Context context, File downloadedApkFile) {
        boolean isSaveFileSuccess = false;
        
        if (downloadedApkFile != null && downloadedApkFile.exists()) {
            isSaveFileSuccess = true;
            
            String filePath = downloadedApkFile.getPath();
            
            // files in internal storage must be made readable for the package installer; retried on failure
            if (filePath.startsWith("/data/data")) {
                // Up to three attempts are made: retries goes 2, 1, 0, and the loop stops on
                // success or once retries drops to -1. If all attempts fail, no installer is
                // started.
                int retries = 2;
                do {
                    isSaveFileSuccess = DownloadHelper.setPermissions("644", filePath);
                    retries--;
                } while (!isSaveFileSuccess && retries >= 0);
            }
        }
        
        if(isSaveFileSuccess){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(downloadedApkFile), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
    
    /**
     * When the Play Store is present, the link always targets a launcher chosen by index
     * (com.phone.launcher.android for 1, else com.cma.launcher.lite) and ignores pkgName and ref.
     * Otherwise it opens pkgName, with ref prefixed to from. For example, isInstall true and from
     * "home" set both utm_medium and utm_campaign to install_txt_home. %3D and %26 encode = and &
     * so the referrer stays one query parameter.
     */
    public static void openMarket(Context context, String pkgName, String from, boolean isInstall, int index) {
    	String ref="apply_page_dialog_";
    	if(isInstall){
    		ref="install_txt_";
    	}
        if (isGooglePlayInstalled(context)) {
        	String url="market://details?id=com.cma.launcher.lite&referrer=channel_id%3Dthemes%26utm_source%3Dthemes%26utm_medium%3D"+from+"%26utm_campaign%3Ddiy";
        	if(index==1){
        		url="market://details?id=com.phone.launcher.android&referrer=channel_id%3Dthemes%26utm_source%3Dthemes%26utm_medium%3D"+from+"%26utm_campaign%3Ddiy";
        	}
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Naming the store activity makes the intent explicit, so the link is not offered to
            // other apps.
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkgName + 
                            "&referrer=channel_id%3Dthemes%26utm_source%3Dthemes%26utm_medium%3D"+ref+from+"%26utm_campaign%3D"+
                            ref+from));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    
    }
    
    /**
     * Answers only whether the active network reports itself connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo info = connManager.getActiveNetworkInfo();
            return (info != null && info.isConnected());
        }
        
        return false;
    }
    
    // theme package names end with a 24-character theme id
    public static String getThemeSuffix(Context context) {
        String packageName = context.getPackageName();
        // A shorter name cannot carry the id, so the package name is read from
        // customize_theme.properties instead.
        if (packageName.length() < 58) {
	        ThemeProperties properties = new ThemeProperties(context);
	        properties.load("customize_theme.properties");	        
	        packageName = properties.getProperty("package");
        }        
        // The prefix is 34 characters long, so 34 + 24 = 58. The last 24 characters, starting at
        // index 34, form the id. Any other name gives an empty string.
        if (packageName.length() == 58 && packageName.startsWith("com.zenlanor.cma.clauncher.theme.v")) {
            int length = packageName.length();
            int position = length - 24;
            return packageName.substring(position, length);
        }        
        return "";
    }
    
    /**
     * A version code of -1 from DownloadHelper is taken to mean the launcher is absent.
     */
    public static boolean isLauncherInstalled(Context context, int index) {
    	String packageName=getLauncherPackage(context,index);
        return DownloadHelper.getVersionCode(context, packageName) != -1;
    }

    public static boolean canHandleUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the check to activities that startActivity would consider for
        // this implicit intent.
        List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return (null != resolveInfo && resolveInfo.size() > 0) ;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler is only logged, so callers get no signal; canHandleUrl can be
            // checked beforehand.
            Log.e("Util", e.getMessage());
        }
    }
    
	/**
	 * Returns names relative to the preview asset folder, or null if listing throws.
	 */
	public static String[] listPreviewAssets(Context context) {
		AssetManager assetManager = context.getAssets();
		String[] entries=null;
		try {
			entries = assetManager.list("preview");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return entries;
	}
	
	public static int getScreenWidth(Context context) {
		// A null context gives 0; otherwise the result is the pixel width from the current display
		// metrics.
		if (null == context) {
			return 0;
		}
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		return metric.widthPixels;
	}
	
	/**
	 * Resolves an explicit intent for the store's browser activity. Returns true only if a
	 * resolved activity belongs to com.android.vending.
	 */
	public static boolean isGooglePlayInstalled(Context context) {   
	    PackageManager pm = context.getPackageManager();  
	    Intent intent = new Intent(Intent.ACTION_VIEW,  
	            Uri.parse("https://play.google.com/store/apps/details?id="));   
	    intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity"); 
	    List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);  
	    for (ResolveInfo app : apps) {  
	        if (app.activityInfo.packageName.equals("com.android.vending")) {  
	            return true;  
	        }  
	    }  
	    return false;  
	}	
	
	/**
	 * Existence is judged by whether getApplicationInfo throws NameNotFoundException.
	 * GET_UNINSTALLED_PACKAGES also lets packages removed with their data kept count as found.
	 */
	private static boolean isPackageInstalled(Context context, String packageName) {  
	    if (TextUtils.isEmpty(packageName)) {  
	        return false;  
	    }  
	    try {  
	        context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);  
	    } catch (PackageManager.NameNotFoundException e) {  
	        return false;  
	    }  
	    return true;  
	} 
	
	/**
	 * Always sets type to text. Details come from the theme_info preferences when their valid flag
	 * is true, with defaults such as Unknown and Anonymous. Otherwise they come from
	 * customize_theme.properties, with downloads fixed at 0.
	 */
	public static Bundle getThemeInfo(Context context) {
		Bundle info = new Bundle();
		info.putString("type", "text");
		SharedPreferences sp = context.getSharedPreferences("theme_info", Context.MODE_PRIVATE);
		if (sp.getBoolean("valid", false)) {
			info.putString("title", sp.getString("title", "Unknown"));
			info.putString("author", sp.getString("author", "Anonymous"));
			info.putString("category", sp.getString("category", ""));
			info.putString("date", sp.getString("date", ""));
	        info.putInt("downloads", sp.getInt("downloads", 0));
	        info.putString("description", sp.getString("description", ""));
		} else {
	        ThemeProperties properties = new ThemeProperties(context);
	        properties.load("customize_theme.properties");    
	        info.putString("title", properties.getProperty("title"));
	        info.putString("author", properties.getProperty("author"));
	        
	        String category = properties.getProperty("category");
	        // Strips braces and double quotes, then keeps the second colon-separated piece. For
	        // example, {"en":"Nature"} becomes en:Nature and then Nature; anything after a further
	        // colon is dropped.
	        category = category.replaceAll("\\{|\"|\\}", "");
	        if (category.contains(":")) {
	            category = category.split(":")[1];
	        }
	        info.putString("category", category);
	        info.putString("date", properties.getProperty("date"));
	        info.putInt("downloads", 0);
	        info.putString("description", properties.getProperty("description"));
		}
		
		return info;
	}
}
