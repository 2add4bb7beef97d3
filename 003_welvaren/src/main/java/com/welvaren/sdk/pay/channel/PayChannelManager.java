/*
 * Holds process-wide pay channel state: a list of area channels added by callers, the one
 * currently selected, and amount, name, code and point-card rate values set from outside. A pay
 * resets the selection to the first channel. It then restores the area and the first- and
 * second-level option that saveCache wrote to the "welvarenPayInfo" preferences, so that choice
 * comes back pre-checked. loadChannels turns the current channel's options into a sorted list and
 * marks each one available or not against its min/max amount range.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.pay2.channel.filter.ChannelConverter;
import com.welvaren.sdk.pay.channel.filter.ChannelFilter;
import com.welvaren.sdk.pay.channel.model.PayChannel;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.util.SdkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayChannelManager {
    private static PayChannelManager instance;
    /**
     * Raw list of PayChannel objects, filled through addChannel; getChannelList returns this same
     * list.
     */
    private final List channelList = new ArrayList();
    /**
     * Null until selectChannel gets a valid index; restoreCachedChannel and saveCache read it
     * without a null check, so a channel must be chosen first.
     */
    private PayChannel currentChannel;
    private boolean enabled = false;
    private String amount;
    private String channelName;
    private String channelCode;
    private String cardPayRate;

    private PayChannelManager() {

    }

    /**
     * Creates the single instance lazily, taking the class lock only while it is still null.
     */
    public static PayChannelManager getInstance() {
        if (instance == null) {
            synchronized (PayChannelManager.class) {
                if (instance == null) {
                    instance = new PayChannelManager();
                }
            }
        }
        return instance;
    }

    public void pay(Context context, WelvarenTradeInfo welvarenTradeInfo) {
        // Direct-pay trades keep the channel already chosen; other trades start from index 0
        // before the cached area can move the selection.
        if (!channelList.isEmpty() && !ChannelFilter.isDirectPay(welvarenTradeInfo)) {
            // 重置选择
            selectChannel(0);
        }
        restoreCachedChannel(context, welvarenTradeInfo);
    }

    public void selectChannel(int index) {
        for (Object obj : channelList) {
            ((PayChannel) obj).setSelected(false);
        }
        // Every channel is deselected first, so an out-of-range index such as -1 leaves none
        // marked selected while currentChannel keeps its old value.
        if (index >= 0 && index < channelList.size()) {
            currentChannel = (PayChannel) channelList.get(index);
            currentChannel.setSelected(true);
        }
    }

    public PayChannel getCurrentChannel() {
        return currentChannel;
    }

    public synchronized List loadChannels(String amount) {
        List options;
        if (currentChannel != null) {
            try {
                // Options are converted into a new list, flagged by filterChannels, then sorted by
                // the element type's own ordering. Any exception, such as a min or max amount that
                // is not a number, falls through to the empty list below.
                options = ChannelConverter.convert(currentChannel.getOptions());
                filterChannels(options, amount);
                Collections.sort(options);
                return options;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also the result when no channel has been selected yet.
        options = new ArrayList();
        return options;
    }

    public void addChannel(PayChannel payChannel) {
        channelList.add(payChannel);
    }

    public void clearChannels() {
        channelList.clear();
    }

    public List getChannelList() {
        return channelList;
    }

    /**
     * 读取上次支付成功地缓存
     */
    public void restoreCachedChannel(Context context, WelvarenTradeInfo welvarenTradeInfo) {

        // An empty area name means nothing has been cached, so no option gets pre-selected.
        String cacheAreaName = SdkUtil.getStringPref(context, "welvarenPayInfo", "cacheAreaName", "");

        if (SdkUtil.isEmpty(cacheAreaName)) {
            SdkUtil.logInfo("PayDataManager", "缓存地区为空，无需读取缓存");
            return;
        }
        if (channelList.isEmpty()) {
            return;
        }
        // Direct-pay trades skip the area switch and only try to match the channel that is already
        // current.
        if (!ChannelFilter.isDirectPay(welvarenTradeInfo)) {
            // 先根据地区切换渠道类型
            for (int index = 0; index < channelList.size(); index++) {
                PayChannel payChannel = (PayChannel) channelList.get(index);
                if (cacheAreaName.equals(payChannel.getAreaName())) {
                    selectChannel(index);
                    SdkUtil.logInfo("PayDataManager", "获取上次支付成功的地区：" + cacheAreaName);
                    break;
                }
            }
        }
        // 针对上次选中的渠道类型
        if (!cacheAreaName.equals(currentChannel.getAreaName())) {
            SdkUtil.logInfo("PayDataManager", "匹配不到上次支付成功的地区：" + cacheAreaName);
            return;
        }
        String cacheChannelLevel1Name = SdkUtil.getStringPref(context, "welvarenPayInfo",
                "cacheChannelLevel1Name", "");
        String cacheChannelLevel2Name = SdkUtil.getStringPref(context, "welvarenPayInfo",
                "cacheChannelLevel2Name", "");

        SdkUtil.logInfo("PayDataManager", "开始匹配一级渠道：" + cacheChannelLevel1Name);
        if (!SdkUtil.isEmpty(cacheChannelLevel2Name)) {
            SdkUtil.logInfo("PayDataManager", "开始匹配二级渠道：" + cacheChannelLevel2Name);
        }
        for (PayChannelOption option : currentChannel.getOptions()) {
            option.setSelected(false);
            if (cacheChannelLevel1Name.equals(option.getName())) {
                // 一级渠道名称匹配
                if (option.getChildren() != null) {
                    // The old child is cleared so only a level-2 match from this pass is kept. For
                    // example, cached name "B" among children "A" and "B" leaves B set and
                    // checked, and A unchecked.
                    option.setChild(null);
                    for (PayChannelOption child : option.getChildren()) {
                        if (cacheChannelLevel2Name.equals(child.getName())) {
                            child.setChecked(true);
                            option.setChild(child);
                        } else {
                            child.setChecked(false);
                        }
                    }
                    // A parent with children counts as restored only when one child matched;
                    // otherwise it ends unchecked and, from the reset above, unselected.
                    if (option.getChild() == null) {
                        // 匹配二级渠道名称失败，无需默认选中
                        option.setChecked(false);
                        SdkUtil.logInfo("PayDataManager", "匹配二级渠道失败：" + cacheChannelLevel2Name);
                    } else {
                        option.setChecked(true);
                        option.setSelected(true);
                        SdkUtil.logInfo("PayDataManager", "匹配成功，一级渠道：" + cacheChannelLevel1Name
                                + "，二级渠道：" + cacheChannelLevel2Name);
                    }
                } else {
                    // An option without children matches on its level-1 name alone, whatever
                    // level-2 name is stored.
                    option.setChecked(true);
                    option.setSelected(true);
                }
            } else {
                option.setChecked(false);
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getAmount() {
        // Truncates toward zero, e.g. "99.9" gives 99; a null or non-numeric amount throws.
        return (int) Double.parseDouble(amount);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /**
     * Currency of the current channel's area.
     */
    public CurrencyConfig getCurrencyConfig() {
        // With no channel selected, the config is built from an empty currency unit instead of
        // failing.
        return new CurrencyConfig(currentChannel == null ? "" : currentChannel.getCurrencyUnit());
    }

    /**
     * Game currency a point card's amount is worth; null when the config gives none.
     */
    public String getCardPayRate() {
        return cardPayRate;
    }

    public void setCardPayRate(String cardPayRate) {
        this.cardPayRate = cardPayRate;
    }

    /**
     * 获取分单位的价格
     */
    public String calcAmountFen(WelvarenTradeInfo welvarenTradeInfo) {
        // Multiplies by 100 and rounds to the nearest whole unit: money "12.5" gives 1250.0,
        // returned as "1250".
        return String.valueOf(Math.round(Double.parseDouble(welvarenTradeInfo.money) * 100));
    }

    /**
     * 缓存本地支付成功渠道信息
     */
    public void saveCache(Context context, PayChannelOption payChannelOption) {
        // 支付成功，缓存渠道信息
        SdkUtil.logInfo("PayDataManager", "支付成功，开始缓存信息...");
        // The area comes from currentChannel, so the option passed in must belong to that channel
        // for a later restore to find it.
        SdkUtil.putStringPref(context, "welvarenPayInfo", "cacheAreaName",
                currentChannel.getAreaName());
        SdkUtil.logInfo("PayDataManager", "缓存地区：" + currentChannel.getAreaName());
        // A top-level option is saved as level 1 with an empty level 2. A child saves its parent's
        // name as level 1 and its own as level 2, the shape restoreCachedChannel matches against.
        if (payChannelOption.getParent() == null) {
            SdkUtil.putStringPref(context, "welvarenPayInfo", "cacheChannelLevel1Name",
                    payChannelOption.getName());
            SdkUtil.logInfo("PayDataManager", "缓存一级渠道：" + payChannelOption.getName());
            SdkUtil.putStringPref(context, "welvarenPayInfo", "cacheChannelLevel2Name", "");
        } else {
            SdkUtil.putStringPref(context, "welvarenPayInfo", "cacheChannelLevel1Name",
                    payChannelOption.getParent().getName());
            SdkUtil.logInfo("PayDataManager", "缓存一级渠道：" + payChannelOption.getParent().getName());
            SdkUtil.putStringPref(context, "welvarenPayInfo", "cacheChannelLevel2Name",
                    payChannelOption.getName());
            SdkUtil.logInfo("PayDataManager", "缓存二级渠道：" + payChannelOption.getName());
        }
    }

    private void filterChannels(List channelOptionList, String amount) {
        for (Object obj : channelOptionList) {
            PayChannelOption payChannelOption = (PayChannelOption) obj;
            payChannelOption.setAvailable(true);
            // A zero min or max means no bound on that side. With min 0 and max 100, amount "150"
            // is unavailable; with min 10 and max 0, "5" is unavailable; with min 10 and max 100,
            // "50" stays available. When both are 0, every amount is allowed, and an empty amount
            // never marks an option unavailable.
            if (Double.parseDouble(payChannelOption.getMinAmount()) == 0
                    && Double.parseDouble(payChannelOption.getMaxAmount()) > 0) {
                // 只限制最高价
                if (!SdkUtil.isEmpty(amount)
                        && Double.parseDouble(amount) > Double.parseDouble(payChannelOption
                        .getMaxAmount())) {
                    payChannelOption.setAvailable(false);
                }
            } else if (Double.parseDouble(payChannelOption.getMinAmount()) > 0
                    && Double.parseDouble(payChannelOption.getMaxAmount()) == 0) {
                // 只限制最低价
                if (!SdkUtil.isEmpty(amount)
                        && Double.parseDouble(amount) < Double.parseDouble(payChannelOption
                        .getMinAmount())) {
                    payChannelOption.setAvailable(false);
                }
            } else if (Double.parseDouble(payChannelOption.getMinAmount()) > 0
                    && Double.parseDouble(payChannelOption.getMaxAmount()) > 0) {
                // 限制最低价和最高价
                if (!SdkUtil.isEmpty(amount)
                        && ((Double.parseDouble(amount) < Double.parseDouble(payChannelOption
                        .getMinAmount())) || (Double.parseDouble(amount) > Double
                        .parseDouble(payChannelOption.getMaxAmount())))) {
                    payChannelOption.setAvailable(false);
                }
            }
            // Children are filtered by the same rules. If the child already chosen for this parent
            // reports itself not usable, the parent loses its checked and selected state and its
            // chosen child.
            if (payChannelOption.getChildren() != null && !payChannelOption.getChildren().isEmpty()) {
                filterChannels(payChannelOption.getChildren(), amount);
                if (payChannelOption.getChild() != null
                        && !payChannelOption.getChild().isUsable()) {
                    // 子渠道不可用，默认不勾选
                    SdkUtil.logInfo("PayDataManager", "渠道" + payChannelOption.getName()
                            + "的子渠道" + payChannelOption.getChild().getName() + "不可用，不默认勾选该渠道");
                    payChannelOption.setChecked(false);
                    payChannelOption.setSelected(false);
                    payChannelOption.setChild(null);
                }
            }
        }
    }
}
