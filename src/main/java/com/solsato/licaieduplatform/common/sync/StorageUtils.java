/*
 * Reports the free bytes on external storage, and returns 0 when storage is not mounted or when
 * reading its stats throws.
 */
package com.solsato.licaieduplatform.common.sync;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 获取外部存储的可用空间大小，单位为字节
 */
public class StorageUtils {
	public static long getAvailableStorage() {
		try {
			if (isExternalStorageMounted()) {
				File pathFile = Environment.getExternalStorageDirectory();
				StatFs statfs = new StatFs(
						pathFile.getPath());
				long nBlocSize = statfs.getBlockSize();
				long nAvailaBlock = statfs.getAvailableBlocks();
				// Free bytes are the available block count times the block size, both widened to
				// long.
				return nAvailaBlock*nBlocSize;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
}
