/*
 * Contract for a game analytics back end. It covers the session lifecycle (initialize,
 * startSession, endSession, flush, onKill), account profile, login and change reports, item
 * purchase and use, charge requests, missions, custom events with or without parameters, payments,
 * global key-value pairs, and lookups of device ID, user ID, online configuration and context.
 * Eighteen of the twenty-three methods also take a GameConstants argument; setGlobalKV,
 * removeGlobalKV, flush, getDeviceId and getContext do not.
 */
package com.tendcloud.tenddata.game;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.util.Map;

public interface GameTracker {

  void initialize(Context context, GameConstants service);

  void startSession(Activity activity, GameConstants service);

  void setGlobalKV(String key, Object value);

  void flush();

  void endSession(Activity activity, GameConstants service);

  void setAccountProfile(TDGAAccount.AccountPair accountPair, GameConstants service);

  void reportAccountChange(TDGAAccount account, int paramInt1, int paramInt2, String paramString, long paramLong, GameConstants service);

  void onAccountLogin(TDGAAccount account, GameConstants service);

  void onAccountLogout(TDGAAccount account, GameConstants service);

  void onItemPurchase(String item, int number, double price, GameConstants service);

  void onItemUse(String item, int number, GameConstants service);

  void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount,
      String paymentType, TDGAVirtualCurrency.ChargeStatus status, GameConstants service);

  void onMission(String missionId, String cause, TDGAAccount account, TDGAMission.MissionStatus status, long duration,
      GameConstants service);

  void onEvent(Context context, String paramString1, String paramString2, GameConstants service);

  /**
   * The Map is raw, so the interface fixes neither key nor value types; each implementation
   * decides what it accepts.
   */
  void onEventWithParams(Context context, String paramString1, String paramString2, Map paramMap, GameConstants service);

  void onEventWithActivity(Activity activity, String paramString1, String paramString2, GameConstants service);

  void onPayment(double paramDouble1, String paramString, GameConstants service);

  String getDeviceId(Context context);

  Context getContext();

  String getOnlineConfig(Context context, GameConstants service);

  String getUserId(Context context, GameConstants service);

  void onKill(GameConstants service);

  void removeGlobalKV(String key);

}
