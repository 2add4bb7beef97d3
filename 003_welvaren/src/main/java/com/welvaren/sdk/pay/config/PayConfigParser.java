/*
 * Turns the payment config JSON into state on the PayChannelManager singleton. parse clears the
 * channels, then for each listed region key found in the JSON it creates and registers a channel
 * and fills it from that key's array. After that it copies the third-party switch, coin amount,
 * currency name and card rate when present. parseWay reads one option and recurses into
 * "sub_payment", then sets the option's kind, provider and logo file.
 */
package com.welvaren.sdk.pay.config;

import android.content.Context;

import com.welvaren.sdk.pay.channel.PayChannelManager;
import com.welvaren.sdk.pay.channel.model.PayChannel;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.channel.model.impl.DefaultPayChannel;
import com.welvaren.sdk.pay.channel.type.ChannelKind;
import com.welvaren.sdk.pay.channel.type.PayProvider;
import com.welvaren.sdk.util.SdkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayConfigParser
{
	/**
	 * These are the region keys looked up in the JSON; only "TW" is added, and each key found
	 * yields one channel.
	 */
	private static final List<String> regionCodes = new ArrayList<String>();
	
	static
	{
		regionCodes.add("TW");
	}
	
	public static void parse(Context context, JSONObject jObj)
	{
		try
		{
			// The list is cleared first so that a repeated load replaces the channels instead of
			// appending to them.
			PayChannelManager.getInstance().clearChannels();
			for(String reginCode : regionCodes)
			{
				if(jObj.has(reginCode))
				{
					PayChannel channel = createChannel(reginCode);
					JSONArray ways = jObj.getJSONArray(reginCode);
					parseWays(channel, ways);
				}
			}
			
			// The switch is applied only when at least one region produced a channel.
			// Boolean.parseBoolean gives true only for "true" in any letter case, so any other
			// text turns it off.
			if(jObj.has("show_3rd_party_pay"))
			{
				//支付渠道列表不为空时才设置第三方充值开关
				if(!PayChannelManager.getInstance().getChannelList().isEmpty()){
					PayChannelManager.getInstance().setEnabled(Boolean.parseBoolean(jObj.getString("show_3rd_party_pay")));
					SdkUtil.logInfo("PayConfigParser", "后台显示第三方充值:" + PayChannelManager.getInstance().isEnabled());
				}else{
					SdkUtil.logWarn("PayConfigParser", "服务端下发地区为空");
				}
			}
			
			if(jObj.has("plat_money"))
			{
				PayChannelManager.getInstance().setAmount(jObj.getString("plat_money"));
				SdkUtil.logInfo("用户当前平台币数:" + PayChannelManager.getInstance().getAmount());
			}
			
			if(jObj.has("in_app_product_name"))
			{
				PayChannelManager.getInstance().setChannelName(jObj.getString("in_app_product_name"));
				SdkUtil.logInfo("游戏货币名称为:" + PayChannelManager.getInstance().getChannelName());
			}
			
			if(jObj.has("card_pay_rate"))
			{
				PayChannelManager.getInstance().setCardPayRate(jObj.getString("card_pay_rate"));
			}

		} catch (Exception e)
		{
			// An exception, such as a region value that is not an array, skips every key after it
			// but keeps the channels already added.
			SdkUtil.logInfo(e);
		}
	}
	
	/**
	 * Every code, known or not, gets a DefaultPayChannel named after the code, and the channel is
	 * added to the manager before its options are filled.
	 */
	private static PayChannel createChannel(String reginCode){
		
		PayChannel channel = null;
		
		switch (reginCode) {
		case "TW":
		default:
			channel = new DefaultPayChannel();
			break;
		}
		
		channel.setName(reginCode);
		PayChannelManager.getInstance().addChannel(channel);
		
		return channel;
	}
	
	/**
	 * If one entry throws, the loop stops, but the options read before it are still set on the
	 * channel.
	 */
	private static void parseWays(PayChannel channel, JSONArray ways)
	{
		List<PayChannelOption> options = new ArrayList<PayChannelOption>();
		try
		{
			for(int i = 0; i < ways.length(); i++)
			{
				JSONObject way = ways.getJSONObject(i);
				PayChannelOption option = parseWay(way);
				options.add(option);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		channel.setOptions(options);
	}
	
	/**
	 * Missing fields fall back to defaults: payway 0, sort -1 and empty strings. An exception
	 * partway through is swallowed, so the fields not yet read keep whatever PayChannelOption
	 * starts with.
	 */
	private static PayChannelOption parseWay(JSONObject way)
	{
		PayChannelOption option = new PayChannelOption();
		try
		{
			option.setPaywayId(SdkUtil.optInt(way, "payway_id", 0));
			option.setName(SdkUtil.optString(way, "name", ""));
			option.setChannelId(SdkUtil.optString(way, "channel_id", ""));
			option.setIcon(SdkUtil.optString(way, "icon", ""));
			option.setMaxMoney(SdkUtil.optString(way, "max_money", ""));
			option.setMinMoney(SdkUtil.optString(way, "min_money", ""));
			option.setRebate(SdkUtil.optString(way, "rebate", ""));
			option.setSort(SdkUtil.optInt(way, "sort", -1));
			
			if(way.has("sub_payment"))
			{
				List<PayChannelOption> subPayments = new ArrayList<PayChannelOption>();
				JSONArray subpayWays = way.getJSONArray("sub_payment");
				for(int j = 0; j < subpayWays.length(); j++)
				{
					PayChannelOption subOption = parseWay(subpayWays.getJSONObject(j));
					subOption.setParent(option);
					// The parent's min money is already set above, so each sub-option can read it
					// here.
					subOption.setInheritedMinMoney(option.getMinMoney());
					subPayments.add(subOption);
				}
				option.setSubPayments(subPayments);
			}
		} catch (Exception e)
		{}
		
		// An option with a non-empty sub list is only a group and gets kind NONE; a leaf gets its
		// type from its payway id.
		if(option.getSubPayments() == null || option.getSubPayments().isEmpty())
		{
			applyPayType(option);
		}else{
			option.setKind(ChannelKind.NONE);
		}
		
		String logoName = getLogoName(option.getIcon());
		option.setLogo(logoName);
		
		return option;
	}
	
	/**
	 * Maps a leaf's payway id to a kind and a provider; for example, 10302 gives NORMAL with
	 * MYCARD_BILLING. An unlisted id returns early and leaves both unset.
	 */
	private static void applyPayType(PayChannelOption option)
	{
		ChannelKind channelType;
		PayProvider provider;
		
		switch (option.getPaywayId()) {
		case 10301:
			channelType = ChannelKind.POINT_CARD;
			provider = PayProvider.MYCARD_INGAME;
			break;
		case 10302:
			channelType = ChannelKind.NORMAL;
			provider = PayProvider.MYCARD_BILLING;
			break;
		case 10303:
			channelType = ChannelKind.NORMAL;
			provider = PayProvider.MYCARD_KOUDIAN;
			break;
		case 10801:
			channelType = ChannelKind.PLATFORM_COIN;
			provider = PayProvider.PLATMONEY;
			break;
		default:
			return;
		}
		
		option.setKind(channelType);
		option.setProvider(provider);
	}
	
	/**
	 * Matching is exact and case-sensitive: "Mycard" and "Coin" pick their own logo files, and any
	 * other icon name, including "", gets the default channel logo.
	 */
	private static String getLogoName(String logoName)
	{
		String result = "pay_logo_default_channel.png";
		
		switch (logoName) {
		case "Mycard":
			result = "pay_logo_mycard.png";
			break;
		case "Coin":
			result = "pay_logo_coin.png";
			break;
		default:
			break;
		}
		return result;
	}
}
