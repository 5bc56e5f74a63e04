/*
 * Fetches the task list for the stored account, syncs it into the local task table the same way
 * the ad module syncs ads, and starts an image download for each stored task. getTaskList serves
 * the static list when caching is on and a list exists. Otherwise the answer is parsed by BaseRsq
 * and passed through isUpdate. A failed request, an unreadable answer or an empty list reaches the
 * callback as a new empty list.
 */
package com.zenranex.moregame.module.integralwall;

import android.app.Activity;
import android.util.Log;

import com.zenranex.moregame.MoreGameApi;
import com.zenranex.moregame.MoreGameSDK;
import com.zenranex.moregame.callback.AdCallback;
import com.zenranex.moregame.callback.AdverListCallback;
import com.zenranex.moregame.callback.ResultGetIntegralWallCallback;
import com.zenranex.moregame.data.BaseRsq;
import com.zenranex.moregame.data.IntegralWallData;
import com.zenranex.moregame.db.MoreGameDbManager;
import com.zenranex.moregame.utils.AppUtils;
import com.zenranex.moregame.utils.SPUtils;
import com.zenranex.sdk.utils.SysUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class InteGralWall {
	/**
	 * Static cache shared by all instances; it is set only after a non-empty answer, so an empty
	 * answer leaves it unchanged and, while still null, the next call fetches again.
	 */
	private static List<IntegralWallData> list = null;
	/**
	 * 获取积分墙的
	 */
	public void getTaskList(final Activity activity,String locale, final ResultGetIntegralWallCallback callback) {
		if (list == null || !MoreGameSDK.isIsCacheData()) {
			// The account id is read from user preferences under "moregame_account".
			MoreGameApi.getInstance().getTaskList(SPUtils.getUserString(activity,"moregame_account"),
					locale, new AdverListCallback() {

						@Override
						public void onAdverList(Boolean isAdverList, String json) {
							System.out.println("onAdverList:" + isAdverList + "json" + json);
							try {
								System.out.println("getTaskList:" + json);
								if (isAdverList) {
									BaseRsq rsq=new BaseRsq();
									rsq.parse(json);
									List<IntegralWallData> dataArray = rsq.getInteGralWallList();
									List<IntegralWallData> listCache= MoreGameDbManager.getInstance().selectIW();
									System.out.println("getTaskList list:" + dataArray);
									if (dataArray.size() == 0) {
										System.out.println("后台没有配置广告");
										callback.onGetIntegralWallList(new ArrayList<IntegralWallData>());
									} else {
										list = isUpdate(dataArray,listCache);
										callback.onGetIntegralWallList(list);
									}
								} else {
									callback.onGetIntegralWallList(new ArrayList<IntegralWallData>());
								}
							} catch (Exception e) {
			                    e.printStackTrace();
								callback.onGetIntegralWallList(new ArrayList<IntegralWallData>());

							}
						}
					});

		} else {

			if (callback != null) {
				callback.onGetIntegralWallList(list);

			}
		}

	}

	/**
	 * Removes stored tasks the server no longer lists, along with their cached image files, and
	 * inserts tasks whose id is new; tasks already stored keep their stored fields. A parse or
	 * database error is printed and the table is still read back.
	 */
	public List<IntegralWallData> isUpdate(List<IntegralWallData> dataArray,List<IntegralWallData> listCache) {
		try {
			List<String> idList = new ArrayList<String>();
			for (IntegralWallData data : dataArray) {
				idList.add(data.getId());
			}
			List<String> idCacheList = new ArrayList<String>();
			// 判断本地的广告是否在配置里面，不再就移除
			for (IntegralWallData adv : listCache) {
				idCacheList.add(adv.getId());
				if (!idList.contains(adv.getId())) {
					MoreGameDbManager.getInstance().removeIWData(adv);
					AppUtils.removeCacheFileData(MoreGameSDK.getInstance().getActivity(), SysUtils.getMD5(adv.getImgUrl()));

				}
			}

			System.out.println("本地存储id：" + idCacheList);
			if (dataArray.size() > 0) {
				for (IntegralWallData data : dataArray) {
					if (listCache.size() == 0 || !idCacheList.contains(data.getId())) {
						MoreGameDbManager.getInstance().insertIW(data);
						System.out.println("不同移除过时的广告id，存储新的广告  " + data);

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		List<IntegralWallData> datas = MoreGameDbManager.getInstance().selectIW();
		if (datas != null) {
			Log.d("TAG", "获得数量：" + datas.size());
		}
		for (IntegralWallData data : datas) {
			Log.i("TAG", "开始下载图片 : " + data.getImgUrl());
			// No callback is passed, so nobody is told when an image arrives; the bytes go into
			// the IntegralWallData objects returned below.
			getPhoto(data, null);
		}
		return datas;
	}

	public interface ImageCallback {
		void onImage(List<IntegralWallData> datas);
	}

	/**
	 * Unlike the ad module there is no retry and no placeholder: a failed request or read leaves
	 * the task's image as it was.
	 */
	public void getPhoto(final IntegralWallData data, final ImageCallback callback) {
		MoreGameApi.getInstance().getPhoto(data.getImgUrl(), new AdCallback() {

			@Override
			public void onStart(String message) {
			}

			@Override
			public void onSuccess(InputStream inputStream) {
				try {
					data.setImg(AppUtils.input2byte(inputStream));
				} catch (IOException e) {
		            e.printStackTrace();

				}
			}

			@Override
			public void onFail(Exception e) {

			}
		});
	}
}
