/*
 * Fragment base class that inflates the shared blank layout `frag_common_blank` into its container
 * without attaching it. Subclasses inherit this view.
 */
package com.solmevex.lib.lib_pcs.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmevex.lib.lib_pcs.R;

/**
 * 该文件为与内容无关的空Fragment，只是一个框架。
 * 使用方法：由子类继承。不要调用该类，要调用其子类
 * 
 */
public class PcsFragBlank extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_common_blank, container, false);
	}
}
