/*
 * Holds references to a set of dialog views (layouts, a pager, image and text views and buttons)
 * behind plain getters and setters; it creates, lays out and wires nothing itself.
 */
package com.zenranex.moregame.view;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every field starts null and stays null until its setter is called, so a getter used before the
 * views are stored returns null.
 */
public class CustomDialogViews {
    private FrameLayout topLayout;
    private ImageView closeView;//关闭
    private ContentViewPager viewPager;
    private LinearLayout adTextLayout ;
    private ImageView adLogoView;//中间图片的显示页
    private TextView adTextView;//中间广告的显示页
    private LinearLayout sheetButtonLayout;
    private Button playNowButton;//立即游戏的按钮
    private LinearLayout adPlayLinearLayout;

    private Button previousButton;//前一个
    private Button startButton;//开始按钮
    private Button nextButton;//后一个

    private LinearLayout dialogLinearLayout;

    public ContentViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ContentViewPager viewPager) {
        this.viewPager = viewPager;
    }


    public FrameLayout getTopLayout() {
        return topLayout;
    }

    public void setTopLayout(FrameLayout topLayout) {
        this.topLayout = topLayout;
    }

    public LinearLayout getDialogLinearLayout() {
        return dialogLinearLayout;
    }

    public void setDialogLinearLayout(LinearLayout dialogLinearLayout) {
        this.dialogLinearLayout = dialogLinearLayout;
    }

    public LinearLayout getSheetButtonLayout() {
        return sheetButtonLayout;
    }

    public void setSheetButtonLayout(LinearLayout sheetButtonLayout) {
        this.sheetButtonLayout = sheetButtonLayout;
    }

    public LinearLayout getAdPlayLinearLayout() {
        return adPlayLinearLayout;
    }

    public void setAdPlayLinearLayout(LinearLayout adPlayLinearLayout) {
        this.adPlayLinearLayout = adPlayLinearLayout;
    }


    public LinearLayout getAdTextLayout() {
        return adTextLayout;
    }

    public void setAdTextLayout(LinearLayout adTextLayout) {
        this.adTextLayout = adTextLayout;
    }



    public ImageView getCloseView() {
        return closeView;
    }

    public void setCloseView(ImageView closeView) {
        this.closeView = closeView;
    }

    public ImageView getAdLogoView() {
        return adLogoView;
    }

    public void setAdLogoView(ImageView adLogoView) {
        this.adLogoView = adLogoView;
    }

    public TextView getAdTextView() {
        return adTextView;
    }

    public void setAdTextView(TextView adTextView) {
        this.adTextView = adTextView;
    }

    public Button getPlayNowButton() {
        return playNowButton;
    }

    public void setPlayNowButton(Button playNowButton) {
        this.playNowButton = playNowButton;
    }

    public Button getPreviousButton() {
        return previousButton;
    }

    public void setPreviousButton(Button previousButton) {
        this.previousButton = previousButton;
    }

    public Button getStartButton() {
        return startButton;
    }

    public void setStartButton(Button startButton) {
        this.startButton = startButton;
    }

    public Button getNextButton() {
        return nextButton;
    }

    public void setNextButton(Button nextButton) {
        this.nextButton = nextButton;
    }
}
