/*
 * Fetches the ad list from the backend, keeps the local ad table in step with it, and loads each
 * ad's image bytes. getAdvertList either serves the static realTimeDatas cache or asks MoreGameApi
 * and passes the answer to isUpdate. isUpdate removes and inserts rows, reads the table back,
 * starts getPhoto for every row and stores the result as the cache. getPhoto and getImgFail call
 * each other to retry a failed image until the stored count reaches 3, then a bundled drawable is
 * used.
 */
package com.zenranex.moregame.module.ad;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zenranex.moregame.MoreGameApi;
import com.zenranex.moregame.MoreGameSDK;
import com.zenranex.moregame.R;
import com.zenranex.moregame.callback.AdCallback;
import com.zenranex.moregame.callback.AdverListCallback;
import com.zenranex.moregame.callback.ResultGetAdCallback;
import com.zenranex.moregame.data.AdData;
import com.zenranex.moregame.db.MoreGameDbManager;
import com.zenranex.moregame.utils.AppUtils;
import com.zenranex.moregame.utils.SPUtils;
import com.zenranex.sdk.utils.SysUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Advertisement
{
	/**
	 * Static, so every Advertisement instance shares one cache; it stays null until isUpdate first
	 * runs.
	 */
	private static List<AdData> realTimeDatas = null;
	/**
	 * Serves both as the log tag and as the SPUtils name under which the per-ad retry counts are
	 * stored.
	 */
	private String AdvertisementName = "Advertisement";//缓存key

	/**
	 * 获取我们自己后台广告的列表
	 */
	public void getAdvertList(final String locale,final ResultGetAdCallback callback)
	{
		// The network is skipped only when a list is already cached and MoreGameSDK reports
		// caching on; otherwise every call fetches again.
		if (realTimeDatas==null||!MoreGameSDK.isIsCacheData()) {
			Log.d(AdvertisementName, "grealTimeDatas == null || MoreGameSDK.isIsCacheData()");
			MoreGameApi.getInstance().getAdvertList(MoreGameSDK.getInstance().getActivity(),locale, new AdverListCallback()
			{
				@Override
				public void onAdverList(Boolean isAdverList, String json)
				{
					try
					{
						System.out.println("getAdvertList:" + json);
						if (isAdverList)
						{
							JSONArray dataArray = new JSONObject(json).getJSONArray("data");
							// "base" is prefixed to each entry's "img" in isUpdate to form the
							// full image URL.
							String basePath = new JSONObject(json).getString("base");
							List<AdData> list = MoreGameDbManager.getInstance().selectAd();
							System.out.println("Advertisement list:" + list);
							if (dataArray.length() == 0)
							{
								System.out.println("后台没有配置广告");
								callback.onAdverList(null);
							}
							else
							{
								// On a failed request or an unreadable answer the callback gets
								// null, as for an empty list.
								List<AdData> listResult = isUpdate(basePath, dataArray, list);
								if(callback!=null){
									callback.onAdverList(listResult);
								}
							}
						}
						else if (callback != null)
						{
							callback.onAdverList(null);
						}
					}
					catch (Exception e)
					{
						if (callback != null)
						{
							callback.onAdverList(null);
						}
					}
				}
			});
		}else{
			if(callback!=null){
				callback.onAdverList(realTimeDatas);
			}
		}
	}

	/**
	 * 
	 * 获得广告 都数据库存
	 */
	public List<AdData> isUpdate(String basePath, JSONArray dataArray, List<AdData> listCache)
	{
		

		// A parse error stops the sync where it is and keeps any removals or inserts already made;
		// the table is still read back below.
		try
		{
			List<String> idList = new ArrayList<String>();
			for (int i = 0; i < dataArray.length(); i++)
			{
				idList.add(dataArray.getJSONObject(i).getString("id"));
			}
			// 判断本地的广告是否在配置里面，不再就移除
			List<String> idCacheList = new ArrayList<String>();
			// Example: server ids [a, b] and stored [b, c]: c is deleted with its cached image
			// file, b is kept as stored, and a is inserted by the second loop.
			for (AdData adv : listCache)
			{
				idCacheList.add(adv.getId());
				if (!idList.contains(adv.getId()))
				{
					MoreGameDbManager.getInstance().removeAdData(adv);
					// The cached image file is looked up by the MD5 of the stored image URL.
					AppUtils.removeCacheFileData(MoreGameSDK.getInstance().getActivity(), SysUtils.getMD5(adv.getImgUrl()));//删除数据库无用的广告就去删除文件的缓存文件 
				}
			}

			System.out.println("本地存储id：" + idCacheList);
			if (dataArray.length() > 0)
			{
				for (int i = 0; i < dataArray.length(); i++)
				{
					AdData mAdData = new AdData();
					JSONObject obj = dataArray.getJSONObject(i);
					mAdData.setId(obj.getString("id"));
					mAdData.setImgUrl(basePath + obj.getString("img"));
					mAdData.setUrl(obj.getString("url"));
					// Only unknown ids are inserted, so a stored ad keeps its old image URL and
					// link even if the server now sends different ones.
					if (listCache.size() == 0 || !idCacheList.contains(obj.getString("id")))
					{
						MoreGameDbManager.getInstance().insertAd(mAdData);
						System.out.println("不同移除过时的广告id，存储新的广告" + i + " " + mAdData);
					}
				}
			}

		}
		catch (Exception e)
		{
            e.printStackTrace();
		}

		List<AdData> datas = MoreGameDbManager.getInstance().selectAd();
		if (datas != null)
		{
			Log.d("TAG", "获得数量：" + datas.size());
		}
		// Each row's image is requested; the bytes are written into these same AdData objects,
		// which are what gets cached and returned.
		for (AdData data : datas)
		{
			Log.i("TAG", "开始下载图片 : " + data.getImgUrl());
			getPhoto(data.getImgUrl(), data, new ImageCallback()
			{

				@Override
				public void onImage(List<AdData> list)
				{
					realTimeDatas = list;
				}
			});
		}
		realTimeDatas = datas;
		return datas;
	}

	public interface ImageCallback
	{
		void onImage(List<AdData> datas);
	}

	/**
	 * Writes the fetched bytes into data; an IOException while reading or a failed request goes to
	 * getImgFail. Returns the same data object it was given.
	 */
	public AdData getPhoto(final String imgUrl, final AdData data, final ImageCallback callback)
	{
		MoreGameApi.getInstance().getPhoto(imgUrl, new AdCallback()
		{

			@Override
			public void onStart(String message)
			{
			}

			@Override
			public void onSuccess(InputStream inputStream)
			{
				try
				{
					data.setImg(AppUtils.input2byte(inputStream));
				}
				catch (IOException e)
				{
					e.printStackTrace();
					getImgFail(imgUrl, data, callback);
				}
			}

			@Override
			public void onFail(Exception e)
			{
				getImgFail(imgUrl, data, callback);

			}
		});

		return data;
	}

	//加载图片失败
	public void getImgFail(String imgUrl, AdData data, ImageCallback callback)
	{
		// With stored counts 0, 1 and 2 it saves 1, 2 and 3 and retries each time; at 3 the noad
		// drawable is used. Nothing in this class resets the stored count.
		int index = SPUtils.getInt(MoreGameSDK.getInstance().getActivity(), AdvertisementName, data.getId());
		if (index < 3)
		{
			index++;
			SPUtils.saveInt(MoreGameSDK.getInstance().getActivity(), AdvertisementName, data.getId(), index);
			getPhoto(imgUrl, data, callback);

		}
		else
		{
			Resources res = MoreGameSDK.getInstance().getActivity().getResources();
			// The placeholder is turned into PNG bytes so it fills the same byte field as a
			// downloaded image.
			Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.noad);
			data.setImg(Bitmap2Bytes(bmp));
		}
	}

	/**
	 * 将Bitmap转换成Bytes
	 */
	public byte[] Bitmap2Bytes(Bitmap bm)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public void createOnClick(String locale,String advertID, AdverListCallback callback)
	{
		// Reports a click on one ad for the given locale; the server's answer reaches the caller
		// through callback.
		MoreGameApi.getInstance().createOnClick(locale, advertID, callback);
	}
}
