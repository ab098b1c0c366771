/*
 * File helpers for an app folder on external storage: a cached-image subfolder where bitmaps are
 * written as PNG and read back, a recursive delete for clearing it, and a plain HTTP download that
 * decodes a bitmap. Paths are built from the static sdPath and sdPath_Image, fixed when the class
 * is first loaded. Read and write failures are printed and turned into a null result or a skipped
 * write rather than thrown, except in del.
 */
package com.sollevo.tiyu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件操作类
 * 
 */
public class FileUtils {
	/**
	 * Resolved once at class load; both paths end with '/', so file names are appended directly.
	 */
	public static String sdPath = Environment.getExternalStorageDirectory() + "/QileTiyu/";
	public static String sdPath_Image = sdPath + "image/";
	
	public static String downApk_path;
	public static String saveImageToSD;
	public static void del(String filepath) throws IOException{
	    File f = new File(filepath);//定义文件路径         
	    // A missing path or a plain file is left untouched.
	    if(f.exists() && f.isDirectory()){//判断是文件还是目录
	       if(f.listFiles().length==0){//若目录下没有文件则直接删除
	        f.delete();
	       }
	       else{//若有则把文件放进数组，并判断是否有下级目录
	        // The directory is listed again for the count; delFile is the array actually walked.
	        File delFile[]=f.listFiles();
	        int i =f.listFiles().length;
	        for(int j=0;j<i;j++){
	         if(delFile[j].isDirectory()){
	          // Subdirectories are emptied first, because File.delete only removes an empty
	          // directory; for a non-empty top directory only its contents are removed here, the
	          // directory itself stays.
	          del(delFile[j].getAbsolutePath());//递归调用del方法并取得子目录路径
	         }
	         delFile[j].delete();//删除文件
	        }
	       }
	     }
	  }
	
	
	/**
	 * 创建文件不让媒体扫描
	 */
	public static void createNoMedia() {
		// The .nomedia marker tells the Android media scanner to skip this folder; if the image
		// folder does not exist yet, createNewFile throws and the error is only printed.
		File file = new File(sdPath_Image + ".nomedia");
		// 创建文件
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 得到图片
	 * 
	 * @param fileName
	 * @return
	 */
	public static Bitmap getImageSd(String fileName) {
		Bitmap bitmap = null;
		// Returns null when the file is missing, is a directory, or cannot be decoded; the stream
		// is closed in finally either way.
		File f = new File(BaseUtils.createStr(sdPath_Image, fileName));
		if (f.exists() && !f.isDirectory()) {
			FileInputStream fs = null;
			try {
				fs = new FileInputStream(BaseUtils.createStr(sdPath_Image, fileName));
				BitmapFactory.Options opts = new BitmapFactory.Options();
				bitmap = BitmapFactory.decodeStream(fs, null, opts);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fs != null)
					try {
						fs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		return bitmap;
	}
	
	/**
	 * 查询文件是否存在
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean isFileExist(String fileName) {
		// 创建文件对象
		File file = new File(FileUtils.sdPath + fileName);
		// Checks under sdPath, not the image subfolder, so fileName must include any subfolder
		// such as "image/".
		return file.exists();
	}

	/**
	 * 创建sd卡目录
	 * 
	 * @param dirName
	 */
	public static File createSdDir(String dirName) {
		// 创建文件夹对象
		File file = new File(FileUtils.sdPath + dirName);
		// 创建文件夹
		file.mkdirs();
		// mkdirs also creates missing parents; the File is returned whether or not the folder was
		// created or already existed.
		return file;
	}

	/**
	 * 从SD卡读取头像图片
	 * 
	 * @param imageName
	 */
	public static Bitmap getHeadImage(String imageName) {
		Bitmap img=null;
		File fileDir = new File(BaseUtils.createStr(sdPath_Image,imageName));
		// 首先在SD上查找有没有文件
		if (fileDir.exists() && !fileDir.isDirectory()) {
			FileInputStream fs=null;
			try {
				// Only FileNotFoundException is caught here; BitmapFactory returns null for data
				// it cannot decode.
				fs = new FileInputStream(fileDir);
				 img= BitmapFactory.decodeStream(fs);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}finally{
				if(fs!=null)
					try {
						fs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		return img;
	}
	
	/**
	 * 从网络下载图片
	 * 
	 * @param imageNetUrl
	 * @return
	 */
	public static Bitmap downImageFromNet(String imageNetUrl) {
		Bitmap img = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(imageNetUrl);
			// A malformed URL or failed request surfaces as an IOException and yields null; the
			// connection is disconnected in finally.
			conn = (HttpURLConnection) url.openConnection();
			img = BitmapFactory.decodeStream(conn.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(conn!=null)
				conn.disconnect();
		}
		return img;
	}
	
	/**
	 * 保存图片;
	 * 
	 * @param imageName
	 * @param bitmap
	 */
	public static void saveImage(String imageName,Bitmap bitmap) {
		FileOutputStream imageOutStream=null;
		File imageFile = new File(BaseUtils.createStr(sdPath_Image, imageName));
		File imageFileFolder= new File(sdPath_Image);
		// Creates the image folder on the first save.
		if(!imageFileFolder.exists()) 
			imageFileFolder.mkdirs();
		// An existing file is never overwritten, so a cached name keeps its first image, and a
		// null bitmap writes nothing; this guard covers the whole try.
		if(!imageFile.exists() && bitmap!=null)
		try {
			imageOutStream = new FileOutputStream(imageFile);
			// PNG is lossless, so the quality value 100 has no effect.
			if(imageOutStream!=null)
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageOutStream);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(imageOutStream!=null){
				try {
					imageOutStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	
	/**
	 * Same guards as saveImage, plus a flush before closing; if the output file cannot be opened,
	 * fOut stays null and nothing is written.
	 */
	public static void saveMyBitmap(String bitName, Bitmap mBitmap) {
		File f = new File(BaseUtils.createStr(sdPath_Image, bitName));
		File imgFile = new File(sdPath_Image);
		if(!imgFile.exists()) 
			imgFile.mkdirs();
		if(!f.exists() && mBitmap != null) {
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if(mBitmap!=null&&fOut!=null)
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			if(fOut !=null)
			try {
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
