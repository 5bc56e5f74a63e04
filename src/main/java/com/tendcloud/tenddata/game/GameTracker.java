package com.tendcloud.tenddata.game;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.util.Map;

/**
 * Contract each tracking back end implements; every call carries the GameConstants that selects
 * its endpoint.
 */
public interface GameTracker {

  /**
   * Expected before any other call so the tracker has a context.
   */
  void initialize(Context paramContext, GameConstants paramExtra);

  void startSession(Activity paramActivity, GameConstants paramExtra);

  void setGlobalKV(String paramString, Object paramObject);

  void flush();

  void endSession(Activity paramActivity, GameConstants paramExtra);

  void setAccountProfile(TDGAAccount.AccountPair paramAccountPair, GameConstants paramExtra);

  /**
   * The two int arguments and the long are passed through as given, with no ranges enforced here.
   */
  void reportAccountChange(TDGAAccount paramAccount, int paramInt1, int paramInt2, String paramString, long paramLong, GameConstants paramExtra);

  void onAccountLogin(TDGAAccount paramAccount, GameConstants paramExtra);

  void onAccountLogout(TDGAAccount paramAccount, GameConstants paramExtra);

  void onItemPurchase(String paramString, int paramInt, double paramDouble, GameConstants paramExtra);

  void onItemUse(String paramString, int paramInt, GameConstants paramExtra);

  /**
   * Charge request: ids, amount, currency type, virtual amount, payment type and status, in that
   * order.
   */
  void onChargeRequest(String paramString1, String paramString2, double paramDouble1, String paramString3, double paramDouble2,
      String paramString4, TDGAVirtualCurrency.ChargeStatus paramChargeStatus, GameConstants paramExtra);

  void onMission(String paramString1, String paramString2, TDGAAccount paramAccount, TDGAMission.MissionStatus paramMissionStatus, long paramLong,
      GameConstants paramExtra);

  void onEvent(Context paramContext, String paramString1, String paramString2, GameConstants paramExtra);

  void onEventWithParams(Context paramContext, String paramString1, String paramString2, Map paramMap, GameConstants paramExtra);

  void onEventWithActivity(Activity paramActivity, String paramString1, String paramString2, GameConstants paramExtra);

  void onPayment(double paramDouble1, String paramString, GameConstants paramExtra);

  String getDeviceId(Context paramContext);

  Context getContext();

  /**
   * Returns the online configuration as a string, or whatever the back end yields when none is
   * available.
   */
  String getOnlineConfig(Context paramContext, GameConstants paramExtra);

  String getUserId(Context paramContext, GameConstants paramExtra);

  /**
   * Called when the process is being terminated so pending data can be handled.
   */
  void onKill(GameConstants paramExtra);

  void removeGlobalKV(String paramString);

}
