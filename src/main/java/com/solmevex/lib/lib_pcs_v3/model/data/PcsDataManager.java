/*
 * Keeps one shared cache of parsed data packs, keyed by pack name and backed by the SQLite store
 * from SqliteUtil. Network data is saved as a batch: seriesDataBegin opens the database and sets
 * mSeriesOpen, seriesSaveData is called once per pack, and seriesDataEnd closes the database.
 * Every method works under mLock, so reads and writes to the cache and the database run one at a
 * time. New packs come from the factory given to setPackFactory, which must be set before a pack
 * that is not yet cached is loaded or saved. Local packs share the same map and table as network
 * packs.
 */
package com.solmevex.lib.lib_pcs_v3.model.data;

import android.content.Context;

import com.solmevex.lib.lib_pcs_v3.PcsInit;
import com.solmevex.lib.lib_pcs_v3.model.db.SqliteUtil;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackLocal;

import java.util.Map;

/**
 * 数据管理
 * @category 业务数据管理，包处理注册
 */
public class PcsDataManager {
	
	/*单例*/
	private static PcsDataManager instance = null;
	
	/*业务对象工厂*/
	private InterPackFactory mPackFactory;
	/*数据库操作锁定标识*/
	private Object mLock = new Object();
	/*批量保存期间数据库保持打开*/
	private boolean mSeriesOpen = false;
	
	/*业务数据对象容器*/
	private Map<String, PcsPackDown> mPackMap;
	/*上下文*/
	private Context mContext;
	
	/**
	 * 不允许外部访问构造函数
	 */
	private PcsDataManager() {
		mContext = PcsInit.getInstance().getContext();
		mPackMap = new PcsLinkedHashMap<String, PcsPackDown>();
	}
	/**
	 * 不允许外部访问构造函数
	 * @param context App上下文
	 */
	private PcsDataManager(Context context) {
		this.mContext = context;
		mPackMap = new PcsLinkedHashMap<String, PcsPackDown>();
	}
	
	/**
	 * 获取本类实例
	 * @return 实例
	 */
	public static PcsDataManager getInstance() {
		// Creation is lazy and has no lock; the first call, of either overload, decides which
		// constructor and context the singleton gets.
		if (instance == null) {
			instance = new PcsDataManager();
		}
		return instance;
	}
	
	/**
	 * 获取本类实例
	 * @param context App上下文
	 * @return 实例
	 */
	public static PcsDataManager getInstance(Context context) {
		// If the instance already exists, the context passed here is ignored.
		if (instance == null) {
			instance = new PcsDataManager(context);
		}
		return instance;
	}
	
	/**
	 * 设置业务工厂
	 * @param packFactory 业务工厂
	 */
	public void setPackFactory(InterPackFactory packFactory){
		this.mPackFactory = packFactory;
	}
	
	/**
	 * 保存网络数据准备，打开数据库
	 */
	void seriesDataBegin() {
		synchronized (mLock) {
			SqliteUtil sqliteUtil = SqliteUtil.getInstance();
			sqliteUtil.openDB(mContext);	
			// This flag tells getNetPack to leave the database open while a batch is still saving.
			mSeriesOpen = true;
		}
	}
	
	/** 
	 * 获取业务包
	 * @param name
	 *            包名
	 * @return 业务包 
	 */
	final PcsPackDown seriesGetPack(String name) {
		synchronized (mLock) {
			PcsPackDown pack = null;
			// The cache is checked first. SQLite is read only on a miss; if no row exists, null is
			// returned and nothing is cached, so the next call reads again.
			if (mPackMap.containsKey(name)) {
				pack = mPackMap.get(name);
			} else {
				SqliteUtil sqliteUtil = SqliteUtil.getInstance();
				String stData= sqliteUtil.getInfo(name);
				if(stData!=null){
					pack = mPackFactory.createDownPack(name);
					// A name the factory does not know returns null and is not cached.
					if (pack == null) {//工厂不认识的包名
						return null;
					}
					pack.fillData(stData);
					mPackMap.put(name, pack);
				}
			}
			return pack;
		}
	}
	
	/**
	 * 保存网络数据
	 * @param name 包名
	 * @param stJsonData json数据
	 */
	void seriesSaveData(String name, String stJsonData) {
		synchronized (mLock) {
			SqliteUtil sqliteUtil = SqliteUtil.getInstance();
			sqliteUtil.openDB(mContext);
			PcsPackDown pack = null;
			if (mPackMap.containsKey(name)) {
				pack = mPackMap.get(name);
			}
			
			// A cached pack is refilled in place; otherwise the factory makes a new one. The map
			// is updated before the database write.
			if (pack == null) {
				pack = mPackFactory.createDownPack(name);
			}
			if (pack == null) {//工厂不认识的包名
				return;
			}
			pack.fillData(stJsonData);
			mPackMap.put(name, pack);
			
			// The raw JSON is stored, so seriesGetPack can later rebuild the pack with fillData
			// from the same string.
			sqliteUtil.setInfo(name, stJsonData);
		}
	}
	
	/**
	 * 保存网络数据完成，关闭数据库
	 */
	void seriesDataEnd() {
		synchronized (mLock) {
			SqliteUtil sqliteUtil = SqliteUtil.getInstance();
			sqliteUtil.closeDB();
			mSeriesOpen = false;
		}
	}

	/**
	 * 保存本地数据
	 * @param name 包名
	 * @param localPack 本地数据包
	 */
	public void saveLocalData(String name,PcsPackLocal localPack){
		synchronized (mLock) {
			// This uses the same map and table as network packs, so a matching name overwrites
			// network data.
			mPackMap.put(name,localPack);
			SqliteUtil sqliteUtil = SqliteUtil.getInstance();
			sqliteUtil.openDB(mContext);
			sqliteUtil.setInfo(name, localPack.toJsonStr());
			sqliteUtil.closeDB();
		}
	}
	
	/**
	 * 移除本地数据
	 * @param name 包名
	 */
	public void removeLocalData(String name){
		synchronized (mLock) {
			mPackMap.remove(name);
			SqliteUtil sqliteUtil = SqliteUtil.getInstance();
			sqliteUtil.openDB(mContext);
			sqliteUtil.deleteData(name);
			sqliteUtil.closeDB();
		}
	}
	
	/**
	 * 获取网络业务包
	 * @param name 包名
	 * @return 业务包 
	 */
	public final PcsPackDown getNetPack(String name) {
		synchronized (mLock) {
			SqliteUtil sqliteUtil = SqliteUtil.getInstance();
			sqliteUtil.openDB(mContext);	
			PcsPackDown pack = seriesGetPack(name);
			// The database is closed only when no batch is open; during a batch, seriesDataEnd
			// closes it.
			if (!mSeriesOpen) {
				sqliteUtil.closeDB();	
			}
			return pack;
		}
	}
	
	/**
	 * 获取本地业务包
	 * @param name 包名
	 * @return 业务包
	 */
	public final PcsPackDown getLocalPack(String name) {
		// Local packs live in the same cache and table, so the network lookup finds them too.
		return getNetPack(name);
	}
	
}
