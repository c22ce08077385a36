/*
 * Shows weather warnings by inflating a container and adding a WarnListView filled with three
 * warning packs and a city list read from ZtqNetManager. loadListContent fetches the same four
 * values again and reloads the existing view with them.
 */
package com.solmevex.ztq.mainfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWarn;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.WarnListView;

public class SubFragment_WarnList extends Fragment{

	WarnListView warnView;
	String[] mCtitys;
	ZtqPackWarn WarnCtity;
	ZtqPackWarn WarnPro;
	ZtqPackWarn WarnSH;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.layout_main_warnlist, container, false);
		
		WarnSH = ZtqNetManager.getInstance().getWarnSH();
		WarnCtity = ZtqNetManager.getInstance().getWarnCity();
		WarnPro = ZtqNetManager.getInstance().getWarnProvince();
		mCtitys = ZtqNetManager.getInstance().getWarnCityList();
		
		// Created with the application context and added to the container by code, because the
		// layout does not declare it.
		warnView = new WarnListView(getActivity().getApplication());
		warnView.loadContent(WarnSH, WarnCtity, WarnPro, mCtitys);
		v.addView(warnView);
		return v;
		}
	
	/**
	 * Does nothing until onCreateView has created warnView. After that, each call replaces the
	 * cached fields with whatever ZtqNetManager holds now.
	 */
	public void loadListContent() {
		if(warnView != null){
			WarnSH = ZtqNetManager.getInstance().getWarnSH();
			WarnCtity = ZtqNetManager.getInstance().getWarnCity();
			WarnPro = ZtqNetManager.getInstance().getWarnProvince();
			mCtitys = ZtqNetManager.getInstance().getWarnCityList();
			warnView.loadContent(WarnSH, WarnCtity, WarnPro, mCtitys);
		}
	}
	
}
