/*
 * Builds, for each calling package, a lookup of resource IDs read by reflection from that
 * package's generated R class, so library code can find views and layouts by name. initResources
 * must run for a package before getResourceId can return anything but 0 for it. The scan covers
 * only the id and layout inner classes and keeps fields whose names start with a fixed prefix.
 */
package com.drametro.ztqwebo.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 根据调用者的R文件,获取微博的资源文件ID
 * 
 */
public abstract class ResouceUtil implements Serializable {

	private static final long serialVersionUID = -3013851453453775035L;

	/**
	 * Holds the scan in progress, keyed first by inner class simple name and then by field name.
	 */
	private static final Map<String, Map<String, Integer>> rMap = new HashMap<String, Map<String, Integer>>();

	private static final Map<String, Boolean> contextMap = new HashMap<String, Boolean>();
	
	private static final Map<String,Object> totalMap=new HashMap<String,Object>();
	
	/**
	 * 初始化调用者包名对应的R类资源映射
	 * 
	 * @param cxt
	 */
	public static void initResources(Context cxt) {
		if (cxt != null) {
			String pkgName = cxt.getPackageName();	
			System.out.println("======>>初始化资源文件映射.调用者:"+pkgName);
			// Once marked, a package is never rescanned. This holds even when its R class was not
			// found and its map stayed empty, because reflectTest catches that case itself.
			if (!contextMap.containsKey(pkgName)) {
				String cClzName = new StringBuilder(pkgName).append(".R")
						.toString();
				System.out.println("===>>>R文件类名是:" + cClzName);
				if (!TextUtils.isEmpty(cClzName)) {
					try {
						rMap.clear();
						reflectTest(cClzName);
						totalMap.put(pkgName, rMap);
						contextMap.put(pkgName, true);			
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Example: getResourceId(pkg, "layout", name) returns the ID only if that name was collected
	 * from R.layout of pkg. An empty class or field name, an uninitialized package or an unknown
	 * name all give 0.
	 */
	public static final Integer getResourceId(String pkgName, String genClzName,
			String rPropery) {
		if (!TextUtils.isEmpty(rPropery)&&!TextUtils.isEmpty(genClzName)) {
			HashMap<String,Map<String,Integer>> hashmap=(HashMap<String,Map<String,Integer>>) totalMap.get(pkgName);
			if(hashmap==null||hashmap.isEmpty())return 0;
			Map<String, Integer> map = hashmap.get(genClzName);
			if (map != null && map.containsKey(rPropery)) {
				return map.get(rPropery);
			}
		}
		
		return 0;
	}

	/**
	 * 通过反射获取对应的类
	 * 
	 * @param cClzName
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	private static void reflectTest(String cClzName)
			throws IllegalArgumentException, IllegalAccessException {

		try {
			Class<?> cClz = Class.forName(cClzName);
			if (cClz != null) {
				System.out.println("====>>>>找到主程序的R类文件");			
				// 得到R内部类
				Class<?>[] innerClazz = cClz.getClasses();
				System.out.println("======>>>>R类中内部类的长度：" + innerClazz.length);					
				if (innerClazz != null) {
					 final int LIB_INDEX=0;
					for (int j = innerClazz.length - 1; j >= LIB_INDEX; j--) {
						// / 取得内部对象
						Class<?> genClz = innerClazz[j];
						String genClzName=genClz.getSimpleName();
						if(genClzName.equalsIgnoreCase("id")||genClzName.equalsIgnoreCase("layout"))
						{
							System.out.println("====>>>找到内部类名 "+genClzName);	
							Map<String,Integer> resourceMap=new HashMap<String, Integer>();
							// 取得内部类内所有的字段
							Field[] propreties = genClz.getFields();
							if (propreties != null) {
								final int SIZE=propreties.length;
								for (int index = SIZE - 1; index >= 0; index--) {
									Field property = propreties[index];
									String propertyName = property.getName();
									if (propertyName.startsWith("umeng_")) {
										// R fields are static, so getInt ignores its object
										// argument and reads the constant ID.
										Integer propertyValue = property.getInt(propertyName);
										System.out.println("===>>加入微博资源["+propertyName+"="+propertyValue+"]");
										resourceMap.put(propertyName,propertyValue);									
									}
								}
							}
							// An inner class with no matching field adds no entry, so
							// getResourceId finds no map for it and returns 0.
							if(!resourceMap.isEmpty())
							{
								rMap.put(genClzName, resourceMap);
							}
						}
					}
							
				}
			}else
			{
				System.out.println("====>>>找不到R类");
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			System.out.println("====>>>找不到R类");
		}

	}

}
