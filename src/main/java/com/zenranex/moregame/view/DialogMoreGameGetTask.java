/*
 * Shows the task dialog as one shared instance, fills it with tasks fetched through MoreGameSDK,
 * and starts the task a user picks. show builds the dialog and, while no tasks are held, loads
 * them and converts them to AdData for the parent. starGetOnclick starts the task at the inherited
 * index, reports the answer to an optional TextView and listener, and opens the task's URL.
 * removeIndexView keeps list aligned with the parent's views, and dismissDialog drops both the
 * instance and its tasks.
 */
package com.zenranex.moregame.view;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.zenranex.moregame.MoreGameSDK;
import com.zenranex.moregame.callback.AdverListCallback;
import com.zenranex.moregame.callback.ResultGetIntegralWallCallback;
import com.zenranex.moregame.data.AdData;
import com.zenranex.moregame.data.IntegralWallData;

import java.util.ArrayList;
import java.util.List;

public class DialogMoreGameGetTask extends DialogMoreGame
{
	private static DialogMoreGameGetTask dialogMoreGameGetTask;

	/**
	 * Returns the existing instance when there is one and ignores the given activity; the TextView
	 * of the other overload is likewise used only when that call creates the instance.
	 */
	public static DialogMoreGameGetTask getInstance(Activity activity)
	{
		
		if(dialogMoreGameGetTask==null){
			dialogMoreGameGetTask = new DialogMoreGameGetTask(activity);
		}
		return dialogMoreGameGetTask;
	}
	
	public static DialogMoreGameGetTask getInstance(TextView result, Activity activity)
	{
		
		if(dialogMoreGameGetTask==null){
			dialogMoreGameGetTask = new DialogMoreGameGetTask(result,activity);
		}
		return dialogMoreGameGetTask;
	}
	
	 
	List<IntegralWallData> list;
	private TextView resultView;

	/**
	 * Builds the pages straight from the given tasks; since list is set, show will not fetch
	 * tasks.
	 */
	public DialogMoreGameGetTask(List<IntegralWallData> list)
	{
		super(getAdDatas(list));
		this.list = list;
	}

	public DialogMoreGameGetTask(Activity activity)
	{
		super(activity);
	}

	public DialogMoreGameGetTask(TextView result, Activity activity)
	{
		super(activity);
		this.resultView = result;
	}
	/**
	 * Copies image bytes, id, image URL and link of each task into a new AdData in the same order,
	 * so positions in both lists match.
	 */
	private static List<AdData> getAdDatas(List<IntegralWallData> list ){
		List<AdData> datas = new ArrayList<AdData>();
		for (IntegralWallData data : list)
		{
			AdData ad = new AdData();
			ad.setImg(data.getImg());
			ad.setId(data.getId());
			ad.setImgUrl(data.getImgUrl());
			ad.setUrl(data.getUrl());
			datas.add(ad);
		}
		return datas;
		
	}
	/**
	 * 开始任务的点击事件
	 */
	@Override
	public void starGetOnclick()
	{
		
		if (list != null)
		{
			// The inherited index is used as a position in list, which removeIndexView keeps
			// aligned with the parent's views.
			IntegralWallData itemData = list.get(index);
			setResultView("任务开始...");
			MoreGameSDK.getInstance().startTaskList(itemData, new AdverListCallback()
			{
				@Override
				public void onAdverList(Boolean isAdverList, String json)
				{
					System.out.println("starGetOnclick--startTaskList:" + json);
					// The listener runs first and its exceptions are caught, so the status text
					// below is still set.
					if (onTaskSuccess != null)
					{
						try
						{
							onTaskSuccess.doTask(MoreGameSDK.getInstance().getMode(), isAdverList, json);
						}
						catch (Exception e)
						{
                            e.printStackTrace();

						}
					}
					// The wording differs for mode C and mode S; any other mode leaves the start
					// message in place.
					if (MoreGameSDK.getInstance().getMode() == MoreGameSDK.MODE.C)
					{
						if (isAdverList)
						{
							setResultView("奖励已发放：" + json);

						}
						else
						{
							setResultView("奖励发放失败：" + json);
						}
					}
					else if (MoreGameSDK.getInstance().getMode() == MoreGameSDK.MODE.S)
					{
						if (isAdverList)
						{
							setResultView("开始任务成功：" + json);

						}
						else
						{
							setResultView("开始任务失败：" + json);
						}
					}
				}
			});
			/**
			 * 无论任务是开始还是发放了都要在页面上跳转到任务开始的页面
			 * **/
			openBrowser(itemData.getUrl());
		}
	}

	/**
	 * Optional listener, given the SDK mode, the success flag and the raw answer of each start
	 * request.
	 */
	private OnTaskSuccess onTaskSuccess;

	public OnTaskSuccess getOnTaskSuccess()
	{
		return onTaskSuccess;
	}

	public void setOnTaskSuccess(OnTaskSuccess onTaskSuccess)
	{
		this.onTaskSuccess = onTaskSuccess;
	}

	@Override
	protected void removeIndexView(int index)
	{
		super.removeIndexView(index);

		// A negative index changes only the parent's views.
		if (index >= 0 && list != null)
		{
			list.remove(index);
			
			
		}
	}

	private void setResultView(String txt)
	{
		// An instance built without a TextView skips every status update; shown text is always
		// white.
		if (resultView != null && txt != null)
		{
			resultView.setText(txt);
			resultView.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}

	/**
	 * 显示任务弹窗，没有任务数据时去获取积分墙列表
	 */
	@Override
	public DialogMoreGameGetTask show()
	{
		// Any exception while building or showing the dialog, or while starting the fetch, is
		// printed and show still returns this.
		try
		{
			init(null);
			vu_dialog.show();
			// Tasks are fetched only the first time; later shows reuse list until dismissal drops
			// it.
			if (list == null)
			{
				
				MoreGameSDK.getInstance().getTaskList(new ResultGetIntegralWallCallback()
				{

					@Override
					public void onGetIntegralWallList(List<IntegralWallData> data)
					{
						// closed before the tasks came: there is no dialog left to fill
						if (vu_dialog == null)
						{
							return;
						}
						list = data;
						System.out.println("data====" + data);
						// A null or empty answer still replaces list and passes 0 to
						// setJsonLoaded; a non-null empty list then stops later shows from
						// fetching until dismissal.
						if (data != null && data.size() > 0)
						{
							
							setJsonLoaded(getAdDatas(data));
						}else{
							setJsonLoaded(0);
						}
					}
				});
			}
		}
		catch (Exception e)
		{
            e.printStackTrace();

		}

		return this;
	}

	@Override
	public void dismissDialog()
	{
		super.dismissDialog();
		// Clearing the singleton makes the next getInstance build a new dialog that loads the list
		// again, and dropping list makes a later show of this instance load it again too.
		dialogMoreGameGetTask=null;
		list = null;
	}




}
