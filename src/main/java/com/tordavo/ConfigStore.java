/*
 * Reads and writes single string settings in a private "config.properties" file in the app's
 * internal files directory. A shared instance comes from getInstance, and setContext must be
 * called before getProperty or saveProperty, because both open the file through that context;
 * TordaVo.onCreateView makes this call. Nothing is cached between calls: every read loads the
 * whole file again, and every save loads it, sets one key and writes the whole file back.
 */
package com.tordavo;

import android.content.Context;

import com.dateng.sdk.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 配置文件读写
 *
 */
public class ConfigStore {
	private static ConfigStore instance;
	private Context context;
	
	/**
	 * Creates the shared instance on the first call; its context stays unset until setContext is
	 * called.
	 */
	public static ConfigStore getInstance() {
		if (instance==null) {
			instance = new ConfigStore();
		}
		return instance;
	}
	
	/**
	 * Returns "" when the file cannot be opened or read, and null when the file loads but does not
	 * contain the key.
	 */
	public String getProperty(String key) {
		Properties properties = new Properties() ;
		String value = "";
		try (FileInputStream fis = context.openFileInput("config.properties")) {
			properties.load(fis);
			value = properties.getProperty(key) ;
			Logger.i("TORDAVO", key + " " + value);
		} catch (FileNotFoundException e) {
			Logger.e("TORDAVO", "config.properties Not Found Exception", e);
		} catch (IOException e) {
			Logger.e("TORDAVO", "config.properties IO Exception", e);
		}
		
		return value;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void saveProperty(String key, String value) {
		Properties properties = new Properties();
		// 文件存在时先读入已有的值
		File file = new File(context.getFilesDir()+"/"+ "config.properties");
		try {
			if(file.exists()){
				try (FileInputStream fis = context.openFileInput("config.properties")) {
					properties.load(fis);
				}
			}
			// Opening the file for output with MODE_PRIVATE replaces its contents, which is why
			// the existing properties are loaded before this point.
			FileOutputStream fos = context.openFileOutput("config.properties", Context.MODE_PRIVATE);
			Enumeration<?> enumeration = properties.propertyNames();
			if(enumeration.hasMoreElements()){
				while(enumeration.hasMoreElements()){
					String tempKey = (String)enumeration.nextElement();
					if(!tempKey.equals(key)){
						String tempValue = properties.getProperty(tempKey);
						properties.setProperty(tempKey, tempValue);
					}	
				}
			}			
			properties.setProperty(key, value);
			// The stream is closed after storing, even when store throws.
			try (fos) {
				properties.store(fos, null);
			}
			String readValue = properties.getProperty(key);
			Logger.i("TORDAVO", key + " " + readValue);
		} catch (FileNotFoundException e) {
			Logger.e("TORDAVO", "config.properties Not Found Exception", e);
		} catch (IOException e) {
			Logger.e("TORDAVO", "config.properties IO Exception", e);
		}
	}
}
