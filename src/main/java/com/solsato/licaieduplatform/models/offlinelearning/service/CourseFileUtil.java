/*
 * Resolves where offline course files live, and builds or removes their paths from a course id and
 * a numeric source type code. getStorageRoot picks app-specific external storage when it is
 * mounted and available, and otherwise the internal files directory. getCourseFile and
 * deleteCourseFile both place files in an "AESCourses" folder under that root and map the type
 * code to an extension. Only getCourseFile creates that folder. buildCacheKey joins a type code,
 * an origin and a session id into one key.
 */
package com.solsato.licaieduplatform.models.offlinelearning.service;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;

import app.core.crash.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 课程/视频文件操作工具
 */
public class CourseFileUtil {

	/**
	 * Falls back to the internal files directory both when external storage is not mounted and
	 * when getExternalFilesDir returns null.
	 */
	public static String getStorageRoot(Context context) {
		boolean hasExternal = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		String dir = null;
		if (hasExternal) {
			if (context.getExternalFilesDir(null) != null) {
				dir = context.getExternalFilesDir(null).getAbsolutePath();
			} else {
				dir = context.getFilesDir().getAbsolutePath();
			}
		} else {
			dir = context.getFilesDir().getAbsolutePath();
		}
		return dir;
	}

	public static File getCourseFile(Context context, String courseId,
			String sourceType, String... param) {
		String dir = getStorageRoot(context)
				.concat(File.separator)
				.concat("AESCourses");
		File coursesDir = new File(dir);
		if (!coursesDir.exists()) {
			coursesDir.mkdirs();
		}

		// The default extension is .mp4, so any type not matched below, including null, resolves
		// to a video path; e.g. courseId "12" with type "7" gives AESCourses/12.mp4.
		String fileName = coursesDir + "/" + courseId + ".mp4";
		if (TextUtils.equals(sourceType, "3")) {
			fileName = coursesDir + "/" + courseId + ".pdf";
		} else if (TextUtils.equals(sourceType, "4")) {
			fileName = coursesDir + "/" + courseId + ".zip";
		} else if (TextUtils.equals(sourceType, "5")) {
			fileName = coursesDir + "/" + courseId + ".png";
		} else if (TextUtils.equals(sourceType, "6")) {
			fileName = coursesDir + "/" + courseId + ".jpg";
		} else if (TextUtils.equals(sourceType, "8")) {
			fileName = coursesDir + "/" + courseId + ".ppt";
		} else if (TextUtils.equals(sourceType, "99")) {// 动态资源
			if (param != null && param.length > 0) {
				// For type "99" the first extra argument is appended as is, so it must carry its
				// own dot, e.g. ".docx"; with no extra argument the .mp4 default stays.
				fileName = coursesDir + "/" + courseId + param[0];
			}
		}
		LogUtils.debug("hmy", "path = " + fileName);
		return new File(fileName);
	}

	/**
	 * Children are removed depth-first before their directory, since File.delete only removes
	 * empty directories.
	 */
	public static void deleteRecursively(File file) {
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				deleteRecursively(child);
			}
			file.delete();
		} else {
			if (file.exists()) {
				file.delete();
			}
		}
	}

	public static void deleteCourseFile(Context context, String courseId,
			String sourceType, String... param) {
		if (TextUtils.isEmpty(courseId)) {
			return;
		}
		String dir = getStorageRoot(context)
				.concat(File.separator)
				.concat("AESCourses");
		File coursesDir = new File(dir);
		// Unlike getCourseFile there is no .mp4 default: only types 7, 2 and 9 map to video. Any
		// other type, or type 99 with no extra argument, leaves the name empty and nothing is
		// deleted.
		String fileName = "";
		if (TextUtils.equals(sourceType, "3")) {
			fileName = coursesDir + "/" + courseId + ".pdf";
		} else if (TextUtils.equals(sourceType, "4")) {
			fileName = coursesDir + "/" + courseId + ".zip";
		} else if (TextUtils.equals(sourceType, "7")
				|| TextUtils.equals(sourceType, "2")
				|| TextUtils.equals(sourceType, "9")) {
			fileName = coursesDir + "/" + courseId + ".mp4";
		} else if (TextUtils.equals(sourceType, "5")) {
			fileName = coursesDir + "/" + courseId + ".png";
		} else if (TextUtils.equals(sourceType, "6")) {
			fileName = coursesDir + "/" + courseId + ".jpg";
		} else if (TextUtils.equals(sourceType, "8")) {
			fileName = coursesDir + "/" + courseId + ".ppt";
		} else if (TextUtils.equals(sourceType, "99")) {// 动态资源
			if (param != null && param.length > 0) {
				fileName = coursesDir + "/" + courseId + param[0];
			}
		}
		if (TextUtils.isEmpty(fileName)) {
			return;
		}
		File courseFile = new File(fileName);
		// The extracted folder below is only removed when the zip itself still exists.
		if (courseFile.exists()) {
			courseFile.delete();

			// 压缩包类型同时删除解压后的目录
			if (TextUtils.equals(sourceType, "4")) {
				// Extracted zip contents sit in a sibling directory named by the bare course id,
				// e.g. AESCourses/12 next to AESCourses/12.zip.
				File weishodianDir = new File(coursesDir + "/" + courseId);
				if (weishodianDir.exists() && weishodianDir.isDirectory()) {
					deleteRecursively(weishodianDir);
				}
			}
		}
	}

	/**
	 * 生成缓存key
	 */
	public static String buildCacheKey(String type, String fromType,
			String sessionid) {
		type = ChoiceTypeUtil.getTypeCode(type);
		if (fromType == null) {
			// A null origin defaults to "2", so with session id "s1" the key ends in "_2_s1".
			fromType = "2";
		}
		return type + "_" + fromType + "_" + sessionid;
	}

	/**
	 * 列出存储根目录下指定相对目录中的文件名
	 * 
	 * @return 文件名列表
	 */
	public static ArrayList<String> listCourseFiles(Context context,
			String relativePath) {
		String courseFileFolderAbsolutePath = getStorageRoot(context)
				.concat(File.separator)
				.concat(relativePath);
		File courseFileFolder = new File(courseFileFolderAbsolutePath);
		// File.list returns null when the folder is missing or is not a directory, so callers get
		// an empty list instead.
		String[] filelist = courseFileFolder.list();
		ArrayList<String> list = new ArrayList<String>();
		if (filelist != null && filelist.length != 0) {
			list.addAll(Arrays.asList(filelist));
		}
		return list;
	}
}
