/*
 * Reports virtual-currency charges and rewards to GameCore. onChargeRequest reports a REQUEST
 * event and keeps the order in pendingOrders under its id. onChargeSuccess removes the order and
 * reports SUCCESS with the stored details, which pairs each success with its request by order id.
 * Rewards go straight to GameCore and keep no order state.
 */
package com.tendcloud.tenddata;

import com.tendcloud.tenddata.game.GameConstants;
import com.tendcloud.tenddata.game.GameCore;
import com.tendcloud.tenddata.game.GameLog;

import java.util.HashMap;

public final class TDGAVirtualCurrency
{
  /**
   * Holds each requested order until its success arrives. Entries are removed only by
   * onChargeSuccess.
   */
  private static HashMap<String, ChargeOrder> pendingOrders = new HashMap();

  public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType)
  {
    if (!GameCore.isInitialized()) {
      GameLog.eForDeveloper("TDGAVirtualCurrency.onChargeRequest()#SDK not initialized. ");
      return;
    }

    GameLog.iForDeveloper("TDGAVirtualCurrency.onChargeRequest()#orderid:" + orderId + " iapid:" + iapId + " currencyAmount:" + currencyAmount + " currencyType:" + currencyType + " virtualCurrencyAmount:" + virtualCurrencyAmount + " paymentType:" + paymentType);

    // A repeated request for an order id that is still pending is ignored, so the first request's
    // details are the ones kept and reported.
    if (!pendingOrders.containsKey(orderId)) {
      GameCore.onChargeEvent(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType, ChargeStatus.REQUEST, GameConstants.SERVICE);

      ChargeOrder order = new ChargeOrder(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType, ChargeStatus.REQUEST);

      synchronized (TDGAVirtualCurrency.class) {
        pendingOrders.put(orderId, order);
      }
    }
  }

  public static void onChargeSuccess(String orderId)
  {
    if (!GameCore.isInitialized()) {
      GameLog.eForDeveloper("TDGAVirtualCurrency.onChargeSuccess()#SDK not initialized. ");
      return;
    }

    GameLog.iForDeveloper("TDGAVirtualCurrency.onChargeSuccess()#orderid:" + orderId);
    TDGAVirtualCurrency.ChargeOrder order;

    synchronized (TDGAVirtualCurrency.class) {
      // Removing the order under the class lock means that when two successes arrive for one id,
      // only the first gets the stored details.
      order = pendingOrders.remove(orderId);
    }
    // A success with no pending request, such as an unknown id or a second success for the same
    // id, is still reported, but with empty strings and zero amounts.
    if (order == null) {
      GameCore.onChargeEvent(orderId, "", 0.0D, "", 0.0D, "", ChargeStatus.SUCCESS, GameConstants.SERVICE);
    }
    else {
      GameCore.onChargeEvent(order.getOrderId(), order.getIapId(), order.getCurrencyAmount(), order.getCurrencyType(), order.getVirtualCurrencyAmount(), order.getPaymentType(), ChargeStatus.SUCCESS, GameConstants.SERVICE);
    }
  }

  public static void onReward(double virtualCurrencyAmount, String reason)
  {
    if (!GameCore.isInitialized()) {
      GameLog.eForDeveloper("TDGAVirtualCurrency.onReward()#SDK not initialized. ");
      return;
    }

    GameLog.iForDeveloper("TDGAVirtualCurrency.onReward()#currencyAmount:" + virtualCurrencyAmount + " reason:" + reason);

    GameCore.onReward(virtualCurrencyAmount, reason, GameConstants.SERVICE);
  }

  /**
   * The request details saved for one order, filled in once by the constructor and read back
   * through getters.
   */
  public static class ChargeOrder
  {
    private String orderId = "";
    private String iapId = "";
    private double currencyAmount = 0.0D;
    private String currencyType = "";
    private double virtualCurrencyAmount = 0.0D;
    private String paymentType = "";
    private TDGAVirtualCurrency.ChargeStatus status;

    public TDGAVirtualCurrency.ChargeStatus getStatus() {
      return this.status;
    }

    public ChargeOrder(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType, TDGAVirtualCurrency.ChargeStatus status)
    {
      this.orderId = orderId;
      this.iapId = iapId;
      this.currencyAmount = currencyAmount;
      this.currencyType = currencyType;
      this.virtualCurrencyAmount = virtualCurrencyAmount;
      this.paymentType = paymentType;
      this.status = status;
    }

    public double getCurrencyAmount() {
      return this.currencyAmount;
    }

    public double getVirtualCurrencyAmount() {
      return this.virtualCurrencyAmount;
    }

    public String getCurrencyType() {
      return this.currencyType;
    }

    public String getIapId() {
      return this.iapId;
    }

    public String getOrderId() {
      return this.orderId;
    }

    public String getPaymentType() {
      return this.paymentType;
    }
  }

  public static enum ChargeStatus
  {
    /**
     * getCode returns 1 for REQUEST and 2 for SUCCESS.
     */
    REQUEST(1), SUCCESS(2);

    private final int code;

    private ChargeStatus(int code) { this.code = code; }


    public int getCode()
    {
      return this.code;
    }
  }
}
