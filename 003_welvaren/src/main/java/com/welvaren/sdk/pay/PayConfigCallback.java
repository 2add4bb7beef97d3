/*
 * Parses the server's pay configuration reply and spreads it into DefaultPayManager's static
 * fields and hooks, LocalConfig's extra payments and the log. Control runs top-down through the
 * nested content object: area settings, recommended prices, the payssion method table with
 * per-method currency, limits and prices, then flags and product names. Any JSON error aborts the
 * rest of the parse, but values already written stay. PayEntry.onConfigLoaded runs after every
 * reply, including failures.
 */
package com.welvaren.sdk.pay;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.base.list.ListEntry;
import com.welvaren.sdk.localconfig.LocalConfig;
import com.welvaren.sdk.pay.order.PayParams;
import com.welvaren.sdk.pay2.PayEntry;
import com.welvaren.sdk.util.SdkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PayConfigCallback implements SsjjBaseListener
{
    final DefaultPayManager payDialog;

    PayConfigCallback(DefaultPayManager payDialog)
    {
        this.payDialog = payDialog;
    }

    /**
     * Only status 0 is parsed, and params must then carry the body under "result"; any other
     * status just logs message.
     */
    @Override
    public void onCallback(int status, String message, SsjjHaiWaiParams params)
    {
        if (status == 0)
        {
            String result = params.get("result");

            try
            {
                JSONObject resultJson = new JSONObject(result);

                // The reply must carry code "0" and a non-empty content, otherwise nothing is
                // applied. A missing key throws into the catch below.
                if ("0".equals(resultJson.getString("code")) && !"".equals(resultJson.getString("content")))
                {
                    // content, and later pay_list, are read as text and parsed again into objects.
                    JSONObject content = new JSONObject(resultJson.getString("content"));
                    // close_area_limit is optional and defaults to false. area_code is required:
                    // without it the parse stops before any price or method is read.
                    boolean closeAreaLimit = false;

                    if (content.has("close_area_limit"))
                    {
                        closeAreaLimit = content.getBoolean("close_area_limit");
                    }

                    String areaCode = content.getString("area_code");
                    this.payDialog.setAreaConfig(areaCode, closeAreaLimit);
                    SdkUtil.logInfo("is_close_area_limit:" + closeAreaLimit + ",area_code:" + areaCode);

                    // Each reply with recommend_product_list replaces recommendPrices with a fresh
                    // list. Entries without price are skipped, so three entries with one lacking
                    // price leave two prices.
                    if (content.has("recommend_product_list"))
                    {
                        JSONArray recommendList = content.getJSONArray("recommend_product_list");
                        DefaultPayManager.recommendPrices = new ArrayList();

                        for (int index = 0; index < recommendList.length(); ++index)
                        {
                            JSONObject recommendItem = recommendList.getJSONObject(index);

                            if (recommendItem.has("price"))
                            {
                                DefaultPayManager.recommendPrices.add(recommendItem.getString("price"));
                            }
                        }
                    }

                    JSONObject payList = new JSONObject(content.getString("pay_list"));
                    SdkUtil.logInfo("pay_list:" + payList.toString());
                    String methodName;
                    int productIndex;
                    Iterator keys;

                    // payssion may hold pm_list, a map from method name to display label, and
                    // pm_product_list, a map from the same names to settings; either may be
                    // absent.
                    if (payList.has("payssion"))
                    {
                        JSONObject payssion = SdkUtil.optJsonObject(payList, "payssion");

                        int count;
                        JSONObject methodList;
                        JSONObject methodConfig;
                        if (payssion != null)
                        {
                            JSONObject productConfig;
                            if (payssion.has("pm_product_list"))
                            {
                                productConfig = SdkUtil.optJsonObject(payssion, "pm_product_list");
                            }
                            else
                            {
                                productConfig = null;
                            }

                            if (payssion.has("pm_list"))
                            {
                                methodList = SdkUtil.optJsonObject(payssion, "pm_list");
                                if (methodList != null)
                                {
                                    keys = methodList.keys();
                                    count = 0;

                                    while (keys.hasNext())
                                    {
                                        methodName = keys.next().toString();

                                        // Empty names and the qiwi and yamoney methods are
                                        // skipped, so they get no entry and none of their settings
                                        // are stored.
                                        if (methodName != null && !"".equals(methodName) && !"qiwi".equals(methodName) && !"yamoney".equals(methodName))
                                        {
                                            ListEntry entry = new ListEntry();
                                            entry.setName(methodName);
                                            entry.setLabel(methodList.getString(methodName));
                                            // Entries are appended to payMethods; the list is not
                                            // cleared in this method.
                                            DefaultPayManager.payMethods.add(entry);

                                            // Settings are stored per method name only when
                                            // pm_product_list lists that name. Each of
                                            // currency_code, min_money and max_money is optional
                                            // and kept as text.
                                            if (productConfig != null && productConfig.has(methodName))
                                            {
                                                methodConfig = productConfig.getJSONObject(methodName);

                                                if (methodConfig.has("currency_code"))
                                                {
                                                    DefaultPayManager.currencyCodes.put(methodName, methodConfig.getString("currency_code"));
                                                }

                                                if (methodConfig.has("min_money"))
                                                {
                                                    DefaultPayManager.minMoneyMap.put(methodName, methodConfig.getString("min_money"));
                                                }

                                                if (methodConfig.has("max_money"))
                                                {
                                                    DefaultPayManager.maxMoneyMap.put(methodName, methodConfig.getString("max_money"));
                                                }

                                                if (methodConfig.has("product_list"))
                                                {
                                                    JSONArray productList = methodConfig.getJSONArray("product_list");
                                                    // A new list is made per method and put into
                                                    // productPriceMap, so the static productPrices ends
                                                    // up as the last processed method's list. A method
                                                    // whose product_list has no prices maps to an empty
                                                    // list.
                                                    DefaultPayManager.productPrices = new ArrayList();

                                                    for (productIndex = 0; productIndex < productList.length(); ++productIndex)
                                                    {
                                                        JSONObject product = productList.getJSONObject(productIndex);

                                                        if (product.has("price"))
                                                        {
                                                            DefaultPayManager.productPrices.add(product.getString("price"));
                                                        }
                                                    }

                                                    DefaultPayManager.productPriceMap.put(methodName, DefaultPayManager.productPrices);
                                                }
                                            }

                                            ++count;
                                        }
                                    }

                                    // Runs once, after all methods of pm_list are read, with the
                                    // whole payssion object.
                                    this.payDialog.readPayWayNames(payssion);
                                }
                            }
                        }
                    }

                    // Only the key's presence matters; its value is not read.
                    if (payList.has("sdk_xsolla_pay"))
                    {
                        DefaultPayManager.xsollaEnabled = true;
                    }

                    // Both readers get the whole pay_list object, after the payssion table has
                    // been applied.
                    this.payDialog.readPayOptions(payList);

                    this.payDialog.readPayExtras(payList);
                    if (content.has("in_app_product_name"))
                    {
                        DefaultPayManager.inAppProductName = content.getString("in_app_product_name");
                    }
                    // min_plat_money and in_app_product_name are optional and stored as text; when
                    // absent, any earlier value is kept.
                    if (content.has("min_plat_money"))
                    {
                        DefaultPayManager.minPlatMoney = content.getString("min_plat_money");
                    }


                    if (content.has("show_3rd_party_pay"))
                    {
                        SdkUtil.logInfo("后台显示第三方充值");
                        // Boolean.valueOf gives true only for the text "true" in any letter case,
                        // so "1" or "yes" turns third-party pay off.
                        DefaultPayManager.showThirdPartyPay = Boolean.valueOf(content.getString("show_3rd_party_pay"));
                    }
                    if (content.has("third_pay_product_list"))
                    {
                        JSONArray thirdPayList = content.getJSONArray("third_pay_product_list");
                        // Every entry needs product_id, price and product_name as text. A missing
                        // one throws, and the whole list is dropped because nothing is stored
                        // until the loop ends.
                        List payParamsList=new ArrayList();
                        for (int idx=0;idx < thirdPayList.length();idx++)
                        {
                            JSONObject tmp = thirdPayList.getJSONObject(idx);
                            String tmpId=tmp.getString("product_id");
                            String tmpPrice=tmp.getString("price");
                            String tmpName=tmp.getString("product_name");
                            PayParams tmpPayParams=new PayParams(tmpId,tmpPrice,tmpName);
                            payParamsList.add(tmpPayParams);
                        }
                        // An empty array leaves LocalConfig's extra payments as they were instead
                        // of clearing them.
                        if(payParamsList.isEmpty()==false)
                        {
                            LocalConfig.getInstance().setExtraPayments(payParamsList);
                        }
                    }


                }
            }
            catch (Exception exp)
            {
                exp.printStackTrace();
            }
        }
        else
        {
            SdkUtil.logWarn("getPayConfig error :" + message);
        }
        PayEntry.onConfigLoaded();
    }
}
