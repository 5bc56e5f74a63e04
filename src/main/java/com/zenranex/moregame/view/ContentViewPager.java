package com.zenranex.moregame.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the more-game dialog: one page per ad or task.
 */
public class ContentViewPager extends ViewPager {

	/**
	 * Both constructors only pass their arguments through, so it behaves as a plain ViewPager
	 * whether built from code or from layout XML.
	 */
	public ContentViewPager(Context context) {
		super(context);
	}

	public ContentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
